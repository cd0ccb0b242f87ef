package d;

/** Stand-in for okio's Sink, extended by d.d_2, which overrides flush(). */
public interface s {
    void flush();
}
