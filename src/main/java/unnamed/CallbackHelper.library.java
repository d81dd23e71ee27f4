// Holds the library arms of CallbackHelper (unnamed/CallbackHelper.java) that the app does not reach,
// moved here verbatim, with the interfaces they implement (TypeProvider, IterableMapper,
// WindowInsetsListener). They need names that no served jar holds: kotlin-reflect's type providers and
// nullability wrapping (TypeRef, Type2, Wrapper, TypeParameterDeclaration, CapturedType, LazyTypeParameter,
// TypeNullability, TypeCheckerStates, SupertypesPolicy, FlexibleTypeBase, BaseAction.lowerOf), a
// collection holder's mapper (CollectionHolder), material's insets padding (SystemInsets, PaddingParams) and
// okio's hex digit decoding (BaseAction.decodeHexDigit).
// Never compiled: the build skips *.library.* files.

package unnamed;

import android.view.View;

import kotlin.collections.EmptyList;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;
import okio.ByteString;

// The class header as it stood, with the interfaces of these arms:
public class CallbackHelper implements MenuPresenter.Callback, TypeProvider, Callback, IterableMapper, StringCallback, SuccessContinuation, Continuation, WindowInsetsListener {
    @Override
    public TypeRef getType() {
        throw new IllegalStateException("This method should not be called");
    }

    @Override
    public SystemInsets onApplyWindowInsets(View view, SystemInsets windowInsets, PaddingParams paddingParams) {
        paddingParams.bottom = windowInsets.getBottomInset() + paddingParams.bottom;
        int layoutDirection = view.getLayoutDirection();
        boolean isRtl = true;
        // Layout direction 1 is right-to-left.
        if (layoutDirection != 1) {
            isRtl = false;
        }
        int leftInset = windowInsets.getLeftInset();
        int rightInset = windowInsets.getRightInset();
        // In right-to-left layouts the right inset pads the start side, e.g. left 10, right 0 adds
        // 0 to start and 10 to end. paddingParams is changed in place before it is applied.
        paddingParams.start += isRtl ? rightInset : leftInset;
        paddingParams.end += isRtl ? leftInset : rightInset;
        view.setPaddingRelative(paddingParams.start, paddingParams.top, paddingParams.end, paddingParams.bottom);
        return windowInsets;
    }

    @Override
    public Iterable toIterable(Object obj) {
        CollectionHolder holder = (CollectionHolder) obj;
        Collection items = holder != null ? holder.getItems() : null;
        // A null holder or null item collection yields an empty list, never null.
        if (items == null) {
            items = EmptyList.INSTANCE;
        }
        return items;
    }

    public static ByteString decodeHex(String str) {
        // Odd lengths are rejected; each byte takes two hex digits, so "ff" becomes one byte.
        if (str.length() % 2 != 0) {
            throw new IllegalArgumentException("Unexpected hex string: ".concat(str).toString());
        }
        byte[] bytes = new byte[str.length() / 2];
        int length = bytes.length;
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            int high = BaseAction.decodeHexDigit(str.charAt(pos)) << 4;
            bytes[i] = (byte) (BaseAction.decodeHexDigit(str.charAt(pos + 1)) + high);
        }
        return new ByteString(bytes);
    }

    /**
     * Returns null when the type cannot be wrapped; the result holds the lower bound made
     * non-null.
     */
    public static Wrapper maybeWrap(Type2 type, boolean strict) {
        Intrinsics.checkNotNullParameter(type, "type");
        if (type instanceof Wrapper) {
            return (Wrapper) type;
        }
        type.getConstructor();
        boolean canWrap;
        // Only type-parameter or captured types are wrap candidates.
        if (!(type.getConstructor().getDescriptor() instanceof TypeParameterDeclaration) && !(type instanceof CapturedType)) {
            canWrap = false;
        } else {
            Object descriptor = type.getConstructor().getDescriptor();
            LazyTypeParameter lazyParameter = descriptor instanceof LazyTypeParameter ? (LazyTypeParameter) descriptor : null;
            canWrap = true;
            // A lazy parameter not yet initialized counts as wrappable without further checks.
            if (lazyParameter == null || lazyParameter.initialized) {
                // In strict mode a type parameter needs to be nullable; otherwise the lower bound
                // must not be a subtype of Any.
                canWrap = (strict && (type.getConstructor().getDescriptor() instanceof TypeParameterDeclaration))
                        ? TypeNullability.isNullable(type)
                        : !kotlin.reflect.jvm.internal.impl.types.AbstractNullabilityChecker.INSTANCE.hasNotNullSupertype(TypeCheckerStates.create(false, null, 24), BaseAction.lowerOf(type), SupertypesPolicy.LOWER_BOUND);
            }
        }
        if (!canWrap) {
            return null;
        }
        if (type instanceof FlexibleTypeBase) {
            FlexibleTypeBase flexibleType = (FlexibleTypeBase) type;
            Intrinsics.areEqual(flexibleType.lowerBound.getConstructor(), flexibleType.upperBound.getConstructor());
        }
        return new Wrapper(BaseAction.lowerOf(type).withNullability(false), strict);
    }

}
