/*
 * Binder client proxy in which each call builds a request parcel, sends it with transaction code 1
 * or 2, reads the reply and recycles it. Code 1 yields the returned binder wrapped as an
 * ObjectHandle, and code 2 yields an int status.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceProxy extends RemoteProxyBase implements SessionService {
    public ServiceProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    @Override
    public final ObjectHandle getSessionHandle() throws RemoteException {
        Parcel reply = transactAndReadReply(obtainRequest(), 1);
        ObjectHandle handle = ObjectHandleStub.asInterface(reply.readStrongBinder());
        // The reply is read fully before it is recycled, since a recycled parcel may be reused.
        reply.recycle();
        return handle;
    }

    @Override
    public final int getStatusCode() throws RemoteException {
        Parcel reply = transactAndReadReply(obtainRequest(), 2);
        int i = reply.readInt();
        reply.recycle();
        return i;
    }
}
