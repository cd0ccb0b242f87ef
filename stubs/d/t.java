package d;

/** Stand-in for okio's Source, extended by d.e_2 and taken by d.d_2.a(t). No member is called. */
public interface t {
}
