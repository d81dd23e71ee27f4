package unnamed

import java.nio.ByteBuffer

/**
 * The emoji metadata table that AppUtils.readMetadata finds in a font file, read as a flatbuffer
 * table: position is where the table starts in buffer, tableStart where its field offsets start,
 * and flags the byte size of that offset block.
 */
class MetadataReader {
    @JvmField
    var buffer: ByteBuffer? = null

    @JvmField
    var position: Int = 0

    @JvmField
    var tableStart: Int = 0

    @JvmField
    var flags: Short = 0

    // Where the table's field at fieldOffset sits, relative to position; 0 when the table was
    // written without that field.
    fun offsetOf(fieldOffset: Int): Int =
        if (fieldOffset < flags) buffer!!.getShort(tableStart + fieldOffset).toInt() else 0
}
