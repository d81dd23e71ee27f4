package unnamed

/**
 * The values read from a class's Kotlin metadata annotation: its version, the multifile class
 * name, the "data" strings and the "strings" table.
 */
class MetadataHeaderReader {
    @JvmField var metadataVersion: IntArray? = null
    @JvmField var multifileClassName: String? = null
    @JvmField var data: Array<String>? = null
    @JvmField var strings: Array<String>? = null
}
