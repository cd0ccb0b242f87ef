package d;

/** Stand-in for okio's ByteString, the value type of d.d_2.b(f) and d.e_2.c(long). No member is called. */
public interface f {
}
