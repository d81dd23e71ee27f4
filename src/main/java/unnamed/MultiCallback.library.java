// Holds the library arms of MultiCallback (unnamed/MultiCallback.java) that the app does not reach, moved
// here verbatim, with the interfaces they implement (TypeParamResolver, MessageInfoProvider,
// ByteRangeCopier, SettingsParser, TypeSource). They need names that no served jar holds: kotlin-reflect's
// Java type-parameter resolution (JavaTypeParam, TypeParamDescriptor, ResolvedType), Play measurement's
// obfuscated protobuf message base (com.google.android.gms.internal.measurement.o0, MessageLayout),
// protobuf's byte-array copier, Crashlytics' settings parsing (AppSettings, ExceptionEventSettings,
// FeatureFlags), Realm's Decimal128 bits (Decimal128Bits), emoji2's span deletion (BatchEditConnection,
// GlyphSpan), Firebase's component internals (ComponentDefinition, NamedComponentFactory) and CardView's
// shadow drawable (CardDelegate, RoundRectBackground, ShadowPadding).
// Never compiled: the build skips *.library.* files.

package unnamed;

import android.text.Editable;
import android.text.Selection;

import androidx.cardview.widget.CardView;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

// The class header as it stood, with the interfaces of these arms:
public final class MultiCallback implements TypeParamResolver, StringCallback, MessageInfoProvider, ByteRangeCopier, Callback, SettingsParser, Continuation, Preference.SummaryProvider, TypeSource {
    /**
     * Reads the exponent from the high 64 bits of a Decimal128. If the two bits below the sign are
     * not both set, the exponent field is bits 49 to 62. Otherwise bits 59 to 62 must lie between
     * 1100 and 1110, which leaves out the all-ones pattern that the exception names as Infinity or
     * NaN, and the field is bits 47 to 60. In both forms a field above 6111 is taken as negative:
     * 6112 gives 6112 - 12288 = -6176.
     */
    public static int getExponent(long bits) {
        int flags = Decimal128Bits.flags;
        int exponent;
        // An unsigned comparison, so the sign bit in the top position cannot make the masked value
        // negative and change the branch.
        if (Long.compareUnsigned(bits & 0x6000000000000000L, 4611686018427387904L) <= 0) {
            exponent = (int) ((bits & 0x7ffe000000000000L) >>> 49);
            if (exponent <= 6111) {
                return exponent;
            }
        } else {
            if (!((Long.compareUnsigned(bits & 0x7800000000000000L, 6917529027641081856L) >= 0) & (Long.compareUnsigned(bits & 0x7800000000000000L, 8070450532247928832L) <= 0))) {
                throw new IllegalStateException("getExponent cannot be called for Infinity or NaN.");
            }
            exponent = (int) ((bits & 0x1fff800000000000L) >>> 47);
            if (exponent <= 6111) {
                return exponent;
            }
        }
        return exponent - 12288;
    }

    /**
     * Kind 14 uses Arrays.copyOfRange, which pads the copy with zeros when offset + length runs
     * past the source. The other branch uses System.arraycopy, which throws on such a range. Both
     * throw for a negative length.
     */
    @Override
    public byte[] copyBytes(byte[] source, int offset, int length) {
        switch (this.kind) {
            case 14:
                return Arrays.copyOfRange(source, offset, offset + length);
            default:
                byte[] copy = new byte[length];
                System.arraycopy(source, offset, copy, 0, length);
                return copy;
        }
    }

    /**
     * Builds settings that expire one hour (3600000 ms) after this call, with fixed values for the
     * rest.
     */
    public static AppSettings createBackoffPolicy(ResponseHandler responseHandler) {
        return new AppSettings(System.currentTimeMillis() + 3600000, new ExceptionEventSettings(8), new FeatureFlags(true, false, false), 10.0d, 1.2d, 60);
    }

    /**
     * The JSON is not read, so every call returns the same defaults as createBackoffPolicy, with
     * the expiry counted from now.
     */
    @Override
    public AppSettings newRetryPolicy(ResponseHandler responseHandler, JSONObject json) {
        return createBackoffPolicy(responseHandler);
    }

    /**
     * The high word goes first, the order the Decimal128Bits constructor takes.
     */
    public static Decimal128Bits newTimeSpan(long high, long low) {
        return new Decimal128Bits(high, low);
    }

    /**
     * Deletes text around a collapsed cursor, but only when the range covers at least one
     * GlyphSpan. The range is then widened to whole spans, so no glyph is cut in half. It returns
     * false, with nothing changed, for a null editable, a negative length, a missing or
     * non-collapsed selection, a range that splits a surrogate pair, or a range with no span.
     */
    public static boolean removeSpansAround(BatchEditConnection connection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
        GlyphSpan[] spans;
        int end;
        if (editable == null || beforeLength < 0 || afterLength < 0) {
            return false;
        }
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
            return false;
        }
        if (inCodePoints) {
            // Step back over whole code points; a broken surrogate pair makes the range invalid.
            int remainingBefore = Math.max(beforeLength, 0);
            int length = editable.length();
            int foundEnd = -1;
            if (selectionStart < 0 || length < selectionStart || remainingBefore < 0) {
                selectionStart = -1;
            } else {
                // A low surrogate seen going backwards sets this flag, and the next char back must
                // then be its high surrogate. Example: for "a😀" with the cursor at 3 and
                // beforeLength 1, the start steps to 2 and then to 1 and stops there.
                boolean pendingLow = false;
                while (true) {
                    if (remainingBefore == 0) {
                        break;
                    }
                    int index = selectionStart - 1;
                    if (index >= 0) {
                        char previous = editable.charAt(index);
                        if (pendingLow) {
                            if (!Character.isHighSurrogate(previous)) {
                                selectionStart = -1;
                                break;
                            }
                            remainingBefore--;
                            pendingLow = false;
                        } else if (!Character.isSurrogate(previous)) {
                            remainingBefore--;
                        } else if (Character.isHighSurrogate(previous)) {
                            selectionStart = -1;
                            break;
                        } else {
                            pendingLow = true;
                        }
                        selectionStart--;
                    } else if (!pendingLow) {
                        selectionStart = 0;
                        break;
                    } else {
                        selectionStart = -1;
                        break;
                    }
                }
            }
            // Step forward over whole code points in the same way.
            int remainingAfter = Math.max(afterLength, 0);
            int textLength = editable.length();
            if (selectionEnd >= 0 && textLength >= selectionEnd && remainingAfter >= 0) {
                // Mirrors the backward walk: a high surrogate must be followed by a low one.
                // foundEnd stays -1 on a broken pair, which the check below turns into false.
                boolean pendingHigh = false;
                while (true) {
                    if (remainingAfter == 0) {
                        foundEnd = selectionEnd;
                        break;
                    } else if (selectionEnd < textLength) {
                        char next = editable.charAt(selectionEnd);
                        if (pendingHigh) {
                            if (!Character.isLowSurrogate(next)) {
                                break;
                            }
                            remainingAfter--;
                            selectionEnd++;
                            pendingHigh = false;
                        } else if (!Character.isSurrogate(next)) {
                            remainingAfter--;
                            selectionEnd++;
                        } else if (Character.isLowSurrogate(next)) {
                            break;
                        } else {
                            selectionEnd++;
                            pendingHigh = true;
                        }
                    } else if (!pendingHigh) {
                        foundEnd = selectionEnd;
                        break;
                    } else {
                        break;
                    }
                }
            }
            if (selectionStart == -1 || foundEnd == -1) {
                return false;
            }
            end = foundEnd;
        } else {
            // Without code points the lengths count chars and are clamped to the text. Example:
            // cursor 5 and beforeLength 10 give start 0.
            selectionStart = Math.max(selectionStart - beforeLength, 0);
            end = Math.min(selectionEnd + afterLength, editable.length());
        }
        spans = editable.getSpans(selectionStart, end, GlyphSpan.class);
        if (spans == null || spans.length <= 0) {
            return false;
        }
        // Each span that touches the range extends it to the span's own start and end.
        for (GlyphSpan span : spans) {
            selectionStart = Math.min(editable.getSpanStart(span), selectionStart);
            end = Math.max(editable.getSpanEnd(span), end);
        }
        // Clamps the widened range to the current text before deleting.
        int deleteStart = Math.max(selectionStart, 0);
        int deleteEnd = Math.min(end, editable.length());
        // The delete sits inside a batch edit, so the editor sees it as one change.
        connection.beginBatchEdit();
        editable.delete(deleteStart, deleteEnd);
        connection.endBatchEdit();
        return true;
    }

    /**
     * Refuses any type outside o0's hierarchy. Any failure while getting the layout is rethrown as
     * a RuntimeException that names the type.
     */
    @Override
    public MessageLayout messageInfoFor(Class type) {
        if (!com.google.android.gms.internal.measurement.o0.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException("Unsupported message type: ".concat(type.getName()));
        }
        try {
            return (MessageLayout) com.google.android.gms.internal.measurement.o0.d(type.asSubclass(com.google.android.gms.internal.measurement.o0.class))
                    .e(3);
        } catch (Exception e) {
            throw new RuntimeException("Unable to get message info for ".concat(type.getName()), e);
        }
    }

    /**
     * The same check as messageInfoFor, so a caller can test a type before asking for it.
     */
    @Override
    public boolean isSupported(Class type) {
        return com.google.android.gms.internal.measurement.o0.class.isAssignableFrom(type);
    }

    @Override
    public ResolvedType getType() {
        switch (this.kind) {
            case 26:
                throw new IllegalStateException("This method should not be called");
            default:
                throw new IllegalStateException("This method should not be called");
        }
    }

    @Override
    public TypeParamDescriptor resolveTypeParameter(JavaTypeParam javaTypeParameter) {
        Intrinsics.checkNotNullParameter(javaTypeParameter, "javaTypeParameter");
        return null;
    }

    /**
     * Copies the registrar's components into a new list in the same order. A component with a name
     * is rebuilt with a NamedComponentFactory wrapping the original, and every other field is
     * kept. A component without a name is added unchanged.
     */
    public List processRegistrar(ComponentRegistrar registrar) {
        ArrayList list = new ArrayList<>();
        for (ComponentDefinition component : (List<ComponentDefinition>) registrar.getComponents()) {
            String name = component.name;
            if (name != null) {
                NamedComponentFactory factory = new NamedComponentFactory(1, name, component);
                int type = component.type;
                Set publishedEvents = component.publishedEvents;
                Set providedInterfaces = component.providedInterfaces;
                Set dependencies = component.dependencies;
                int instantiation = component.instantiation;
                component = new ComponentDefinition(name, providedInterfaces, dependencies, instantiation, type, factory, publishedEvents);
            }
            list.add(component);
        }
        return list;
    }

    /**
     * Updates the background only when its padding or either inset flag differs from the card's
     * state. Updating bounds and redrawing on every call would cost work even when nothing
     * changed.
     */
    public void setMaxElevation(CardDelegate delegate, float maxElevation) {
        RoundRectBackground background = (RoundRectBackground) (Drawable) delegate.background;
        CardView cardView = (CardView) delegate.cardView;
        boolean useCompatPadding = cardView.getUseCompatPadding();
        boolean preventCornerOverlap = cardView.getPreventCornerOverlap();
        if (maxElevation != background.padding || background.insetForPadding != useCompatPadding || background.insetForRadius != preventCornerOverlap) {
            background.padding = maxElevation;
            background.insetForPadding = useCompatPadding;
            background.insetForRadius = preventCornerOverlap;
            background.updateBounds(null);
            background.invalidateSelf();
        }
        // Without compat padding the card reserves no room for the shadow.
        if (!cardView.getUseCompatPadding()) {
            delegate.setShadowPadding(0, 0, 0, 0);
        } else {
            // Read again after the update above, so the padding reflects the new elevation.
            RoundRectBackground current = (RoundRectBackground) (Drawable) delegate.background;
            float padding = current.padding;
            float radius = current.radius;
            // Rounded up, so the padding never falls short of the fractional shadow size. The
            // horizontal value is used for left and right, the vertical one for top and bottom.
            int horizontal = (int) Math.ceil(ShadowPadding.calculateHorizontalPadding(padding, radius, cardView.getPreventCornerOverlap()));
            int vertical = (int) Math.ceil(ShadowPadding.calculateVerticalPadding(padding, radius, cardView.getPreventCornerOverlap()));
            delegate.setShadowPadding(horizontal, vertical, horizontal, vertical);
        }
    }

}
