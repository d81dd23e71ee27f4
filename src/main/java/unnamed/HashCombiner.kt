package unnamed

object HashCombiner {
    // The message followed by the number, e.g. "Out of bounds index: 3".
    @JvmStatic
    fun joinMessage(value: Int, message: String): String = message + value
}
