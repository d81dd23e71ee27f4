/*
 * Callback interface that receives a ConnectionResult when a connection fails.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailureListener {
	void onConnectionFailed(ConnectionResult result);
}
