/*
 * Callback with separate hooks for a string result and a Throwable failure.
 */
package unnamed;

public interface StringCallback {
    void onFailure(Throwable th2);

    void onSuccess(String str);
}
