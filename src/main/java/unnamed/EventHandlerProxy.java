/*
 * Client-side Binder proxy for an event-handler interface whose descriptor string is passed to
 * ot2. It packs calls into Parcels and sends them through the base class's transaction helpers.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class EventHandlerProxy extends ot2 implements fz2 {
    public EventHandlerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.api.internal.IEventHandlerProxy", 3);
    }

    @Override
    public final int a() {
        // Sends transaction code 2 and reads a single int from the reply, recycling the reply
        // Parcel once the value has been read.
        Parcel reply = I(b(), 2);
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override
    public final void u(long timestamp, Bundle bundle, String origin, String name) {
        // The receiver reads Parcel fields back by position, so this order (origin, name, bundle,
        // timestamp) is part of the protocol. The call goes out as code 1.
        Parcel data = b();
        data.writeString(origin);
        data.writeString(name);
        by2.c(data, bundle);
        data.writeLong(timestamp);
        J(data, 1);
    }
}
