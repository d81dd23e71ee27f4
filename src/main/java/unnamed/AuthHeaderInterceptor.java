package unnamed;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthHeaderInterceptor implements Interceptor {

    @Override public final Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        // The login token (kept in ApiClient.serverUrl) is read on every request, so a new token
        // applies from the next call.
        // addHeader appends and leaves existing headers intact.
        Request.Builder requestBuilder = chain.request().newBuilder();
        return chain.proceed(requestBuilder
              .addHeader("Authorization", "Bearer " + ApiClient.serverUrl)
              .addHeader("Content-Type", "application/json")
              .addHeader("Accept", "application/json").build());
    }
}
