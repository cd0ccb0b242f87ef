/*
 * Binds the slide's title, description, image, get-started button and text container by id and
 * routes the button's clicks to onGetStartedClicked. Unbind nulls all of these and removes the
 * listener, and it may run only once.
 */
package com.zalnotro.babiesrus.onboarding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnotro.babiesrus.R;

public class OnboardingBaseSlideFragment_ViewBinding implements Unbinder {
  private OnboardingBaseSlideFragment target;

  /**
   * Held so that unbind can clear the click listener.
   */
  private View getStartedView;

  public OnboardingBaseSlideFragment_ViewBinding(final OnboardingBaseSlideFragment target,
      View source) {
    this.target = target;

    View view;
    target.onboardingTitle = Utils.findRequiredViewAsType(source, R.id.onboarding_title, "field 'onboardingTitle'", TextView.class);
    target.onboardingDescription = Utils.findRequiredViewAsType(source, R.id.onboarding_description, "field 'onboardingDescription'", TextView.class);
    target.onboardingImage = Utils.findRequiredViewAsType(source, R.id.onboarding_image, "field 'onboardingImage'", ImageView.class);
    // One lookup feeds both the button field and the click handler.
    view = Utils.findRequiredView(source, R.id.onboarding_get_started, "field 'getStartedButton' and method 'onGetStartedClicked'");
    target.getStartedButton = Utils.castView(view, R.id.onboarding_get_started, "field 'getStartedButton'", Button.class);
    getStartedView = view;
    // Debouncing drops a repeat click in the same frame, so the main screen is not started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGetStartedClicked();
      }
    });
    // WelcomeSlideFragment later replaces this container's layout params.
    target.textContainer = Utils.findRequiredViewAsType(source, R.id.text_container, "field 'textContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OnboardingBaseSlideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.onboardingTitle = null;
    target.onboardingDescription = null;
    target.onboardingImage = null;
    target.getStartedButton = null;
    target.textContainer = null;

    // After this, getStartedButton is null again, so code outside the fragment must check it
    // before use.
    getStartedView.setOnClickListener(null);
    getStartedView = null;
  }
}
