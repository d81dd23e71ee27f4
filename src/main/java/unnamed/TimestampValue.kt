package unnamed

/** A point in time as Realm stores it: seconds since the epoch and the nanoseconds within that second. */
class TimestampValue(val seconds: Long, val nanoseconds: Int)
