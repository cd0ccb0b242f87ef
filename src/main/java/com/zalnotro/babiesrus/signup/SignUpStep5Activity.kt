/*
 * Final step of the registry flow. Accept and refuse both submit the registry, with the enabled
 * flag set to true or false. While a submit is running, both buttons are disabled and back presses
 * are ignored. On success a confirmation animation plays, then `MainActivity` opens and this step
 * finishes with `RESULT_OK`. If the submit returns errors, the user is sent back to the lowest
 * step with an error, or shown a dialog if that step is this one.
 */
package com.zalnotro.babiesrus.signup

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zalnotro.babiesrus.AppIds
import com.zalnotro.babiesrus.MainActivity
import com.zalnotro.babiesrus.R
import com.zalnotro.babiesrus.alert.DialogHelper
import com.zalnotro.babiesrus.views.SubmitButton

class SignUpStep5Activity : RegistryStepActivity() {

    companion object {

        /**
         * In milliseconds.
         */
        private const val ANIMATION_DURATION = 400
        /**
         * 2150 = 1750 (fade-out start delay) + 400 (fade-out duration), so `MainActivity` opens
         * just as the text finishes fading out.
         */
        private const val ANIMATION_START_DELAY_SUCCESS = 2150
    }

    /**
     * Read by `onBackPressed` to block navigation during a submit.
     */
    private var submitting = false

    /**
     * Nothing to restore or save on this step.
     */
    override fun onRegistryRestored() {}

    override fun onStateSaving() {}

    /**
     * Progress is shown only by disabling the two buttons.
     */
    override fun showProgress() {
        updateSubmitState(true)
    }

    override fun hideProgress() {
        updateSubmitState(false)
    }

    private fun refuseRegistration() {
        submitRegistry(false)
    }

    private fun acceptRegistration() {
        submitRegistry(true)
    }

    /**
     * Timeline: the view fades in from 0 to 400 ms, the text fades in from 400 to 800 ms, and the
     * text fades out from 1750 to 2150 ms. All three start together and differ only by their start
     * delays. The background cast requires an `AnimationDrawable`.
     */
    private fun showConfirmation() {
        val fadeIn =
            ObjectAnimator.ofFloat(findViewById<LinearLayout>(AppIds.ViewIds.confirmationView),
                View.ALPHA,
                1f)
        fadeIn.duration = ANIMATION_DURATION.toLong()
        val textFadeIn =
            ObjectAnimator.ofFloat(findViewById<TextView>(AppIds.ViewIds.congratulationText),
                View.ALPHA,
                1f)
        textFadeIn.duration = ANIMATION_DURATION.toLong()
        textFadeIn.startDelay = ANIMATION_DURATION.toLong()

        val textFadeOut =
            ObjectAnimator.ofFloat(findViewById<TextView>(AppIds.ViewIds.congratulationText),
                View.ALPHA,
                0f)
        textFadeOut.duration = ANIMATION_DURATION.toLong()
        textFadeOut.startDelay = 1750L

        val fadeAnimation = AnimatorSet()
        fadeAnimation.playTogether(fadeIn, textFadeIn, textFadeOut)
        fadeAnimation.start()

        val congratulationAnimationImage =
            findViewById<ImageView>(AppIds.ViewIds.confirmationAnimationImage)
        val animation = congratulationAnimationImage.background as AnimationDrawable
        animation.start()
        // The no-argument `Handler()` posts to the current thread's looper.
        Handler().postDelayed({ this@SignUpStep5Activity.goToMain() },
            ANIMATION_START_DELAY_SUCCESS.toLong())
    }

    private fun goToMain() {
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TOP removes activities above an existing instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        // `RESULT_OK` makes each earlier step, in its `onActivityResult`, pass the result on and
        // finish.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * The parameter shadows the field, so `this.` is required here.
     */
    private fun updateSubmitState(submitting: Boolean) {
        this.submitting = submitting
        val acceptButton =
            findViewById<SubmitButton>(AppIds.ViewIds.acceptButton)
        acceptButton.isEnabled = !submitting
        val refuseButton =
            findViewById<SubmitButton>(AppIds.ViewIds.refuseButton)
        refuseButton.isEnabled = !submitting
    }

    /**
     * Any step number outside 1–4 maps to this activity. `CLEAR_TOP` with `SINGLE_TOP` brings back
     * an existing instance of the target step, and then this screen finishes.
     */
    private fun navigateToStep(step: Int) {
        val clazz: Class<*> = when (step) {
            1 -> SignUpStep1Activity::class.java
            2 -> SignUpStep2Activity::class.java
            3 -> SignUpStep3Activity::class.java
            4 -> SignUpStep4Activity::class.java
            else -> SignUpStep5Activity::class.java
        }
        val intent = Intent(this, clazz)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or
            Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    /**
     * The enabled flag is set before `submit()`, so the submission carries the user's choice. The
     * progress overlay and the button state are cleared on every outcome. A failure with no errors
     * only clears them.
     */
    private fun submitRegistry(submit: Boolean) {
        showProgressDialog(R.string.create_registry_step5_overlay, this)
        showProgress()
        registryService.setEnabled(submit)
        subscribeOnIo(
            registryService.submit()
        ) { _, saveRegistryEventData ->
            dismissProgressDialog()
            hideProgress()
            if (saveRegistryEventData.isSuccess()) {
                showConfirmation()
            } else if (saveRegistryEventData.hasErrors()) {
                val step = registryService.lowestErrorCode(
                    saveRegistryEventData.getErrors())
                // Step 5 is this screen, so a generic dialog is shown instead of navigating.
                if (step != 5) {
                    navigateToStep(step)
                } else {
                    DialogHelper.INSTANCE.showInformationDialog(this,
                        getString(R.string.network_alert_general_title),
                        getString(R.string.network_alert_message_string), getString(R.string.okay)) {}
                }
            }
        }
    }

    /**
     * Errors are handled through step navigation in `submitRegistry`.
     */
    override fun showErrors(errors: Map<String, String>) {}

    override fun getLayoutId(): Int = R.layout.activity_signup_step5

    override fun onBackPressed() {
        // Back presses are ignored while a submit is running.
        if (!submitting) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleAndSubtitle(getString(R.string.create_registry_step5_title),
            getString(R.string.create_registry_step5_subtitle))
        // Each button calls `submitRegistry` with its own flag.
        findViewById<SubmitButton>(AppIds.ViewIds.refuseButton)
            .setOnClickListener { refuseRegistration() }
        findViewById<SubmitButton>(AppIds.ViewIds.acceptButton)
            .setOnClickListener { acceptRegistration() }
    }
}
