package unnamed;

/**
 * Receives state changes and one completion notice.
 */
public interface ProgressListener {

    /**
     * Called when the state changes.
     *
     * @param state New state
     */
    void onStateChanged(int state);

    /**
     * Called when done.
     */
    void onFinished();
}
