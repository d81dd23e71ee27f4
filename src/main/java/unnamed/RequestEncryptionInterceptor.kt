/*
 * Intercepts every outgoing OkHttp request. When the current server is secure, or reports no
 * setting, it rewrites /v1/ to /v2/ in the URL. For POST, PUT and DELETE it also swaps the body
 * for a JSON wrapper. The wrapper holds the original body encrypted with AES/CBC under a fresh
 * random 16-character key, plus that key encrypted with RSA under an embedded public key. Other
 * requests go on unchanged.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import org.json.JSONObject

/**
 * Moves requests to the v2 API; POST, PUT and DELETE bodies are sent AES-encrypted with a random
 * key, which itself is sent RSA-encrypted with the server's public key.
 */
class RequestEncryptionInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val newRequestBuilder = originalRequest.newBuilder()

        // A null result from isSecure() counts as secure.
        val layerTwo = ServerRepository.currentServer.isSecure() ?: true

        if (layerTwo) {

            // Encryption runs only while both the embedded IV string and the embedded public key
            // string are non-blank.
            if ("d80/cxLQY5GGHOo4".isNotBlank() || "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0oHP8jOhMDkCQiTzgXfrIpOdivKDpqgynCvifG1TQfxFtWwN1K5CtTmbZwPkTvz3bbIeQPdulBuZIPW3Zps/KWllNMBm9XhP7+//06OBA8/erliMGwVDcYMVfAKP6wUy4485txYcg40fZVovP8mSz/FYjaUqG3GrXN8rGYa5/RfZHGZQKlmhHBLq6oVdcHViMC9VrRg85y14+tOIQTpsrdrG4YYkHUEzZQiP1BFQBgo+2xdTDRBKrYhlOJ6mcUCbEIe1heTW1zmKfpjopTon+/ObKjcjATo6KQC8RhD859RzU/7KVY1Vf+SOObX0mKTYBXA8ENgts+e/Vkg0s25DFQIDAQAB".isNotBlank()) {

                // Every "/v1/" is replaced, for example "/api/v1/orders" becomes "/api/v2/orders";
                // a URL without "/v1/" keeps its path.
                val newUrl = originalRequest.url.toString().replace("/v1/", "/v2/")
                val method = originalRequest.method
                // Methods without an encrypted body, such as GET, get only the rewritten URL and
                // their original headers.
                if (method != "POST" && method != "PUT" && method != "DELETE") {
                    newRequestBuilder.url(newUrl)
                    val newRequest = newRequestBuilder.headers(originalRequest.headers).build()
                    return chain.proceed(newRequest)
                }

                val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                // A missing body becomes "", which is still encrypted below.
                val requestString = originalRequest.body?.let {
                    val bufferedSink = Buffer()
                    it.writeTo(bufferedSink)
                    bufferedSink.readUtf8()
                } ?: ""

                val type = object : TypeToken<HashMap<Any, Any>>() {}.type
                val json: HashMap<*, *>? = Gson().fromJson(requestString, type)

                fun generateKey(): String {
                    val random = SecureRandom()
                    val charset = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"

                    // Each of the 16 characters is picked from 36 options.
                    return (1..16).map { charset[random.nextInt(charset.length)] }.joinToString("")
                }

                val key = generateKey()

                // The 16 ASCII characters give 16 UTF-8 bytes, which makes an AES-128 key.
                val keySpec = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES")
                val ivParameterSpec = IvParameterSpec("d80/cxLQY5GGHOo4".toByteArray(Charsets.UTF_8))

                val data = requestString.toByteArray(Charsets.UTF_8)
                var encryptedData: ByteArray? = null
                try {
                    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                    cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec)
                    // PKCS5 padding rounds the output up to the next multiple of 16 bytes. A
                    // 20-byte body gives 32 bytes, and an empty body gives 16.
                    encryptedData = cipher.doFinal(data)
                } catch (e: Exception) {
                }

                // Holds the Base64 AES ciphertext; it stays "" if encryption threw.
                var encryptEdKey = ""
                encryptedData?.let {
                    encryptEdKey = Base64.getEncoder().encodeToString(it)
                }

                // PEM markers and line breaks are stripped, so the text can be either raw Base64
                // or PEM.
                val publicKeyString = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0oHP8jOhMDkCQiTzgXfrIpOdivKDpqgynCvifG1TQfxFtWwN1K5CtTmbZwPkTvz3bbIeQPdulBuZIPW3Zps/KWllNMBm9XhP7+//06OBA8/erliMGwVDcYMVfAKP6wUy4485txYcg40fZVovP8mSz/FYjaUqG3GrXN8rGYa5/RfZHGZQKlmhHBLq6oVdcHViMC9VrRg85y14+tOIQTpsrdrG4YYkHUEzZQiP1BFQBgo+2xdTDRBKrYhlOJ6mcUCbEIe1heTW1zmKfpjopTon+/ObKjcjATo6KQC8RhD859RzU/7KVY1Vf+SOObX0mKTYBXA8ENgts+e/Vkg0s25DFQIDAQAB"
                    .replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", "")
                    .replace("\n", "")

                val publicKeyBytes = Base64.getDecoder().decode(publicKeyString)

                val publicKeySpec = X509EncodedKeySpec(publicKeyBytes)
                val keyFactory = KeyFactory.getInstance("RSA")
                val publicKey = keyFactory.generatePublic(publicKeySpec)

                var encryptedKey: String? = null
                publicKey?.let { rsaKey ->
                    try {
                        val cipher2 = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                        cipher2.init(Cipher.ENCRYPT_MODE, rsaKey)
                        // Only the 16-byte AES key is RSA-encrypted, not the body.
                        val encryptedBytes = cipher2.doFinal(key.toByteArray(Charsets.UTF_8))

                        encryptedKey = Base64.getEncoder().encodeToString(encryptedBytes)
                    } catch (e: Exception) {
                    }
                }

                // If RSA setup or encryption failed, "key" is sent as an empty string.
                encryptedKey = encryptedKey ?: ""
                val layerOneJson = JSONObject()
                layerOneJson.put("key", encryptedKey.toString())
                layerOneJson.put("data", encryptEdKey.toString())

                // The new body is {"key": ..., "data": ...} with no media type, and the request
                // keeps its original method and headers.
                val new = originalRequest.newBuilder().url(newUrl)
                    .method(originalRequest.method, layerOneJson.toString().toRequestBody(null)).build()

                return chain.proceed(new)
            }
        }

        // Requests to non-secure servers go through without changes.
        val newRequest = newRequestBuilder.build()
        return chain.proceed(newRequest)
    }
}
