package unnamed

import kotlin.reflect.KClass
import kotlin.reflect.cast

/** A value handed to a setter, read as the kind the property holds. */
class pv1(private val value: Any?) : nv1 {
    /** The value as a model object of [clazz]. */
    fun <T : Any> k(clazz: KClass<T>): T = clazz.cast(value)

    /** The value as a dictionary. */
    @Suppress("UNCHECKED_CAST")
    fun d(): Map<String, Any?> = value as Map<String, Any?>

    /** The value as a list. */
    @Suppress("UNCHECKED_CAST")
    fun g(): List<Any?> = value as List<Any?>
}
