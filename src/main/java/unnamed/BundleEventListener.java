/*
 * Callback interface that receives two strings and a Bundle in a single notification.
 */
package unnamed;

import android.os.Bundle;

public interface BundleEventListener {
    
    void onNotify(String first, String second, Bundle bundle);
    
}
