/*
 * Runs the first signup step: it collects the registrant's name, email and password plus an
 * optional co-registrant's names, then asks the session store to validate them before moving to
 * step 2. On create, the store is reset and the form is refilled from whatever user and registry
 * it still reports. Submitting builds a user from the fields, stores the co-registrant info, shows
 * progress and subscribes to the validation observable through subscribeOnIo; the resulting error
 * map drives both the field errors and the navigation. Going back writes the typed user into the
 * store.
 */
package com.zalnotro.babiesrus.signup;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.dralanor.scratch.core.reactive.Observable;
import com.zalnotro.babiesrus.AppIds;
import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.adapters.ViewErrorsKt;
import com.zalnotro.babiesrus.views.FormEditTextView;
import com.zalnotro.babiesrus.views.SubmitButton;
import com.zalnotro.model.AvailabilityWindow;
import com.zalnotro.model.UserBase;
import com.zalnotro.model.UserImpl;
import com.zalnotro.service.SessionStore;

import java.util.HashMap;
import java.util.Map;

public final class SignUpStep1Activity extends RegistryStepActivity {
    /**
     * Lazily created map from a view id to the View found for it; see findCachedView.
     */
    private HashMap viewCache4;

    private final void saveCoRegistrant() {
        SessionStore registryService = this.getRegistryService();
        Switch coRegistrantSwitch = (Switch)this.findCachedView(AppIds.Views.coRegistrantSwitch);
        // The switch state and both name fields are passed together, so names typed while the
        // switch is off are still stored.
        registryService.setCoRegistrantInfo(coRegistrantSwitch.isChecked(), ((FormEditTextView)this.findCachedView(AppIds.Views.signupFieldCoRegistrantFirstName)).getText(), ((FormEditTextView)this.findCachedView(AppIds.Views.signupFieldCoRegistrantLastName)).getText());
    }

    private final UserBase buildUser() {
        // Every value is the raw text of its field; nothing is trimmed or checked here, and
        // validation is left to validateRegistry.
        UserBase user = UserImpl.builder().firstName(((FormEditTextView)this.findCachedView(AppIds.Views.signupFieldFirstName)).getText()).lastName(((FormEditTextView)this.findCachedView(AppIds.Views.signupFieldLastName)).getText()).email(((FormEditTextView)this.findCachedView(AppIds.Views.signupFieldEmail)).getText()).password(((FormEditTextView)this.findCachedView(AppIds.Views.signupFieldPassword)).getText()).build();
        return user;
    }

    private final void submitSignUp() {
        UserBase user = this.buildUser();
        // Co-registrant info goes into the store before the validation observable is built.
        // Progress is shown before subscribing, so the form stays locked while the request is
        // pending.
        this.saveCoRegistrant();
        Observable observable = this.getRegistryService().validateRegistry(user);
        this.showProgress();
        this.subscribeOnIo(observable, new Observable.Emitter<Map<String, String>>() {
            @Override
            public final void emit(Observable.Subscription consumer, Map<String, String> eventData) {
                SignUpStep1Activity.this.hideProgress();
                SignUpStep1Activity.this.showErrors(eventData);
                // An empty error map means validation passed; showErrors has already passed null
                // for every absent key, and only then does the flow continue to step 2.
                if (eventData.isEmpty()) {
                    SignUpStep1Activity.this.startStepActivity(SignUpStep2Activity.class);
                }
            }
        });
    }

    /**
     * Locks or unlocks the form: while loading, the submit button shows its loading state and the
     * six text fields are disabled, while the co-registrant switch stays usable.
     */
    private final void setFormLoading(boolean isLoading) {
        ((SubmitButton)this.findCachedView(AppIds.Views.submitButton)).setLoading(isLoading);
        FormEditTextView field = (FormEditTextView)this.findCachedView(AppIds.Views.signupFieldFirstName);
        field.setEnabled(!isLoading);
        field = (FormEditTextView)this.findCachedView(AppIds.Views.signupFieldLastName);
        field.setEnabled(!isLoading);
        field = (FormEditTextView)this.findCachedView(AppIds.Views.signupFieldEmail);
        field.setEnabled(!isLoading);
        field = (FormEditTextView)this.findCachedView(AppIds.Views.signupFieldPassword);
        field.setEnabled(!isLoading);
        field = (FormEditTextView)this.findCachedView(AppIds.Views.signupFieldCoRegistrantFirstName);
        field.setEnabled(!isLoading);
        field = (FormEditTextView)this.findCachedView(AppIds.Views.signupFieldCoRegistrantLastName);
        field.setEnabled(!isLoading);
    }

    @Override
    protected void onRegistryRestored() {
        UserBase user = this.getRegistryService().getUser();
        // With no stored user, the four fields keep whatever text they already hold.
        if (user != null) {
            ((FormEditTextView)this.findCachedView(AppIds.Views.signupFieldFirstName)).setText(user.getFirstName());
            ((FormEditTextView)this.findCachedView(AppIds.Views.signupFieldLastName)).setText(user.getLastName());
            ((FormEditTextView)this.findCachedView(AppIds.Views.signupFieldEmail)).setText(user.getEmail());
            ((FormEditTextView)this.findCachedView(AppIds.Views.signupFieldPassword)).setText(user.getPassword());
        }

        AvailabilityWindow registry = this.getRegistryService().getRegistry();
        if (registry != null) {
            Switch coRegistrantSwitch = (Switch)this.findCachedView(AppIds.Views.coRegistrantSwitch);
            coRegistrantSwitch.setChecked(registry.isCoRegistrant());
            FormEditTextView field = (FormEditTextView)this.findCachedView(AppIds.Views.signupFieldCoRegistrantFirstName);
            String name = registry.getCoRegistrantFirstName();
            // Missing co-registrant names become empty text, so a stored registry without them
            // clears those fields instead of leaving old input.
            if (name == null) {
                name = "";
            }

            field.setText(name);
            field = (FormEditTextView)this.findCachedView(AppIds.Views.signupFieldCoRegistrantLastName);
            name = registry.getCoRegistrantLastName();
            if (name == null) {
                name = "";
            }

            field.setText(name);
        }

    }

    @Override
    protected void onStateSaving() {
        SessionStore store = getRegistryService();
        UserBase user = buildUser();
        // Only the user built from the current fields is saved, with null as the first argument;
        // the co-registrant switch and names are not written here.
        store.setData(null, user);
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
        // The map is created on first lookup. A miss calls findViewById and caches the result;
        // because a null result is stored as null, an id absent from the layout is looked up again
        // on every call.
        if (this.viewCache4 == null) {
            this.viewCache4 = new HashMap();
        }

        View view;
        View cached = (View)this.viewCache4.get(id);
        if(cached == null) {
            view = this.findViewById(id);
            this.viewCache4.put(id, view);
        } else {
            view = cached;
        }

        return view;
    }

    @Override
    protected void showErrors(Map<String, String> errors) {
        FormEditTextView formEditTextView = (FormEditTextView) findCachedView(AppIds.Views.signupFieldCoRegistrantLastName);
        // Errors are keyed by attribute paths such as /data/attributes/email. Each field gets its
        // own entry, or null when the map lacks that key, and keys for other attributes are
        // ignored.
        ViewErrorsKt.showError(formEditTextView, errors.get("/data/attributes/co_registrant_last_name"));

        formEditTextView = (FormEditTextView) findCachedView(AppIds.Views.signupFieldCoRegistrantFirstName);
        ViewErrorsKt.showError(formEditTextView, errors.get("/data/attributes/co_registrant_first_name"));

        formEditTextView = (FormEditTextView) findCachedView(AppIds.Views.signupFieldPassword);
        ViewErrorsKt.showError(formEditTextView, errors.get("/data/attributes/password"));

        formEditTextView = (FormEditTextView) findCachedView(AppIds.Views.signupFieldEmail);
        ViewErrorsKt.showError(formEditTextView, errors.get("/data/attributes/email"));

        formEditTextView = (FormEditTextView) findCachedView(AppIds.Views.signupFieldLastName);
        ViewErrorsKt.showError(formEditTextView, errors.get("/data/attributes/last_name"));

        formEditTextView = (FormEditTextView) findCachedView(AppIds.Views.signupFieldFirstName);
        ViewErrorsKt.showError(formEditTextView, errors.get("/data/attributes/first_name"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signup_step1;
    }

    @Override
    public void onBackPressed() {
        // The current fields are saved before super.onBackPressed, so the store holds the typed
        // user when this step closes.
        onStateSaving();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitleAndSubtitle(this.getString(R.string.create_registry_step1_title), this.getString(R.string.create_registry_step1_subtitle));
        ((Switch)this.findCachedView(AppIds.Views.coRegistrantSwitch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                LinearLayout coRegistrantForm = (LinearLayout)SignUpStep1Activity.this.findCachedView(AppIds.Views.coRegistrantForm);
                coRegistrantForm.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        ((SubmitButton)this.findCachedView(AppIds.Views.submitButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SignUpStep1Activity.handleSubmit(SignUpStep1Activity.this);
            }
        });
        // The store is reset before onRegistryRestored reads it, so the form shows only what the
        // store still holds after the reset.
        this.getRegistryService().reset();
        this.onRegistryRestored();
    }

    /**
     * Static entry point that the submit button's listener calls; it runs submitSignUp.
     */
    public static final void handleSubmit(SignUpStep1Activity activity) {
        activity.submitSignUp();
    }
}
