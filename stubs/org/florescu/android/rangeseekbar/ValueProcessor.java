// Stand-in for the range seek bar's value processor, which turns a value into its label (not in the
// served 0.3.0 library).
package org.florescu.android.rangeseekbar;

public abstract class ValueProcessor {
    protected abstract String process(Number value);
}
