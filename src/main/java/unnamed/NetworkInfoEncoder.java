/*
 * Singleton encoder that writes a connection info's network type and then its mobile subtype into
 * an encoder context under the "networkType" and "mobileSubtype" keys.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.NetworkConnectionInfo$NetworkType;

import java.io.IOException;

public final class NetworkInfoEncoder implements ObjectEncoder {
    public static final NetworkInfoEncoder INSTANCE = new NetworkInfoEncoder();
    public static final FieldDescriptor mobileSubtypeKey = FieldDescriptor.of("mobileSubtype");
    public static final FieldDescriptor networkTypeKey = FieldDescriptor.of("networkType");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        ConnectionInfo info = (ConnectionInfo) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        // The value must be a ConnectionInfoValue, or the cast throws ClassCastException.
        ConnectionInfoValue value = (ConnectionInfoValue) info;
        NetworkConnectionInfo$NetworkType networkType = value.networkType;
        objectEncoderContext.add(networkTypeKey, networkType);
        objectEncoderContext.add(mobileSubtypeKey, value.mobileSubtype);
    }
}
