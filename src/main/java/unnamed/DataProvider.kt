package unnamed

interface DataProvider {
    val data: DataStream

    /**
     * Both update and its transform may suspend; values are untyped and may be null.
     */
    suspend fun update(transform: suspend (Any?) -> Any?): Any?
}
