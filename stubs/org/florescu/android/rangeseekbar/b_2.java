// Stand-in for the range seek bar's value-to-label formatter (not in the served 0.3.0 library).
package org.florescu.android.rangeseekbar;

public abstract class b_2 {
    protected abstract String a(Number value);
}
