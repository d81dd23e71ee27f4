package unnamed

/** The state a request publishes when it failed, with the error text. */
class ErrorState(@JvmField val message: String)
