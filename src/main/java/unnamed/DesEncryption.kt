package unnamed

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKey

/**
 * DES decryption of Base64 text with a given key, for the server's encrypted Redis password.
 */
class DesEncryption(var key: SecretKey?) {
    fun decryptBase64(encrypted: String): String {
        val cipher = Cipher.getInstance("DES")
        cipher.init(Cipher.DECRYPT_MODE, key)
        return String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)), Charsets.UTF_8)
    }
}
