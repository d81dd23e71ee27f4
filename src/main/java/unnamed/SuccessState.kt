package unnamed

/** The state a request publishes when it succeeded, with its [data]; [code] is 2 as the callers pass it. */
class SuccessState(@JvmField val data: Any?, @JvmField val code: Int)
