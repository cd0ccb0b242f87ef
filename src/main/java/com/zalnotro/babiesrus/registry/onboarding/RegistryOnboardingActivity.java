/*
 * Full-screen registry onboarding screen that pulses one image while it is shown and records in
 * app settings that onboarding was seen. Leaving through the back key or the got-it button calls
 * detachPresenter before closing. The looping animator started in onCreate is cancelled in
 * onDestroy.
 */
package com.zalnotro.babiesrus.registry.onboarding;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.base.BaseActivity;
import com.zalnotro.core.controller.AppSettings;

public class RegistryOnboardingActivity extends BaseActivity
{
    @BindView
    protected ImageView onboarding01;

    @BindView
    protected ImageView onboarding02;

    @BindView
    protected TextView onboardingDescription;

    /**
     * Set by RegistryOnboardingInjector, not by this class.
     */
    AppSettings userPreferenceController;

    private ObjectAnimator descriptionAnimator01;

    /**
     * Pulses the second image: alpha goes to 1 over 1200 ms and then reverses, repeating until the
     * screen is destroyed.
     */
    private void animateOnboarding()
    {
        // The animator starts from the image's current alpha, so the pulse range depends on the
        // alpha the layout gives onboarding02.
        descriptionAnimator01 = ObjectAnimator.ofFloat(onboarding02, View.ALPHA, 1f);
        descriptionAnimator01.setDuration(1200);
        descriptionAnimator01.setRepeatMode(ValueAnimator.REVERSE);
        descriptionAnimator01.setRepeatCount(ValueAnimator.INFINITE);
        descriptionAnimator01.start();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_registry_onboarding;
    }

    /**
     * Only the back key and the got-it button call this, so other ways of leaving do not mark
     * onboarding as viewed.
     */
    protected void detachPresenter()
    {
        userPreferenceController.setRegistryOnboardingViewed();
    }

    @Override
    public void onBackPressed()
    {
        detachPresenter();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        // Window features only take effect when requested before content is set, so these two
        // calls come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        animateOnboarding();
    }

    @Override
    protected void onDestroy()
    {
        // An INFINITE animator never ends by itself, so it is stopped here.
        descriptionAnimator01.cancel();
        super.onDestroy();
    }

    @OnClick
    public void onGotItClicked()
    {
        detachPresenter();
        finish();
    }
}
