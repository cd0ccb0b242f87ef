/*
 * First onboarding slide, with text only: after the base class fills the content, it enlarges the
 * title and description and makes the text container full width.
 */
package com.zalnotro.babiesrus.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalnotro.babiesrus.R;

public class WelcomeSlideFragment extends OnboardingBaseSlideFragment {

    public static WelcomeSlideFragment create(Context context) {
        final WelcomeSlideFragment slideFragment = new WelcomeSlideFragment();
        // Image id 0 makes the base onViewCreated hide the image view.
        slideFragment.setSlideContent(context.getString(R.string.generic_onboarding_screen1_label), context.getString(R.string.generic_onboarding_screen1_message), 0);
        return slideFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // getDimension already returns pixels, so the sizes are applied in px units.
        onboardingTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (getResources().getDimension(R.dimen.onboarding_welcome_title)));
        onboardingDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (getResources().getDimension(R.dimen.onboarding_welcome_description)));

        // With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so the margin is the
        // truncated pixel dimension, for example 24.6 becomes 24.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, (int) (getResources().getDimension(R.dimen.onboarding_description_margin)), getResources().getDisplayMetrics());
        onboardingDescription.setPadding(margin, margin, margin, 0);

        // Full width and wrap-content height replace the container's params.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textContainer.setLayoutParams(params);
    }
}
