package unnamed

import kotlin.reflect.KClass
import kotlin.reflect.cast

/** A value handed to a setter, read as the kind the property holds. */
class RealmValueImpl(@JvmField val value: Any?) : RealmValue {
    /** The value as it was handed in. */
    fun getValue(): Any? = value

    /** The value as a model object of [clazz]. */
    fun <T : Any> asRealmObject(clazz: KClass<T>): T = clazz.cast(value)

    /** [asRealmObject] under the setters' name. */
    fun <T : Any> asObject(clazz: KClass<T>): T = asRealmObject(clazz)

    /** The value as a dictionary. */
    @Suppress("UNCHECKED_CAST")
    fun asDictionary(): Map<String, Any?> = value as Map<String, Any?>

    /** The value as a list. */
    @Suppress("UNCHECKED_CAST")
    fun asList(): List<Any?> = value as List<Any?>
}
