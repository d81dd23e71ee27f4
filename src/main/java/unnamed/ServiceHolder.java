/*
 * Holds one gg1 reference, set at construction and never reassigned.
 */
package unnamed;

public final class ServiceHolder {
    public final gg1 service;

    public ServiceHolder(gg1 service) {
        this.service = service;
    }
}
