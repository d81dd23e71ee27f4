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

    /** A souk item picked by its id (the add button of the souk list): its operation begins. */
    default void onItemSelected(int id) {
        notifyStart(id);
    }
    
}
