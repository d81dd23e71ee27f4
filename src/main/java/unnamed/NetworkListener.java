/*
 * Network callback that passes each network gain or loss to RegisterCallback.onNetworkChanged
 * along with the tracker and the network, using true for onAvailable and false for onLost.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

public final class NetworkListener extends ConnectivityManager.NetworkCallback {
    public final RegisterCallback tracker;

    public NetworkListener(RegisterCallback registerCallback) {
        this.tracker = registerCallback;
    }

    @Override
    public final void onAvailable(Network network) {
        RegisterCallback.onNetworkChanged(this.tracker, network, true);
    }

    @Override
    public final void onLost(Network network) {
        RegisterCallback.onNetworkChanged(this.tracker, network, false);
    }
}
