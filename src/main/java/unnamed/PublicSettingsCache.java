/*
 * Keeps process-wide public settings state in static fields of a singleton: a MutableLiveData, a
 * pending Retrofit call, a lazily assigned data list and a loaded flag. findClientPublicNews
 * builds a map keyed by lower-cased setting keys from a list of PublicSettingsData and returns the
 * ClientPublicNews value.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import com.lanredor.arktrader.data.model.response.PublicSettingsData;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;

public final class PublicSettingsCache {
    public static final PublicSettingsCache INSTANCE = new PublicSettingsCache();

    public static final MutableLiveData mutex;
    public static Call pendingCall;
    public static ArrayList dataList;
    public static boolean loaded;

    static {
        mutex = new MutableLiveData();
    }

    /**
     * Kotlin lateinit behaviour: throws UninitializedPropertyAccessException until dataList has
     * been assigned.
     */
    public static ArrayList getDataList() {
        ArrayList dataList2 = dataList;

        if (dataList2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataList");
            throw null;
        }
        return dataList2;
    }

    public static String findClientPublicNews(ArrayList list) {
        // Sized from the input list, since exactly one pair is added per entry.
        ArrayList<Pair<String, String>> arrayList = new ArrayList<>(CollectionUtils.sizeOrDefault(list));

        for (PublicSettingsData publicSettingsData : (ArrayList<PublicSettingsData>)list) {
            String key = null;

            String k = publicSettingsData.getKey();
            if (k != null) {
                // Lower-casing both sides makes the lookup case-insensitive; entries with a null
                // key keep null as their key.
                key = k.toLowerCase();
                Intrinsics.checkNotNullExpressionValue(key, "toLowerCase(...)");
            }

            String value = publicSettingsData.getValue();

            Pair<String, String> pair = new Pair<>(key, value);

            arrayList.add(pair);
        }

        // For duplicate keys after lower-casing the last pair wins, so "clientPublicNews" followed
        // by "CLIENTPUBLICNEWS" yields the second value.
        Map map = kotlin.collections.MapsKt.toMap(arrayList);

        String key = "ClientPublicNews".toLowerCase();
        Intrinsics.checkNotNullExpressionValue(key, "toLowerCase(...)");

        // Null when no key matches or when the matching value is null.
        return (String) map.get(key);
    }
}
