package unnamed;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Response;

/** The checks a retrofit reply callback starts with. */
public class CallChecks {
    protected CallChecks() {
    }

    /** Checks a reply callback's two parameters (named as given) and returns the reply's HTTP code. */
    public static int responseCode(Call call, String callName, Response response, String responseName) {
        Intrinsics.checkNotNullParameter(call, callName);
        Intrinsics.checkNotNullParameter(response, responseName);
        return response.code();
    }
}
