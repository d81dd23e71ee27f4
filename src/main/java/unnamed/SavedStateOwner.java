package unnamed;

/**
 * An owner that also exposes a registry for saving and restoring state.
 */
public interface SavedStateOwner extends ViewModelOwner {
    StateRegistry getSavedStateRegistry();
}
