package unnamed;

public interface ProgressCallback {
    
    /**
     * Called when an operation identified by value begins.
     */
    void notifyStart(int value);
    
    /**
     * Called when an operation identified by value finishes.
     */
    void notifyEnd(int value);
    
}
