package unnamed

import kotlin.reflect.KClass

/** Kotlin classes of Java classes, under the names the Realm layer calls them by. */
object Reflection {
    @JvmField
    val instance: Reflection = this

    @JvmField
    val factory: Reflection = this

    fun <T : Any> kClass(clazz: Class<T>): KClass<T> = clazz.kotlin

    fun <T : Any> getOrCreateKotlinClass(clazz: Class<T>): KClass<T> = kClass(clazz)
}
