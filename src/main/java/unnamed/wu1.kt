package unnamed

import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader

/**
 * The values read from a class's Kotlin metadata annotation: header kind [g], metadata version
 * [a], extra string [b] and extra int [c], the data strings "d1" in [d] and "d2" in [e].
 */
class wu1 {
    @JvmField var g: KotlinClassHeader.Kind? = null
    @JvmField var a: IntArray? = null
    @JvmField var b: String? = null
    @JvmField var c: Int = 0
    @JvmField var d: Array<String>? = null
    @JvmField var e: Array<String>? = null
}
