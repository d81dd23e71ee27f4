package unnamed

/** Holder of the system-property reads (AppUtils.systemPropLong); reading initToken loads it. */
object SystemProps {
    @JvmField
    val initToken: Int = 0
}
