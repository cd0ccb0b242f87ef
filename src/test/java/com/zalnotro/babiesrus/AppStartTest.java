/*
 * Starts the app in Robolectric as a new process for each test: the singletons are dropped, the
 * Application's onCreate runs again and a ShopServer is started on its default port. The static
 * helpers here (dropSingletons, waitFor, service, start, signIn, frames) are also used by the
 * other app test classes. The tests cover where the splash screen routes, that the app module's
 * bindings resolve, the navigation drawer signed out and signed in, the offline dialog and the
 * dialog that blocks an unsupported version.
 */
package com.zalnotro.babiesrus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.qualifier.NoQualifier;
import com.zalnotro.app.AppModule;
import com.dralanor.scratch.core.request.header.HeaderProvider;
import com.zalnotro.core.controller.AppSettings;
import com.zalnotro.core.controller.CartRepository;
import com.zalnotro.core.controller.LifecycleListener;
import com.zalnotro.core.controller.ProductApi;
import com.zalnotro.core.controller.ProductRepository;
import com.zalnotro.core.controller.RecentScansStore;
import com.zalnotro.core.controller.RecentSearchesStore;
import com.zalnotro.core.controller.ReviewRepository;
import com.zalnotro.core.controller.SessionManager;
import com.zalnotro.core.controller.ShoppingCart;
import com.zalnotro.core.controller.StoreRepository;
import com.zalnotro.core.controller.WishlistRepository;
import com.zalnotro.errors.mapping.ErrorKeyMapper;
import com.zalnotro.service.CartManager;
import com.zalnotro.service.ChecklistSource;
import com.zalnotro.service.SessionStore;
import com.zalnotro.service.StoreApi;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

/** The app as the manifest starts it (BabiesRUsApplication, SplashActivity) against the stand-in on 8089. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Package prefix joined with a relative activity name to give the full class name.
     */
    private static final String APP = "com.zalnotro.babiesrus.";
    private ShopServer server;

    /** As a new process: the app's process-wide singletons go and the Application starts again. */
    @Before
    public void freshStart() throws Exception {
        // The singletons must be dropped before onCreate, or onCreate would find the previous
        // test's instances.
        dropSingletons();
        RuntimeEnvironment.getApplication().onCreate();
        server = ShopServer.start(ShopServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        // The next test starts a server on the same port, so this one must be stopped first.
        server.stop();
    }

    /** Drops the app's long-lived singletons, so that the Application's next onCreate starts afresh. */
    public static void dropSingletons() throws Exception {
        // Both classes keep their singleton in a static field named "instance", which is cleared
        // by reflection; a class without that field makes getDeclaredField throw and fails the
        // setup.
        for (Class<?> type : new Class<?>[] {AppModule.class, InjectorRegistry.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times, 25 ms apart, about 5 s, running pending main-looper tasks each
        // time so work posted to the main thread can finish; the final assert fails if the
        // condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static <T> T service(Class<T> type) {
        // Looks up the unqualified binding for the type in the current AppModule instance.
        return AppModule.getInstance().findInstance(TypeKey.of(type), NoQualifier.get());
    }

    static Activity start(String activity) throws Exception {
        // The activity class is loaded from the same name as the intent's, and setup drives it
        // through its lifecycle up to resumed.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), APP + activity);
        return Robolectric.buildActivity(Class.forName(APP + activity).asSubclass(Activity.class), intent).setup().get();
    }

    static void signIn() throws Exception {
        SessionManager sessions = service(SessionManager.class);
        // run starts the login; it then polls up to 100 times, 50 ms apart, idling the main looper
        // so the login result can be applied.
        sessions.login("anna@example.com", "secret123").run();
        for (int i = 0; i < 100 && !sessions.isLoggedIn(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(sessions.isLoggedIn());
    }

    /** Draws the screen frame by frame for a second, as the display would (drawer slides run on it). */
    static void frames(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's size, so the view must already be laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            // 60 steps of 16 ms, 960 ms in all: each moves the main looper's clock forward and
            // draws, so animations such as the drawer slide reach their end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    private String routeFromSplash() throws Exception {
        Activity splash = start("splash.SplashActivity");
        // 500 ms of looper time lets the splash's delayed routing run, after which the splash has
        // finished and started the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void everyBindingOfAppModuleResolvesOnceTheAppHasStarted() {
        // Eighteen types; the type name is the assertion message, so a failure names the binding
        // that did not resolve.
        for (Class<?> type : new Class<?>[]{HeaderProvider.class, CartManager.class, ChecklistSource.class, SessionStore.class,
                RecentSearchesStore.class, RecentScansStore.class, LifecycleListener.class, CartRepository.class,
                ShoppingCart.class, StoreRepository.class, ProductApi.class, ProductRepository.class, AppSettings.class,
                SessionManager.class, ReviewRepository.class, WishlistRepository.class, ErrorKeyMapper.class, StoreApi.class}) {
            assertNotNull(type.getName(), service(type));
        }
    }

    @Test
    public void firstStartOpensOnboarding() throws Exception {
        // With fresh settings and no session, the splash routes to onboarding.
        assertEquals(APP + "onboarding.OnboardingActivity", routeFromSplash());
    }

    @Test
    public void onboardingSeenAndSignedOutOpensWelcome() throws Exception {
        service(AppSettings.class).setOnboardingViewed();
        assertEquals(APP + "welcome.WelcomeActivity", routeFromSplash());
    }

    @Test
    public void signedInOpensHome() throws Exception {
        service(AppSettings.class).setOnboardingViewed();
        signIn();
        assertEquals(APP + "MainActivity", routeFromSplash());
    }

    @Test
    public void drawerOpensOnToolbarScreenAndOpensWhatItNames() throws Exception {
        Activity home = start("MainActivity");
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Selecting android.R.id.home acts as the toolbar's navigation button and opens the
        // drawer.
        home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        frames(home);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals("Welcome", ((TextView) home.findViewById(R.id.text_welcome)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.button_login).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.button_create_registry).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.button_logout).getVisibility());

        // Tapping the store locator entry closes the drawer and starts the store locator activity.
        home.findViewById(R.id.button_store_locator).performClick();
        frames(home);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(APP + "storelocator.StoreLocatorActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerGreetsTheSignedInUserAndLogsOut() throws Exception {
        signIn();
        Activity home = start("MainActivity");
        home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        frames(home);
        // Signed in, the drawer's greeting carries the user's first name and the sign-in and
        // create-registry buttons are hidden.
        assertEquals("Welcome Anna", ((TextView) home.findViewById(R.id.text_welcome)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.button_login).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.button_create_registry).getVisibility());

        // Logging out ends the session and starts MainActivity again.
        home.findViewById(R.id.button_logout).performClick();
        frames(home);
        assertFalse(service(SessionManager.class).isLoggedIn());
        assertEquals(APP + "MainActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void connectivityLossShowsTheOfflineDialog() throws Exception {
        Activity splash = start("splash.SplashActivity");
        // No active network, followed by the connectivity broadcast, makes the app show its
        // offline dialog.
        shadowOf((ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        splash.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Check your internet connection and try again.", message.getText().toString());
    }

    @Test
    public void killAnswerBlocksTheAppWithItsMessage() throws Exception {
        // The installed version name is set to "0.9" before the splash starts, so the version
        // check the app runs at start gets the answer that blocks the app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.9";
        Activity splash = start("splash.SplashActivity");
        // Waits up to 100 times 50 ms for the dialog, since it appears only after the server's
        // answer.
        for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This version is no longer supported. Please update the app.", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());

        // The dialog cannot be cancelled; its positive button finishes the splash and opens the
        // app's market details page.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertEquals("market://details?id=com.zalnotro.babiesrus", shadowOf(splash).getNextStartedActivity().getDataString());
    }
}
