/*
 * Receives connection failures for one client key. onConnectionFailed does no work inline; it
 * posts a DispatchRunnable carrying the result to the owning manager's handler. dispatchFailure
 * looks up that key's ClientConnection in the manager's clientsByKey map and passes the result to
 * it.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

import java.util.Set;

public final class ConnectionListenerImpl implements ConnectionListener {
	public final StatusListener callbacks;
	public final ClientKey clientKey;
	public Set pendingRequests;
	public final ClientManager owner;
	public boolean connecting;
	public ConnectionState connection;

	public ConnectionListenerImpl(ClientManager ClientManager, StatusListener StatusListener, ClientKey ClientKey) {
		super();
		this.owner = ClientManager;
		this.connection = null;
		this.pendingRequests = null;
		this.connecting = false;
		this.callbacks = StatusListener;
		this.clientKey = ClientKey;
	}

	public final void dispatchFailure(ConnectionResult result) {
		ClientConnection connection = (ClientConnection) this.owner.clientsByKey.get(this.clientKey);
		// A key with no entry in the map is skipped without error.
		if (connection != null) {
			connection.handleConnectionFailure(result);
		}
	}

	@Override
	public final void onConnectionFailed(ConnectionResult result) {
		ClientManager manager = this.owner;
		// Posting moves the handling onto the handler's thread instead of the caller's.
		manager.handler.post(new DispatchRunnable(this, result, 19, false));
	}
}
