package unnamed

/** Read before each native call: loading this class readies the native layer. */
object nt2 {
    @JvmField
    val a: Int = 1
}
