package unnamed

import io.realm.kotlin.internal.RealmObjectCompanion
import kotlin.reflect.KClass

/**
 * Schema support for model classes: a class may be in a Realm schema only when its companion
 * carries the Realm schema (class name, fields, primary key).
 */
object RealmClassSupport {
    fun companionOrNull(clazz: KClass<*>): RealmObjectCompanion? = RealmObjectCompanion.of(clazz)

    /** The schema companion of [clazz]; a class without one is not a Realm model class. */
    fun companionOrThrow(clazz: KClass<*>): RealmObjectCompanion =
        companionOrNull(clazz) ?: throw IllegalStateException("${clazz.qualifiedName} is not a Realm model class")
}
