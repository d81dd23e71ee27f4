package unnamed

/** Helpers of the Realm version tracker. */
object RealmUtils {
    @JvmStatic
    fun atomicRef(value: Any?) = AtomicHolder(value)

    /** The version a reference reads, as the logs print it. */
    @JvmStatic
    fun versionString(reference: RealmHandle) = "VersionId(${reference.version()})"
}
