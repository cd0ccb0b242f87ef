/*
 * Fourth and last onboarding slide, whose get-started button OnboardingActivity shows: its factory
 * sets the screen-4 label, message and registry drawable.
 */
package com.zalnotro.babiesrus.onboarding;

import android.content.Context;

import com.zalnotro.babiesrus.R;

public class RegistrySlideFragment extends OnboardingBaseSlideFragment {

    public static RegistrySlideFragment create(Context context) {
        final RegistrySlideFragment slideFragment = new RegistrySlideFragment();
        // The values are also stored in the arguments, so a re-created slide keeps them.
        slideFragment.setSlideContent(context.getString(R.string.generic_onboarding_screen4_label), context.getString(R.string.generic_onboarding_screen4_message), R.drawable.onboarding_registry);
        return slideFragment;
    }
}
