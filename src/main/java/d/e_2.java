/*
 * Declares a read interface over okio's Source and Java's ReadableByteChannel, with methods
 * returning byte, short, int, long, boolean, byte arrays, a ByteString, a String, an InputStream
 * and a Buffer. Several letters are overloaded and are told apart only by whether they take a long
 * count, as with c, g and h.
 */
package d;

import java.io.EOFException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.nio.channels.ReadableByteChannel;

import okio.Buffer;
import okio.ByteString;
import okio.Source;

/**
 * Readable source that reads primitive values and byte arrays.
 */
public interface e_2 extends Source, ReadableByteChannel {
    long a(byte value) throws EOFException, InterruptedIOException, ProtocolException;

    void a(long count) throws EOFException, InterruptedIOException, ProtocolException;

    /**
     * Only c(), h() and s() omit the checked EOF, interrupt and protocol exceptions that the other
     * thirteen methods declare, so calls to them need no handler.
     */
    Buffer c();

    ByteString c(long count) throws EOFException, InterruptedIOException, ProtocolException;

    boolean g() throws EOFException, InterruptedIOException, ProtocolException;

    byte[] g(long count) throws EOFException, InterruptedIOException, ProtocolException;

    InputStream h();

    void h(long count) throws EOFException, InterruptedIOException, ProtocolException;

    byte j() throws EOFException, InterruptedIOException, ProtocolException;

    short k() throws EOFException, InterruptedIOException, ProtocolException;

    int l() throws EOFException, InterruptedIOException, ProtocolException;

    short m() throws EOFException, InterruptedIOException, ProtocolException;

    int n() throws EOFException, InterruptedIOException, ProtocolException;

    long o() throws EOFException, InterruptedIOException, ProtocolException;

    long p() throws EOFException, InterruptedIOException, ProtocolException;

    String s();
}
