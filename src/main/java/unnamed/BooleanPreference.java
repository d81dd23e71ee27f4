/*
 * Boolean setting stored in the owner's SharedPreferences, read lazily on first access and cached
 * in value, with writes going to both the store and the cache.
 */
package unnamed;

import android.content.SharedPreferences;

public final class BooleanPreference {
    public final PreferenceStore owner;
    public boolean value;
    public boolean loaded;
    public final String key;
    public final boolean defaultValue;
    public BooleanPreference(PreferenceStore owner,String key,boolean defaultValue) {
        this.owner = owner;
        ArgumentChecks.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final void setValue(boolean b) {
        SharedPreferences.Editor edit = owner.preferences().edit();
        edit.putBoolean(key, b);
        // apply persists in the background, but SharedPreferences updates its in-memory copy at
        // once, so a later first read still sees b.
        edit.apply();
        value = b;
    }

    public final boolean getValue() {
        // The first call reads the stored value, or defaultValue if the key is absent; later calls
        // return the cached field, which setValue keeps current.
        if (!loaded) {
            loaded = true;
            value = owner.preferences().getBoolean(key, defaultValue);
        }
        return value;
    }
}
