package com.lanredor.arktrader.testing;

import android.content.SharedPreferences;
import com.cioccarellia.ksprefs.KsPrefs;
import java.lang.reflect.Field;
import unnamed.AppUtils;

/**
 * A fresh store for a test that runs after others in the same JVM: the app keeps one KsPrefs for the JVM
 * (ATraderApp.lazyHolder), over the first test's preferences, so what an earlier test saved (the remembered
 * login, recent brokers, the chosen proxy) would still be there; this empties it.
 */
public final class FreshStore {
    private FreshStore() {}

    public static void reset() {
        try {
            Field field = KsPrefs.class.getDeclaredField("prefs");
            field.setAccessible(true);
            ((SharedPreferences) field.get(AppUtils.getPrefs())).edit().clear().commit();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
