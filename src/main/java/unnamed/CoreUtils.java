/*
 * Static helpers that do not depend on each other: string formatting that falls back to plain
 * output instead of failing, fixed-precision decimal text, hash-code mixing, array resizing, an
 * Android context bound to a chosen locale, a by-name check for a cancellation exception type, and
 * construction of a RealmAccessor with a String converter. The only shared state is the
 * TypedHandler constants and the JVM default locale, which createLocaleContext changes for the
 * whole process.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;

import io.realm.kotlin.internal.interop.LongPointerWrapper;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;

public abstract class CoreUtils {

    /**
     * Shared marker instances; each is built from its label and the same second argument, 28.
     */
    public static final TypedHandler completingAlready = new TypedHandler("COMPLETING_ALREADY", 28);

    public static final TypedHandler completingWaitingChildren = new TypedHandler("COMPLETING_WAITING_CHILDREN", 28);

    public static final TypedHandler completingRetry = new TypedHandler("COMPLETING_RETRY", 28);

    public final static TypedHandler tooLateToCancel = new TypedHandler("TOO_LATE_TO_CANCEL", 28);

    public static final TypedHandler sealed = new TypedHandler("SEALED", 28);



    /**
     * Returns a new array of newLength holding the first min(newLength, source.length) elements,
     * with any extra slots left 0; for example, [1,2,3] with 5 gives [1,2,3,0,0] and with 2 gives
     * [1,2].
     */
    public static float[] copyOf(float[] source, int newLength) {
        if (newLength < 0) throw new IllegalArgumentException();
        int length = source.length;
        if (length < 0) throw new ArrayIndexOutOfBoundsException();
        int min = Math.min(newLength, length);
        float[] result = new float[newLength];
        System.arraycopy(source, 0, result, 0, min);
        return result;
    }

    public abstract String name();

    /**
     * With exactly one argument, a template containing "%s" or "%d" gets every occurrence replaced
     * as plain text, with no Formatter involved, so "%s of %s" with "x" gives "x of x"; "%s" is
     * checked first, so a template holding both only has its "%s" replaced.
     */
    public static String safeFormat(String str, Object... args) {
        try {
            if (args.length != 0) {
                if (args.length == 1 && StringsKt.contains(str, "%s", false)) {
                    return StringsKt.replace(str, "%s", String.valueOf(args[0]), false);
                }
                if (args.length == 1 && StringsKt.contains(str, "%d", false)) {
                    return StringsKt.replace(str, "%d", String.valueOf(args[0]), false);
                }
                // For a template such as "Total: %.f2f", the text before "%.f" is kept, the
                // characters up to the next "f" ("2") become the precision, and any text after
                // that "f" is dropped; 3.14159 gives "Total: 3.14", while a non-Double argument is
                // formatted as 0.0.
                if (args.length == 1 && StringsKt.contains(str, "%.f", false)) {
                    String strQ = StringsKt.substringBefore(str, "%.f", str);

                    String strQ2 = StringsKt.substringAfter(str, "%.f", str);
                    String strQ3 = StringsKt.substringBefore(strQ2, "f", strQ2);
                    Object obj = args[0];

                    return strQ.concat(String.format(Locale.US, "%." + strQ3 + "f", Arrays.copyOf(new Object[]{Double.valueOf(obj instanceof Double ? ((Double) obj).doubleValue() : 0.0d)}, 1)));
                }

                // Locale.US keeps "." as the decimal separator whatever the device locale is.
                return String.format(Locale.US, str, Arrays.copyOf(Arrays.copyOf(args, args.length), args.length));
            }
            // With no arguments the template is returned unchanged, placeholders included.
            return str;
        } catch (Exception unused) {
            // Any formatting exception ends here, and the arguments are appended right after the
            // template, joined by spaces; for example, "%d items" with "a","b" gives "%d itemsa
            // b".
            return str.concat(ArraysKt.joinToString(args, " ", "", "", -1, "...", null));
        }
    }

    /**
     * Same steps as safeFormat, but the caller's locale applies in the precision branch and the
     * general branch; the single "%s"/"%d" text replacements ignore it.
     */
    public static String safeFormatWithLocale(Locale locale, String str, Object... args) {
        try {
            if (args.length != 0) {
                if (args.length == 1 && StringsKt.contains(str, "%s", false)) {
                    return StringsKt.replace(str, "%s", String.valueOf(args[0]), false);
                }
                if (args.length == 1 && StringsKt.contains(str, "%d", false)) {
                    return StringsKt.replace(str, "%d", String.valueOf(args[0]), false);
                }
                if (args.length == 1 && StringsKt.contains(str, "%.f", false)) {
                    String strQ = StringsKt.substringBefore(str, "%.f", str);
                    String strQ2 = StringsKt.substringAfter(str, "%.f", str);
                    String strQ3 = StringsKt.substringBefore(strQ2, "f", strQ2);
                    Object obj = args[0];
                    return strQ.concat(String.format(locale, "%." + strQ3 + "f", Arrays.copyOf(new Object[]{Double.valueOf(obj instanceof Double ? ((Double) obj).doubleValue() : 0.0d)}, 1)));
                }

                return String.format(locale, str, Arrays.copyOf(Arrays.copyOf(args, args.length), args.length));
            }
            return str;
        } catch (Exception unused) {
            return str.concat(ArraysKt.joinToString(args, " ", "", "", -1, "...", null));
        }
    }

    /**
     * Digit counts 1 to 5 use a fixed pattern, so (2, 3.14159) gives "3.14".
     */
    public static String formatDecimal(int digits, double d) {
        if (digits == 0) {
            // Zero digits casts to int, which truncates toward zero instead of rounding: 2.9 gives
            // "2" and -2.9 gives "-2", and values beyond the int range saturate at
            // Integer.MAX_VALUE or MIN_VALUE.
            return String.valueOf((int) d);
        }
        if (digits == 5) {
            return String.format(Locale.US, "%.5f", Arrays.copyOf(new Object[]{Double.valueOf(d)}, 1));
        }
        if (digits == 4) {
            return String.format(Locale.US, "%.4f", Arrays.copyOf(new Object[]{Double.valueOf(d)}, 1));
        }
        if (digits == 3) {
            return String.format(Locale.US, "%.3f", Arrays.copyOf(new Object[]{Double.valueOf(d)}, 1));
        }
        if (digits == 2) {
            return String.format(Locale.US, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(d)}, 1));
        }
        if (digits == 1) {
            return String.format(Locale.US, "%.1f", Arrays.copyOf(new Object[]{Double.valueOf(d)}, 1));
        }
        return String.format(Locale.US, LocaleUtils.concat("%.", digits, "f"), Arrays.copyOf(new Object[]{Double.valueOf(d)}, 1));
    }


    // MurmurHash3-style mixing of a hash code
    public static int mixHashInt(int hashCodeInt) {
        int rotated;
        // Both multiplications wrap on int overflow, so any int can result; 0 always maps to 0.
        rotated = Integer.rotateLeft((int) (hashCodeInt * -862048943), 15);
        return (int) (rotated * 461845907);
    }

    public static int hashObject(Object obj) {
        // A null object is hashed like a hash code of 0, so it also yields 0.
        return mixHashInt(obj == null ? 0 : obj.hashCode());
    }

    /**
     * Locale.setDefault changes the default for the whole process, so later default-locale calls
     * such as String.format without a locale are affected as well.
     */
    public static final Context createLocaleContext(Context context, Locale locale) {
        Locale.setDefault(locale);
        // The current configuration is copied first so that the given context's resources are not
        // changed; the caller must use the returned context to see the new locale and layout
        // direction.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        Context contextCreateConfigurationContext = context.createConfigurationContext(configuration);
        return contextCreateConfigurationContext;
    }

    /**
     * Compares canonical names as strings while walking up the superclass chain, so the exception
     * class and any subclass match without that class being loaded; interfaces are not checked.
     */
    public static final boolean isProcessCanceledException(Throwable th) {
        Class<?> cls = th.getClass();

        while (!"com.intellij.openapi.progress.ProcessCanceledException".equals(cls.getCanonicalName())) {
            cls = cls.getSuperclass();
            // Reaching the top of the hierarchy without a match means false.
            if (cls == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Every argument is first turned into a string and written back into args, which changes the
     * array the caller passed; null becomes "null".
     */
    public static String lenientFormat(String template, Object... args) {
        int placeholderStart;
        String arrayString;
        String valueOf;
        int cursor;
        int argIndex;
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            try {
                arrayString = arg == null ? "null" : arg.toString();
            } catch (Exception e) {
                // When toString throws, a warning is logged and the argument shows as
                // "<ClassName@hexIdentity threw ExceptionClass>" instead.
                String arrayString2 = arg.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(arg));
                Logger logger = Logger.getLogger("com.google.common.base.Strings");
                Level level = Level.WARNING;
                if (arrayString2.length() != 0) {
                    valueOf = "Exception during lenientFormat for ".concat(arrayString2);
                } else {
                    valueOf = new String("Exception during lenientFormat for ");
                }
                logger.log(level, valueOf, e);
                arrayString = "<" + arrayString2 + " threw " + e.getClass().getName() + ">";
            }
            args[i] = arrayString;
        }
        // The capacity guess allows 16 characters per argument.
        int len = template.length() + (args.length * 16);
        StringBuilder templateStart = new StringBuilder(len);
        cursor = 0;
        // Only "%s" is replaced, left to right; with fewer arguments than placeholders the rest
        // stay literal, so "%s and %s" with "x" gives "x and %s".
        for (argIndex = 0; argIndex < args.length && (placeholderStart = template.indexOf("%s", cursor)) != -1; argIndex++) {
            templateStart.append(template, cursor, placeholderStart);
            templateStart.append(args[argIndex]);
            cursor = placeholderStart + 2;
        }


        templateStart.append(template, cursor, template.length());

        // Leftover arguments are listed in brackets at the end, so "a %s" with 1, 2, 3 gives "a 1
        // [2, 3]".
        if (argIndex < args.length) {
            templateStart.append(" [");
            templateStart.append(args[argIndex]);
            for (argIndex++; argIndex < args.length; argIndex++) {
                templateStart.append(", ");
                templateStart.append(args[argIndex]);
            }
            templateStart.append(']');
        }
        return templateStart.toString();
    }

    public static final RealmAccessor createRealmAccessor(MultiModeHandler multiModeHandler, RealmHandle realmHandle,
                                                LongPointerWrapper longPointerWrapper, boolean firstOption, boolean secondOption) {
        // The converter is looked up for the Kotlin class of String, and the remaining arguments
        // pass through in the same order.
        return new RealmAccessor(multiModeHandler, realmHandle, ConverterLookup.forClass(Reflection.factory.getOrCreateKotlinClass(String.class)), longPointerWrapper, firstOption, secondOption);
    }

}
