// Holds the library arms of QueryFetchTask (unnamed/QueryFetchTask.java) that the app does not reach, moved
// here verbatim, with the interfaces they implement (ResultsProvider, Releasable). The app reaches only the
// money transfer reply (the no-argument constructor, the fields and the StringCallback members). These arms
// need names that no served jar holds: Realm's query internals (ManagedRealmObject, ObjectLink,
// LinkConverter, NativeLibrary, ModelClass, SchemaMediator, RealmHandle, QueryResults, QueryResultList,
// ObjectReference) and Play measurement's obfuscated internals (com.google.android.gms.measurement.internal.b,
// com.google.android.gms.internal.measurement.c0 and x, MeasurementFlags, MeasurementStore,
// MeasurementConfig).
// Never compiled: the build skips *.library.* files.

package unnamed;

import android.content.SharedPreferences;

import io.realm.kotlin.internal.interop.LongPointerWrapper;
import io.realm.kotlin.internal.interop.realm_value_t;
import io.realm.kotlin.internal.interop.realmcJNI;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

// The class header as it stood, with the interfaces of these arms:
public final class QueryFetchTask implements ResultsProvider, Releasable,
        StringCallback {
    public QueryFetchTask(com.google.android.gms.measurement.internal.b host) {
        this.host = host;
    }

    /**
     * Returns null when the query matches nothing. Otherwise the first result must be a link, and
     * it is turned into a managed object of the target class.
     */
    public ManagedRealmObject findFirstLink() {
        LongPointerWrapper cptr = (LongPointerWrapper) handle;
        Intrinsics.checkNotNullParameter(cptr, "query");
        realm_value_t value = new realm_value_t();
        boolean[] found = {false};
        long ptr = cptr.getPtr$cinterop_release();
        int state = NativeLibrary.state;
        realmcJNI.realm_query_find_first(ptr, value.a, value, found);
        ObjectLink link;
        if (!found[0]) {
            link = null;
        } else {
            // 10 is the link value type
            if (realmcJNI.realm_value_t_type_get(value.a, value) != 10) {
                throw new IllegalStateException(("Query did not return link but "
                        + realmcJNI.realm_value_t_type_get(value.a, value)).toString());
            }
            link = LinkConverter.fromValue(value);
        }
        if (link == null) {
            return null;
        }
        RealmHandle realm = (RealmHandle) owner;
        return AppUtils.toManagedObject(link, (ModelClass) target, (SchemaMediator) host, realm);
    }

    public void setCallback(com.google.android.gms.internal.measurement.c0 callback) {
        owner = callback;
    }

    public boolean tryAdd(long id, com.google.android.gms.internal.measurement.x event) {
        if (target == null) {
            target = new ArrayList();
        }
        if (handle == null) {
            handle = new ArrayList();
        }
        // a batch only holds events of the same hour
        if (!((ArrayList) target).isEmpty()
                && ((com.google.android.gms.internal.measurement.x) ((ArrayList) target).get(0)).z() / 1000 / 60 / 60 != event.z() / 1000 / 60 / 60) {
            return false;
        }
        // Rejects the event without adding it if the running size would reach the limit. A
        // negative limit is clamped to 0, which rejects every event.
        long total = event.a(null) + usedBudget;
        com.google.android.gms.measurement.internal.b service = (com.google.android.gms.measurement.internal.b) host;
        service.S();
        if (total >= Math.max(0, ((Integer) MeasurementFlags.batchSizeLimit.get(null)).intValue())) {
            return false;
        }
        // From here the event is always kept. A false return now means it was added but the batch
        // is full. The count limit is clamped to at least 1.
        usedBudget = total;
        ((ArrayList) target).add(event);
        ((ArrayList) handle).add(Long.valueOf(id));
        int size = ((ArrayList) target).size();
        service.S();
        return size < Math.max(1, ((Integer) MeasurementFlags.batchCountLimit.get(null)).intValue());
    }

    @Override
    public QueryResults findAll() {
        LongPointerWrapper cptr = (LongPointerWrapper) handle;
        Intrinsics.checkNotNullParameter(cptr, "query");
        long ptr = cptr.getPtr$cinterop_release();
        int state = NativeLibrary.state;
        long resultsPtr = realmcJNI.realm_query_find_all(ptr);
        return new QueryResultList(new LongPointerWrapper<>(resultsPtr, false, 2,
                null),
                usedBudget, (ModelClass) target, (SchemaMediator) host);
    }

    /**
     * Drops the two keys held in handle and target, and stamps the key in owner with the current
     * time.
     */
    public void clearPreferences() {
        MeasurementStore store = (MeasurementStore) host;
        store.ensureReady();
        ((MeasurementConfig) store.config).clock.getClass();
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = store.getPreferences().edit();
        editor.remove((String) handle);
        editor.remove((String) target);
        editor.putLong((String) owner, now);
        editor.apply();
    }

    @Override
    public void releaseReference() {
        ManagedRealmObject managedObject = findFirstLink();
        if (managedObject != null) {
            ObjectReference objectReference = managedObject.getIo_realm_kotlin_objectReference();
            if (objectReference != null) {
                objectReference.release();
            }
        }
    }

}
