/*
 * Callback contract for receiving a plain message, or an error text together with an integer ws.
 */
package unnamed;

public interface StatusListener {
    public void onMessage(String message);
    public void onError(int ws, String error);
}
