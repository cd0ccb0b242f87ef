// Stand-in for the font context wrapper that BaseActivity wraps its base context with: it returns the context
// as it is (the fonts are set by the layouts and the code).
package e.a.a.a;

import android.content.Context;

public final class b_2 {

    private b_2() {
    }

    public static Context a(Context context) {
        return context;
    }
}
