package unnamed

/** Read before each native call: loading this class readies the native layer. */
object NativeInit {
    @JvmField
    val state: Int = 1
}
