/*
 * Runnable that carries up to three arguments and a timestamp to one of three targets, chosen by
 * kind. Kind 0 updates the stored screen key and screen info on an AppMeasurementHolder's
 * measurement. Kind 1 passes a value to PrivacyConsentManager.recordValue, and any other kind
 * builds a screen_view bundle and logs it through a ScreenTracker. The casts in run depend on the
 * constructor having been given the target and argument types that match the kind.
 */
package unnamed;

import android.os.Bundle;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object argA;
    public final Object argB;
    public final Object argC;
    public final long time;
    public final Object target;

    public DispatchTask(Object target, Object argA, Object argB, Object argC, long time, int kind) {
        this.kind = kind;
        this.argA = argA;
        this.argB = argB;
        this.argC = argC;
        this.time = time;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = kind;
        Object argA = this.argA;
        Object target = this.target;
        Object argB = this.argB;
        Object argC = this.argC;
        long time = this.time;
        switch (i) {
            case 0:
                AppMeasurementHolder appMeasurementHolder = (AppMeasurementHolder) target;
                String key = (String) argB;
                String value = (String) argA;
                ScreenInfo screenInfo;
                com.google.android.gms.measurement.internal.b measurement;
                // When there is no value, the key is stored and the screen info is cleared only if
                // no key was stored yet or the stored key equals the new one; otherwise nothing
                // changes.
                if (value == null) {
                    measurement = appMeasurementHolder.measurement;
                    measurement.x().S0();
                    String previous = measurement.R;
                    if (previous == null || previous.equals(key)) {
                        measurement.R = key;
                        measurement.Q = null;
                        return;
                    }
                    return;
                }
                // When there is a value, a new ScreenInfo built from argC, the value and the time
                // replaces the stored one, and the key is overwritten in every case.
                screenInfo = new ScreenInfo((String) argC, value, time);
                measurement = appMeasurementHolder.measurement;
                measurement.x().S0();
                String previousKey = measurement.R;
                if (previousKey != null) {
                    previousKey.equals(key);
                }
                measurement.R = key;
                measurement.Q = screenInfo;
                return;
            case 1:
                ((PrivacyConsentManager) target).recordValue(time, argC, (String) argA, (String) argB);
                return;
            default:
                Bundle bundle = (Bundle) argA;
                // Both keys are removed from the caller's own bundle, which is changed in place,
                // before it is turned into the screen_view event bundle.
                bundle.remove("screen_name");
                bundle.remove("screen_class");
                ScreenTracker screenTracker = (ScreenTracker) target;
                Bundle eventBundle = screenTracker.getBundleBuilder().buildBundle("screen_view", bundle, null, false);
                ScreenInfo firstScreen = (ScreenInfo) argB;
                ScreenInfo secondScreen = (ScreenInfo) argC;
                long timestamp = time;
                // argB and argC are passed as the two screens, together with the timestamp and a
                // true flag.
                screenTracker.logScreenView(firstScreen, secondScreen, timestamp, true, eventBundle);
                return;
        }
    }
}
