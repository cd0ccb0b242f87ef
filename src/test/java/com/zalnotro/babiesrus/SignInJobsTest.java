/*
 * Drives the sign-in journeys end to end under Robolectric: real activities are built from the
 * splash screen or directly, their views are clicked, and the tests check the next started
 * activity, the errors shown and the state of the session. A ShopServer is started before each
 * test and stopped after it, and the tests call its revoke and token-info URLs directly. The
 * activities and the tests share the app's injected singletons and its stored preferences, and
 * restart() rebuilds the singletons while keeping those preferences. Requests run on worker
 * threads, so await polls while running what they post to the paused main looper.
 */
package com.zalnotro.babiesrus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.qualifier.NoQualifier;
import com.dralanor.scratch.core.storage.KeyValueStore;
import com.zalnotro.app.AppModule;
import com.zalnotro.babiesrus.login.ForgotPasswordActivity;
import com.zalnotro.babiesrus.login.LoginActivity;
import com.zalnotro.babiesrus.onboarding.OnboardingActivity;
import com.zalnotro.babiesrus.registry.MyRegistryActivity;
import com.zalnotro.babiesrus.splash.SplashActivity;
import com.zalnotro.babiesrus.views.FormEditTextView;
import com.zalnotro.babiesrus.welcome.WelcomeActivity;
import com.zalnotro.core.controller.AppSettings;
import com.zalnotro.core.controller.SessionManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

/** Jobs J1-J6 (onboarding, welcome, sign in, forgot password, trouble logging in, sign out) from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {
    /**
     * Created in startServer and stopped in stopServer, so each test gets its own server;
     * getBaseUrl is used where a test talks to it directly.
     */
    private ShopServer server;

    @Before
    public void startServer() throws Exception {
        // Runs before the server starts, so the Application's onCreate rebuilds every singleton
        // for this test.
        restart();
        server = ShopServer.start(ShopServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task due within that
        // window; idle(0) runs only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the app's background requests answer, then runs what they post to the main thread. */
    private static void await(BooleanSupplier done) throws Exception {
        // At most 100 rounds of 50 ms, about five seconds in all. The sleep lets worker threads
        // finish, and idle(0) then delivers their callbacks on the main thread.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(0);
        }
        // Turns a timeout into an assertion failure instead of letting the test carry on with the
        // condition unmet.
        assertTrue(done.getAsBoolean());
    }

    private static <T> T service(Class<T> type) {
        // Returns the unqualified instance bound for the type in the app's module, the same object
        // the activities are given.
        return AppModule.getInstance().findInstance(TypeKey.of(type), NoQualifier.get());
    }

    private static String next(Activity a) {
        // Consumes the next queued started intent, so a second call returns the one after it; with
        // none queued, the chained calls throw NullPointerException.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static <T extends Activity> T routeFromSplash(Class<T> expected) throws Exception {
        // Splash routes on its own after setup, so 500 ms of looper time is allowed before its
        // started intent is read.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(500);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The target is built from the splash's own intent, so any extras it set reach the next
        // screen.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs whatever the click posted before the caller's assertions.
        idle(0);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String fieldError(Activity a, int id) {
        // The error sits on the TextInputLayout nested inside the form field view; a field with no
        // error gives null.
        CharSequence error = ((TextInputLayout) a.findViewById(id).findViewById(R.id.formTextInputLayout)).getError();
        return error == null ? null : error.toString();
    }

    private static LoginActivity signIn(String email, String password) {
        // Built with createModal's intent, so the screen behaves as the modal login that returns a
        // result; each call builds a new activity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.createModal(RuntimeEnvironment.getApplication())).setup().get();
        ((FormEditTextView) login.findViewById(R.id.emailEditTextView)).setText(email);
        ((FormEditTextView) login.findViewById(R.id.passwordEditTextView)).setText(password);
        // Only the click's immediate work runs here; a server reply still has to be awaited by the
        // caller.
        click(login, R.id.signInButton);
        return login;
    }

    /**
     * First run: splash opens the four-page onboarding, the last page hides Skip and shows Get
     * Started, which opens MainActivity and finishes onboarding. Second run: splash opens Welcome,
     * which proves the viewed flag was stored, and a recreated onboarding still shows its first
     * page, whose Skip leads to Welcome.
     */
    @Test
    public void j1FirstRunOnboardingGetStartedThenSkipAndTheFlagPersists() throws Exception {
        OnboardingActivity onboarding = routeFromSplash(OnboardingActivity.class);
        ViewPager pager = onboarding.findViewById(R.id.onboarding_pager);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        // Lets the page change and its callbacks settle before visibility is read.
        idle(1000);
        assertEquals(View.INVISIBLE, onboarding.findViewById(R.id.onboarding_skip).getVisibility());
        // Get Started lives in the fragment for page index 3, reached through the adapter's
        // getItem.
        View getStarted = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView().findViewById(R.id.onboarding_get_started);
        assertEquals(View.VISIBLE, getStarted.getVisibility());
        getStarted.performClick();
        assertEquals(MainActivity.class.getName(), next(onboarding));
        assertTrue(onboarding.isFinishing());

        WelcomeActivity welcome = routeFromSplash(WelcomeActivity.class);
        // recreate() checks that the pager rebuilds its first page after a configuration change.
        OnboardingActivity again = Robolectric.buildActivity(OnboardingActivity.class).setup().recreate().get();
        TextView title = ((ViewPager) again.findViewById(R.id.onboarding_pager)).getChildAt(0).findViewById(R.id.onboarding_title);
        assertEquals(again.getString(R.string.generic_onboarding_screen1_label), title.getText().toString());
        click(again, R.id.onboarding_skip);
        assertEquals(WelcomeActivity.class.getName(), next(again));
        assertTrue(again.isFinishing() && !welcome.isFinishing());
    }

    @Test
    public void j2WelcomeOffersRegistryModalLoginAndSkip() throws Exception {
        // Marks onboarding as seen so that splash routes to Welcome instead.
        service(AppSettings.class).setOnboardingViewed();
        WelcomeActivity welcome = routeFromSplash(WelcomeActivity.class);
        // Welcome is still used after the back press, and the assertFalse below confirms it is not
        // finishing.
        welcome.onBackPressed();
        click(welcome, R.id.welcome_create_registry);
        assertEquals("com.zalnotro.babiesrus.signup.SignUpStep1Activity", next(welcome));
        assertFalse(welcome.isFinishing());

        click(welcome, R.id.welcome_log_in_registry);
        Intent login = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("is_modal", false));
        // Feeding RESULT_OK for the login intent plays a successful modal login; Welcome then
        // opens MainActivity and finishes itself.
        shadowOf(welcome).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), next(welcome));
        assertTrue(welcome.isFinishing());

        // A fresh Welcome is needed because the first one is already finishing.
        WelcomeActivity skip = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        click(skip, R.id.welcome_skip);
        assertEquals(MainActivity.class.getName(), next(skip));
        assertTrue(skip.isFinishing());
    }

    /**
     * Four cases in order: blank fields get local errors with no request; a wrong password gets
     * the server's message in the top label; an account with several registries gets a dialog and
     * the login stays open; good credentials finish with RESULT_OK, and home then greets the user
     * and shows logout only.
     */
    @Test
    public void j3SignInChecksFieldsShowsServerErrorsAndOpensTheSession() throws Exception {
        LoginActivity empty = signIn("", "");
        assertEquals(empty.getString(R.string.login_email_error), fieldError(empty, R.id.emailEditTextView));
        assertEquals(empty.getString(R.string.login_password_error), fieldError(empty, R.id.passwordEditTextView));

        LoginActivity wrong = signIn("anna@example.com", "wrong");
        await(() -> text(wrong, R.id.signInTopLabel).equals(wrong.getString(R.string.login_error_message)));
        // The label is also recoloured, here to opaque red in ARGB.
        assertEquals(0xFFFF0000, ((TextView) wrong.findViewById(R.id.signInTopLabel)).getCurrentTextColor());

        LoginActivity twins = signIn("twins@example.com", "secret123");
        // getLatestDialog reports the latest dialog shown anywhere, and this is the first dialog
        // in this test.
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(twins.getString(R.string.login_error_multiple_registry_title), ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertFalse(twins.isFinishing());

        LoginActivity anna = signIn("anna@example.com", "secret123");
        await(anna::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(anna).getResultCode());
        // A new home screen reads the session that the login just opened.
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> text(home, R.id.text_welcome).equals("Welcome Anna"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.button_logout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.button_login).getVisibility());
    }

    /** As a new process: the app's singletons go and the Application starts again, keeping the stored preferences. */
    private static void restart() throws Exception {
        // Only in-memory objects are dropped, so the stored preferences, and the session token
        // saved in them, survive into the new onCreate.
        AppStartTest.dropSingletons();
        RuntimeEnvironment.getApplication().onCreate();
    }

    /**
     * The password is never stored, the session survives a restart, and home plus the registry
     * load with the saved token. Once the server revokes that token, the next restart ends the
     * session and splash goes back to Welcome.
     */
    @Test
    public void j3SignedInStaysSignedInAfterARestartUntilTheServerRevokesTheToken() throws Exception {
        service(AppSettings.class).setOnboardingViewed();
        SessionManager sessions = service(SessionManager.class);
        sessions.login("anna@example.com", "secret123").run();
        await(sessions::isLoggedIn);
        // Scans every stored value for the password string.
        assertFalse(service(KeyValueStore.class).getAll().containsValue("secret123"));
        // One-element array because a lambda can only capture effectively final locals.
        String[] token = new String[1];
        sessions.getSession().subscribe((subscription, session) -> token[0] = session.getAccessToken());

        restart();
        MainActivity home = routeFromSplash(MainActivity.class);
        RecyclerView cards = home.findViewById(R.id.checklistList);
        // Waits for the greeting, for list data, and for the first card to be bound and showing
        // its name, since binding happens only after layout passes.
        await(() -> text(home, R.id.text_welcome).equals("Welcome Anna") && cards.getAdapter().getItemCount() > 0
                && cards.findViewHolderForAdapterPosition(0) != null && cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.welcomeName).getVisibility() == View.VISIBLE);
        View welcomeCard = cards.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("hi anna", ((TextView) welcomeCard.findViewById(R.id.welcomeName)).getText().toString());
        assertEquals("Your registry has 2 gifts", ((TextView) welcomeCard.findViewById(R.id.welcomeMessage)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.button_logout).getVisibility());
        Activity registry = Robolectric.buildActivity(MyRegistryActivity.class).setup().get();
        await(() -> registry.findViewById(R.id.myRegistryGroupList).getVisibility() == View.VISIBLE);

        // Revokes the captured token directly on the server with a JSON:API body, outside the app.
        HttpURLConnection revoke = (HttpURLConnection) new URL(server.getBaseUrl() + "/oauth/revoke").openConnection();
        revoke.setRequestMethod("POST");
        revoke.setDoOutput(true);
        revoke.getOutputStream().write(("{\"data\":{\"type\":\"access-tokens\",\"attributes\":{\"access_token\":\"" + token[0] + "\"}}}").getBytes());
        assertEquals(200, revoke.getResponseCode());
        restart();
        // The app only learns at start-up that the token is dead, and that check is asynchronous.
        await(() -> !service(SessionManager.class).isLoggedIn());
        routeFromSplash(WelcomeActivity.class);
    }

    /**
     * A filled form sends the reset, shows the information dialog, and its dismiss button finishes
     * the screen. A second screen built without the login's intent finishes as soon as its empty
     * form is submitted.
     */
    @Test
    public void j4ForgotPasswordSendsTheResetThenConfirms() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.forgotPasswordButton);
        Intent intent = shadowOf(login).getNextStartedActivity();
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();
        ((FormEditTextView) forgot.findViewById(R.id.emailEditTextView)).setText("anna@example.com");
        click(forgot, R.id.submitButton);
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(forgot.getString(R.string.password_reset_title), ((TextView) dialog.findViewById(R.id.informationDialogTextTitle)).getText().toString());
        assertFalse(forgot.isFinishing());
        dialog.findViewById(R.id.informationDialogDismissButton).performClick();
        assertTrue(forgot.isFinishing());

        ForgotPasswordActivity empty = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        click(empty, R.id.submitButton);
        assertTrue(empty.isFinishing());
    }

    @Test
    public void j5TroubleLoggingInOpensTheHelpLink() throws Exception {
        // Plain launch, not the modal intent, for both help-link jobs.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.troubleLoggingInButton);
        Intent intent = shadowOf(login).getNextStartedActivity();
        // The help link is handed to the system as a VIEW intent with the URL from resources.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(login.getString(R.string.trouble_login_in_url), intent.getDataString());
    }

    /**
     * Logout on home clears the session at once, swaps the buttons, restarts MainActivity with
     * CLEAR_TOP, and the server eventually answers 401 for the old token.
     */
    @Test
    public void j6SignOutFromTheDrawerRevokesTheToken() throws Exception {
        SessionManager sessions = service(SessionManager.class);
        sessions.login("anna@example.com", "secret123").run();
        await(sessions::isLoggedIn);
        String[] token = new String[1];
        // Keeps the first token seen, so later emissions such as the one after sign-out cannot
        // replace it.
        sessions.getSession().subscribe((subscription, session) -> token[0] = token[0] != null ? token[0] : session.getAccessToken());
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home, R.id.button_logout);
        // No await here: the session must be cleared by the click itself.
        assertFalse(sessions.isLoggedIn());
        assertEquals(View.VISIBLE, home.findViewById(R.id.button_login).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.button_create_registry).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.button_logout).getVisibility());
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Revocation is sent in the background, so token info is polled until the server refuses
        // the token.
        await(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "/oauth/token/info").openConnection();
                c.setRequestProperty("Authorization", "Bearer " + token[0]);
                return c.getResponseCode() == 401;
            } catch (Exception e) {
                // BooleanSupplier cannot throw checked exceptions, so they are wrapped.
                throw new RuntimeException(e);
            }
        });
    }
}
