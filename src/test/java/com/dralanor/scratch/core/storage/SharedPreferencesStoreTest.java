/*
 * Checks that a SharedPreferencesStore keeps single values and a whole map written through setAll,
 * reading them back through a second store opened on the same preferences file. The value types
 * matter: the span count goes in as an Integer and must come back as one for the cast to work.
 */
package com.dralanor.scratch.core.storage;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedPreferencesStoreTest {

    /** Built as AppServiceFactory.getKeyValueStore builds it: the app id's preferences file, mode 0. */
    private static KeyValueStore newStore() {
        return new SharedPreferencesStore(RuntimeEnvironment.getApplication().getSharedPreferences("app-id", 0));
    }

    @Test
    public void keepsValuesAcrossInstances() {
        KeyValueStore first = newStore();
        // The token is put first, so the map that getAll returns next already holds it.
        first.put("access_token_field", "token-1");
        Map<String, Object> all = first.getAll();
        all.put("CART", "{\"id\":\"42\"}");
        all.put("product_list_span_count", 2);
        // The changed map is written back whole; the token still comes back afterwards, so setAll
        // keeps it along with the two new entries.
        first.setAll(all);

        // A new store on the same file, so the assertions read what was saved rather than the
        // first instance's state.
        KeyValueStore second = newStore();
        assertEquals("{\"id\":\"42\"}", second.getAll().get("CART"));
        // UserPreferencesImpl reads the span count back with an (int) cast.
        assertEquals(2, (int) second.getAll().get("product_list_span_count"));
        assertEquals("token-1", second.get("access_token_field"));
    }
}
