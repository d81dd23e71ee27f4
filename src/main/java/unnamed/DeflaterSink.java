/*
 * Compresses bytes with java.util.zip.Deflater and writes the output into a buffering sink over
 * the destination buffer. write feeds each head segment of the source to the deflater and drains
 * the output with deflate before moving on. flush drains with a sync flush and then flushes the
 * sink. close finishes the stream, ends the deflater and closes the sink. All calls share the one
 * deflater and sink, and the closed flag stops close from running twice.
 */
package unnamed;

import java.io.IOException;
import java.util.zip.Deflater;
import kotlin.jvm.internal.Intrinsics;

public final class DeflaterSink implements ByteSink {
    public final BufferingSink sink;
    public final Deflater deflater;
    /**
     * Set near the end of close even when a step there failed, so a second close does nothing.
     */
    public boolean closed;

    public DeflaterSink(Buffer2 destination, Deflater deflater) {

        this.sink = RuntimeChecks.buffer(destination);
        this.deflater = deflater;
    }

    /**
     * Loops, writing deflater output into the sink's buffer, and returns only after a call
     * produces nothing while the deflater reports it needs more input.
     */
    public final void deflate(boolean syncFlush) {
        try {
            BufferingSink sink = this.sink;
            Buffer2 buffer = sink.buffer;

            while (true) {
                // Gets a tail segment with at least one free byte; new output is written starting
                // at its limit.
                BufferSegment segment = buffer.writableSegment(1);
                int deflated;
                try {
                    if (syncFlush) {
                        Deflater deflater = this.deflater;
                        byte[] data = segment.data;
                        int limit = segment.limit;
                        // 8192 minus limit is the free room, with segments taken to be 8192 bytes
                        // long. Flush mode 2 is Deflater.SYNC_FLUSH, which pushes out all pending
                        // compressed output.
                        deflated = deflater.deflate(data, limit, 8192 - limit, 2);
                    } else {
                        Deflater deflater = this.deflater;
                        byte[] data = segment.data;
                        int limit = segment.limit;
                        deflated = deflater.deflate(data, limit, 8192 - limit);
                    }
                } catch (NullPointerException e) {
                    throw new IOException("Deflater already closed", e);
                }

                if (deflated > 0) {
                    // The segment limit and the buffer size grow by the same count, so the
                    // buffer's size stays equal to the bytes held in its segments.
                    segment.limit += deflated;
                    buffer.size += (long) deflated;
                    sink.emitCompleteSegments();
                } else if (this.deflater.needsInput()) {
                    // If the segment taken for this pass received nothing, it is popped and
                    // recycled, so no empty segment is left in the buffer.
                    if (segment.pos == segment.limit) {
                        buffer.head = segment.pop();
                        SegmentCache.recycle(segment);
                    }

                    return;
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void close() {
        try {
            if (!this.closed) {
                Throwable error = null;

                // Finish-and-drain, end, and sink close are each attempted even if an earlier step
                // threw. Only the first error is kept and rethrown after closed is set.
                try {
                    this.deflater.finish();
                    this.deflate(false);
                } catch (Throwable e) {
                    error = e;
                }

                try {
                    this.deflater.end();
                } catch (Throwable e) {
                    if (error == null) {
                        error = e;
                    }
                }

                try {
                    this.sink.close();
                } catch (Throwable e) {
                    if (error == null) {
                        error = e;
                    }
                }

                this.closed = true;
                if (error != null) {
                    throw error;
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }

    }

    @Override
    public final void flush() {
        // The sync flush runs first, so every compressed byte written so far reaches the sink
        // before the sink itself flushes.
        this.deflate(true);
        this.sink.flush();
    }

    @Override
    public final SinkTimeout timeout() {
        // Uses the timeout of the sink underneath the buffering wrapper.
        return this.sink.sink.timeout();
    }

    @Override
    public final String toString() {
        return "DeflaterSink(" + this.sink + ")";
    }

    @Override
    public final void write(Buffer2 source, long byteCount) {
        Intrinsics.checkNotNullParameter(source, "source");
        // byteCount must fit within source.size, counted from offset 0.
        OffsetChecks.checkOffsetAndCount(source.size, 0L, byteCount);

        long consumed;
        for (long remaining = byteCount; remaining > 0L; remaining -= consumed) {
            BufferSegment head = source.head;
            Intrinsics.checkNotNull(head);
            // Each pass takes at most the head segment's readable bytes. For example, 10000 bytes
            // over a head segment with 8192 readable bytes deflate 8192 first, then 1808 from the
            // next segment.
            int toDeflate = (int) Math.min(remaining, (long) (head.limit - head.pos));
            Deflater deflater = this.deflater;
            byte[] data = head.data;
            int pos = head.pos;
            deflater.setInput(data, pos, toDeflate);
            // The deflater reads from the segment's array, so the input is drained here before pos
            // moves and before the segment can be recycled.
            this.deflate(false);
            consumed = (long) toDeflate;
            source.size -= consumed;
            head.pos += toDeflate;
            // A fully consumed head segment is unlinked and returned to the cache.
            if (head.pos == head.limit) {
                source.head = head.pop();
                SegmentCache.recycle(head);
            }
        }

    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
