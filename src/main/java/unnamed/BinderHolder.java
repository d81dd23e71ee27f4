package unnamed;

import android.os.IBinder;

public final class BinderHolder implements RemoteInterface {
   /**
    * Mutable and may be null; asBinder returns whatever was last assigned.
    */
   public IBinder binder;

   @Override
   public final IBinder asBinder() {
      return this.binder;
   }
}
