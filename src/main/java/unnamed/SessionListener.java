/*
 * Session contract: supply a token, take id-value events, close.
 */
package unnamed;

public interface SessionListener {
    void close();

    String getToken();

    void onEvent(long id, String value);
}
