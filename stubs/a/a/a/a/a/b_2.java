package a.a.a.a.a;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the encrypted-preferences library's builder (used by PreferencesStore below API 19
 * only): a(context), two flags, b(name), a(key), then a() builds. It gives the plain
 * SharedPreferences file of that name, unencrypted.
 */
public class b_2 {
    private Context context;
    private String name;

    public b_2 a(Context context) {
        this.context = context;
        return this;
    }

    public b_2 a(boolean flag) {
        return this;
    }

    public b_2 b(boolean flag) {
        return this;
    }

    public b_2 b(String name) {
        this.name = name;
        return this;
    }

    public b_2 a(String key) {
        return this;
    }

    public SharedPreferences a() {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
