/*
 * Binds the onboarding activity's two images and its description by id, and wires the got-it
 * button so that a tap calls onGotItClicked.
 */
package com.zalnotro.babiesrus.registry.onboarding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnotro.babiesrus.R;

public class RegistryOnboardingActivity_ViewBinding implements Unbinder {
    private RegistryOnboardingActivity target;
    private View gotItButton;

    public RegistryOnboardingActivity_ViewBinding(RegistryOnboardingActivity target, View source) {
        this.target = target;

        target.onboarding01 = Utils.findRequiredViewAsType(source, R.id.registry_onboarding_01, "field 'onboarding01'", ImageView.class);
        target.onboarding02 = Utils.findRequiredViewAsType(source, R.id.registry_onboarding_02, "field 'onboarding02'", ImageView.class);
        target.onboardingDescription = Utils.findRequiredViewAsType(source, R.id.onboarding_description, "field 'onboardingDescription'", TextView.class);
        // The button is looked up as a plain View because only its click is needed; a missing id
        // fails with a message naming onGotItClicked.
        this.gotItButton = Utils.findRequiredView(source, R.id.got_it_button, "method 'onGotItClicked'");
        // The debouncing listener collapses a rapid double tap into one call, so onGotItClicked,
        // with its settings write and finish, runs once.
        gotItButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onGotItClicked();
            }
        });
    }
}
