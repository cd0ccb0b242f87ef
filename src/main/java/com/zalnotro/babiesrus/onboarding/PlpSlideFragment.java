/*
 * Second onboarding slide: its factory sets the screen-2 label, message and plp drawable.
 */
package com.zalnotro.babiesrus.onboarding;

import android.content.Context;

import com.zalnotro.babiesrus.R;

public class PlpSlideFragment extends OnboardingBaseSlideFragment {

    public static PlpSlideFragment create(Context context) {
        final PlpSlideFragment slideFragment = new PlpSlideFragment();
        // This must be set before the view exists, since onViewCreated reads it.
        slideFragment.setSlideContent(context.getString(R.string.generic_onboarding_screen2_label), context.getString(R.string.generic_onboarding_screen2_message), R.drawable.onboarding_plp);
        return slideFragment;
    }
}
