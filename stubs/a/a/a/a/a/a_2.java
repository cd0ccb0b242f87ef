package a.a.a.a.a;

import android.content.Context;

/**
 * Stand-in for the encrypted-preferences library's key generator (used by PreferencesStore below
 * API 19 only): a(context, seed) makes a key, a() gives it as text. The key is the seed itself.
 */
public class a_2 {
    private final String key;

    private a_2(String key) {
        this.key = key;
    }

    public static a_2 a(Context context, String seed) {
        return new a_2(seed);
    }

    public String a() {
        return key;
    }
}
