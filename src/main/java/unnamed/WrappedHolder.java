/*
 * Implements HolderContract by holding a HolderHost and adds no behaviour of its own.
 */
package unnamed;

public final class WrappedHolder implements HolderContract {
    public final HolderHost holder;

    public WrappedHolder(HolderHost holder) {
        this.holder = holder;
    }
}
