package unnamed;

/** Runnable that wraps an executable unit and routes exceptions to an {@link ErrorCallback}. */
public abstract class SafeRunnable implements Runnable {
    public final ErrorCallback callback;

    /** Creates a runnable that ignores errors. */
    public SafeRunnable() {
        this.callback = null;
    }

    /**
     * Creates a runnable that notifies the callback on errors.
     *
     * @param callback A callback to notify on an error.
     */
    public SafeRunnable(ErrorCallback callback) {
        this.callback = callback;
    }

    /**
     * Executes the operation to embed.
     */
    public abstract void execute();

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
        }
    }
}
