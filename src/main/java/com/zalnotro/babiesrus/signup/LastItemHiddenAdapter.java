/*
 * Array adapter over CharSequence items that reports one fewer item than it holds, so the last
 * entry is never shown. It looks up positions by exact string match over the shown items only.
 */
package com.zalnotro.babiesrus.signup;

import android.content.Context;
import android.widget.ArrayAdapter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Array adapter that hides the last line
 */
public final class LastItemHiddenAdapter extends ArrayAdapter<CharSequence> {
    /**
     * Scans only the positions getCount exposes. A value that is absent, or that is the hidden
     * last item, yields getCount(), which is the index of the hidden entry. For example, with
     * items [A, B, Hint], positionOf("Hint") returns 2.
     */
    public final int positionOf(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        int count = this.getCount();

        for(int i = 0; i < count; ++i) {
            if (Intrinsics.areEqual((Object) this.getItem(i), (Object) value)) {
                return i;
            }
        }

        return this.getCount();
    }

    public LastItemHiddenAdapter(Context context, int textViewResourceId, CharSequence[] objects) {
        super(context, textViewResourceId, objects);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(objects, "objects");
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        // An empty adapter stays at zero instead of reporting -1.
        return count > 0?count - 1:count;
    }
}
