/*
 * Exercises the home list, the checklist and the category screens against the real Application and
 * a running ShopServer, with onboarding already marked as seen. Lists load asynchronously, so each
 * test polls with await until the adapter has the expected count, then lays the list out with row
 * to get a row's view and clicks through. Each click is checked through the next started intent,
 * whose class and extras the test reads; categories are followed by opening that intent with
 * start.
 */
package com.zalnotro.babiesrus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnotro.core.controller.AppSettings;
import com.zalnotro.core.controller.ShoppingCart;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import shopserver.ShopServer;

/** J8 home, J22 checklist and J9 categories, from the real Application against the stand-in on 8089. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp-mdpi")
public class HomeChecklistCategoryTest {
    private static final String APP = "com.zalnotro.babiesrus.";
    private ShopServer server;

    @Before
    public void freshStart() throws Exception {
        AppStartTest.dropSingletons();
        RuntimeEnvironment.getApplication().onCreate();
        server = ShopServer.start(ShopServer.DEFAULT_PORT);
        // Marked as seen so the app does not route to onboarding.
        AppStartTest.service(AppSettings.class).setOnboardingViewed();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void await(BooleanSupplier condition) throws Exception {
        // The same polling as AppStartTest.waitFor: up to 200 checks 25 ms apart, idling the main
        // looper each time.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static Activity start(Intent intent) throws Exception {
        // Opens whatever activity the intent names, so a started intent can be followed to the
        // next screen.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Measures and lays out the list at exactly 1080 by 10000 px so every row gets a view
        // holder; findViewHolderForAdapterPosition returns null for a position that is not laid
        // out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String next(Activity activity) {
        // Takes the next started activity off the shadow's queue, so each call sees the next
        // launch.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Signed out: the generic welcome card, then a card per checklist section; tiles and the card button lead on. */
    @Test
    public void homeShowsGenericWelcomeAndSectionCards() throws Exception {
        Activity home = AppStartTest.start("MainActivity");
        RecyclerView list = home.findViewById(R.id.checklistList);
        // Four items: the welcome card at position 0 and one card per checklist section.
        await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, home.findViewById(R.id.placeholderRecyclerView).getVisibility());

        View welcome = row(list, 0);
        // Signed out, the name line is hidden and the card shows the generic title.
        assertEquals(View.GONE, welcome.findViewById(R.id.welcomeName).getVisibility());
        assertEquals("Welcome to Babies R Us", text(welcome, R.id.welcomeTitle));
        assertEquals("View our checklist", text(welcome, R.id.checklistButton));
        welcome.findViewById(R.id.checklistButton).performClick();
        assertEquals(APP + "checklist.list.SuggestionActivity", next(home));

        View nursery = row(list, 1);
        assertEquals("Nursery", text(nursery, R.id.checklistName));
        assertEquals("View Nursery", text(nursery, R.id.checklistButton));
        assertEquals("Bedding", text(nursery.findViewById(R.id.checklistGroup2), R.id.checklist_group_name));
        // A group tile opens the product list for its category, here "11"; the card's button opens
        // the checklist by id "100", and the first product image in the pager opens the product
        // page.
        nursery.findViewById(R.id.checklistGroup1).performClick();
        Intent products = shadowOf(home).getNextStartedActivity();
        assertEquals(APP + "products.ProductsActivity", products.getComponent().getClassName());
        assertEquals("11", products.getStringExtra("category_id"));
        nursery.findViewById(R.id.checklistButton).performClick();
        assertEquals("100", shadowOf(home).getNextStartedActivity().getStringExtra("checklist_id"));
        ((ViewGroup) nursery.findViewById(R.id.productPager)).getChildAt(0).findViewById(R.id.product_image).performClick();
        assertEquals(APP + "product.ProductActivity", next(home));
    }

    /** Signed in: "hi <name>", the weeks, the registry's gift count, and the button to My Registry. */
    @Test
    public void homeGreetsTheSignedInRegistrant() throws Exception {
        AppStartTest.signIn();
        Activity home = AppStartTest.start("MainActivity");
        RecyclerView list = home.findViewById(R.id.checklistList);
        // Signed in, the name line shows only once the user's data is loaded, so the wait checks
        // it as well as the count.
        await(() -> list.getAdapter().getItemCount() == 4 && row(list, 0).findViewById(R.id.welcomeName).getVisibility() == View.VISIBLE);

        View welcome = row(list, 0);
        assertEquals("hi anna", text(welcome, R.id.welcomeName));
        // The expected title follows the registry's week count: for 0 to 40 it reads "You are N
        // weeks along" (for 12, "You are 12 weeks along"), with "week" only for 1; any other value
        // gives the arrival message.
        int weeks = AppStartTest.service(ShoppingCart.class).getActiveRegistry().weeksSinceCutoff();
        assertEquals(weeks >= 0 && weeks <= 40 ? "You are " + weeks + (weeks == 1 ? " week" : " weeks") + " along" : "Get ready for your baby's arrival",
                text(welcome, R.id.welcomeTitle));
        assertEquals("Your registry has 2 gifts", text(welcome, R.id.welcomeMessage));
        assertEquals("View my registry", text(welcome, R.id.checklistButton));
        welcome.findViewById(R.id.checklistButton).performClick();
        // The card's button leads to My Registry when signed in.
        assertEquals(APP + "registry.MyRegistryActivity", next(home));
    }

    /** The checklist's groups count what the registry covers; expanded, the covered item has the filled check. */
    @Test
    public void checklistMarksWhatTheRegistryCovers() throws Exception {
        AppStartTest.signIn();
        Activity checklist = AppStartTest.start("checklist.list.SuggestionActivity");
        RecyclerView list = checklist.findViewById(R.id.suggestionList);
        // The adapter is set only after loading, so it is checked for null before counting.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);

        View nursery = row(list, 1);
        assertEquals("Nursery", text(nursery, R.id.group_name));
        // The group shows how many of its four items the registry covers; tapping it expands them,
        // taking the list from 4 to 8 rows.
        assertEquals("1 of 4", text(nursery, R.id.group_count));
        nursery.performClick();
        assertEquals(8, list.getAdapter().getItemCount());
        // Row 2 is the group's first child, right after the group at row 1.
        View cribs = row(list, 2);
        assertEquals("Cribs", text(cribs, R.id.suggestion_title));
        // The check icons are told apart by the drawable resource they were created from: filled
        // for the covered item, unfilled for the one after it.
        assertEquals(R.drawable.filled_check, shadowOf(((ImageView) cribs.findViewById(R.id.checkmark)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.unfilled_check, shadowOf(((ImageView) row(list, 3).findViewById(R.id.checkmark)).getDrawable()).getCreatedFromResId());
        cribs.findViewById(R.id.content_view).performClick();
        Intent products = shadowOf(checklist).getNextStartedActivity();
        assertEquals(APP + "products.ProductsActivity", products.getComponent().getClassName());
        assertEquals("11", products.getStringExtra("category_id"));
    }

    /** Discover products: a category with children opens its sub-list, a leaf its product list. */
    @Test
    public void categoriesOpenSubcategoriesThenProducts() throws Exception {
        Activity top = AppStartTest.start("category.CategoryActivity");
        RecyclerView list = top.findViewById(R.id.categoryList);
        // Four top-level categories; tapping the first opens a new CategoryActivity for its
        // children.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        assertEquals("Nursery", text(row(list, 0), R.id.category_title));

        row(list, 0).performClick();
        Activity nursery = start(shadowOf(top).getNextStartedActivity());
        // The sub-list's toolbar shows the category name in lower case, while the row showed
        // "Nursery".
        assertEquals("nursery", text(nursery.getWindow().getDecorView(), R.id.toolbar_title));
        RecyclerView sub = nursery.findViewById(R.id.categoryList);
        await(() -> sub.getAdapter() != null && sub.getAdapter().getItemCount() == 3);
        assertEquals("Cribs", text(row(sub, 0), R.id.category_title));

        // A category without children opens the product list, passing its id and its parent's
        // name.
        row(sub, 0).performClick();
        Intent products = shadowOf(nursery).getNextStartedActivity();
        assertEquals(APP + "products.ProductsActivity", products.getComponent().getClassName());
        assertEquals("11", products.getStringExtra("category_id"));
        assertEquals("Nursery", products.getStringExtra("parent_category_name"));
    }
}
