/*
 * Reuses the registry onboarding screen to explain the cart: after the parent sets up its views,
 * it replaces the description text and both images, and it overrides detachPresenter with an empty
 * body.
 */
package com.zalnotro.babiesrus.cart;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.registry.onboarding.RegistryOnboardingActivity;

public class CartHelpActivity extends RegistryOnboardingActivity {


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    onboardingDescription.setText(R.string.cart_help_body_android);
    onboarding01.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.registry_onboarding_01));
    onboarding02.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.registry_onboarding_02));

  }

  @Override
  protected void detachPresenter() {
  }
}
