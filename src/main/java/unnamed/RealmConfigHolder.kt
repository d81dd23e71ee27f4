package unnamed

import io.realm.kotlin.RealmConfiguration
import io.realm.kotlin.types.BaseRealmObject
import kotlin.reflect.KClass

/**
 * The app's Realm configuration, built once at start: the file path, the model classes, the
 * dispatchers for change notifications and writes, and the migration settings.
 */
class RealmConfigHolder(
    override val path: String,
    override val schema: Set<KClass<out BaseRealmObject>>,
    val notifierDispatcher: NamedDispatcher,
    val writerDispatcher: NamedDispatcher,
    val migration: RealmMigrationSettings,
) : RealmConfiguration
