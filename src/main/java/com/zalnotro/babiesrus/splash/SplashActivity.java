/*
 * Full-screen launch screen that waits half a second after each resume, then opens the onboarding,
 * main or welcome screen and finishes itself. Onboarding takes precedence, then the logged-in
 * check. Both controllers are set by field injection and are read only inside the delayed task.
 */
package com.zalnotro.babiesrus.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.dralanor.android.utils.thread.HandlerUtils;
import com.zalnotro.babiesrus.MainActivity;
import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.base.BaseActivity;
import com.zalnotro.babiesrus.onboarding.OnboardingActivity;
import com.zalnotro.babiesrus.welcome.WelcomeActivity;
import com.zalnotro.core.controller.AppSettings;
import com.zalnotro.core.controller.SessionManager;

public class SplashActivity extends BaseActivity {

    AppSettings firstLaunchController;

    SessionManager sessionController;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires requestWindowFeature before content is added, so both window calls come
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Runnable startMainTask = new Runnable() {
            @Override
            public void run() {
                // Onboarding is checked first, so a logged-in user who should still see onboarding
                // goes there. Only after that does login state choose between the main and welcome
                // screens.
                if (firstLaunchController.shouldShowOnboarding()){
                    startActivity(new Intent(SplashActivity.this, OnboardingActivity.class));
                }
                else if (sessionController.isLoggedIn()){
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                }
                else {
                    startActivity(new Intent(SplashActivity.this, WelcomeActivity.class));
                }
                // Zero transition animations make the hand-off look instant, and finish takes the
                // splash off the back stack.
                overridePendingTransition(0, 0);
                finish();
            }
        };

        // Runs 500 ms after resume; it is posted again on every onResume.
        HandlerUtils.postDelayed(startMainTask, 500L);
    }
}
