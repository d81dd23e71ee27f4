/*
 * Holds a one-element array of property references, created through Kotlin's Reflection factory
 * with this object's class as owner.
 */
package unnamed

import kotlin.jvm.internal.PropertyReference2Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty

object PropertyDelegates {
    @JvmField
    val delegatedProperties: Array<KProperty<*>> =
        arrayOf(Reflection.property2(PropertyReference2Impl(PropertyDelegates::class.java)))
}
