/*
 * Immutable value holding one ClientInfoData for the fixed ANDROID_FIREBASE client type, whose
 * equals, hashCode and toString are built only from that field and that constant.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.ClientInfo$ClientType;

public final class AutoValue_CctTransportBackend_AndroidClientInfo extends nv {

  public final ClientInfoData androidClientInfo;

  public AutoValue_CctTransportBackend_AndroidClientInfo(ClientInfoData androidClientInfo) {
    this.androidClientInfo = androidClientInfo;
  }

  @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Equality is decided by androidClientInfo alone, since the client type is the same
        // constant on both sides; the cast means any other nv subtype passed here throws
        // ClassCastException.
        if (o instanceof nv) {
            nv that = (nv) o;
            ClientInfo$ClientType type = ClientInfo$ClientType.ANDROID_FIREBASE;
            if (type.equals(type)
                    && this.androidClientInfo.equals(((AutoValue_CctTransportBackend_AndroidClientInfo) that).androidClientInfo)) {
                return true;
            }
            return false;
        }
        return false;
    }

  @Override
    public final int hashCode() {
        // Standard value hash: the constant type's hash is XORed with 1000003, multiplied by
        // 1000003, then XORed with the field's hash, so equal androidClientInfo values give equal
        // hashes.
        return ((1000003 ^ ClientInfo$ClientType.ANDROID_FIREBASE.hashCode())
                * 1000003) ^ this.androidClientInfo.hashCode();
    }

  @Override
  public final String toString() {
    return "ClientInfo{"
        + "clientType=" + ClientInfo$ClientType.ANDROID_FIREBASE + ", "
        + "androidClientInfo=" + androidClientInfo
        + "}";
  }

}
