/*
 * Passes a network result's status, exception and body, with the stored tag and entries and a
 * leading true, to the measurement object's A method.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public final class UploadCallback implements NetworkResultListener {
    public final int kind;
    public final String tag;
    public final ArrayList entries;
    public final com.google.android.gms.measurement.internal.b measurement;

    public UploadCallback(com.google.android.gms.measurement.internal.b measurement, String tag, ArrayList entries, int kind) {
        this.kind = kind;
        this.tag = tag;
        this.entries = entries;
        this.measurement = measurement;
    }

    @Override // unnamed.NetworkResultListener
    public final void onResult(String url, int status, IOException e, byte[] body, Map headers) {
        // Both kind values make the identical call, so kind does not change the result.
        switch (this.kind) {
            case 0:
                measurement.A(true, status, e, body, this.tag, this.entries);
                break;
            default:
                measurement.A(true, status, e, body, this.tag, this.entries);
                break;
        }
    }
}
