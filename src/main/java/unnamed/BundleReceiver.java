/*
 * Binder stub that receives one Bundle from a remote call and hands it to a thread blocked in
 * waitForBundle. Transaction code 1 reads a Bundle and passes it to deliverBundle; other codes
 * return false. bundleRef is both the storage and the monitor, and bundleSet records that a
 * delivery happened, so a waiter arriving late does not block.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

public final class BundleReceiver extends BinderBase implements BundleReceiverApi {
    public final AtomicReference bundleRef;
    public boolean bundleSet;

    public BundleReceiver() {
        super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
        this.bundleRef = new AtomicReference();
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) {
        if (i == 1) {
            Bundle bundle = (Bundle) ParcelHelpers.readTypedObject(parcel, Bundle.CREATOR);
            ParcelHelpers.enforceNoDataAvailable(parcel);
            deliverBundle(bundle);
            // Writes the no-exception header so the remote caller sees success.
            parcel2.writeNoException();
            return true;
        }
        return false;
    }

    /**
     * Waits at most once for timeoutMs (0 means no limit). It returns null on timeout, on
     * interrupt, or when null was delivered.
     */
    public final Bundle waitForBundle(long timeoutMs) {
        Bundle bundle;
        synchronized (this.bundleRef) {
            if (!this.bundleSet) {
                try {
                    this.bundleRef.wait(timeoutMs);
                } catch (InterruptedException e) {
                    return null;
                }
            }
            bundle = (Bundle) this.bundleRef.get();
        }
        return bundle;
    }

    @Override
    public final void deliverBundle(Bundle bundle) {
        synchronized (this.bundleRef) {
            try {
                this.bundleRef.set(bundle);
                this.bundleSet = true;
            } finally {
                // notify runs in finally so a waiter is woken even if setting fails; only one
                // waiting thread is woken.
                this.bundleRef.notify();
            }
        }
    }

    /**
     * Returns null for a null bundle or a missing "r" entry; a value of the wrong type is logged
     * under tag "AM" and the ClassCastException is rethrown.
     */
    public static Object castBundleValue(Bundle bundle, Class cls) {
        if (bundle != null) {
            Object value = bundle.get("r");
            if (value != null) {
                try {
                    return cls.cast(value);
                } catch (ClassCastException e) {
                    Log.w("AM", "Unexpected object type. Expected, Received: " + cls.getCanonicalName() + ", " + value.getClass().getCanonicalName(), e);
                    throw e;
                }
            }
        }
        return null;
    }
}
