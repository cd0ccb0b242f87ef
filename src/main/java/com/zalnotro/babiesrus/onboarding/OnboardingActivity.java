/*
 * Runs the four-page onboarding pager and animates decorative images behind it as pages change.
 * setupViewPager fills the slide list that the adapter shares. Each page selection toggles the tab
 * strip, the skip button and the slides' get-started buttons, then showPage maps the position to
 * one of four layouts. Layouts compute their targets in placeImage from the screen size and the
 * drawable size. Skip records in the injected settings store that onboarding was seen.
 */
package com.zalnotro.babiesrus.onboarding;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.base.BaseActivity;
import com.zalnotro.babiesrus.welcome.WelcomeActivity;
import com.zalnotro.core.controller.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class OnboardingActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView
    ViewPager viewPager;
    @BindView
    TabLayout tapLayout;
    @BindView
    Button skipButton;

    /**
     * Filled by OnboardingActivityInjector, not by view binding.
     */
    AppSettings onboardingStatusStore;

    private OnboardingPagerAdapter pagerAdapter;

    @BindView
    ImageView pebblePink;
    @BindView
    ImageView pebbleGreen;
    @BindView
    ImageView pebbleBlue;
    @BindView
    ImageView towel;
    @BindView
    ImageView stroller;
    @BindView
    ImageView bottle;
    @BindView
    ImageView pillow;

    /**
     * The order here fixes the page positions that showPage and onPageSelected rely on, and the
     * adapter holds this same list.
     */
    private List<Fragment> slides = new ArrayList<>();

    private void positionImage(ImageView image, double xRatio, double yRatio, double xDrawableRatio, double yDrawableRatio, float scale) {
        placeImage(image, xRatio, yRatio, xDrawableRatio, yDrawableRatio, scale, false);
    }

    /**
     * The target is width*xRatio plus drawableWidth*xDrawableRatio, and the same for y, with each
     * term truncated to int. For example, on a 1080x1920 screen with a 200-wide drawable at (1,
     * 0.65, -0.8, 0), x = 1080 - 160 = 920 and y = 1248, so a negative drawable ratio pulls the
     * image back by that share of its own size.
     */
    private void placeImage(ImageView image, double xRatio, double yRatio, double xDrawableRatio, double yDrawableRatio, float scale, boolean animated) {
        // Opacity is restored first, so an image faded out by an earlier layout reappears as soon
        // as it is placed.
        image.setAlpha(1f);

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // Target position: a fraction of the screen size, shifted by a fraction of the drawable size
        final int newX = (int) (width * xRatio) + (int) (image.getDrawable().getIntrinsicWidth() * xDrawableRatio);
        final int newY = (int) (height * yRatio) + (int) (image.getDrawable().getIntrinsicHeight() * yDrawableRatio);

        if (animated) {
            final ArrayList<Animator> anims = new ArrayList<>();
            // All four animators start from the view's current values, so a page change
            // mid-animation continues from where the image is.
            anims.add(ObjectAnimator.ofFloat(image, View.TRANSLATION_X, image.getX(), newX));
            anims.add(ObjectAnimator.ofFloat(image, View.TRANSLATION_Y, image.getY(), newY));
            anims.add(ObjectAnimator.ofFloat(image, View.SCALE_X, image.getScaleX(), scale));
            anims.add(ObjectAnimator.ofFloat(image, View.SCALE_Y, image.getScaleY(), scale));

            final AnimatorSet animation = new AnimatorSet();
            animation.setDuration(800);
            animation.playTogether(anims);
            // Overshoot lets each image pass its target slightly before settling within the 800
            // ms.
            animation.setInterpolator(new OvershootInterpolator());
            animation.start();

        } else {
            image.setX(newX);
            image.setY(newY);
        }
    }

    /**
     * Animates alpha from its current value to toAlpha over 500 ms, and leaves position and scale
     * untouched.
     */
    private void fadeImage(ImageView image, float toAlpha) {
        final ObjectAnimator animation = ObjectAnimator.ofFloat(image, View.ALPHA, toAlpha);
        animation.setDuration(500);
        animation.start();
    }

    private void animateImage(ImageView image, double xRatio, double yRatio, double xDrawableRatio, double yDrawableRatio, float scale) {
        placeImage(image, xRatio, yRatio, xDrawableRatio, yDrawableRatio, scale, true);
    }

    // Arranges the decorative images for the given page
    private void showPage(int position) {
        // Positions 1 and 4 share a layout, and any other unlisted value falls through default
        // into case 0.
        switch (position) {
            case 1:
            case 4:
                showSecondLayout();
                break;

            case 2:
                showThirdLayout();
                break;

            case 3:
                showFourthLayout();
                break;

            default:
            case 0:
                showFirstLayout();
                break;
        }
    }

    private void setupViewPager() {
        Context context = getApplicationContext();
        slides.add(WelcomeSlideFragment.create(context));
        slides.add(PlpSlideFragment.create(context));
        slides.add(ChecklistSlideFragment.create(context));
        slides.add(RegistrySlideFragment.create(context));

        // The adapter stores this list by reference, so its page count is slides.size().
        pagerAdapter = new OnboardingPagerAdapter(getSupportFragmentManager(), slides);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setVisibility(View.VISIBLE);
    }

    private void showFirstLayout() {
        animateImage(pebbleBlue, 0.92, 0.35, 0.0, 0.0, 1);
        animateImage(pebblePink, 0.33, 0.0, 0.0, -0.33, 1);
        animateImage(pebbleGreen, 0.16, 0.07, 0.0, 0.0, 1);
        animateImage(towel, 0, 0.6, -0.5, 0.0, 1f);
        animateImage(stroller, 1, 0.65, -0.8, 0.0, 1);
        animateImage(pillow, 0.66, 0.13, 0, 0, 1);
        positionImage(bottle, 0.2, 0.17, 0.0, 0.0, 1);
        fadeImage(bottle, 1);
    }

    private void showSecondLayout() {
        animateImage(pebbleBlue, 0, 0.4, -0.5, 0.0, 2);
        animateImage(pebblePink, 0.92, 0.1, 0.0, 0.0, 1);
        animateImage(pebbleGreen, 0.0, 0.3, 2, 0.0, 1);
        // Scale 0 shrinks the towel, stroller and pillow out of sight while they slide away, and
        // the bottle fades to transparent.
        animateImage(towel, 0, 0.33, -1, 0.0, 0f);
        animateImage(stroller, 0, 0.33, -1, 0.0, 0f);
        animateImage(pillow, 1, 0.1, 0, -1, 0f);
        fadeImage(bottle, 0f);
    }

    /**
     * Only the pebbles move here, so the other images keep whatever state the previous layout left
     * them in.
     */
    private void showThirdLayout() {
        animateImage(pebbleBlue, 1, 0.57, -0.5, 0.0, 1);
        animateImage(pebblePink, 0, 0.1, -0.5, 0.0, 1);
        animateImage(pebbleGreen, 0.12, 0.07, 0.0, 0.0, 1);
    }

    private void showFourthLayout() {
        animateImage(pebbleBlue, 0, 0.57, -0.5, 0.0, 1);
        animateImage(pebblePink, 1, 0.28, -0.5, 0.0, 1);
        animateImage(pebbleGreen, 0.0, 0.0, -1, 0.0, 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // On the last slide the tab strip and skip button are hidden and that slide's own
        // get-started button is shown instead.
        final boolean isLastFragment = viewPager.getCurrentItem() == slides.size() - 1;

        tapLayout.setVisibility(isLastFragment ? View.GONE : View.VISIBLE);

        // nextFragment is the slide just before the last, and its button is hidden whenever the
        // last slide's button shows.
        final OnboardingBaseSlideFragment lastFragment = (OnboardingBaseSlideFragment) slides.get(slides.size() - 1);
        final OnboardingBaseSlideFragment nextFragment = (OnboardingBaseSlideFragment) slides.get(slides.size() - 2);
        if (isLastFragment) {
            lastFragment.getStartedButton.setVisibility(View.VISIBLE);
            nextFragment.getStartedButton.setVisibility(View.INVISIBLE);
            skipButton.setVisibility(View.INVISIBLE);
        } else {
            // These null checks cover slides whose views the pager has not created or has unbound,
            // which leaves their button fields null.
            if (lastFragment.getStartedButton != null) {
                lastFragment.getStartedButton.setVisibility(View.GONE);
            }
            if (nextFragment.getStartedButton != null) {
                nextFragment.getStartedButton.setVisibility(View.GONE);
            }
            skipButton.setVisibility(View.VISIBLE);
        }

        showPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_onboarding;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so they come before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setupViewPager();
        // The pager does not report its initial page to the listener, so the first layout is
        // applied by hand.
        showPage(0);
    }

    @OnClick
    public void onSkipClicked() {
        // Skip leads to WelcomeActivity, while get-started leads to MainActivity, and finish
        // removes onboarding from the back stack.
        onboardingStatusStore.setOnboardingViewed();
        startActivity(new Intent(this, WelcomeActivity.class));
        finish();
    }
}
