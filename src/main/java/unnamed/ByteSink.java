package unnamed;

import java.io.Closeable;
import java.io.Flushable;

public interface ByteSink extends Closeable, Flushable {
    @Override
    void close();

    @Override
    void flush();

    jg2 timeout();

    /**
     * Implementations of close, flush and write cannot throw checked exceptions, because none are
     * declared.
     */
    void write(Buffer2 buffer, long byteCount);
}
