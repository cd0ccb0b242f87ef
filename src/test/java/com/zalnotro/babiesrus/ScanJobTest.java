/*
 * Covers the scan tab of SearchActivity: the camera permission request, scans fed through
 * ZBarScannerView.lastHandler, the recent scans list, the dialog for an unknown code and recent
 * scans surviving an app restart. A second test checks what RecentScansStore publishes when saved
 * scans cannot be loaded because the server is down.
 */
package com.zalnotro.babiesrus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dralanor.scratch.core.storage.KeyValueStore;
import com.zalnotro.babiesrus.product.ProductActivity;
import com.zalnotro.babiesrus.scan.ScanActivity;
import com.zalnotro.babiesrus.search.SearchActivity;
import com.zalnotro.core.controller.RecentScansStore;
import com.zalnotro.model.MutableProduct;
import com.zalnotro.model.Product;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;


import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

/** J12: the Scan tab, a scan that opens the product and tops the recent scans, and an unknown code. */
@RunWith(RobolectricTestRunner.class)
public class ScanJobTest {
    private ShopServer server;

    @Before
    public void freshStart() throws Exception {
        // The app restarts before the server starts on its default port, and @After stops it
        // again.
        startApp();
        server = ShopServer.start(ShopServer.DEFAULT_PORT);
    }

    /** As a new process: the app's process-wide singletons go and the Application starts again. */
    private static void startApp() throws Exception {
        AppStartTest.dropSingletons();
        RuntimeEnvironment.getApplication().onCreate();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static String firstRowName(RecyclerView list) {
        // Binds position 0 into a new holder of view type 0, so the first row's name is read
        // without a layout pass.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        return ((TextView) row.itemView.findViewById(R.id.registryItemProductName)).getText().toString();
    }

    private static SearchActivity openScanTab() {
        // Opened from createIntent; the scan start button and the recent scan list are looked up
        // in this activity.
        return Robolectric.buildActivity(SearchActivity.class, SearchActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    @Test
    public void j12ScanOpensTheProductAndTopsTheRecentScansAndAnUnknownCodeOffersKeywordSearch() throws Exception {
        SearchActivity search = openScanTab();
        RecyclerView recent = search.findViewById(R.id.recent_scan_list);
        search.findViewById(R.id.button_start_scan).performClick();
        // The first start asks for the camera; the scanner opens from the scan page once it is granted.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(search).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Granting on the application makes the permission check pass as well. The result is then
        // delivered by hand with request code 2, which leads the activity to start ScanActivity.
        search.onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent started = shadowOf(search).getNextStartedActivity();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, started).setup().get();

        // Each known code starts ProductActivity with that product's id, here 1001 and then 1002.
        ZBarScannerView.lastHandler.handleResult(new Result("062243310018"));
        AppStartTest.waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null);
        assertEquals("1001", shadowOf(scan).getNextStartedActivity().getStringExtra("product_id"));
        ZBarScannerView.lastHandler.handleResult(new Result("062243310025"));
        AppStartTest.waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent product = shadowOf(scan).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1002", product.getStringExtra("product_id"));
        // The list holds two scans with the newest on top, so the 1002 product shows first.
        AppStartTest.waitFor(() -> recent.getAdapter().getItemCount() == 2);
        assertEquals("Portable Bassinet", firstRowName(recent));

        ZBarScannerView.lastHandler.handleResult(new Result("999999999999"));
        // Waits for the dialog carrying the positive button, not for any dialog that happens to be
        // the latest.
        AppStartTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.confirmationDialogPositiveButton) != null);
        Dialog noResults = ShadowDialog.getLatestDialog();
        assertEquals("No results", ((TextView) noResults.findViewById(R.id.alertDialogTextTitle)).getText().toString());
        // The positive button finishes the scan screen. Its result is fed back by hand, and search
        // then shows pager page 0.
        noResults.findViewById(R.id.confirmationDialogPositiveButton).performClick();
        assertTrue(scan.isFinishing());
        shadowOf(search).receiveResult(started, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals(0, ((ViewPager) search.findViewById(R.id.searchPager)).getCurrentItem());

        // After a process-like restart the list still holds two scans in the same order, so they
        // are read back from storage.
        startApp();
        RecyclerView reloaded = openScanTab().findViewById(R.id.recent_scan_list);
        AppStartTest.waitFor(() -> reloaded.getAdapter().getItemCount() == 2);
        assertEquals("Portable Bassinet", firstRowName(reloaded));
    }

    @Test
    public void scanSavedWhileTheSavedScansCannotBeLoadedStartsTheHistory() throws Exception {
        // Saves one scan id under recent_scans, then stops the server so loading that saved scan
        // fails.
        Map<String, Object> settings = AppStartTest.service(KeyValueStore.class).getAll();
        settings.put("recent_scans", "1001");
        AppStartTest.service(KeyValueStore.class).setAll(settings);
        server.stop();
        RecentScansStore store = AppStartTest.service(RecentScansStore.class);
        List<List<Product>> published = Collections.synchronizedList(new ArrayList<>());
        store.getRecentScans().subscribe((subscription, scans) -> published.add(scans));

        // A new scan added while the load fails must give exactly two publications, the second
        // starting with 1002. The 200 ms sleep checks that nothing more arrives.
        store.addRecentScan((Product) MutableProduct.builder().withId("1002").build());
        AppStartTest.waitFor(() -> published.size() == 2);
        Thread.sleep(200);
        assertEquals(2, published.size());
        assertEquals("1002", published.get(1).get(0).getId());
        // Restarts the server so that stopServer in @After has a running server to stop.
        server = ShopServer.start(ShopServer.DEFAULT_PORT);
    }
}
