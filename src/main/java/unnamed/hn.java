/*
 * Source interface combining ka2 and ReadableByteChannel. It declares reads of bytes, shorts,
 * ints, longs, byte arrays, strings and okio ByteStrings, along with skipping, peeking and an
 * InputStream view. Several reads are declared to throw EOFException.
 */
package unnamed;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import okio.ByteString;

public interface hn extends ka2, ReadableByteChannel {
    public long L() throws EOFException;

    public long Q(gn value);

    public String b0(Charset charset);

    public dn c();

    public boolean o(long count);

    public void skip(long count);

    void S(long count);

    int B(gn1 value);

    long K() throws EOFException;

    long Z() throws EOFException;

    ByteString h();

    ByteString j(long count);

    String M(long count) throws EOFException;

    String v() throws EOFException;

    byte[] w();
    
    int x();

    boolean y();

    boolean Y(long offset, ByteString bytes);

    void X(dn buffer, long count) throws EOFException;

    cv1 peek();

    InputStream inputStream();

    long readLong() throws EOFException;

    int readInt();

    void readFully(byte[] bytes) throws EOFException;

    short readShort() throws EOFException;

    /**
     * readByte, readInt and w declare no EOFException, so implementations cannot throw that
     * checked exception from them, although readShort and readLong can.
     */
    byte readByte();
}
