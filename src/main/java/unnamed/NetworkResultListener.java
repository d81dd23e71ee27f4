/*
 * Callback that receives a request's URL, status code, any IOException, body bytes and headers.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public interface NetworkResultListener {
    void onResult(String url, int statusCode, IOException error, byte[] body, Map headers);
}
