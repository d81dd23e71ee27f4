/*
 * Connects to the client telemetry service, giving ServiceClient the details it needs to bind. The
 * constructor passes 270, the settings and both connection listeners to the base class, and keeps
 * the options for later. When a binder arrives, createServiceInterface returns the in-process
 * implementation if one is registered under the descriptor; otherwise it returns a
 * TelemetryServiceProxy over the binder. serviceRequestExtras sends the options' api string under
 * the key "api" only when it is set, so a null api yields an empty Bundle.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

public final class TelemetryClient extends ServiceClient {
   public final TelemetryOptions telemetryOptions;

   public TelemetryClient(Context context, Looper looper, FormViews settings, TelemetryOptions options, ClientConnection connectionCallbacks, ClientConnection connectionFailedListener) {
      super(context, looper, 270, settings, connectionCallbacks, connectionFailedListener);
      this.telemetryOptions = options;
   }

   @Override
   public final int minApkVersion() {
      return 203400000;
   }

   @Override
   public final IInterface createServiceInterface(IBinder iBinder) {
      TelemetryServiceProxy proxy;
      // A null binder yields a null interface rather than a proxy.
      if (iBinder == null) {
         proxy = null;
      } else {
         // A matching local interface exists only when the service lives in the same process; any
         // other local object, or none, falls through to a new proxy.
         IInterface local = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
         if (local instanceof TelemetryServiceProxy) {
            proxy = (TelemetryServiceProxy)local;
         } else {
            proxy = new TelemetryServiceProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 0);
         }
      }

      return proxy;
   }

   @Override
   public final Feature[] apiFeatures() {
      return BaseAction.FEATURES;
   }

   @Override
   public final Bundle serviceRequestExtras() {
      TelemetryOptions options = this.telemetryOptions;
      Bundle bundle = new Bundle();
      String api = options.api;
      if (api != null) {
         bundle.putString("api", api);
      }
      return bundle;
   }

   @Override
   public final String serviceDescriptor() {
      return "com.google.android.gms.common.internal.service.IClientTelemetryService";
   }

   @Override
   public final String startServiceAction() {
      return "com.google.android.gms.common.telemetry.service.START";
   }

   @Override
   public final boolean usesDynamicLookup() {
      return true;
   }
}
