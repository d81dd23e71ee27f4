/*
 * Serves one of two unrelated roles, chosen by the constructor. In the first, it wraps a native
 * Realm dictionary: reads and writes convert Java values through two ValueConverter fields into
 * realm_value_t and call realmcJNI. In the second, it holds a calendar item style (insets, three
 * color lists, stroke width and shape) that applyStyle paints onto a TextView. The same Object
 * fields carry either set of values, and each method casts them to the types of its own role. A
 * method used on an instance built for the other role therefore throws ClassCastException wherever
 * one of those casts fails.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.widget.TextView;
import com.google.android.material.resources.MaterialResources;

import io.realm.kotlin.UpdatePolicy;
import io.realm.kotlin.internal.interop.LongPointerWrapper;
import io.realm.kotlin.internal.interop.NativePointer;
import io.realm.kotlin.internal.interop.realm_value_t;
import io.realm.kotlin.internal.interop.realmcJNI;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import kotlin.Pair;

/**
 * Implementation that manages a dictionary inside Realm; built through the other
 * constructor it instead holds the style of a calendar item.
 */
public final class ManagedRealmDictionary implements DictionaryOperator {

    /**
     * In the style form these fields hold, in order, the inset Rect, text colors, background
     * colors, stroke colors and the ShapeAppearanceModel. In the Realm form they hold the
     * mediator, the RealmHandle, the two converters and the dictionary pointer.
     */
    public final Object mediator;
    public final Object realmReference;
    public final Object keyConverter;
    public final Object valueConverter;
    /**
     * Only the style constructor sets this, so a Realm-form instance keeps 0 unless setStrokeWidth
     * is called; it is the one field that can change after construction.
     */
    public int strokeWidth;
    public final Object shapeOrPointer;

    /**
     * Each inset of rect is passed to checkNonNegative before anything is stored. The first color
     * list becomes the background, the second the text color and the third the stroke color, which
     * is the order createStyle passes them in.
     */
    public ManagedRealmDictionary(ColorStateList colorStateList, ColorStateList colorStateList2, ColorStateList colorStateList3, int i, ShapeAppearanceModel shapeAppearanceModel, Rect rect) {
        AtomicUpdaterBase.checkNonNegative(rect.left);
        AtomicUpdaterBase.checkNonNegative(rect.top);
        AtomicUpdaterBase.checkNonNegative(rect.right);
        AtomicUpdaterBase.checkNonNegative(rect.bottom);
        this.mediator = rect;
        this.realmReference = colorStateList2;
        this.keyConverter = colorStateList;
        this.valueConverter = colorStateList3;
        this.strokeWidth = i;
        this.shapeOrPointer = shapeAppearanceModel;
    }

    /**
     * strokeWidth is left at 0. copyWith reuses this constructor to point the same converters at
     * another realm and dictionary.
     */
    public ManagedRealmDictionary(MultiModeHandler mediator, RealmHandle realmReference, ValueConverter keyConverter, ValueConverter valueConverter, LongPointerWrapper dictionaryPointer) {
        Intrinsics.m(mediator, "mediator");
        Intrinsics.m(realmReference, "realmReference");
        this.mediator = mediator;
        this.realmReference = realmReference;
        this.keyConverter = keyConverter;
        this.valueConverter = valueConverter;
        this.shapeOrPointer = dictionaryPointer;
    }

    /**
     * A styleResId of 0 is rejected before any attribute is read. Insets map as left from index 0,
     * top from 2, right from 1 and bottom from 3, so offsets 4, 8, 6 and 10 at indices 0 to 3 give
     * Rect(4, 6, 8, 10).
     */
    public static ManagedRealmDictionary createStyle(Context context, int styleResId) {
        AtomicUpdaterBase.checkArgument(styleResId != 0, "Cannot create a CalendarItemStyle with a styleResId of 0");
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(styleResId, StyleableAttrs.CALENDAR_ITEM);
        int dimensionPixelOffset = obtainStyledAttributes.getDimensionPixelOffset(0, 0);
        int dimensionPixelOffset2 = obtainStyledAttributes.getDimensionPixelOffset(2, 0);
        int dimensionPixelOffset3 = obtainStyledAttributes.getDimensionPixelOffset(1, 0);
        int dimensionPixelOffset4 = obtainStyledAttributes.getDimensionPixelOffset(3, 0);
        Rect rect = new Rect(dimensionPixelOffset, dimensionPixelOffset2, dimensionPixelOffset3, dimensionPixelOffset4);
        // Background, text and stroke colors come from indices 4, 9 and 7; the stroke width comes
        // from index 8 and defaults to 0.
        ColorStateList backgroundColor = MaterialResources.getColorStateList(context, obtainStyledAttributes, 4);
        ColorStateList textColor = MaterialResources.getColorStateList(context, obtainStyledAttributes, 9);
        ColorStateList strokeColor = MaterialResources.getColorStateList(context, obtainStyledAttributes, 7);
        int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(8, 0);
        // The shape is built from the resource ids at indices 5 and 6, with a FixedCornerSize of 0
        // also passed in.
        ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.a(context, obtainStyledAttributes.getResourceId(5, 0), obtainStyledAttributes.getResourceId(6, 0), new FixedCornerSize(0)).a();
        // Recycling comes only after every attribute has been read, because a recycled TypedArray
        // must not be accessed again.
        obtainStyledAttributes.recycle();
        return new ManagedRealmDictionary(backgroundColor, textColor, strokeColor, dimensionPixelSize, shapeAppearanceModel, rect);
    }

    @Override
    public Object valueAt(NativePointer dictionaryPointer, int index) {
        return ty2.H(this, dictionaryPointer, index);
    }

    @Override
    public void putAll(DictionarySource managedRealmDictionary, UpdatePolicy updatePolicy, Map cache) {
        ty2.R(this, managedRealmDictionary, updatePolicy, cache);
    }

    /**
     * Byte arrays are compared by content rather than by identity. A non-null v2 that is not a
     * byte array makes the cast throw ClassCastException.
     */
    @Override
    public boolean valuesEqual(Object v1, Object v2) {
        if (v1 instanceof byte[]) {
            return Arrays.equals((byte[]) v1, v2 != null ? (byte[]) v2 : null);
        }
        return Intrinsics.areEqual(v1, v2);
    }

    @Override
    public Pair put(Object key, Object value, UpdatePolicy updatePolicy, Map cache) {
        Intrinsics.m(updatePolicy, "updatePolicy");
        Intrinsics.m(cache, "cache");
        MultiTypeHandler multiTypeHandler = new MultiTypeHandler((byte) 0, 4);
        ValueConverter valueConv = (ValueConverter) this.valueConverter;
        realm_value_t nativeKey = valueConv.toNativeValue(multiTypeHandler, valueConv.toRealmValue(key));
        ValueConverter keyConv = (ValueConverter) this.keyConverter;
        Pair inserted = io.realm.kotlin.internal.interop.a.h(multiTypeHandler, (LongPointerWrapper) shapeOrPointer, nativeKey, keyConv.toNativeValue(multiTypeHandler, keyConv.toRealmValue(value)));
        Pair pair = new Pair(keyConv.fromRealmValue(keyConv.fromNativeValue(((RealmValueHolder) inserted.c()).value)), inserted.d());
        // Cleanup of the per-call handler comes after decoding, so the Java result is built while
        // the native values from this call are still held by the handler.
        multiTypeHandler.cleanupRealmValues();
        return pair;
    }

    @Override
    public ValueConverter getValueConverter() {
        return (ValueConverter) valueConverter;
    }

    @Override
    public NativePointer getNativePointer() {
        return (LongPointerWrapper) this.shapeOrPointer;
    }

    /**
     * Keeps the mediator and both converters and replaces only the realm handle and the pointer.
     * It works only on the Realm form, because it casts mediator to MultiModeHandler.
     */
    @Override
    public DictionaryOperator copyWith(RealmHandle realmReference, LongPointerWrapper dictionaryPointer) {
        Intrinsics.m(realmReference, "realmReference");
        return new ManagedRealmDictionary((MultiModeHandler) this.mediator, realmReference, (ValueConverter) this.keyConverter, (ValueConverter) this.valueConverter, dictionaryPointer);
    }

    @Override
    public RealmHandle getRealmReference() {
        return (RealmHandle) this.realmReference;
    }

    @Override
    public void clear() {
        ty2.t(this);
    }

    @Override
    public boolean containsKey(Object key) {
        return ty2.y(this, key);
    }

    /**
     * Checks that the realm is open first, then asks the native dictionary about the value,
     * encoded with keyConverter. Any number other than -1 in the one-slot out array counts as
     * present.
     */
    @Override
    public boolean containsValue(Object value) {
        ((RealmHandle) this.realmReference).checkOpen();
        MultiTypeHandler multiTypeHandler = new MultiTypeHandler((byte) 0, 4);
        ValueConverter keyConv = (ValueConverter) this.keyConverter;
        realm_value_t nativeValue = keyConv.toNativeValue(multiTypeHandler, keyConv.toRealmValue(value));
        LongPointerWrapper longPointerWrapper = (LongPointerWrapper) this.shapeOrPointer;
        long[] outFound = new long[1];
        long ptr$cinterop_release = longPointerWrapper.getPtr$cinterop_release();
        int i = NativeLoader.state;
        realmcJNI.realm_dictionary_contains_value(ptr$cinterop_release, nativeValue.a, nativeValue, outFound);
        boolean z = outFound[0] != -1;
        multiTypeHandler.cleanupRealmValues();
        return z;
    }

    @Override
    public void setStrokeWidth(int i) {
        this.strokeWidth = i;
    }

    @Override
    public int getStrokeWidth() {
        return this.strokeWidth;
    }

    /**
     * Encodes the key with valueConverter and lets realm_dictionary_find fill a fresh
     * realm_value_t. That out value is then decoded with keyConverter, before the handler's native
     * values are cleaned up.
     */
    @Override
    public Object get(Object key) {
        ((RealmHandle) this.realmReference).checkOpen();
        MultiTypeHandler multiTypeHandler = new MultiTypeHandler((byte) 0, 4);
        ValueConverter valueConv = (ValueConverter) valueConverter;
        realm_value_t nativeKey = valueConv.toNativeValue(multiTypeHandler, valueConv.toRealmValue(key));
        LongPointerWrapper longPointerWrapper = (LongPointerWrapper) this.shapeOrPointer;
        boolean[] outFound = new boolean[1];
        realm_value_t realm_value_tVar = new realm_value_t();
        long ptr$cinterop_release = longPointerWrapper.getPtr$cinterop_release();
        int i = NativeLoader.state;
        realmcJNI.realm_dictionary_find(ptr$cinterop_release, nativeKey.a, nativeKey, realm_value_tVar.a, realm_value_tVar, outFound);
        ValueConverter keyConv = (ValueConverter) this.keyConverter;
        Object result = keyConv.fromRealmValue(keyConv.fromNativeValue(realm_value_tVar));
        multiTypeHandler.cleanupRealmValues();
        return result;
    }

    @Override
    public int getSize() {
        return ty2.K(this);
    }

    /**
     * Builds two drawables with the same shape. The first gets the background fill, stroke width
     * and stroke color and serves as the ripple content; the second only supplies the ripple mask.
     * The ripple color is the text color at alpha 30 out of 255. The whole ripple is inset by the
     * stored Rect before it becomes the background. Requires an instance made by the style
     * constructor.
     */
    public void applyStyle(TextView textView) {
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable();
        MaterialShapeDrawable materialShapeDrawable2 = new MaterialShapeDrawable();
        ShapeAppearanceModel shapeAppearanceModel = (ShapeAppearanceModel) this.shapeOrPointer;
        materialShapeDrawable.setShapeAppearanceModel(shapeAppearanceModel);
        materialShapeDrawable2.setShapeAppearanceModel(shapeAppearanceModel);
        materialShapeDrawable.n((ColorStateList) this.keyConverter);
        float f = this.strokeWidth;
        materialShapeDrawable.c.j = f;
        materialShapeDrawable.invalidateSelf();
        materialShapeDrawable.s((ColorStateList) this.valueConverter);
        ColorStateList colorStateList = (ColorStateList) this.realmReference;
        textView.setTextColor(colorStateList);
        RippleDrawable rippleDrawable = new RippleDrawable(colorStateList.withAlpha(30), materialShapeDrawable, materialShapeDrawable2);
        Rect rect = (Rect) this.mediator;
        InsetDrawable insetDrawable = new InsetDrawable(rippleDrawable, rect.left, rect.top, rect.right, rect.bottom);
        WeakHashMap weakHashMap = OffsetCache.cache;
        textView.setBackground(insetDrawable);
    }

    /**
     * Encodes the argument with valueConverter, decodes the first element of the native reply with
     * keyConverter, and passes the second element through unchanged.
     */
    @Override
    public Pair lookupEntry(Object value) {
        MultiTypeHandler multiTypeHandler = new MultiTypeHandler((byte) 0, 4);
        ValueConverter valueConv = (ValueConverter) valueConverter;
        Pair erased = io.realm.kotlin.internal.interop.a.f(multiTypeHandler, (LongPointerWrapper) this.shapeOrPointer, valueConv.toNativeValue(multiTypeHandler, valueConv.toRealmValue(value)));
        realm_value_t realm_value_tVar = ((RealmValueHolder) erased.c()).value;
        ValueConverter keyConv = (ValueConverter) this.keyConverter;
        Pair pair = new Pair(keyConv.fromRealmValue(keyConv.fromNativeValue(realm_value_tVar)), erased.d());
        multiTypeHandler.cleanupRealmValues();
        return pair;
    }

    /**
     * Fetches the key and value at index into two out structs. It then decodes the key with
     * valueConverter and the value with keyConverter. No MultiTypeHandler is created here because
     * nothing is encoded.
     */
    @Override
    public Pair getEntryAt(int index) {
        ((RealmHandle) this.realmReference).checkOpen();
        LongPointerWrapper longPointerWrapper = (LongPointerWrapper) this.shapeOrPointer;
        realm_value_t keyOut = new realm_value_t();
        realm_value_t valueOut = new realm_value_t();
        long ptr = longPointerWrapper.getPtr$cinterop_release();
        int i = NativeLoader.state;
        realmcJNI.realm_dictionary_get(ptr, index, keyOut.a, keyOut, valueOut.a, valueOut);
        Pair pair = new Pair(new RealmValueHolder(keyOut), new RealmValueHolder(valueOut));
        realm_value_t realm_value_tVar = ((RealmValueHolder) pair.c()).value;
        ValueConverter valueConv = (ValueConverter) this.valueConverter;
        Object first = valueConv.fromRealmValue(valueConv.fromNativeValue(realm_value_tVar));
        realm_value_t realm_value_tVar2 = ((RealmValueHolder) pair.d()).value;
        ValueConverter keyConv = (ValueConverter) this.keyConverter;
        return new Pair(first, keyConv.fromRealmValue(keyConv.fromNativeValue(realm_value_tVar2)));
    }

    @Override
    public Object remove(Object key) {
        return ty2.S(this, key);
    }

    @Override
    public Pair putIntoMap(Object startValue, Object endValue, LinkedHashMap cache) {
        UpdatePolicy updatePolicy = UpdatePolicy.ERROR;
        return ty2.L(this, startValue, endValue, cache);
    }

    /**
     * Reads element index of a native results set rather than of this dictionary and decodes it
     * with keyConverter. Unlike get, it makes no check that the realm is open.
     */
    @Override
    public Object getResultAt(NativePointer resultsPointer, int index) {
        Intrinsics.m(resultsPointer, "resultsPointer");
        realm_value_t realm_value_tVar = new realm_value_t();
        long ptr$cinterop_release = ((LongPointerWrapper)resultsPointer).getPtr$cinterop_release();
        int i = NativeLoader.state;
        realmcJNI.realm_results_get(ptr$cinterop_release, index, realm_value_t.b(realm_value_tVar), realm_value_tVar);
        ValueConverter keyConv = (ValueConverter) keyConverter;
        return keyConv.fromRealmValue(keyConv.fromNativeValue(realm_value_tVar));
    }

    @Override
    public Object insert(Object key, Object value, UpdatePolicy updatePolicy, Map cache) {
        return ty2.Q(this, key, value, updatePolicy, cache);
    }

    @Override
    public Pair removeAndGet(Object key) {
        return ty2.D(this, key);
    }
}
