/*
 * Binds OnboardingActivity's view fields to views found by id in the source view and routes the
 * skip view's clicks to onSkipClicked. The binding keeps the target and the skip view so that
 * unbind can null every field and drop the listener. Unbind may run only once.
 */
package com.zalnotro.babiesrus.onboarding;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnotro.babiesrus.R;

public class OnboardingActivity_ViewBinding implements Unbinder {
  private OnboardingActivity target;

  /**
   * Kept only so that unbind can remove the click listener set below.
   */
  private View onboardingSkipView;

  public OnboardingActivity_ViewBinding(final OnboardingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error that names the field if the id is missing or the
    // view has the wrong type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.onboarding_pager, "field 'viewPager'", ViewPager.class);
    target.tapLayout = Utils.findRequiredViewAsType(source, R.id.onboarding_tab_layout, "field 'tapLayout'", TabLayout.class);
    target.pebblePink = Utils.findRequiredViewAsType(source, R.id.pebble_pink, "field 'pebblePink'", ImageView.class);
    target.pebbleGreen = Utils.findRequiredViewAsType(source, R.id.pebble_green, "field 'pebbleGreen'", ImageView.class);
    target.pebbleBlue = Utils.findRequiredViewAsType(source, R.id.pebble_blue, "field 'pebbleBlue'", ImageView.class);
    target.towel = Utils.findRequiredViewAsType(source, R.id.towel, "field 'towel'", ImageView.class);
    target.stroller = Utils.findRequiredViewAsType(source, R.id.stroller, "field 'stroller'", ImageView.class);
    target.bottle = Utils.findRequiredViewAsType(source, R.id.bottle, "field 'bottle'", ImageView.class);
    target.pillow = Utils.findRequiredViewAsType(source, R.id.pillow, "field 'pillow'", ImageView.class);
    // One lookup serves both as the button field and as the click source.
    view = Utils.findRequiredView(source, R.id.onboarding_skip, "field 'skipButton' and method 'onSkipClicked'");
    target.skipButton = Utils.castView(view, R.id.onboarding_skip, "field 'skipButton'", Button.class);
    onboardingSkipView = view;
    // The debouncing listener ignores a repeat click in the same frame, which keeps onSkipClicked
    // from starting the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OnboardingActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tapLayout = null;
    target.pebblePink = null;
    target.pebbleGreen = null;
    target.pebbleBlue = null;
    target.towel = null;
    target.stroller = null;
    target.bottle = null;
    target.pillow = null;
    target.skipButton = null;

    // Clearing the listener releases the anonymous class's hold on the activity.
    onboardingSkipView.setOnClickListener(null);
    onboardingSkipView = null;
  }
}
