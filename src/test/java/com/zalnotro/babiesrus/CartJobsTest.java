/*
 * Drives the in-store cart from its launcher entry: each test starts the app fresh with the server
 * running, grants location and camera permissions and gives the GPS provider a last known fix.
 * cartWithTwoProducts opens the cart, waits for it to load empty, then scans three codes by
 * opening CartScanActivity with the intent the cart started and returning its result code to the
 * cart by hand. The tests check the filled list and totals, then the loyalty-number check and the
 * checkout screen, returning each result to the activity that started it.
 */
package com.zalnotro.babiesrus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnotro.babiesrus.cart.CartActivity;
import com.zalnotro.babiesrus.cart.CartScanActivity;
import com.zalnotro.babiesrus.checkout.CheckoutActivity;
import com.zalnotro.babiesrus.checkout.LoyaltyActivity;


import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

/** The in-store cart and its checkout (J24, J25) from the cart's launcher entry, near the Toronto store of the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {
    private ShopServer server;

    @Before
    public void freshStart() throws Exception {
        AppStartTest.dropSingletons();
        RuntimeEnvironment.getApplication().onCreate();
        server = ShopServer.start(ShopServer.DEFAULT_PORT);
        // Both permissions are granted before any activity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        // The GPS provider is enabled and given a last known fix at these coordinates, which the
        // app gets when it asks the location manager for the last known location.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(43.6563);
        here.setLongitude(-79.3805);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs the activity through its lifecycle up to resumed.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The cart as its launcher entry opens it, in the store, with the two products scanned (the first twice). */
    private static CartActivity cartWithTwoProducts() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), CartActivity.class.getName());
        CartActivity cart = open(CartActivity.class, launch);
        // Scanning starts only once the cart has loaded and shows its empty view.
        AppStartTest.waitFor(() -> cart.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        // The first code is scanned twice, so the cart ends with two rows, the first at quantity
        // 2, and three items in all.
        for (String code : new String[] {"062243310018", "062243310032", "062243310018"}) {
            cart.findViewById(R.id.start_scan_button).performClick();
            // The cart starts the scanner for a result; that same intent opens the scan activity.
            ShadowActivity.IntentForResult started = shadowOf(cart).getNextStartedActivityForResult();
            CartScanActivity scan = open(CartScanActivity.class, started.intent);
            // The code goes to the scanner view's last registered handler, as if the camera had
            // decoded it.
            ZBarScannerView.lastHandler.handleResult(new Result(code));
            AppStartTest.waitFor(scan::isFinishing);
            // Robolectric does not pass results between activities, so the scan's result code is
            // given to the cart here, with no data.
            shadowOf(cart).receiveResult(started.intent, shadowOf(scan).getResultCode(), null);
        }
        return cart;
    }

    @Test
    public void j24ScannedProductsFillTheCartInAStore() throws Exception {
        CartActivity cart = cartWithTwoProducts();
        AppStartTest.waitFor(() -> cart.findViewById(R.id.cart_item_list).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cart.findViewById(R.id.empty_view).getVisibility());
        RecyclerView list = cart.findViewById(R.id.cart_item_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // A holder is created and bound for row 0 directly, so its text can be read without laying
        // the list out.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("Classic 3-in-1 Convertible Crib", ((TextView) row.itemView.findViewById(R.id.registryItemProductName)).getText().toString());
        assertEquals("Quantity: 2", ((TextView) row.itemView.findViewById(R.id.registryItemCompletedStatus)).getText().toString());
        assertEquals("$519.97", text(cart, R.id.subtotalValue));
        // The item count is the sum of quantities, 3, while the list has 2 rows.
        assertEquals("3 items", text(cart, R.id.item_count));
    }

    @Test
    public void j25ShortLoyaltyNumberIsRefusedThenCheckoutShowsTheCartCode() throws Exception {
        CartActivity cart = cartWithTwoProducts();
        cart.findViewById(R.id.checkout_button).performClick();
        ShadowActivity.IntentForResult loyaltyStart = shadowOf(cart).getNextStartedActivityForResult();
        LoyaltyActivity loyalty = open(LoyaltyActivity.class, loyaltyStart.intent);
        EditText number = loyalty.findViewById(R.id.formEditText);
        TextInputLayout numberLayout = loyalty.findViewById(R.id.formTextInputLayout);

        // Twelve digits are refused: the layout shows the error and no activity is started.
        number.setText("123456789012");
        loyalty.findViewById(R.id.next_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("A loyalty number has at least 13 digits.", String.valueOf(numberLayout.getError()));
        assertNull(shadowOf(loyalty).peekNextStartedActivityForResult());

        // Thirteen digits pass, and the loyalty screen starts the checkout screen for a result
        // once it has what it needs.
        number.setText("1234567890123");
        loyalty.findViewById(R.id.next_button).performClick();
        AppStartTest.waitFor(() -> shadowOf(loyalty).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult checkoutStart = shadowOf(loyalty).getNextStartedActivityForResult();
        assertEquals(CheckoutActivity.class.getName(), checkoutStart.intent.getComponent().getClassName());
        CheckoutActivity checkout = open(CheckoutActivity.class, checkoutStart.intent);
        // The checkout code is 8 digits starting with 2, and a barcode image is set beside it.
        AppStartTest.waitFor(() -> text(checkout, R.id.checkout_code).matches("2\\d{7}"));
        assertNotNull(((ImageView) checkout.findViewById(R.id.checkout_barcode)).getDrawable());

        checkout.findViewById(R.id.button_close).performClick();
        // Closing checkout gives its result to the loyalty screen, which finishes; the cart then
        // gets the loyalty result and shows a confirmation dialog.
        shadowOf(loyalty).receiveResult(checkoutStart.intent, shadowOf(checkout).getResultCode(), null);
        assertTrue(loyalty.isFinishing());
        shadowOf(cart).receiveResult(loyaltyStart.intent, shadowOf(loyalty).getResultCode(), null);
        // Confirming in the dialog empties the cart, which shows the empty view again.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmationDialogPositiveButton).performClick();
        AppStartTest.waitFor(() -> cart.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
    }
}
