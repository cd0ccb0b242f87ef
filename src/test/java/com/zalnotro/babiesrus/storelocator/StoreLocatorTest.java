/*
 * Tests the store locator against a ShopServer on a free port (0). Each test first calls
 * AppStartTest.dropSingletons, then puts the server's base URL in the production.api_url property
 * before calling the application's onCreate again. One test opens the locator from a product page
 * with a fine-location fix and checks store order, selection and the stock shown on return. The
 * other opens it directly with no permission and checks address search. waitFor pairs real sleeps
 * with looper time, so work off the main thread and the results it posts both make progress.
 */
package com.zalnotro.babiesrus.storelocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.qualifier.NoQualifier;
import com.zalnotro.app.AppModule;
import com.zalnotro.babiesrus.AppStartTest;
import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.product.ProductActivity;
import com.zalnotro.core.controller.AppSettings;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import shopserver.ShopServer;

/** J23: the store locator from the product page's "change store" (with a location) and on its own (without one). */
@RunWith(RobolectricTestRunner.class)
public class StoreLocatorTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ShopServer server;

    @Before
    public void freshStart() throws Exception {
        AppStartTest.dropSingletons();
        server = ShopServer.start(0);
        // The property is set before onCreate runs again, so any startup code that reads it sees
        // this test's server.
        System.setProperty("production.api_url", server.getBaseUrl());
        RuntimeEnvironment.getApplication().onCreate();
    }

    @After
    public void stopServer() {
        // Cleared so that a later test without this setup does not point at the stopped server.
        System.clearProperty("production.api_url");
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs up to 200 rounds of 25 ms real sleep plus 20 ms of looper time, about 5 s real and
        // 4 s of looper time. The test fails through assertTrue only if the condition is still
        // false after the last round.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String row(RecyclerView list, int i) {
        // Returns null until the layout manager has laid out position i; waitFor treats that as
        // "not loaded yet".
        View row = list.getLayoutManager().findViewByPosition(i);
        return row == null ? null : text(row, R.id.storeName);
    }

    @Test
    public void withLocationNearestStoreFirstAndSelectingItChangesTheProductStock() throws Exception {
        AppSettings settings = AppModule.getInstance().findInstance(TypeKey.of(AppSettings.class), NoQualifier.get());
        // Store "1" is preferred before the product page opens. The asserts then expect its stock
        // of 3, and expect Toronto Downtown (row 1) to be marked Selected.
        settings.setPreferredStore("1");
        // Grants fine location and seeds a last-known GPS fix at 43.59, -79.64; the asserts below
        // expect Mississauga to sort first from there.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location mississauga = new Location(LocationManager.GPS_PROVIDER);
        mississauga.setLatitude(43.59);
        mississauga.setLongitude(-79.64);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, mississauga);

        ProductActivity product = Robolectric.buildActivity(ProductActivity.class, ProductActivity.createIntent(app, "1002")).setup().get();
        // itemRootLayout becoming visible is taken as the sign that the product has loaded.
        waitFor(() -> product.findViewById(R.id.itemRootLayout).getVisibility() == View.VISIBLE);
        assertEquals("3 available at your store", text(product.getWindow().getDecorView(), R.id.productQuantity));
        product.findViewById(R.id.changeStore).performClick();
        ShadowActivity.IntentForResult started = shadowOf(product).getNextStartedActivityForResult();
        // Robolectric only records the start-for-result, so its intent is handed to the locator by
        // hand; request code 2 must match for the result to be routed back.
        assertEquals(2, started.requestCode);

        Activity locator = Robolectric.buildActivity(StoreLocatorActivity.class, started.intent).setup().get();
        RecyclerView list = locator.findViewById(R.id.storesRecyclerView);
        waitFor(() -> row(list, 1) != null);
        assertEquals("Babies R Us Mississauga", row(list, 0));
        assertEquals("Babies R Us Toronto Downtown", row(list, 1));
        assertEquals("Selected", text(list.getLayoutManager().findViewByPosition(1), R.id.selectStoreButton));
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.selectStoreButton).performClick();
        // The preferred store changes at once, as this synchronous assert shows. The button labels
        // update only after looper time, so they are checked through waitFor.
        assertEquals("2", settings.getPreferredStore());
        waitFor(() -> "Selected".equals(text(list.getLayoutManager().findViewByPosition(0), R.id.selectStoreButton)));
        assertEquals("Select", text(list.getLayoutManager().findViewByPosition(1), R.id.selectStoreButton));

        locator.onBackPressed();
        // Robolectric does not deliver the result on its own. receiveResult passes the locator's
        // code and intent to the product page, whose stock should then show 5 for store 2.
        shadowOf(product).receiveResult(started.intent, shadowOf(locator).getResultCode(), shadowOf(locator).getResultIntent());
        waitFor(() -> "5 available at your store".equals(text(product.getWindow().getDecorView(), R.id.productQuantity)));
    }

    @Test
    public void withoutLocationSearchesByAddressOnEachKeystroke() throws Exception {
        Activity locator = Robolectric.buildActivity(StoreLocatorActivity.class, new Intent(app, StoreLocatorActivity.class)).setup().get();
        // With no location permission granted, the locator asks for it with request code 222 and
        // the test goes on without it.
        assertEquals(222, shadowOf(locator).getLastRequestedPermission().requestCode);
        EditText search = locator.findViewById(R.id.storeSearch);
        RecyclerView list = locator.findViewById(R.id.storesRecyclerView);
        // The search starts at "Canada", which is expected to list all 4 stores once loaded.
        assertEquals("Canada", search.getText().toString());
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);

        // setText alone triggers the search, with no IME action, as the test's "each keystroke"
        // requires.
        search.setText("Toronto");
        waitFor(() -> list.getAdapter().getItemCount() == 1 && "Babies R Us Toronto Downtown".equals(row(list, 0)));
        assertEquals(View.VISIBLE, locator.findViewById(R.id.clearSearchButton).getVisibility());
    }
}
