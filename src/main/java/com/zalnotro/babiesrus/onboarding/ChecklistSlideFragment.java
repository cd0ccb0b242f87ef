/*
 * Third onboarding slide: its factory fills the screen-3 label, message and checklist drawable
 * through setSlideContent, so the values also live in the arguments.
 */
package com.zalnotro.babiesrus.onboarding;

import android.content.Context;

import com.zalnotro.babiesrus.R;

public class ChecklistSlideFragment extends OnboardingBaseSlideFragment {

    public static ChecklistSlideFragment create(Context context) {
        final ChecklistSlideFragment slideFragment = new ChecklistSlideFragment();
        // This must run before the fragment's view exists, because onViewCreated reads these
        // values.
        slideFragment.setSlideContent(context.getString(R.string.generic_onboarding_screen3_label), context.getString(R.string.generic_onboarding_screen3_message), R.drawable.onboarding_checklist);
        return slideFragment;
    }
}
