package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/** The loggers every Realm log message goes to. */
object RealmLogRegistry {
    @JvmField
    val loggers = CopyOnWriteArrayList<RealmLogger>()
}
