/*
 * Shows a fixed signup step whose only action is continuing to step 5. It holds no form state, so
 * restoring, saving and error display do nothing, and progress only toggles the submit button's
 * loading state. Views are looked up through findCachedView, which keeps each id's result in a
 * lazily created map.
 */
package com.zalnotro.babiesrus.signup;

import android.os.Bundle;
import android.view.View;

import com.zalnotro.babiesrus.AppIds;
import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.views.SubmitButton;

import java.util.HashMap;
import java.util.Map;

public final class SignUpStep4Activity extends RegistryStepActivity {
    /**
     * Map from a view id to the View found for it, created on first use.
     */
    private HashMap viewCache7;

    private final void goToNextStep() {
        startStepActivity(SignUpStep5Activity.class);
    }

    public static final void onContinueClick(com.zalnotro.babiesrus.signup.SignUpStep4Activity activity) {
        activity.goToNextStep();
    }

    @Override
    protected void onRegistryRestored() {
    }

    @Override
    protected void onStateSaving() {
    }

    @Override
    protected void showProgress() {
        SubmitButton submitButton = (SubmitButton)findCachedView(AppIds.Views.submitButton);
        submitButton.setLoading(true);
    }

    @Override
    protected void hideProgress() {
        SubmitButton submitButton = (SubmitButton) findCachedView(AppIds.Views.submitButton);
        submitButton.setLoading(false);
    }

    @Override
    public View findCachedView(int id) {
        if (this.viewCache7 == null) {
            this.viewCache7 = new HashMap();
        }

        View view;
        View cached = (View)this.viewCache7.get(id);
        // A miss, including a stored null from an earlier lookup, triggers a fresh findViewById
        // and caches whatever comes back.
        if(cached == null) {
            view = this.findViewById(id);
            this.viewCache7.put(id, view);
        } else {
            view = cached;
        }

        return view;
    }

    @Override
    protected void showErrors(Map<String, String> errors) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signup_step4;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitleAndSubtitle(this.getString(R.string.create_registry_step4_title), this.getString(R.string.create_registry_step4_subtitle));
        ((SubmitButton)this.findCachedView(AppIds.Views.submitButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                com.zalnotro.babiesrus.signup.SignUpStep4Activity.onContinueClick(com.zalnotro.babiesrus.signup.SignUpStep4Activity.this);
            }
        });
    }
}
