/*
 * Applies a parameter Bundle to the stored measurement parameters of one app id, with the
 * behaviour picked by the mode fixed at construction. holder, params and appId are public fields
 * that must be filled in before run is called. Mode 0 clears the parameters for an empty bundle,
 * and otherwise stores and then backfills them without further checks. Every other mode reads two
 * measurement flags first. It backfills only when raw_events holds a first-open event under 15
 * seconds old and no event whose name lacks a leading underscore.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;

public final class EventBackfillTask implements Runnable {

    public AppMeasurementHolder holder;
    public Bundle params;
    public String appId;
    public final int mode;

    public EventBackfillTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                AppMeasurementHolder appMeasurementHolder = this.holder;
                // holder must be assigned before run; getClass() throws NullPointerException when
                // it is null.
                appMeasurementHolder.getClass();
                Bundle bundle = this.params;
                boolean isEmpty = bundle.isEmpty();
                String str = this.appId;
                com.google.android.gms.measurement.internal.b measurement = appMeasurementHolder.measurement;
                // In mode 0 an empty bundle means clear, and a non-empty bundle is stored and then
                // backfilled with no look at the stored events.
                if (isEmpty) {
                    MeasurementService2 measurementService2 = measurement.o;
                    com.google.android.gms.measurement.internal.b.z(measurementService2);
                    measurementService2.clearParameters(str);
                    return;
                } else {
                    MeasurementService2 measurementService22 = measurement.o;
                    com.google.android.gms.measurement.internal.b.z(measurementService22);
                    measurementService22.storeParameters(bundle, str);
                    MeasurementService2 measurementService23 = measurement.o;
                    com.google.android.gms.measurement.internal.b.z(measurementService23);
                    measurementService23.backfillParameters(bundle, str);
                    return;
                }
            default:
                com.google.android.gms.measurement.internal.b measurement2 = this.holder.measurement;
                boolean clearEnabled = measurement2.S().isEnabled(null, MeasurementFlags.clearParametersFlag);
                boolean backfillEnabled = measurement2.S().isEnabled(null, MeasurementFlags.backfillFlag);
                Bundle bundle2 = this.params;
                boolean isEmpty2 = bundle2.isEmpty();
                String str2 = this.appId;
                // Clearing needs both flags on; with either flag off, an empty bundle falls
                // through and is stored like any other bundle.
                if (isEmpty2 && clearEnabled && backfillEnabled) {
                    MeasurementService2 measurementService24 = measurement2.o;
                    com.google.android.gms.measurement.internal.b.z(measurementService24);
                    measurementService24.clearParameters(str2);
                    return;
                }
                MeasurementService2 measurementService25 = measurement2.o;
                com.google.android.gms.measurement.internal.b.z(measurementService25);
                measurementService25.storeParameters(bundle2, str2);
                if (backfillEnabled) {
                    MeasurementService2 measurementService26 = measurement2.o;
                    com.google.android.gms.measurement.internal.b.z(measurementService26);
                    // Backfill only shortly after the first open and before any other event was stored.
                    boolean recentFirstOpen = false;
                    boolean hasOtherEvents = false;
                    Cursor cursor = null;
                    try {
                        cursor = measurementService26.getDatabase().rawQuery("select timestamp from raw_events where app_id=? and name = '_f' limit 1;", new String[]{str2});
                        // With no '_f' row for this app id the method returns after storing, so
                        // nothing is backfilled; the finally block still closes the cursor.
                        if (!cursor.moveToFirst()) {
                            return;
                        }
                        long timestamp = cursor.getLong(0);
                        ((MeasurementRuntime) measurementService26.owner).clock.getClass();
                        // The first open counts as recent for 15000 ms: with a '_f' timestamp of
                        // 1000, recentFirstOpen is true only while the current time is below
                        // 16000.
                        recentFirstOpen = System.currentTimeMillis() < timestamp + 15000L;
                        // In LIKE, '_' matches any single character, so the '!' escape makes '!_%'
                        // match names that literally begin with an underscore; the count covers
                        // events whose names do not.
                        if (measurementService26.queryLong("select count(*) from raw_events where app_id=? and name not like '!_%' escape '!' limit 1;", new String[]{str2}, 0L) > 0L) {
                            hasOtherEvents = true;
                        }
                    } catch (SQLiteException e) {
                        measurementService26.getLogger().error.log(e, "Error checking backfill conditions");
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    if (recentFirstOpen && !hasOtherEvents) {
                        MeasurementService2 measurementService27 = measurement2.o;
                        com.google.android.gms.measurement.internal.b.z(measurementService27);
                        measurementService27.backfillParameters(bundle2, str2);
                    }
                }
                return;
        }
    }
}
