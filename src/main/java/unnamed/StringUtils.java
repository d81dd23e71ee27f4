package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Resource strings for the Java callers: the app context's text of a resource id, checked not
 * null with the caller's message, as Kotlin's getString(...) check gives it.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static String getString(int resId, String message) {
        String string = AppUtils.getAppContext().getString(resId);
        Intrinsics.checkNotNullExpressionValue(string, message);
        return string;
    }
}
