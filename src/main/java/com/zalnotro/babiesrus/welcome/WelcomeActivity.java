/*
 * Runs the welcome screen: after setup it plays a bounce-in animation on three pebble images and
 * routes the user to sign-up, to login or straight to the main screen. Login is started for a
 * result with request code 1, and only an OK result for that code opens the main screen and closes
 * this one. Skipping also closes this screen, while sign-up leaves it beneath the new screen, and
 * the back key is ignored.
 */
package com.zalnotro.babiesrus.welcome;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalnotro.babiesrus.MainActivity;
import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.base.BaseActivity;
import com.zalnotro.babiesrus.login.LoginActivity;
import com.zalnotro.babiesrus.signup.SignUpStep1Activity;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity
{

    @BindView(R.id.pebble_blue)
    ImageView pebbleBlue;

    @BindView(R.id.pebble_green)
    ImageView pebbleGreen;

    @BindView(R.id.pebble_pink)
    ImageView pebblePink;

    private void animatePebbles(ImageView[] paramArrayOfImageView) {
        List<Animator> localList = new ArrayList<>();
        for (ImageView imgView : paramArrayOfImageView) {
            // Each view gets two animators that scale X and Y from its current scale to 1, so the
            // three pebbles yield six animators run together.
            localList.add(ObjectAnimator.ofFloat(imgView, View.SCALE_X, imgView.getScaleX(), 1.0f));
            localList.add(ObjectAnimator.ofFloat(imgView, View.SCALE_Y, imgView.getScaleY(), 1.0F));
        }

        AnimatorSet localAnimatorSet = new AnimatorSet();
        localAnimatorSet.setDuration( 800 );
        localAnimatorSet.playTogether(localList);
        // The overshoot interpolator lets the scale pass 1 before settling back, over 800 ms after
        // a 300 ms delay.
        localAnimatorSet.setInterpolator(new OvershootInterpolator());
        localAnimatorSet.setStartDelay(300L);
        localAnimatorSet.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent paramIntent) {
        super.onActivityResult(requestCode, resultCode, paramIntent);
        if ((requestCode == 1) && (resultCode == RESULT_OK)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onBackPressed() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android accepts window feature requests only before content is added, so the no-title
        // and fullscreen setup runs ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // The pebble fields are read after super.onCreate, so they must already be bound by then.
        animatePebbles(new ImageView[] { this.pebbleBlue, this.pebblePink, this.pebbleGreen });
    }

    @OnClick(R.id.welcome_create_registry)
    public void onCreateRegistryClick() {
        startActivity(new Intent(this, SignUpStep1Activity.class));
    }

    @OnClick(R.id.welcome_log_in_registry)
    public void onLogInRegistryClick() {
        startActivityForResult(LoginActivity.createModal(this), 1);
    }

    @OnClick(R.id.welcome_skip)
    public void onWelcomeSkipClick() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
