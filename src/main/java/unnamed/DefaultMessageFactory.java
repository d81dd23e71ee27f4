/*
 * Overrides b so that it returns the result of the static l.b() call and adds no other behavior.
 */
package unnamed;

public final class DefaultMessageFactory extends androidx.datastore.preferences.protobuf.k {
    @Override
    public final androidx.datastore.preferences.protobuf.l b() {
        return androidx.datastore.preferences.protobuf.l.b();
    }
}
