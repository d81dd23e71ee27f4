/*
 * Builder contract that collects a Uri, extras and flags before build returns a kz.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public interface IntentBuilder {
    void setUri(Uri uri);

    kz build();

    void setExtras(Bundle bundle);

    void setFlags(int flags);
}
