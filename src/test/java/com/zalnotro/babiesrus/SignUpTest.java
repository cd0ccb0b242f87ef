/*
 * Drives registry sign-up through its five steps, and the registry settings screen, under
 * Robolectric. A ShopServer on a free port is started first, and its URL reaches the app through
 * the production.api_url property before Application.onCreate rebuilds the singletons. next()
 * turns each started intent into the real next activity, so a flow runs screen by screen as on a
 * device; fields are filled through FormEditTextView and errors are read from their
 * TextInputLayout. Worker threads answer requests, and until() polls while draining the main
 * looper.
 */
package com.zalnotro.babiesrus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.qualifier.NoQualifier;
import com.zalnotro.app.AppModule;
import com.zalnotro.babiesrus.signup.LastItemHiddenAdapter;
import com.zalnotro.babiesrus.signup.SignUpStep3Activity;
import com.zalnotro.babiesrus.views.FormEditTextView;
import com.zalnotro.core.controller.SessionManager;
import com.zalnotro.core.controller.ShoppingCart;
import com.zalnotro.model.UserImpl;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

/** Registry sign-up (J7) and registry settings (J20), from the app's start against the stand-in (on a free port). */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    private ShopServer server;

    @Before
    public void freshStart() throws Exception {
        // Singletons are dropped first, so the onCreate below builds them against this server's
        // URL.
        AppStartTest.dropSingletons();
        // Without this setting, selecting a province on a spinner would not behave as it does on a
        // device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // as a device selects (its shadow loops on the hint item)
        // Port 0 lets the system pick a free port; the URL is known only after the start.
        server = ShopServer.start(0);
        System.setProperty("production.api_url", server.getBaseUrl());
        RuntimeEnvironment.getApplication().onCreate();
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing both properties keeps them from leaking into later test classes in the same
        // JVM.
        System.clearProperty("production.api_url");
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private static <T> T service(Class<T> type) {
        return AppModule.getInstance().findInstance(TypeKey.of(type), NoQualifier.get());
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 25 ms, about five seconds, each draining every task due on the
        // main looper.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The activity that {@code from} starts (waiting for it), created as the system would. */
    private static Activity next(Activity from) throws Exception {
        // peek waits without consuming, so the later get takes exactly that intent.
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class comes from the intent's component name, and the activity is built with the
        // intent itself so the step's extras carry over.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static Activity open(Class<? extends Activity> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private static void type(Activity screen, int field, String text) {
        ((FormEditTextView) screen.findViewById(field)).setText(text);
    }

    private static CharSequence error(Activity screen, int field) {
        // Returns null when the field shows no error.
        return ((TextInputLayout) screen.findViewById(field).findViewById(R.id.formTextInputLayout)).getError();
    }

    private static Activity fillStep1(Activity step1, String first, String email, String password) {
        type(step1, R.id.signupFieldFirstName, first);
        type(step1, R.id.signupFieldLastName, "Martin");
        type(step1, R.id.signupFieldEmail, email);
        type(step1, R.id.signupFieldPassword, password);
        // Submitting does not idle the looper; the step's checks and requests finish when until or
        // next drains it later.
        step1.findViewById(R.id.submitButton).performClick();
        return step1;
    }

    private static void fillAddress(Activity step2, String postalCode, String phone) {
        type(step2, R.id.signupFieldStreetAddress, "1 Main St");
        type(step2, R.id.signupFieldPostalCode, postalCode);
        type(step2, R.id.signupFieldPhone, phone);
        type(step2, R.id.signupFieldTown, "Ottawa");
        Spinner provinces = step2.findViewById(R.id.stateSpinner);
        // The province is chosen by positionOf rather than by a fixed index, so the test does not
        // depend on list order.
        provinces.setSelection(((LastItemHiddenAdapter) provinces.getAdapter()).positionOf("Ontario"));
        step2.findViewById(R.id.submitButton).performClick();
    }

    private static Calendar inDays(int days) {
        // Today's date and time in the default time zone, shifted by the given number of days.
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, days);
        return date;
    }

    /** Welcome's create-registry button through steps 1 to 4; returns step 1 and step 5. */
    private static Activity[] toStep5(String email) throws Exception {
        Activity welcome = open(com.zalnotro.babiesrus.welcome.WelcomeActivity.class);
        welcome.findViewById(R.id.welcome_create_registry).performClick();
        Activity step1 = fillStep1(next(welcome), "Zoe", email, "secret123");
        Activity step2 = next(step1);
        fillAddress(step2, "K1A 0B1", "613-555-0123");
        SignUpStep3Activity step3 = (SignUpStep3Activity) next(step2);
        assertEquals("Welcome Zoe! When is your baby due?", ((TextView) step3.findViewById(R.id.welcomeTextWithName)).getText().toString());
        Calendar due = inDays(100);
        // The date is set through onDateSet instead of the picker UI; 100 days lies inside the 0
        // to 280 day range tested below.
        step3.onDateSet(null, due.get(Calendar.YEAR), due.get(Calendar.MONTH), due.get(Calendar.DAY_OF_MONTH));
        step3.findViewById(R.id.submitButton).performClick();
        Activity step4 = next(step3);
        step4.findViewById(R.id.submitButton).performClick();
        // Step 1 is returned too, because a later server error is shown back on that same
        // activity.
        return new Activity[] {step1, next(step4)};
    }

    @Test
    public void createsAccountAndRegistryFromWelcomeAndSignsIn() throws Exception {
        Activity step5 = toStep5("zoe@example.com")[1];
        step5.findViewById(R.id.acceptButton).performClick();
        until(() -> step5.findViewById(R.id.confirmationView).getAlpha() > 0);
        // After the confirmation shows, the navigation is still delayed, so 2150 ms of looper time
        // is run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2150));
        until(() -> shadowOf(step5).peekNextStartedActivity() != null);
        // The masked value is 0 only when the flag is absent.
        assertEquals(0, shadowOf(step5).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY);
        Activity home = next(step5);
        assertEquals(Activity.RESULT_OK, shadowOf(step5).getResultCode());
        until(() -> home.findViewById(R.id.welcomeName) != null);
        assertEquals("hi zoe", ((TextView) home.findViewById(R.id.welcomeName)).getText().toString());

        SessionManager sessions = service(SessionManager.class);
        assertTrue(sessions.isLoggedIn());
        ShoppingCart registry = service(ShoppingCart.class);
        until(() -> registry.getActiveRegistry() != null);
        assertTrue(registry.getActiveRegistry().isPromotionEmailsEnroll());
        sessions.clearSession();
        sessions.login("zoe@example.com", "secret123").run();
        until(sessions::isLoggedIn);
    }

    /**
     * After the flow reaches step 5, the same e-mail is registered directly on the server. The
     * final submit, made with the refuse button, fails on that field, so the flow starts step 1
     * again and the still-open step 1 shows the e-mail error.
     */
    @Test
    public void serverFieldErrorAtTheEndSendsTheFlowBackToItsStep() throws Exception {
        Activity[] steps = toStep5("zoe@example.com");
        HttpURLConnection taken = (HttpURLConnection) new URL(server.getBaseUrl() + "/users").openConnection();
        taken.setRequestMethod("POST");
        taken.setDoOutput(true);
        taken.getOutputStream().write(("{\"data\":{\"type\":\"users\",\"attributes\":{\"first_name\":\"Z\",\"last_name\":\"M\","
                + "\"email\":\"zoe@example.com\",\"password\":\"secret123\"}}}").getBytes(StandardCharsets.UTF_8));
        // The server must accept this direct sign-up, or the conflict the test relies on would not
        // exist.
        assertEquals(200, taken.getResponseCode());
        steps[1].findViewById(R.id.refuseButton).performClick();
        until(() -> shadowOf(steps[1]).peekNextStartedActivity() != null);
        assertEquals("com.zalnotro.babiesrus.signup.SignUpStep1Activity", shadowOf(steps[1]).getNextStartedActivity().getComponent().getClassName());
        until(() -> error(steps[0], R.id.signupFieldEmail) != null);
        assertEquals("Enter a valid e-mail address that is not in use", error(steps[0], R.id.signupFieldEmail).toString());
    }

    @Test
    public void stepOneShowsTheServerDryRunErrorsAndBlankNamesUnderTheirFields() throws Exception {
        // A single space counts as a blank first name, the e-mail is already in use, and the
        // password is too short.
        Activity step1 = fillStep1(open(com.zalnotro.babiesrus.signup.SignUpStep1Activity.class), " ", "anna@example.com", "abc");
        // The e-mail error comes from the server's dry run, so it is awaited; the others are read
        // once it has appeared.
        until(() -> error(step1, R.id.signupFieldEmail) != null);
        assertEquals("Enter your first name", error(step1, R.id.signupFieldFirstName).toString());
        assertEquals("Enter a valid e-mail address that is not in use", error(step1, R.id.signupFieldEmail).toString());
        assertEquals("Your password needs at least 6 characters", error(step1, R.id.signupFieldPassword).toString());
        assertNull(error(step1, R.id.signupFieldLastName));
        // No started intent means step 1 stayed put.
        assertNull(shadowOf(step1).getNextStartedActivity());
    }

    @Test
    public void stepTwoRefusesABadPostalCodeAndANineDigitPhone() throws Exception {
        Activity step2 = open(com.zalnotro.babiesrus.signup.SignUpStep2Activity.class);
        // Postal code one character short and a nine-digit phone: both fail locally, with no
        // waiting.
        fillAddress(step2, "K1A 0B", "613-555-012");
        assertEquals("Enter a valid postal code", error(step2, R.id.signupFieldPostalCode).toString());
        assertEquals("Enter a 10-digit phone number", error(step2, R.id.signupFieldPhone).toString());
        assertNull(error(step2, R.id.signupFieldStreetAddress));
        assertNull(shadowOf(step2).getNextStartedActivity());

        ((Switch) step2.findViewById(R.id.coRegistrantAddressSwitch)).setChecked(false);
        type(step2, R.id.signupFieldCoRegistrantStreetAddress, "2 Elm St");
        type(step2, R.id.signupFieldCoRegistrantPostalCode, "K1A 0B1");
        type(step2, R.id.signupFieldCoRegistrantPhone, "613-555-0199");
        Spinner provinces = step2.findViewById(R.id.coRegistrantStateSpinner);
        provinces.setSelection(((LastItemHiddenAdapter) provinces.getAdapter()).positionOf("Ontario"));
        // The main address is now valid, so the missing co-registrant town is the only error and
        // the step still does not advance.
        fillAddress(step2, "K1A 0B1", "613-555-0123");
        assertEquals("Enter your town", error(step2, R.id.signupFieldCoRegistrantTown).toString());
        assertNull(error(step2, R.id.signupFieldTown));
        assertNull(shadowOf(step2).getNextStartedActivity());
    }

    @Test
    public void stepThreeNeedsADueDateFromTodayToFortyWeeks() throws Exception {
        // Step 3 greets the user by first name, so a user is placed in the session store before it
        // opens.
        service(com.zalnotro.service.SessionStore.class).setData(null, UserImpl.builder().firstName("Zoe").build());
        AppCompatActivity step3 = (AppCompatActivity) open(SignUpStep3Activity.class);
        // Submitting with no date shows the error label and starts nothing.
        step3.findViewById(R.id.submitButton).performClick();
        assertEquals(View.VISIBLE, step3.findViewById(R.id.errorLabel).getVisibility());
        assertNull(shadowOf(step3).getNextStartedActivity());

        step3.findViewById(R.id.expectedDueDateButton).performClick();
        // Lets the picker's DialogFragment be committed before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) step3.getSupportFragmentManager().findFragmentByTag("datePicker");
        android.widget.DatePicker range = ((DatePickerDialog) picker.getDialog()).getDatePicker();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // Only the day is compared, since the picker's bounds and inDays are taken at different
        // instants.
        assertEquals(day.format(inDays(0).getTime()), day.format(range.getMinDate()));
        assertEquals(day.format(inDays(280).getTime()), day.format(range.getMaxDate()));
    }

    @Test
    public void registrySettingsShowsTheNumberAndSavesAChangedDueDate() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The original zone is restored in finally, so a failure here cannot change the zone for
        // later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo")); // east of GMT, where a local midnight is the day before in GMT
        try {
            changeTheDueDateFromTheRegistrySettings();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Signs in the seeded account and waits for its registry, then opens settings, which shows
     * registry number 1 and, via the baby info cell, step 3 with the stored due date. A new date
     * is chosen and submitted, and the registry's event date must format to that same day in the
     * local zone.
     */
    private void changeTheDueDateFromTheRegistrySettings() throws Exception {
        SessionManager sessions = service(SessionManager.class);
        sessions.login("anna@example.com", "secret123").run();
        until(sessions::isLoggedIn);
        ShoppingCart registry = service(ShoppingCart.class);
        until(() -> registry.getActiveRegistry() != null);
        Activity settings = open(com.zalnotro.babiesrus.settings.RegistrySettingsActivity.class);
        assertEquals("1", ((TextView) settings.findViewById(R.id.registry_no)).getText().toString());

        settings.findViewById(R.id.baby_info_cell).performClick();
        SignUpStep3Activity step3 = (SignUpStep3Activity) next(settings);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // Expected text follows the default locale's date format, as the button does.
        assertEquals(DateFormat.getDateInstance().format(day.parse("2027-05-20")),
                ((TextView) step3.findViewById(R.id.expectedDueDateButton)).getText().toString());
        step3.onDateSet(null, 2027, Calendar.JUNE, 10);
        step3.findViewById(R.id.submitButton).performClick();
        until(step3::isFinishing);
        // Formatting in the local zone shows whether the saved date was shifted to the day before.
        assertEquals("2027-06-10", day.format(registry.getActiveRegistry().getEventDate()));
    }
}
