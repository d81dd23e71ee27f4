// Holds the library arms of EventTaskRunner (unnamed/EventTaskRunner.kt) that the app does not reach, moved
// here verbatim, with the interfaces they implement (DatabaseFunction, Collector, Continuation,
// SynchronizationGuard.CriticalSection). Nothing builds them: the app constructs no EventTaskRunner. They
// need names that no served jar holds: Firebase common's version-entry component (ValueSelector, VersionEntry,
// the obfuscated FirebaseCommonRegistrar.a), the transport runtime's event store internals (DatabaseFunction,
// EventStorage, EventQuery, EventMetadata, EventRecord, EventDropHandler), a metrics collector (Collector,
// Collectable), Firebase messaging's request tracker (RequestTracker, PendingMap) and intent handler
// (IntentHandler). Never compiled: the build skips *.library.* files.

package unnamed

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.components.ComponentContainer

// The class header as it stood, with the interfaces of these arms:
class EventTaskRunner(
        @JvmField val kind: Int,
        @JvmField val first: Any,
        @JvmField val second: Any
) : ComponentFactory<Any?>, DatabaseFunction, Collector, Continuation<Any?, Any?>, OnCompleteListener<Any?>, SynchronizationGuard.CriticalSection<Any?> {

    // create's doc and the else arm of its when (kind):
            else -> createValue0(s)

    /**
     * Reads the Context from the container, picks a string by the selector's kind and returns it
     * paired with the key held in first; every arm falls back to an empty string when it has
     * nothing to report.
     */
    private fun createValue0(s: ComponentContainer): Any? {
        val context = s.get(Context::class.java)
        val selector = second as ValueSelector

        val newValue: String = when (selector.kind) {
            18 -> {
                val packageManager = context.packageManager
                // The checks run in order and the first matching feature wins, so a device that
                // reports both television and watch gives "tv"; a device with none of the four
                // gives an empty string.
                when {
                    packageManager.hasSystemFeature("android.hardware.type.television") -> "tv"
                    packageManager.hasSystemFeature("android.hardware.type.watch") -> "watch"
                    packageManager.hasSystemFeature("android.hardware.type.automotive") -> "auto"
                    packageManager.hasSystemFeature("android.hardware.type.embedded") -> "embedded"
                    else -> ""
                }
            }
            17 -> {
                val applicationInfo = context.applicationInfo
                // A null applicationInfo yields an empty string, not a failure.
                if (applicationInfo != null) Integer.toString(applicationInfo.minSdkVersion) else ""
            }
            16 -> {
                val applicationInfo1 = context.applicationInfo
                if (applicationInfo1 != null) Integer.toString(applicationInfo1.targetSdkVersion) else ""
            }
            else -> {
                // A null installer package name gives an empty string, so
                // FirebaseCommonRegistrar.a only ever receives a non-null name.
                val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
                if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
            }
        }

        val key = first as String
        return VersionEntry(key, newValue)

    }


    /**
     * Runs against an open database: loads up to batchSize events of the query's own priority,
     * tops the batch up from the other priorities, then attaches each event's metadata rows before
     * returning the list.
     */
    override fun apply(o: Any?): Any? {
        val sQLiteDatabase = o as SQLiteDatabase
        val eventStorage = this.first as EventStorage
        val storageConfig = eventStorage.config
        val b1 = storageConfig.batchSize
        val eventQuery = second as EventQuery
        val arrayList = eventStorage.loadEvents(sQLiteDatabase, eventQuery, b1)
        // Fill the remaining batch with events of the other priorities
        for (priority in Priority.values()) {
            if (priority != eventQuery.priority) {
                val size = arrayList.size
                // The room left in the batch: with batchSize 100 and 70 events loaded, 30 are
                // asked of this priority; once the batch is full the loop stops early.
                val i1 = storageConfig.batchSize - size
                if (i1 <= 0) {
                    break
                }
                val priority2 = eventQuery.withPriority(priority)
                val g = eventStorage.loadEvents(sQLiteDatabase, priority2, i1)
                arrayList.addAll(g)
            }
        }
        val hashMap = HashMap<Long, MutableSet<EventMetadata>>()
        // Builds the selection from the loaded ids, with a comma only between them: ids 3, 5 and 9
        // give "event_id IN (3,5,9)".
        val s = StringBuilder("event_id IN (")
        var index = 0
        val size2 = arrayList.size
        while (index < size2) {
            s.append(arrayList[index].id)
            if (index < arrayList.size - 1) {
                s.append(',')
            }
            index++
        }
        s.append(')')
        val query = sQLiteDatabase.query(
            "event_metadata",
            arrayOf("event_id", "name", "value"),
            s.toString(),
            null, null, null, null
        )
        // The cursor is closed in finally, so it is released even if a read throws.
        try {
            while (query.moveToNext()) {
                val j = query.getLong(0)
                // Groups the metadata rows by event id; because each group is a set, a repeated
                // name and value pair for one event is kept once.
                val hashSet = hashMap.getOrPut(j) { HashSet() }
                val string = query.getString(1)
                val string2 = query.getString(2)
                hashSet.add(EventMetadata(string, string2))
            }
        } finally {
            query.close()
        }


        val listIterator = arrayList.listIterator()
        while (listIterator.hasNext()) {
            val eventRecord = listIterator.next()
            // Events with no metadata rows stay in the list exactly as loaded.
            if (!hashMap.containsKey(eventRecord.id)) {
                continue
            }
            val q = eventRecord.data.toBuilder()
            val id = eventRecord.id
            val hashSet2 = hashMap[id]

            val iterator3 = hashSet2!!.iterator()
            while (iterator3.hasNext()) {
                val u = iterator3.next()
                q.addMetadata(u.name, u.value)
            }
            val b = q.build()
            // Replaces the element in place through the iterator, so the batch keeps its order;
            // the id and origin are reused and only the data is rebuilt with the metadata.
            listIterator.set(EventRecord(id, eventRecord.origin, b))
        }
        return arrayList
    }

    /**
     * Hands the same collectable to the first collector, then the second, in that order.
     */
    override fun collect(ks: Collectable) {
        val firstCollector = first as Collector
        firstCollector.collect(ks)
        val secondCollector = second as Collector
        secondCollector.collect(ks)
    }

    /**
     * Drops the entry keyed by the string in second from the tracker's pending map while holding
     * the tracker's lock, then returns the task unchanged.
     */
    override fun then(ve: Task<Any?>): Any? {
        val tracker = first as RequestTracker
        val s = second as String
        synchronized(tracker) {
            val pending = tracker.pending as PendingMap
            pending.remove(s)
            return ve
        }
    }

    /**
     * Kind 0 stores the FCM token; any other kind forwards the intent.
     */
    // the else arm of onComplete's when (kind):
            else -> onComplete1(ve)

    /**
     * Passes the intent in second to the handler in first; the task itself is not read.
     */
    private fun onComplete1(ve: Task<Any?>) {
        (first as IntentHandler).handle(second as Intent)
    }

    /**
     * Kind 7 deletes a set of events by id; every other kind records dropped-event counts.
     */
    override fun execute(): Any? {
        return when (kind) {
            7 -> execute3()
            else -> execute1()
        }
    }

    private fun execute3(): Any? {
        val db = first as EventDropHandler
        val eventStorage = db.eventStore as EventStorage
        val i = second as Iterable<*>
        // An empty id collection skips the statement entirely, so no DELETE is compiled or run.
        if (i.iterator().hasNext()) {
            val s2 = "DELETE FROM events WHERE _id in " + EventStorage.joinIds(i)
            eventStorage.getDatabase().compileStatement(s2).execute()
        }
        return null
    }

    private fun execute1(): Any? {
        val db = first as EventDropHandler
        val hashMap = second as HashMap<String?, Int?>

        // Each map entry records its count, widened to a long, against its key with the
        // invalid-payload reason.
        for ((key, value2) in hashMap) {
            val value = value2 as Int
            val i = value.toLong()
            val reason = Reason.INVALID_PAYLOD
            val entriesS = key as String
            (db.metricsStore as EventStorage).recordDropped(i, reason, entriesS)
        }
        return null
    }
}
