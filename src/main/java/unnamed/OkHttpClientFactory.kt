package unnamed

import okhttp3.OkHttpClient

/**
 * Makes the OkHttp client builder that a lazy holder asks for: kind 1 for the broker API (its auth
 * header and request encryption), kind 2 for the plain server-list client.
 */
class OkHttpClientFactory(private val kind: Int) : () -> OkHttpClient.Builder {
    override fun invoke(): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
        if (kind == 1) {
            builder.addInterceptor(AuthHeaderInterceptor()).addInterceptor(RequestEncryptionInterceptor())
        }
        return builder
    }
}
