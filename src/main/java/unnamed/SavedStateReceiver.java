/*
 * A callback for objects that take back their state from a Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface SavedStateReceiver {
    void restoreState(Bundle bundle);
}
