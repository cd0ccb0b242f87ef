/*
 * Exercises search, category lists, sort, price refine, the product page, reviews and adding to a
 * registry under Robolectric against a ShopServer on its default port. Before each test the app
 * singletons are dropped and onCreate runs again, and only then does the server start. Screens
 * started for a result are not launched by Robolectric, so the tests build them from the recorded
 * intent and returnResult hands their result back to the list. Lists are read by binding every
 * adapter position rather than by looking at attached views, so rows off screen are counted too.
 */
package com.zalnotro.babiesrus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnotro.babiesrus.product.ProductActivity;
import com.zalnotro.babiesrus.products.ProductsActivity;
import com.zalnotro.babiesrus.products.refine.RefineActivity;
import com.zalnotro.babiesrus.products.refine.RefineType;
import com.zalnotro.babiesrus.products.sort.SortActivity;
import com.zalnotro.babiesrus.reviews.ReviewsActivity;
import com.zalnotro.babiesrus.search.SearchActivity;
import com.zalnotro.core.controller.AppSettings;
import com.zalnotro.core.controller.ProductApi;
import com.zalnotro.core.controller.ShoppingCart;
import com.zalnotro.model.Aggregation;
import com.zalnotro.model.MutableAggregation;
import com.zalnotro.model.SearchSuggestionModel;

import java.util.ArrayList;
import java.util.List;

import org.florescu.android.rangeseekbar.RangeSeekBar;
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

/** Search, product lists, sort, refine, product page, reviews and add to registry (J10-J15) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {
    /**
     * Restarted for every test and stopped after it, so no server state carries between tests.
     */
    private ShopServer server;

    @Before
    public void freshStart() throws Exception {
        AppStartTest.dropSingletons();
        RuntimeEnvironment.getApplication().onCreate();
        server = ShopServer.start(ShopServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The product names of a list, bound through its adapter as the rows show them. */
    private static List<String> names(RecyclerView list) {
        // Creates and binds a new view holder of view type 0 for each position, so it reads every
        // item, including ones never laid out. Every row must have a product_name TextView. A list
        // of six items yields six names in adapter order.
        List<String> names = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            names.add(((TextView) row.itemView.findViewById(R.id.product_name)).getText().toString());
        }
        return names;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Hands the result of a screen started for a result back to the screen that started it. */
    private static void returnResult(Activity host, ShadowActivity.IntentForResult started, Activity screen) {
        // Passes the code and data the screen gave setResult to the host's onActivityResult, using
        // the request intent that was recorded, so the request code matches the one the host sent.
        shadowOf(host).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void j10SearchSuggestsFindsAndRemembers() throws Exception {
        SearchActivity search = open(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        EditText field = search.findViewById(R.id.searchEditText);
        ListView suggestions = search.findViewById(R.id.searchFragmentSuggestionList);
        RecyclerView products = search.findViewById(R.id.productList);
        field.requestFocus();
        shadowOf(search).setCurrentFocus(field); // what the window reports for the focused field on a device
        // Typing asks the server for suggestions, and the list appears once they arrive. Position
        // 1 is read because that is where "Cribs" is expected.
        field.setText("crib");
        AppStartTest.waitFor(() -> suggestions.getVisibility() == View.VISIBLE);
        assertEquals("Cribs", ((SearchSuggestionModel) suggestions.getItemAtPosition(1)).getText());

        // IME_ACTION_DONE submits the query. The server has four matches for crib, and the tab bar
        // hides while results show.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppStartTest.waitFor(() -> products.getAdapter().getItemCount() > 0);
        assertEquals("4 results for crib", text(search, R.id.filterResultsText));
        assertEquals("Fitted Crib Sheet, Blue Stars", names(products).get(0));
        assertEquals(View.GONE, search.findViewById(R.id.searchTabLayout).getVisibility());

        // A query with no matches must still show its count line and the empty view.
        field.setText("zebra");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppStartTest.waitFor(() -> text(search, R.id.filterResultsText).equals("0 results for zebra"));
        assertEquals(View.VISIBLE, search.findViewById(R.id.emptyView).getVisibility());

        // Clearing the field shows recent searches with the newest first, so zebra sits above
        // crib.
        search.findViewById(R.id.searchTextClearButton).performClick();
        ListView recent = search.findViewById(R.id.searchFragmentRecentSearchList);
        assertEquals(View.VISIBLE, recent.getVisibility());
        assertEquals("zebra", recent.getItemAtPosition(1));
        assertEquals("crib", recent.getItemAtPosition(2));
        // Clicking the crib entry runs that search again, which brings back the four results.
        recent.performItemClick(recent.getAdapter().getView(2, null, recent), 2, 2);
        AppStartTest.waitFor(() -> text(search, R.id.filterResultsText).equals("4 results for crib"));

        shadowOf(search).setCurrentFocus(field);
        field.setText("crib"); // asks for suggestions, and is submitted before they arrive
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Real time lets the late suggestion reply arrive, and idle delivers it. The suggestion
        // list must stay hidden because the search was already submitted.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, suggestions.getVisibility());
    }

    @Test
    public void j10bCategoryListShowsItsProducts() throws Exception {
        ProductsActivity list = open(ProductsActivity.class,
                ProductsActivity.createIntentForCategoryId(RuntimeEnvironment.getApplication(), "11", "Cribs"));
        RecyclerView products = list.findViewById(R.id.productList);
        AppStartTest.waitFor(() -> products.getAdapter().getItemCount() == 2);
        // Category 11 holds exactly these two products, in the order the server returns them.
        assertEquals(List.of("Classic 3-in-1 Convertible Crib", "Portable Bassinet"), names(products));
    }

    @Test
    public void j11SortAndPriceRefineReorderTheList() throws Exception {
        AppStartTest.service(ProductApi.class); // a product API of an earlier start in this process
        AppStartTest.dropSingletons();
        // The list below is built on this newer start, while a ProductApi from the older one
        // exists in the process.
        RuntimeEnvironment.getApplication().onCreate();
        ProductsActivity list = open(ProductsActivity.class,
                ProductsActivity.createIntentForCategoryId(RuntimeEnvironment.getApplication(), "1", "Nursery"));
        RecyclerView products = list.findViewById(R.id.productList);
        // Category 1 has six products, and the default order puts the crib sheet first.
        AppStartTest.waitFor(() -> products.getAdapter().getItemCount() == 6);
        assertEquals("Fitted Crib Sheet, Blue Stars", names(products).get(0));

        // The sort button is a compound view, so the click goes to its inner action_button. That
        // starts SortActivity for a result, which the test then builds itself.
        list.findViewById(R.id.buttonSort).findViewById(R.id.action_button).performClick();
        ShadowActivity.IntentForResult sortStart = shadowOf(list).getNextStartedActivityForResult();
        SortActivity sort = open(SortActivity.class, sortStart.intent);
        assertEquals(4, ((ListView) sort.findViewById(R.id.sort_list_view)).getCount());
        ((ListView) sort.findViewById(R.id.sort_list_view)).performItemClick(null, 3, 3);
        returnResult(list, sortStart, sort);
        // Checking the size first means get(0) is never called on a list that is not yet refilled.
        AppStartTest.waitFor(() -> names(products).size() == 6 && names(products).get(0).equals("Classic 3-in-1 Convertible Crib"));

        list.findViewById(R.id.buttonRefine).findViewById(R.id.action_button).performClick();
        ShadowActivity.IntentForResult refineStart = shadowOf(list).getNextStartedActivityForResult();
        // Recreating straight after setup checks that the refine screen survives a configuration
        // change before it is used.
        RefineActivity refine = Robolectric.buildActivity(RefineActivity.class, refineStart.intent).setup().recreate().get();
        ((ListView) refine.findViewById(R.id.list_view)).performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        RangeSeekBar<Integer> seekbar = refine.findViewById(R.id.seekbar);
        // The touches below are placed by the bar's measured width, so it must be laid out first
        // or every touch lands at x 0.
        AppStartTest.frames(refine);
        float y = seekbar.getHeight() / 2f;
        // The touches go down at the right edge, move to 60% and lift at 30% of the width, at half
        // height. On a 400 px bar that is x 400, 240 and 120, dragging the upper price bound down.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_UP, 30}}) {
            seekbar.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], seekbar.getWidth() * step[1] / 100f, y, 0));
        }
        // Applying returns the chosen price range to the list, which narrows to three products in
        // this order.
        refine.findViewById(R.id.apply_button).performClick();
        returnResult(list, refineStart, refine);
        AppStartTest.waitFor(() -> names(products).size() == 3);
        assertEquals(List.of("SleepSack Swaddle, Grey", "Fitted Crib Sheet, Blue Stars", "Fitted Crib Sheet, Pink Flowers"), names(products));
    }

    @Test
    public void j11RefineWithoutBrandsOrPriceOpensEachRowsOwnList() {
        // Builds the refine input by hand: one value "girl", an empty list, a null entry and one
        // rating "4+". Only the two non-empty groups become rows.
        MutableAggregation girl = new MutableAggregation();
        girl.setName("girl");
        MutableAggregation fourStars = new MutableAggregation();
        fourStars.setName("4+");
        RefineActivity refine = open(RefineActivity.class, RefineActivity.createIntent(RuntimeEnvironment.getApplication(), 5,
                List.<Aggregation>of(girl), List.<Aggregation>of(), null, List.<Aggregation>of(fourStars)));
        ListView rows = refine.findViewById(R.id.list_view);
        assertEquals(2, rows.getCount());

        // Row 1 opens a fragment in fragment_container with its own list of that row's values.
        // Picking "4+" there gives the row one selection.
        rows.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ListView values = refine.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView().findViewById(R.id.list_view);
        assertEquals("4+", ((Aggregation) values.getItemAtPosition(0)).getName());
        values.performItemClick(null, 0, 0);
        assertEquals(1, ((RefineType) rows.getItemAtPosition(1)).getSelectedCount());
    }

    @Test
    public void j13ProductPageShowsStockAtTheChosenStore() throws Exception {
        // The preferred store is set before the page opens, so the stock line reports that store:
        // 9 available.
        AppStartTest.service(AppSettings.class).setPreferredStore("3");
        ProductActivity inStore = open(ProductActivity.class, ProductActivity.createIntent(RuntimeEnvironment.getApplication(), "1007"));
        AppStartTest.waitFor(() -> inStore.findViewById(R.id.itemRootLayout).getVisibility() == View.VISIBLE);
        assertEquals("Options+ Bottle 150 ml", text(inStore, R.id.productName));
        assertEquals("by Dr. Brown's", text(inStore, R.id.productBrand));
        assertEquals("9 available at your store", text(inStore, R.id.productQuantity));
        assertEquals("$11.99", text(inStore, R.id.productPrice));
        assertEquals(View.GONE, inStore.findViewById(R.id.productSalePrice).getVisibility());
        WebView info = inStore.findViewById(R.id.additionalInfoSection).findViewById(R.id.content_webview);
        // The additional info is HTML loaded with loadDataWithBaseURL, which the shadow records
        // for the check.
        assertTrue(shadowOf(info).getLastLoadDataWithBaseURL().data.contains("<label>Capacity:</label> <span>150 ml</span>"));
        assertEquals(View.GONE, inStore.findViewById(R.id.quantityUnavailableSection).getVisibility());
        // Product 1007 is in stock at the store and marked as available in store only.
        assertEquals(View.VISIBLE, inStore.findViewById(R.id.availableInStoreOnlyTextView).getVisibility());

        // Product 1004 has no stock at the store, so the unavailable section and the buy online
        // button show instead.
        ProductActivity none = open(ProductActivity.class, ProductActivity.createIntent(RuntimeEnvironment.getApplication(), "1004"));
        AppStartTest.waitFor(() -> none.findViewById(R.id.itemRootLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.quantityAvailableSection).getVisibility());
        assertEquals(View.VISIBLE, none.findViewById(R.id.quantityUnavailableSection).getVisibility());
        assertEquals(View.VISIBLE, none.findViewById(R.id.buyOnlineButton).getVisibility());
    }

    @Test
    public void j14ReadMoreListsTheReviewsMostHelpfulFirst() throws Exception {
        ProductActivity page = open(ProductActivity.class, ProductActivity.createIntent(RuntimeEnvironment.getApplication(), "1001"));
        AppStartTest.waitFor(() -> page.findViewById(R.id.reviewSection).getVisibility() == View.VISIBLE);
        // Read more starts ReviewsActivity, which is built from that started intent.
        page.findViewById(R.id.readMorePositiveReviewButton).performClick();
        ReviewsActivity reviews = open(ReviewsActivity.class, shadowOf(page).getNextStartedActivity());
        RecyclerView list = reviews.findViewById(R.id.product_review_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Two separate holders are needed because binding one holder twice would overwrite the
        // first row's views.
        RecyclerView.ViewHolder first = list.getAdapter().createViewHolder(list, 0), second = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(first, 0);
        list.getAdapter().bindViewHolder(second, 1);
        assertEquals("Most helpful", ((TextView) first.itemView.findViewById(R.id.purple_title)).getText().toString());
        assertEquals("Sturdy and pretty", ((TextView) first.itemView.findViewById(R.id.review_title)).getText().toString());
        assertEquals(View.GONE, second.itemView.findViewById(R.id.purple_title).getVisibility());
    }

    @Test
    public void j15SignedInAddShowsTheSnackbarOrTheNotAvailableDialog() throws Exception {
        AppStartTest.signIn();
        // The add is tried only once the cart reports an active registry for the signed-in
        // account.
        AppStartTest.waitFor(() -> AppStartTest.service(ShoppingCart.class).getActiveRegistry() != null);
        ProductActivity page = open(ProductActivity.class, ProductActivity.createIntent(RuntimeEnvironment.getApplication(), "1006"));
        AppStartTest.waitFor(() -> page.findViewById(R.id.itemRootLayout).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.addItemToRegistryButton).performClick();
        // The snackbar's text view exists only once the snackbar is shown. Its action starts an
        // activity carrying product_id 1006.
        AppStartTest.waitFor(() -> page.findViewById(R.id.snackbar_text) != null);
        assertEquals("Added to your registry", text(page, R.id.snackbar_text));
        page.findViewById(R.id.snackbar_action).performClick();
        assertEquals("1006", shadowOf(page).getNextStartedActivity().getStringExtra("product_id"));

        ProductActivity offline = open(ProductActivity.class, ProductActivity.createIntent(RuntimeEnvironment.getApplication(), "1007"));
        AppStartTest.waitFor(() -> offline.findViewById(R.id.itemRootLayout).getVisibility() == View.VISIBLE);
        offline.findViewById(R.id.addItemToRegistryButton).performClick();
        AppStartTest.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // android.R.id.message is the standard message view of an alert dialog. For product 1007
        // it must say the product cannot go on a registry.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("This product is not available for a registry.", message.getText().toString());
    }
}
