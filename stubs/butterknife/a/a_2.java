// Stand-in for ButterKnife's debouncing click listener under the short names some bindings use.
package butterknife.a;

import butterknife.internal.DebouncingClickListener;

public abstract class a_2 extends DebouncingClickListener {
}
