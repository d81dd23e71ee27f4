package unnamed

/** Checks and defaults shared by the app's start and its Realm layer. */
object Preconditions {
    /** The file name a Realm gets when its configuration names none. */
    @JvmStatic
    fun defaultPath(): String = "default.realm"
}
