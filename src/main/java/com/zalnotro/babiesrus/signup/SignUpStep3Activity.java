/*
 * Runs the baby-information step, where the user picks an expected due date before continuing. The
 * date comes in through onDateSet, this activity's date-picker callback, or from the stored
 * registry's event date on restore; updateDueDateButton both shows it and records it in dueDate.
 * Submitting without a date shows the error label. With a date, it is written to the session
 * store, and the flow either moves to step 4 or, in edit mode, validates both addresses and saves
 * the registry. IntentFactory builds the edit-mode intent that the settings screen opens.
 */
package com.zalnotro.babiesrus.signup;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.zalnotro.babiesrus.AppIds;
import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.views.SubmitButton;
import com.zalnotro.model.AvailabilityWindow;
import com.zalnotro.model.UserBase;
import com.zalnotro.service.SessionStore;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public final class SignUpStep3Activity extends RegistryStepActivity implements DatePickerDialog.OnDateSetListener {
    /**
     * Shared factory behind createIntent; its private constructor leaves this as the only
     * instance.
     */
    public static final IntentFactory intentFactory = new IntentFactory();
    /**
     * Chosen due date, or null until one is picked or restored; saveDueDate and submit treat null
     * as missing.
     */
    private Calendar dueDate;
    private HashMap viewCache6;

    /**
     * @return true if due date has not been saved; otherwise, false
     */
    private final boolean saveDueDate() {
        // Example: with no date picked, this returns true and the store is left untouched; once
        // updateDueDateButton has run, the date's instant is stored and false is returned.
        if (dueDate == null) {
            return true;
        } else {
            SessionStore store = getRegistryService();
            Calendar date = this.dueDate;
            store.setDate(date != null ? date.getTime() : null);
            return false;
        }
    }

    private final void submitBabyInfo() {

        boolean noDueDate = saveDueDate();
        // Nothing is submitted without a date, and the label stays visible until a date is chosen.
        if (noDueDate) {
            TextView errorLabel = (TextView)this.findCachedView(AppIds.Views.errorLabel);
            errorLabel.setVisibility(View.VISIBLE);
        } else {
            // In edit mode the addresses are stored and the registry saved here; otherwise the flow
            // moves on to step 4.
            boolean editing = isEditMode();

            if (editing) {
                SessionStore store = getRegistryService();
                store.validateForm(buildShippingAddress());
                getRegistryService().validateCoRegistrant(buildBillingAddress());
                saveRegistry();
            } else {
                // Outside edit mode, saveDueDate has already put the date in the store, so this
                // only starts step 4.
                startStepActivity(SignUpStep4Activity.class);
            }

        }
    }

    private final void openPrivacyPolicy() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(getString(R.string.privacy)));
        this.startActivity(intent);
    }

    private final void openTermsOfUse() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(getString(R.string.terms_of_use)));
        this.startActivity(intent);
    }

    private final void showDatePicker() {
        DueDateDialogFragment df = new DueDateDialogFragment();
        df.show(this.getSupportFragmentManager(), "datePicker");
    }

    /**
     * While loading, the submit button shows progress and the due-date, privacy and terms buttons
     * are disabled, so no dialog or browser can open mid-request.
     */
    private final void setFormLoading(boolean isLoading) {
        ((SubmitButton)this.findCachedView(AppIds.Views.submitButton)).setLoading(isLoading);
        Button button = (Button)this.findCachedView(AppIds.Views.expectedDueDateButton);
        button.setEnabled(!isLoading);
        button = (Button)this.findCachedView(AppIds.Views.privacyPolicyButton);
        button.setEnabled(!isLoading);
        button = (Button)this.findCachedView(AppIds.Views.termsOfServiceButton);
        button.setEnabled(!isLoading);
    }

    public static final Intent createIntent(Context context) {
        // The returned intent always carries the edit-mode extra added by IntentFactory.
        return intentFactory.createIntent(context);
    }

    public static final void handleSubmit(SignUpStep3Activity activity) {
        activity.submitBabyInfo();
    }

    private final void updateDueDateButton(Calendar calendar) {
        DateFormat durationFormat = DateFormat.getDateInstance();
        // Picked and restored dates are both in the device's zone (event dates are read and
        // written as local days), so formatting in that zone shows the day that is stored.
        // Recording the date here is what lets saveDueDate and submit proceed. Updating the button
        // also clears the error label below.
        this.dueDate = calendar;

        // getDateInstance uses the default locale's medium style, so the button shows only the
        // day, with no time.
        String dueDate = durationFormat.format(calendar.getTime());

        // The button is restyled as selected, with white text, so a chosen date stands out from
        // the unselected state.
        Button button = (Button)this.findCachedView(AppIds.Views.expectedDueDateButton);
        button.setText(dueDate);
        button = (Button)this.findCachedView(AppIds.Views.expectedDueDateButton);
        Context context = this;
        button.setBackground(ContextCompat.getDrawable(context, R.drawable.selected_toggle_button));
        button = (Button)this.findCachedView(AppIds.Views.expectedDueDateButton);
        button.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        TextView errorLabel = (TextView)this.findCachedView(AppIds.Views.errorLabel);
        errorLabel.setVisibility(View.GONE);
    }


    public static final void onPrivacyClick(SignUpStep3Activity activity) {
        activity.openPrivacyPolicy();
    }

    public static final void onTermsClick(SignUpStep3Activity activity) {
        activity.openTermsOfUse();
    }

    public static final void onDueDateClick(SignUpStep3Activity activity) {
        activity.showDatePicker();
    }


    @Override
    protected void onRegistryRestored() {
        AvailabilityWindow availabilityWindow;

        // Both the user and the registry are dereferenced without null checks, so the store must
        // hold them before this step opens.
        UserBase user = getRegistryService().getUser();
        String firstName = user.getFirstName();
        TextView welconeTextWithName = (TextView)this.findCachedView(AppIds.Views.welcomeTextWithName);
        // The first name fills the placeholder of the welcome string.
        welconeTextWithName.setText(this.getString(R.string.registry_account_baby_informations_header_title, firstName));

        availabilityWindow = getRegistryService().getRegistry();
        if(availabilityWindow.getEventDate() != null) {
            Calendar calendar = Calendar.getInstance();
            // The stored event date is loaded into a GMT calendar and then shown through
            // updateDueDateButton, which also records it as dueDate.
            calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
            calendar.setTime(availabilityWindow.getEventDate());
            updateDueDateButton(calendar);
        }
    }

    @Override
    protected void onStateSaving() {
        // The return value is ignored; with no date, nothing is written.
        saveDueDate();
    }

    @Override
    protected void showProgress() {
        setFormLoading(true);
    }

    @Override
    protected void hideProgress() {
        setFormLoading(false);
    }

    @Override
    public View findCachedView(int id) {
        if (this.viewCache6 == null) {
            this.viewCache6 = new HashMap();
        }

        View view;
        View cached = (View)this.viewCache6.get(id);
        if(cached == null) {
            view = this.findViewById(id);
            this.viewCache6.put(id, view);
        } else {
            view = cached;
        }

        return view;
    }

    @Override
    protected void showErrors(Map<String, String> errors) {
        // Any error reply shows the label. Its text is only the event_date entry, or null if that
        // key is absent, and other keys are dropped.
        TextView errorLabel = (TextView)this.findCachedView(AppIds.Views.errorLabel);
        errorLabel.setVisibility(View.VISIBLE);

        TextView errorLabelTextView = (TextView)this.findCachedView(AppIds.Views.errorLabel);
        errorLabelTextView.setText(errors.get("/data/attributes/event_date"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signup_step3;
    }

    @Override
    public void onBackPressed() {
        // The due date is saved only outside edit mode.
        boolean editing = isEditMode();
        if (!editing) {
            saveDueDate();
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edit mode decides whether a subtitle is shown.
        boolean editing = isEditMode();
        if (editing) {
            this.setToolbarTitleRes(R.string.create_registry_step3_title);
        } else {
            this.setTitleAndSubtitle(this.getString(R.string.create_registry_step3_title), this.getString(R.string.create_registry_step3_subtitle));
        }
        ((SubmitButton)this.findCachedView(AppIds.Views.submitButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SignUpStep3Activity.handleSubmit(SignUpStep3Activity.this);
            }
        });
        ((Button)this.findCachedView(AppIds.Views.privacyPolicyButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SignUpStep3Activity.onPrivacyClick(SignUpStep3Activity.this);
            }
        });
        ((Button)this.findCachedView(AppIds.Views.termsOfServiceButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SignUpStep3Activity.onTermsClick(SignUpStep3Activity.this);
            }
        });
        ((Button)this.findCachedView(AppIds.Views.expectedDueDateButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SignUpStep3Activity.onDueDateClick(SignUpStep3Activity.this);
            }
        });

        // Restoring runs after the views are wired, since it may call updateDueDateButton on those
        // same views.
        onRegistryRestored();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Calendar.getInstance starts from the current moment in the default zone, so only the
        // year, month and day change and the time of day is kept. The picker's zero-based month
        // matches Calendar.MONTH; for example, 0 is Calendar.JANUARY.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(Calendar.YEAR, year);
        selectedDate.set(Calendar.MONTH, monthOfYear);
        selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        this.updateDueDateButton(selectedDate);
    }

    public static final class IntentFactory {
        private IntentFactory() {
        }

        /**
         * Builds an explicit intent for this activity and adds the edit-mode extra through
         * RegistryStepActivity's companion.
         */
        public final Intent createIntent(Context context) {
            Intent intent = new Intent(context, SignUpStep3Activity.class);
            com.zalnotro.babiesrus.signup.RegistryStepActivity.Companion.putEditModeExtra(intent);
            return intent;
        }
    }
}
