/*
 * Checks StringResolver.localize against the Robolectric application. A known resource name gives
 * that string's value, an unknown name comes back unchanged, and null gives an empty string.
 */
package com.zalnotro.babiesrus.providers;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StringResolverTest {

    @Test
    public void resolvesKnownNamesAndReturnsUnknownOnesUnchanged() {
        Context context = RuntimeEnvironment.getApplication();
        StringResolver resolver = new StringResolver(context);
        assertEquals(context.getString(com.zalnotro.babiesrus.R.string.app_name), resolver.localize("app_name"));
        assertEquals("no_such_string", resolver.localize("no_such_string"));
        assertEquals("", resolver.localize(null));
    }
}
