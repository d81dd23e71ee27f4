package unnamed;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Response;

/** Small helpers the callbacks share. */
public final class SharedHelpers {
    private SharedHelpers() {
    }

    /** Checks a reply callback's two parameters (named as given) and returns the reply's HTTP code. */
    public static int responseCode(Call call, String callName, Response response, String responseName) {
        Intrinsics.checkNotNullParameter(call, callName);
        Intrinsics.checkNotNullParameter(response, responseName);
        return response.code();
    }

    /** The prefix followed by the number, e.g. ("Invalid log level: ", 9) gives "Invalid log level: 9". */
    public static String appendNumber(int value, String prefix) {
        return prefix + value;
    }
}
