/*
 * Drives the My registry screen under Robolectric against a local ShopServer whose registry has
 * two sections: a crib with 0 of 1 purchased and diapers with 1 of 4. Each test starts a server on
 * a free port and puts its URL in the production.api_url system property before dropping the app
 * singletons and running Application.onCreate again. The helpers start activities by class name,
 * sign in through SessionManager and poll the main looper until the list shows a given number of
 * rows. The tests cover the signed-out view, the filters, editing quantity, deleting, sharing and
 * onboarding.
 */
package com.zalnotro.babiesrus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.qualifier.NoQualifier;
import com.zalnotro.babiesrus.registry.MyRegistryActivity;
import com.zalnotro.app.AppModule;
import com.zalnotro.core.controller.AppSettings;
import com.zalnotro.core.controller.SessionManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import shopserver.ShopServer;

/** J16-J19, J21: My registry against the stand-in (anna's registry: a crib, 0 of 1, and diapers, 1 of 4, in two sections). */
@RunWith(RobolectricTestRunner.class)
public class MyRegistryJobsTest {
    /**
     * Activity names are appended to this prefix, so "registry.MyRegistryActivity" becomes
     * com.zalnotro.babiesrus.registry.MyRegistryActivity.
     */
    private static final String APP = "com.zalnotro.babiesrus.";
    private ShopServer server;

    @Before
    public void freshStart() throws Exception {
        // Port 0 lets the server take any free port, and getBaseUrl carries the port it took, so
        // the URL is only known here and must be handed on through the property.
        server = ShopServer.start(0);
        System.setProperty("production.api_url", server.getBaseUrl());
        AppStartTest.dropSingletons();
        RuntimeEnvironment.getApplication().onCreate();
    }

    @After
    public void stopServer() {
        // Cleared before the server stops so no later start in this JVM reads the URL of a stopped
        // server.
        System.clearProperty("production.api_url");
        server.stop();
    }

    /**
     * setup runs the activity through create, start, resume and visible. A name that does not
     * resolve to a class becomes an AssertionError, which fails the test without a checked
     * exception.
     */
    private static Activity start(String activity) {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), APP + activity);
        try {
            return Robolectric.buildActivity(Class.forName(APP + activity).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads AppSettings from the AppModule injector with no qualifier, so it returns whatever
     * instance the current app start registered.
     */
    private static AppSettings settings() {
        return AppModule.getInstance().findInstance(TypeKey.of(AppSettings.class), NoQualifier.get());
    }

    /**
     * Each pass sleeps 25 ms of real time so background threads can progress, then advances the
     * main looper by 20 ms so posted and delayed work runs. At most 200 passes, about 5 s of
     * sleep. A condition that first holds on the third check returns after two passes. The final
     * assert fails the test if it never held.
     */
    private static void until(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(View root, int id) {
        // Casts to TextView, so the id must name a TextView inside root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Activity registry) {
        return registry.findViewById(R.id.myRegistryGroupList);
    }

    /**
     * Three rows in these tests means the filter header at position 0 plus one row for each of the
     * two items.
     */
    private static Activity signedInRegistry(int rows) throws Exception {
        SessionManager sessions = AppModule.getInstance().findInstance(TypeKey.of(SessionManager.class), NoQualifier.get());
        // run() starts the login, and the wait on isLoggedIn covers its completion before the
        // registry opens.
        sessions.login("anna@example.com", "secret123").run();
        until(sessions::isLoggedIn);
        return open(rows);
    }

    private static Activity open(int rows) throws Exception {
        Activity registry = start("registry.MyRegistryActivity");
        // Both checks are needed: the list must be shown, and getChildCount counts attached row
        // views, so it equals rows only once every expected row is laid out.
        until(() -> list(registry).getVisibility() == View.VISIBLE && list(registry).getChildCount() == rows);
        return registry;
    }

    /** Long-presses the row at the adapter position and picks the context menu entry. */
    private static void contextMenu(Activity registry, int position, int entry) throws Exception {
        // findViewHolderForAdapterPosition finds only rows that are laid out. The long click
        // raises the menu as an alert dialog, clickOnItem picks by index, and idle runs whatever
        // the choice posted.
        list(registry).findViewHolderForAdapterPosition(position).itemView.performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void j16SignedOutShowsTheAnonymousView() throws Exception {
        // No login has happened since the singletons were dropped, so the screen must show the
        // anonymous view and hide the list and the share button.
        Activity registry = start("registry.MyRegistryActivity");
        assertEquals(View.VISIBLE, registry.findViewById(R.id.anonymousView).getVisibility());
        assertEquals(View.GONE, list(registry).getVisibility());
        assertEquals(View.GONE, registry.findViewById(R.id.toolbarShareButton).getVisibility());
        registry.findViewById(R.id.loginButton).performClick();
        assertEquals(APP + "login.LoginActivity", shadowOf(registry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j16SignedInShowsItemsByFilter() throws Exception {
        Activity registry = signedInRegistry(3);
        View header = list(registry).findViewHolderForAdapterPosition(0).itemView;
        // All is 5 (1 crib + 4 diapers requested), purchased is 1 (0 + 1), and remaining is 4 (5 −
        // 1).
        assertEquals("5", text(header.findViewById(R.id.registryFilterAllButton), R.id.filter_button));
        assertEquals("1", text(header.findViewById(R.id.registryFilterPurchasedButton), R.id.filter_button));
        assertEquals("4", text(header.findViewById(R.id.registryFilterRemainingButton), R.id.filter_button));
        assertEquals("0 of 1 purchased", text(list(registry).findViewHolderForAdapterPosition(1).itemView, R.id.registryItemCompletedStatus));
        assertEquals("1 of 4 purchased", text(list(registry).findViewHolderForAdapterPosition(2).itemView, R.id.registryItemCompletedStatus));

        // The purchased filter keeps only the diapers row, so the list shrinks to the header plus
        // one row at position 1.
        header.findViewById(R.id.registryFilterPurchasedButton).performClick();
        until(() -> list(registry).getChildCount() == 2);
        assertEquals("1 of 4 purchased", text(list(registry).findViewHolderForAdapterPosition(1).itemView, R.id.registryItemCompletedStatus));
    }

    @Test
    public void j17EditQuantityRequestedReloadsTheList() throws Exception {
        Activity registry = signedInRegistry(3);
        // Entry 0 of the crib row's menu opens the quantity dialog fragment tagged
        // "edit_quantity".
        contextMenu(registry, 1, 0);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) registry).getSupportFragmentManager().findFragmentByTag("edit_quantity");
        // Two add clicks raise the requested quantity from 1 to 3, which the reloaded row shows as
        // "0 of 3 purchased" once saved.
        for (int i = 0; i < 2; i++) {
            dialog.getDialog().findViewById(R.id.registry_item_edit_quantity_dialog_button_add).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        dialog.getDialog().findViewById(R.id.registry_item_edit_quantity_dialog_button_save).performClick();
        until(() -> list(registry).getChildCount() == 3 && "0 of 3 purchased".equals(
                text(list(registry).findViewHolderForAdapterPosition(1).itemView, R.id.registryItemCompletedStatus)));

        // A second registry instance is opened and its dialog raised, then recreate mimics a
        // configuration change. The dialog must not be restored afterwards.
        ActivityController<MyRegistryActivity> rotated = Robolectric.buildActivity(MyRegistryActivity.class).setup();
        until(() -> list(rotated.get()).getChildCount() == 3);
        contextMenu(rotated.get(), 1, 0);
        rotated.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(rotated.get().getSupportFragmentManager().findFragmentByTag("edit_quantity"));
    }

    @Test
    public void j18DeleteRemovesTheRow() throws Exception {
        Activity registry = signedInRegistry(3);
        // Entry 2 deletes the crib row, leaving the header and the diapers row, which moves up to
        // position 1.
        contextMenu(registry, 1, 2);
        until(() -> list(registry).getChildCount() == 2);
        assertEquals("1 of 4 purchased", text(list(registry).findViewHolderForAdapterPosition(1).itemView, R.id.registryItemCompletedStatus));
    }

    @Test
    public void j19ShareSendsTheRegistryUrl() throws Exception {
        Activity registry = signedInRegistry(3);
        registry.findViewById(R.id.toolbarShareButton).performClick();
        Intent chooser = shadowOf(registry).getNextStartedActivity();
        while (chooser != null && !Intent.ACTION_CHOOSER.equals(chooser.getAction())) chooser = shadowOf(registry).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(server.getBaseUrl() + "/registries/1", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void j21OnboardingOpensOnceAndCartHelpReusesIt() throws Exception {
        Activity registry = signedInRegistry(3);
        // The first signed-in open starts onboarding. Its got it button finishes it and turns off
        // shouldShowRegistryOnboarding.
        assertEquals(APP + "registry.onboarding.RegistryOnboardingActivity", shadowOf(registry).getNextStartedActivity().getComponent().getClassName());
        Activity onboarding = start("registry.onboarding.RegistryOnboardingActivity");
        onboarding.findViewById(R.id.got_it_button).performClick();
        assertTrue(onboarding.isFinishing());
        assertFalse(settings().shouldShowRegistryOnboarding());
        while (shadowOf(registry).getNextStartedActivity() != null) continue;
        Activity again = open(3);
        // The reopened registry must start nothing, because onboarding is now switched off.
        assertEquals(null, shadowOf(again).getNextStartedActivity());

        // The cart help screen is checked through the same onboarding_description view, filled
        // with the cart help string.
        Activity help = start("cart.CartHelpActivity");
        assertEquals(help.getString(R.string.cart_help_body_android), text(help.getWindow().getDecorView(), R.id.onboarding_description));
    }
}
