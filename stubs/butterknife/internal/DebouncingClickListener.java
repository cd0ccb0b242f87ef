// Stand-in for ButterKnife's debouncing click listener under the short method name some bindings use.
package butterknife.internal;

import android.view.View;

public abstract class DebouncingClickListener extends DebouncingOnClickListener {

    @Override
    public void doClick(View v) {
        a(v);
    }

    public abstract void a(View v);
}
