package d;

/** Stand-in for okio's Buffer, the type that d.d_2.c() and d.e_2.c() return. No member is called. */
public interface c_2 {
}
