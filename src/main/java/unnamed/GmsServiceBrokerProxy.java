/*
 * Acts as the client-side Binder proxy for a remote IGmsServiceBroker: getService writes the
 * interface token, the callback binder and the request into one Parcel, sends a synchronous
 * transaction and reads the reply for a remote exception, and asBinder exposes the wrapped remote
 * binder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.internal.GetServiceRequest;

public final class GmsServiceBrokerProxy implements IInterface {
    public final IBinder remote;

    public final void getService(ServiceCallbacks callback, GetServiceRequest getServiceRequest) {
        try {
            Parcel parcel = Parcel.obtain();
            Parcel parcel2 = Parcel.obtain();

            try {
                // The remote side checks this token against its descriptor, so it must come first
                // and match.
                parcel.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");

                parcel.writeStrongBinder(callback);

                // Marks the following Parcelable as present, as AIDL-generated proxies do before
                // writing a non-null object.
                parcel.writeInt(1);

                ParcelHelper.writeToParcel(getServiceRequest, parcel, 0);

                // Flags 0 make the call synchronous, so parcel2 holds the reply when transact
                // returns.
                this.remote.transact(46, parcel, parcel2, 0);
                // Rethrows any exception the remote side wrote into the reply.
                parcel2.readException();
            } finally {
                // Runs on success and failure alike, so both parcels always return to the pool.
                parcel2.recycle();
                parcel.recycle();
            }
        } catch (Throwable thrown) {
            // Lets the checked RemoteException from transact leave the method unwrapped, with its
            // original type.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public GmsServiceBrokerProxy(IBinder remote) {
        this.remote = remote;
    }

    // Rethrows checked exceptions such as RemoteException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
