/*
 * Builds a one-entry array of reflective property metadata for a property named clock, whose
 * getter signature returns kotlin.time.Clock, declared against this holder.
 */
package unnamed

import kotlin.jvm.internal.PropertyReference2Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty

private object DelegatedPropertiesHolder {
    internal val delegatedProperties: Array<KProperty<*>> = arrayOf(
        Reflection.property2(
            PropertyReference2Impl(
                DelegatedPropertiesHolder::class,
                "clock",
                "getClock()Lkotlin/time/Clock;"
            )
        )
    )
}
