/*
 * Builds a 22-character random identifier: the 16 bytes of a random UUID plus a copy of its first
 * byte are Base64-encoded after the upper four bits of that first byte are forced to 0111.
 */
package unnamed;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public final class UuidUtils {
    public static String generateRandomId() {
        UUID uuid = UUID.randomUUID();
        // Seventeen bytes are allocated: 16 for the UUID and one spare slot at the end.
        ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[17]);
        byteBuffer.putLong(uuid.getMostSignificantBits());
        byteBuffer.putLong(uuid.getLeastSignificantBits());
        byte[] bytes = byteBuffer.array();
        // the original first byte is kept in the spare last slot before the mask is applied
        bytes[0] = (byte) ((byte) ((bytes[16] = bytes[0]) & (byte) clearVersionMask) | versionMask);
        // Twenty-two characters carry 132 bits, which is all 16 UUID bytes plus the top four bits
        // of the spare byte.
        return new String(Base64.encode(bytes, 11), Charset.defaultCharset()).substring(0, 22);
    }

    public static final byte versionMask = Byte.parseByte("01110000", 2);
    public static final byte clearVersionMask = Byte.parseByte("00001111", 2);
}
