/*
 * Declares a write interface over okio's Sink and Java's WritableByteChannel; eleven of its
 * fifteen methods return d_2, and only a declares checked exceptions.
 */
package d;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.nio.channels.WritableByteChannel;

import okio.Buffer;
import okio.ByteString;
import okio.Sink;
import okio.Source;

/**
 * Writable sink whose write methods return the sink itself so that calls can be chained.
 */
public interface d_2 extends Sink, WritableByteChannel {
    long a(Source from) throws EOFException, InterruptedIOException, ProtocolException;

    d_2 b(ByteString value);

    d_2 b(String text);

    Buffer c();

    d_2 c(byte[] bytes);

    d_2 c(byte[] bytes, int offset, int length);

    OutputStream d();

    d_2 f();

    /**
     * Redeclaring flush without a throws clause narrows Sink.flush, so callers using this type
     * need not catch IOException.
     */
    @Override
    void flush();

    d_2 g(int value);

    d_2 h(int value);

    d_2 i(int value);

    d_2 k(long value);

    d_2 l(long value);

    d_2 x();
}
