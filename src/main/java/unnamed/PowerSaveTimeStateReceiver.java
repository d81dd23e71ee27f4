/*
 * Receiver with two modes, fixed by the constructor used. Kind 0 watches power-save changes
 * through the PowerManager, and kind 1 watches clock and time-zone changes through a
 * DayNightSource. Both report state 2 or 1 and, on any change, ask the owner to apply state with
 * both flags true.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.PowerManager;

public final class PowerSaveTimeStateReceiver extends ReceiverBase {
   public final Object source;
   public final ReceiverOwner owner;
   public final int kind;

   public PowerSaveTimeStateReceiver(ReceiverOwner owner, Context context) {
      super(owner);
      this.kind = 0;
      this.owner = owner;
      // "power" is the PowerManager system service name, and the lookup goes through the
      // application context.
      PowerManager powerManager = (PowerManager)context.getApplicationContext().getSystemService("power");
      this.source = powerManager;
   }

   public PowerSaveTimeStateReceiver(ReceiverOwner receiverOwner, DayNightSource dayNightSource) {
      super(receiverOwner);
      this.kind = 1;
      this.owner = receiverOwner;
      this.source = dayNightSource;
   }

   @Override
   public final IntentFilter getIntentFilter() {
      switch(this.kind) {
      case 0:
         IntentFilter powerFilter = new IntentFilter();
         powerFilter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED");
         return powerFilter;
      default:
         IntentFilter timeFilter = new IntentFilter();
         timeFilter.addAction("android.intent.action.TIME_SET");
         timeFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
         // TIME_TICK arrives every minute, so kind 1 hears a change at least once a minute while
         // it is registered.
         timeFilter.addAction("android.intent.action.TIME_TICK");
         return timeFilter;
      }
   }

   @Override
   public final int getPowerState() {
      switch(this.kind) {
      case 0:
         boolean powerSave = PowerApi.isPowerSaveMode((PowerManager)this.source);
         // State is 1 by default and 2 in power-save mode; for kind 1, 2 means night and 1 means
         // day.
         byte defaultState = 1;
         byte state = defaultState;
         if (powerSave) {
            state = 2;
         }

         return state;
      default:
         return ((DayNightSource)this.source).isNight() ? 2 : 1;
      }
   }

   @Override
   public final void onStateChanged() {
      switch(this.kind) {
      case 0:
         this.owner.applyState(true, true);
         return;
      default:
         this.owner.applyState(true, true);
      }
   }
}
