/*
 * Serves several separate roles that share five untyped fields, and each constructor decides what
 * those fields hold. The roles are a single-choice chip tracker keyed by view id, an accessor for
 * mixed-type values in a native Realm list, helpers that enhance type-parameter bounds and collect
 * annotation trees, and a per-slot activity tracker over parallel arrays. Each method casts the
 * fields to the types its own constructor stored, so calling it on an instance built by another
 * constructor throws ClassCastException. In the list role, get decodes a native value by its type
 * tag into a pv1 wrapper, indexOf encodes a value the other way and asks the native list for its
 * position, and E and f route writes through c00.b with a temporary kq0 allocator.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import io.realm.kotlin.UpdatePolicy;
import io.realm.kotlin.dynamic.DynamicMutableRealmObject;
import io.realm.kotlin.internal.interop.LongPointerWrapper;
import io.realm.kotlin.internal.interop.NativePointer;
import io.realm.kotlin.internal.interop.ValueType;
import io.realm.kotlin.internal.interop.realm_binary_t;
import io.realm.kotlin.internal.interop.realm_decimal128_t;
import io.realm.kotlin.internal.interop.realm_object_id_t;
import io.realm.kotlin.internal.interop.realm_uuid_t;
import io.realm.kotlin.internal.interop.realm_value_t;
import io.realm.kotlin.internal.interop.realmcJNI;
import io.realm.kotlin.types.RealmAny$Type;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.reflect.jvm.internal.impl.load.java.AnnotationQualifierApplicabilityType;
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier;

import org.mongodb.kbson.BsonObjectId$Companion;

/**
 * The q81 overrides (a, b, c, E, f, g, contains, indexOf, get, remove) rely on the fields set by
 * the cv2/fx1/LongPointerWrapper constructor, since each of them casts to those types.
 */
public final class ChipSelectionList implements q81 {

    /**
     * Holds the j50 type container, the id-to-chip HashMap, the cv2 mediator, or the long[] of
     * current per-slot counts, depending on the constructor used.
     */
    public final Object mediator;
    /**
     * Holds the a4 container context, the HashSet of checked chip ids, the fx1 realm reference, or
     * the boolean[] of each slot's previous active state.
     */
    public final Object realmReference;
    /**
     * Holds the applicability type, the native list pointer, or the int[] change buffer that
     * takeChangedIndices fills; the chip constructor leaves it null, and clearChecked reads it as
     * an optional cv2 listener.
     */
    public Object listPointer;
    /**
     * In the list role it turns on dynamic object decoding in get; getCheckedChipId reports an id
     * only while it is true; takeChangedIndices works only while it is true and clears it
     * afterwards.
     */
    public boolean tracking;
    /**
     * In the list role it picks DynamicMutableRealmObject over nd0 for dynamic objects;
     * takeChangedIndices sets it after a pass and does nothing while it is true.
     */
    public boolean indicesUpToDate;

    /**
     * Stores every argument unchanged; only containerContext goes through gx0.m before being kept.
     */
    public ChipSelectionList(j50 typeContainer, boolean covariant, a4 containerContext, AnnotationQualifierApplicabilityType applicabilityType, boolean skipRaw) {
        gx0.m(containerContext, "containerContext");

        this.mediator = typeContainer;
        this.tracking = covariant;
        this.realmReference = containerContext;
        this.listPointer = applicabilityType;
        this.indicesUpToDate = skipRaw;
    }

    /**
     * The map and set start empty and tracking starts false, so getCheckedChipId returns -1 until
     * tracking is set.
     */
    public ChipSelectionList() {
        this.mediator = new HashMap<>();
        this.realmReference = new HashSet<>();
    }

    /**
     * Instances in the list role are also made by b(), which passes on the original's tracking and
     * indicesUpToDate so that nested and re-bound operators decode objects the same way.
     */
    public ChipSelectionList(
            cv2 mediator,
            fx1 realmHandle,
            LongPointerWrapper longPointer,
            boolean tracking,
            boolean iterable
            ) {
        UpdatePolicy updatePolicy = UpdatePolicy.ERROR;
        LinkedHashMap hashMap = new LinkedHashMap();

        gx0.m(mediator, "mediator");
        gx0.m(realmHandle, "realmReference");

        this.mediator = mediator;
        this.realmReference = realmHandle;
        this.listPointer = longPointer;
        this.tracking = tracking;

        this.indicesUpToDate = iterable;
    }

    /**
     * Slot i has its count in mediator[i], its previous active state in realmReference[i] and its
     * last change code in listPointer[i]; a negative size fails in the array allocation with
     * NegativeArraySizeException.
     */
    public ChipSelectionList(int size) {
        this.mediator = new long[size];
        this.realmReference = new boolean[size];
        this.listPointer = new int[size];

        Arrays.fill((long[]) this.mediator, 0L);
        Arrays.fill((boolean[]) this.realmReference, false);
    }

    // Adds the value and, depth first, everything reachable through the child provider.
    public static void collectTree(Object value, ArrayList result, t getChildren) {
        // Adding before recursing gives pre-order: for a root with children A and B, where A has
        // child C, the result is root, A, C, B; the provider has to describe a finite acyclic tree
        // for the recursion to end.
        result.add(value);

        Iterable children = (Iterable)getChildren.invoke(value);
        // A null child list marks a leaf.
        if (children != null) {
            Iterator iterator = children.iterator();

            while(iterator.hasNext()) {
                collectTree(iterator.next(), result, getChildren);
            }
        }

    }

    /**
     * Returns null unless typeParameter is an x61 with at least one upper bound, not every bound
     * passes ld1.S, and some bound either has a nullability qualifier or maps through a23.v;
     * otherwise it returns a tl1 with the derived nullability and a flag saying whether mapped
     * bounds replaced the declared ones.
     */
    public static tl1 enhanceTypeParameterBound(gk2 typeParameter) {
        gx0.m(typeParameter, "<this>");
        if (!(typeParameter instanceof x61)) {
            return null;
        }

        List upperBounds = typeParameter.getUpperBounds();
        gx0.l(upperBounds, "getUpperBounds(...)");
        Iterable bounds = (Iterable) upperBounds;
        if (bounds instanceof Collection && ((Collection) bounds).isEmpty()) {
            return null;
        }

        boolean boundsAlreadyEnhanced = true;
        for (Object bound : bounds) {
            if (!ld1.S((s51) bound)) {
                boundsAlreadyEnhanced = false;
                break;
            }
        }
        if (boundsAlreadyEnhanced) {
            return null;
        }

        // If any bound carries a nullability qualifier, the declared bounds are used as they are
        // and no mapping happens.
        List enhancedBounds = null;
        for (Object bound : bounds) {
            if (getNullabilityQualifier((s51) bound) != null) {
                enhancedBounds = upperBounds;
                break;
            }
        }

        if (enhancedBounds == null) {
            boolean anyMapped = false;
            for (Object bound : bounds) {
                s51 boundType = (s51) bound;
                gx0.m(boundType, "<this>");
                if (a23.v((o51) boundType) != null) {
                    anyMapped = true;
                    break;
                }
            }
            if (!anyMapped) {
                return null;
            }

            // Only bounds that map to a non-null type are kept: for bounds [A, B] where only B
            // maps to B', the list becomes [B'] and A is dropped.
            ArrayList mappedBounds = new ArrayList<>();
            for (Object bound : bounds) {
                s51 boundType = (s51) bound;
                gx0.m(boundType, "<this>");
                o51 mappedType = a23.v((o51) boundType);
                if (mappedType != null) {
                    mappedBounds.add(mappedType);
                }
            }
            enhancedBounds = mappedBounds;
        }

        // Starts as NULLABLE and turns NOT_NULL at the first bound that fails ld1.Y, so NULLABLE
        // means every chosen bound passed.
        NullabilityQualifier nullability = NullabilityQualifier.NULLABLE;
        for (Object bound : (Iterable) enhancedBounds) {
            if (!ld1.Y((s51) bound)) {
                nullability = NullabilityQualifier.NOT_NULL;
                break;
            }
        }

        // Compares identity, so it is true only when the freshly built mappedBounds list was
        // chosen.
        boolean isPossiblyFlexible = enhancedBounds != upperBounds;
        return new tl1(nullability, isPossiblyFlexible);
    }

    /**
     * Returns c90.g of the classifier of type.t() when that classifier is a ku, and null for any
     * other classifier.
     */
    public static to0 classifierFqName(v82 type) {
        jh0 defaultValue = pk2.a_2;
        ev classifier = type.t().c();
        ku classDescriptor = classifier instanceof ku ? (ku) classifier : null;
        return classDescriptor != null ? c90.g(classDescriptor) : null;
    }

    /**
     * NULLABLE wins whenever ld1.W accepts the result of R; NOT_NULL is returned only when R's
     * result fails and m's passes; otherwise the result is null.
     */
    public static NullabilityQualifier getNullabilityQualifier(s51 type) {
        re0 annotations = re0.O;
        if (ld1.W(annotations.R(type))) {
            return NullabilityQualifier.NULLABLE;
        } else {
            return !ld1.W(annotations.m(type)) ? NullabilityQualifier.NOT_NULL : null;
        }
    }

    /**
     * Writes value at index by giving c00.b four callbacks built around this operator, the index,
     * updatePolicy and cache, with variant 0 of tv1 and qv1 and both rv1 variants. The kq0
     * allocator is shared with the qv1 callback, and B is called on it only after c00.b returns
     * normally.
     */
    @Override
    public void E(int index, Object element, UpdatePolicy updatePolicy, Map cache) {
        nv1 value = (nv1)element;
        gx0.m(updatePolicy, "updatePolicy");
        gx0.m(cache, "cache");
        kq0 allocator = new kq0((byte) 0, 4);

        c00.b(
                allocator,
                value,
                new tv1(this, index, 0),
                new qv1(this, updatePolicy, cache, index, allocator, 0),
                new rv1(this, index, updatePolicy, cache, 0),
                new rv1(this, index, updatePolicy, cache, 1));
        allocator.B();

    }

    /**
     * Builds the root y0 from context and from qualifiers that mc.q.b merges from the defaults
     * read through set.r.getValue() and the annotations on context. It then flattens that root
     * with collectTree using a t provider over this (variant 3), so the list starts with the root
     * followed by its descendants in pre-order.
     */
    public ArrayList collectAnnotations(s51 context) {
        a4 set = (a4)this.realmReference;

        fz0 defaultQualifiers = (fz0) ((x51) set.r).getValue();

        wy0 mc = (wy0) set.o;
        gx0.m(context, "<this>");
        z7 annotationSet = ((o51) context).getAnnotations();

        fz0 hr = mc.q.b(defaultQualifiers, annotationSet);

        y0 root = new y0(
            context,
            hr,
            null
        );

        t childrenProvider = new t(this, 3);
        ArrayList result = new ArrayList(1);
        collectTree(root, result, childrenProvider);

        return result;
    }

    /**
     * Returns whether the id was removed. When fireEvent is true and id is the only checked id,
     * the chip is forced back to checked and nothing changes; checkItem passes false, which always
     * lets the id be removed. Trace: set {5}, chip 5: with fireEvent true it returns false and 5
     * stays; with false it returns true and the set is empty.
     */
    public boolean uncheckItem(xc1 chip, boolean fireEvent) {
        int id = chip.getId();
        HashSet set = (HashSet) this.realmReference;

        if (!set.contains(id)) {
            return false;

        } else if (!fireEvent || set.size() != 1 || !set.contains(id)) {
            boolean changed = set.remove(id);

            // Checking isChecked first means setChecked runs only when the view state differs.
            if (chip.isChecked()) {
                chip.setChecked(false);
            }

            return changed;

        } else {
            // The last checked item stays checked.
            chip.setChecked(true);
            return false;
        }
    }

    /**
     * For a new id, the chip currently reported by getCheckedChipId is unchecked first, bypassing
     * the keep-last rule, so with tracking on the set keeps a single id. An id that is already
     * checked returns false and changes nothing.
     */
    public boolean checkItem(xc1 chip) {
        int id = chip.getId();
        HashSet set = (HashSet) this.realmReference;

        if (!set.contains(id)) {
            // getCheckedChipId gives -1 when tracking is false or nothing is checked, and then
            // nothing is unchecked unless the map has an entry under -1.
            xc1 currentCheckedChip = (xc1) ((HashMap) this.mediator).get(this.getCheckedChipId());
            if (currentCheckedChip != null) {
                uncheckItem(currentCheckedChip, false);
            }

            boolean changed = set.add(id);

            if (!chip.isChecked()) {
                chip.setChecked(true);
            }

            return changed;

        } else {
            return false;
        }
    }

    @Override
    public NativePointer a() {
        return (LongPointerWrapper) this.listPointer;
    }

    @Override
    public q81 b(fx1 realmReference, LongPointerWrapper wrapper) {
        gx0.m(realmReference, "realmReference");
        boolean tracking = this.tracking;
        boolean indicesUpToDate = this.indicesUpToDate;
        return new ChipSelectionList((cv2) this.mediator, realmReference, wrapper, tracking, indicesUpToDate);
    }

    @Override
    public fx1 c() {
        return (fx1) this.realmReference;
    }

    @Override
    public boolean contains(Object element) {
        return indexOf((nv1) element) != -1;
    }

    @Override
    public Object f(int index, Object element, UpdatePolicy updatePolicy, LinkedHashMap cache) {
        nv1 value = (nv1) element;
        gx0.m(updatePolicy, "updatePolicy");
        nv1 previous = get(index);
        kq0 allocator = new kq0((byte) 0, 4);

        c00.b(
                allocator,
                value,
                new tv1(this, index, 1),
                new qv1(this, updatePolicy, cache, index, allocator, 1),
                new sv1(this, index, updatePolicy, cache, 0),
                new sv1(this, index, updatePolicy, cache, 1));
        Unit unit = Unit.INSTANCE;
        allocator.B();
        return previous;
    }

    @Override
    public boolean g(int index, Collection collection, UpdatePolicy updatePolicy, Map cache) {
        return ld1.L(this, index, collection, updatePolicy, cache);
    }

    @Override
    public int indexOf(Object element) {
        nv1 value = (nv1) element;
        xw1 objectReference = null;
        // An OBJECT value whose ww1 view fails k43.v is reported absent without reaching the
        // native list.
        if ((value != null ? ((pv1) value).a : null) == RealmAny$Type.OBJECT) {
            z11 objectClass = a02.a.b(ww1.class);
            if (!k43.v(((pv1) value).k(objectClass))) {
                return -1;
            }
        }

        // The allocator backs the encoded realm_value_t, so B is called on it only after
        // realm_list_find has read the value.
        kq0 allocator = new kq0((byte) 0, 4);
        realm_value_t realmValue;
        // A null element is encoded through allocator.Q and searched for like any other value.
        if (value == null) {
            realmValue = allocator.Q();
        } else {
            pv1 any = (pv1) value;
            RealmAny$Type type = any.a;
            // Ordinal 10 needs a managed object reference from mx2.u and throws without one;
            // ordinals 11 and 12 always throw; the inner switch maps ordinals 0 to 9 to one kq0 or
            // re0.F encoder each.
            switch (type.ordinal()) {
                case 10: {
                    xw1 reference = mx2.u(any.k(a02.a.b(ij.class)));
                    if (reference != null) {
                        objectReference = reference;
                    }
                    if (objectReference == null) {
                        throw new IllegalArgumentException("Cannot lookup unmanaged objects in realm");
                    }
                    realmValue = allocator.U(objectReference);
                    break;
                }
                case 11:
                case 12:
                    throw new IllegalArgumentException("Cannot pass unmanaged collections as input argument");
                default: {
                    int ordinal = type.ordinal();
                    re0 converter = re0.F;
                    switch (ordinal) {
                        case 0:
                            realmValue = allocator.O(any.h());
                            break;
                        case 1:
                            realmValue = allocator.t(any.a());
                            break;
                        case 2:
                            realmValue = allocator.X(any.m());
                            break;
                        case 3:
                            realmValue = allocator.u(any.b());
                            break;
                        case 4:
                            realmValue = allocator.Y((dw1) any.j());
                            break;
                        case 5:
                            realmValue = allocator.A(any.f());
                            break;
                        case 6:
                            realmValue = allocator.y(any.e());
                            break;
                        case 7:
                            realmValue = allocator.v(any.c());
                            break;
                        case 8:
                            realmValue = converter.O0(any.i().a());
                            break;
                        case 9:
                            realmValue = converter.P0(((mx1) any.l()).a_2);
                            break;
                        default:
                            throw new UnsupportedOperationException("If you want to convert a 'RealmAny' instance containing an object to a 'RealmValue' use 'realmAnyToRealmValue' (when working with 'RealmQuery') or 'realmAnyToRealmValueWithObjectImport' (when using an accessor).");
                    }
                    break;
                }
            }
        }

        LongPointerWrapper list = (LongPointerWrapper) this.listPointer;
        gx0.m(list, "list");
        // realm_list_find reports through one-element out arrays: found[0] says whether there is a
        // match and foundIndex[0] holds its position, narrowed to int. Trace: found true with
        // index 3 returns 3; not found returns -1.
        long[] foundIndex = new long[1];
        boolean[] found = new boolean[1];
        long pointer = list.getPtr$cinterop_release();
        int nativeState = nt2.a;
        realmcJNI.realm_list_find(pointer, realmValue.a, realmValue, foundIndex, found);
        int result = (int) (found[0] ? foundIndex[0] : -1L);
        allocator.B();
        return result;
    }

    @Override
    public nv1 get(int index) {
        long position = index;
        LongPointerWrapper list = (LongPointerWrapper) this.listPointer;
        gx0.m(list, "list");
        realm_value_t realmValue = new realm_value_t();
        long pointer = list.getPtr$cinterop_release();
        int nativeState = nt2.a;
        realmcJNI.realm_list_get(pointer, position, realmValue.a, realmValue);
        int rawType = realmcJNI.realm_value_t_type_get(realmValue.a, realmValue);
        ValueType nullType = ValueType.RLM_TYPE_NULL;
        int isNull;
        // isNull is 1 for a native null, which makes get return null with no pv1 wrapper.
        if (rawType == nullType.a()) {
            isNull = 1;
        } else {
            isNull = 0;
        }

        pv1 result = null;
        Object element = null;
        if (isNull != 1) {
            if (isNull != 0) {
                throw new NoWhenBranchMatchedException();
            }
            int valueTypeCode = realmcJNI.realm_value_t_type_get(realmValue.a, realmValue);
            // a52.g turns the native type code into a ValueType whose ordinal picks the decoding
            // branch; ordinal 0 leaves result null.
            ValueType type = a52.g(valueTypeCode);
            int ordinal = type.ordinal();
            cv2 mediator = (cv2) this.mediator;
            fx1 reference = (fx1) this.realmReference;
            // tracking and indicesUpToDate act here as the dynamic and dynamic-mutable switches
            // for object decoding.
            boolean dynamic = this.tracking;
            boolean dynamicMutable = this.indicesUpToDate;
            switch (ordinal) {
                case 0:
                    break;
                case 1: {
                    long number = realmcJNI.realm_value_t_integer_get(realmValue.a, realmValue);
                    z11 valueClass = a02.a.b(long.class);
                    Long boxed = number;
                    result = new pv1(RealmAny$Type.INT, valueClass, boxed);
                    element = result;
                    break;
                }
                case 2: {
                    boolean flag = realmcJNI.realm_value_t__boolean_get(realmValue.a, realmValue);
                    z11 valueClass = a02.a.b(boolean.class);
                    Boolean boxed = flag;
                    result = new pv1(RealmAny$Type.BOOL, valueClass, boxed);
                    element = result;
                    break;
                }
                case 3: {
                    String text = realmcJNI.realm_value_t_string_get(realmValue.a, realmValue);
                    gx0.l(text, "getString(...)");
                    z11 valueClass = a02.a.b(String.class);
                    result = new pv1(RealmAny$Type.STRING, valueClass, text);
                    element = result;
                    break;
                }
                case 4: {
                    realm_binary_t binary = realmValue.a();
                    byte[] data = realmcJNI.realm_binary_t_data_get(binary.a, binary);
                    gx0.l(data, "getData(...)");
                    z11 valueClass = a02.a.b(byte[].class);
                    result = new pv1(RealmAny$Type.BINARY, valueClass, data);
                    element = result;
                    break;
                }
                case 5: {
                    dw1 timestamp = new dw1(gw1.b(realmValue));
                    z11 valueClass = a02.a.b(cw1.class);
                    result = new pv1(RealmAny$Type.TIMESTAMP, valueClass, timestamp);
                    element = result;
                    break;
                }
                case 6: {
                    float number = realmcJNI.realm_value_t_fnum_get(realmValue.a, realmValue);
                    z11 valueClass = a02.a.b(float.class);
                    Float boxed = number;
                    result = new pv1(RealmAny$Type.FLOAT, valueClass, boxed);
                    element = result;
                    break;
                }
                case 7: {
                    double number = realmcJNI.realm_value_t_dnum_get(realmValue.a, realmValue);
                    z11 valueClass = a02.a.b(double.class);
                    Double boxed = number;
                    result = new pv1(RealmAny$Type.DOUBLE, valueClass, boxed);
                    element = result;
                    break;
                }
                case 8: {
                    realm_decimal128_t decimal = realmValue.c();
                    long[] words = realmcJNI.realm_decimal128_t_w_get(decimal.a, decimal);
                    gx0.l(words, "getW(...)");
                    long[] wordsCopy = Arrays.copyOf(words, words.length);
                    gx0.l(wordsCopy, "copyOf(...)");
                    // The 128-bit value arrives as two 64-bit words: word 1 goes to jm.a as the
                    // high part and word 0 as the low part.
                    long high = wordsCopy[1];
                    long low = wordsCopy[0];
                    km decimalValue = jm.a(high, low);
                    z11 valueClass = a02.a.b(km.class);
                    result = new pv1(RealmAny$Type.DECIMAL128, valueClass, decimalValue);
                    element = result;
                    break;
                }
                case 9: {
                    // Each native short is narrowed to a byte keeping its low 8 bits, so 255
                    // becomes -1, and the result fills a 12-byte buffer.
                    byte[] bytes = new byte[12];
                    realm_object_id_t objectId = realmValue.d();
                    short[] rawBytes = realmcJNI.realm_object_id_t_bytes_get(objectId.a, objectId);
                    gx0.l(rawBytes, "getBytes(...)");
                    ArrayList copied = new ArrayList<>(rawBytes.length);
                    int count = rawBytes.length;
                    int source = 0;
                    int target = 0;
                    while (source < count) {
                        bytes[target] = (byte) rawBytes[source];
                        copied.add(Unit.INSTANCE);
                        source++;
                        target++;
                    }
                    pm objectIdValue = BsonObjectId$Companion.a(bytes);
                    z11 valueClass = a02.a.b(pm.class);
                    result = new pv1(RealmAny$Type.OBJECT_ID, valueClass, objectIdValue);
                    element = result;
                    break;
                }
                case 10: {
                    // In dynamic mode the object is materialised as DynamicMutableRealmObject when
                    // indicesUpToDate is set and as nd0 otherwise, and it is wrapped with class
                    // nd0 in both cases.
                    if (dynamic) {
                        z11 objectClass;
                        if (dynamicMutable) {
                            objectClass = a02.a.b(DynamicMutableRealmObject.class);
                        } else {
                            objectClass = a02.a.b(nd0.class);
                        }
                        if (realmcJNI.realm_value_t_type_get(realmValue.a, realmValue) != nullType.a()) {
                            element = mx2.N(gw1.a(realmValue), objectClass, mediator, reference);
                        }
                        nd0 dynamicObject = (nd0) element;
                        gx0.j(dynamicObject);
                        z11 valueClass = a02.a.b(nd0.class);
                        result = new pv1(RealmAny$Type.OBJECT, valueClass, dynamicObject);
                        element = result;
                        break;
                    }
                    // In typed mode the class is looked up in the realm reference's j() table by
                    // the decoded link's a field; a missing entry or a null class falls through to
                    // the IllegalArgumentException below.
                    qo classInfo = reference.j().b(gw1.a(realmValue).a);
                    if (classInfo != null) {
                        z11 objectClass = classInfo.h;
                        if (objectClass != null) {
                            if (realmcJNI.realm_value_t_type_get(realmValue.a, realmValue) != nullType.a()) {
                                element = mx2.N(gw1.a(realmValue), objectClass, mediator, reference);
                            }
                            tk2 realmObject = (tk2) element;
                            gx0.j(realmObject);
                            nw1 typedObject = (nw1) realmObject;
                            result = new pv1(RealmAny$Type.OBJECT, objectClass, typedObject);
                            element = result;
                            break;
                        }
                    }
                    throw new IllegalArgumentException("The object class is not present in the current schema - are you using an outdated schema version?");
                }
                case 11: {
                    // Same narrowing as the object-id branch, into a 16-byte buffer wrapped as
                    // mx1.
                    byte[] bytes = new byte[16];
                    realm_uuid_t uuid = realmValue.e();
                    short[] rawBytes = realmcJNI.realm_uuid_t_bytes_get(uuid.a, uuid);
                    gx0.l(rawBytes, "getBytes(...)");
                    ArrayList copied = new ArrayList<>(rawBytes.length);
                    int count = rawBytes.length;
                    int source = 0;
                    int target = 0;
                    while (source < count) {
                        bytes[target] = (byte) rawBytes[source];
                        copied.add(Unit.INSTANCE);
                        source++;
                        target++;
                    }
                    mx1 uuidValue = new mx1(bytes);
                    z11 valueClass = a02.a.b(lx1.class);
                    result = new pv1(RealmAny$Type.UUID, valueClass, uuidValue);
                    element = result;
                    break;
                }
                case 12: {
                    // A nested list gets its own pointer from realm_list_get_list at the same
                    // position and its own operator from dk2.E with this mediator, reference and
                    // flags, so its reads decode the same way.
                    long nestedList = realmcJNI.realm_list_get_list(list.getPtr$cinterop_release(), position);
                    LongPointerWrapper wrapper = new LongPointerWrapper<>(nestedList, false, 2, null);
                    ChipSelectionList nestedOperator = dk2.E(mediator, reference, wrapper, dynamic, dynamicMutable);
                    sb1 nested = new sb1(null, wrapper, nestedOperator);
                    z11 valueClass = a02.a.b(nv1.class);
                    result = new pv1(RealmAny$Type.LIST, valueClass, nested);
                    element = result;
                    break;
                }
                case 13: {
                    // A nested dictionary is handled like a nested list, with
                    // realm_list_get_dictionary and an operator from mt2.s.
                    long nestedDictionary = realmcJNI.realm_list_get_dictionary(list.getPtr$cinterop_release(), position);
                    LongPointerWrapper wrapper = new LongPointerWrapper<>(nestedDictionary, false, 2, null);
                    wv1 dictionaryOperator = mt2.s(mediator, reference, wrapper, dynamic, dynamicMutable);
                    rb1 nested = new rb1(dictionaryOperator, null, wrapper);
                    z11 valueClass = a02.a.b(nv1.class);
                    result = new pv1(RealmAny$Type.DICTIONARY, valueClass, nested);
                    element = result;
                    break;
                }
                // Any other native type throws, naming the ValueType.
                default: {
                    String message = "Unsupported type: " + type.name();
                    throw new IllegalArgumentException(message);
                }
            }
        }
        return result;
    }

    /**
     * Returns the first id yielded by the set's iterator; with one checked id that is the only
     * choice, and with several the choice follows hash order.
     */
    public int getCheckedChipId() {
        if (this.tracking) {
            HashSet checked = (HashSet) this.realmReference;
            if (!checked.isEmpty()) {
                return (Integer) checked.iterator().next();
            }
        }

        return -1;
    }

    /**
     * Works on a copy of the set and keeps the group's child order, dropping checked ids that have
     * no xc1 child in group. Trace: children ids 7, 3, 9 and set {9, 7} give [7, 9].
     */
    public ArrayList getCheckedChipIds(ViewGroup group) {
        HashSet checkedIds = new HashSet((HashSet) this.realmReference);
        ArrayList result = new ArrayList();

        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);

            if (child instanceof xc1 && checkedIds.contains(child.getId())) {
                result.add(Integer.valueOf(child.getId()));
            }
        }

        return result;
    }

    @Override
    public boolean remove(Object element) {
        return ld1.p0(this, (nv1) element);
    }

    // Marks each entry as unchanged (0), newly active (1) or newly inactive (2) since the last call.
    public int[] takeChangedIndices() {
        // Locking on this keeps the compare-and-update of the three arrays from interleaving with
        // another takeChangedIndices call on the same instance.
        synchronized(this) {
            // Returns null unless tracking is set and indicesUpToDate is clear; after a pass the
            // flags are flipped, so a second call returns null until both are reset.
            if (this.tracking && !this.indicesUpToDate) {
                long[] currentValues = (long[]) this.mediator;
                boolean[] previousChecks = (boolean[]) this.realmReference;
                for(int i = 0, end = currentValues.length; i < end; ++i) {
                    // A slot counts as active when its count is above zero. Trace: count 2 with
                    // previous false gives 1 and stores true; count 0 with previous true gives 2
                    // and stores false; count 0 with previous false gives 0.
                    var equals = currentValues[i] > 0L;
                    if (equals != previousChecks[i]) {
                        ((int[]) this.listPointer)[i] = (equals ? 1 : 2);
                    } else {
                        ((int[]) this.listPointer)[i] = 0;
                    }

                    previousChecks[i] = equals;
                }

                this.indicesUpToDate = true;
                this.tracking = false;
                // The same int[] is returned by every pass and rewritten by the next one, so a
                // caller has to read it before triggering another pass.
                return (int[]) this.listPointer;
            } else {
                return null;
            }
        }
    }

    // Reports the checked state to the group's listener, if one is set.
    public void clearChecked() {
        // listPointer is an optional cv2 whose i field is the rt group; nothing is reported when
        // the listener or the group's s callback is null.
        cv2 listener = (cv2) this.listPointer;

        if (listener != null) {
            new HashSet<>((HashSet) this.realmReference);
            rt group = (rt) listener.i;
            pt callback = group.s;

            if (callback != null) {
                group.t.getCheckedChipIds(group);
                // The callback's i field is read as the rt group whose t state is consulted next.
                rt target = (rt) ((x22) callback).i;

                if (target.t.tracking) {
                    target.getCheckedChipId();
                    throw null;
                }
            }
        }
    }
}
