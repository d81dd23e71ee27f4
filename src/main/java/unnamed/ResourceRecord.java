/*
 * Holds a resource's version, its URL and an expiry value; all three are final and set once by the
 * constructor.
 */
package unnamed;

import java.net.URL;

public final class ResourceRecord {
    public final int version;
    public final URL url;
    public final long expiryMillis;

    public ResourceRecord(int resourceVersion, URL url, long expiryMillis) {
        this.version = resourceVersion;
        this.url = url;
        this.expiryMillis = expiryMillis;
    }
}
