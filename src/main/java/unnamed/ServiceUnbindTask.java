/*
 * Runs one of two teardown steps against a service connection, chosen by kind. Kind 0 releases one
 * use of a shared connection under its lock and unbinds only when no uses remain. Any other kind
 * treats owner as a BinderDeathHandler, detaches its manager's death recipient and clears the
 * service.
 */
package unnamed;

public final class ServiceUnbindTask extends SafeRunnable {
    public final int kind;
    public final Object owner;

    public ServiceUnbindTask(Object owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override // unnamed.SafeRunnable
    public final void execute() {
        switch (this.kind) {
            case 0:
                Object lock = ((ServiceConnectionManager) this.owner).lock;
                synchronized (lock) {
                    // The short-circuit keeps the count from going below zero. At 0 it unbinds
                    // without decrementing, at 2 it drops to 1 and stays open, and at 1 it drops
                    // to 0 and unbinds. finishUnbind runs even when no service was held.
                    if (((ServiceConnectionManager) this.owner).callCount.get() <= 0 || ((ServiceConnectionManager) this.owner).callCount.decrementAndGet() <= 0) {
                        if (((ServiceConnectionManager) this.owner).service != null) {
                            ((ServiceConnectionManager) this.owner).logger.log("Unbind from service.");
                            ((ServiceConnectionManager) this.owner).context.unbindService(((ServiceConnectionManager) this.owner).connection);
                            ((ServiceConnectionManager) this.owner).bound = false;
                            ((ServiceConnectionManager) this.owner).service = null;
                            ((ServiceConnectionManager) this.owner).connection = null;
                        }
                        ((ServiceConnectionManager) this.owner).finishUnbind();
                    } else {
                        ((ServiceConnectionManager) this.owner).logger.log("Leaving the connection open for other ongoing calls.");
                    }
                }
                return;
            default:
                // Runs without the lock and needs manager.service to be non-null, since asBinder
                // is called on it.
                ServiceConnectionManager manager = ((BinderDeathHandler) this.owner).manager;
                manager.logger.log("unlinkToDeath");
                manager.service.asBinder().unlinkToDeath(manager.deathRecipient, 0);
                manager.service = null;
                manager.bound = false;
                return;
        }
    }
}
