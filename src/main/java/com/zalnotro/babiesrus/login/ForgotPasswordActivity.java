/*
 * Password-reset screen: the user enters an email and taps submit. An empty field closes the
 * screen at once; otherwise a reset task starts through the injected session controller. While the
 * task runs, the email field is disabled and the submit button shows its loading state. When the
 * task's observable emits, the form is re-enabled and an information dialog appears whose action
 * finishes the activity. Views are looked up through a per-activity id cache.
 */
package com.zalnotro.babiesrus.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.dralanor.scratch.core.operation.EventData;
import com.dralanor.scratch.core.operation.Task;
import com.dralanor.scratch.core.reactive.Observable;
import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.alert.DialogHelper;
import com.zalnotro.babiesrus.base.BaseWithToolbarActivity;
import com.zalnotro.babiesrus.views.FormEditTextView;
import com.zalnotro.babiesrus.views.SubmitButton;
import com.zalnotro.core.controller.SessionManager;

import java.util.HashMap;

public final class ForgotPasswordActivity extends BaseWithToolbarActivity {
    /**
     * Maps view ids to views and is created on first lookup. An id whose lookup returned null is
     * looked up again next time, because the stored null reads as a miss.
     */
    private HashMap viewCache;

    /**
     * Public so the injector can assign it; each read checks for null and throws an
     * uninitialized-property error if injection has not run.
     */
    public SessionManager sessionController;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitleRes(R.string.forgot_password);
        setToolbarStyle(BaseWithToolbarActivity.ToolbarStyle.PURPLE);
        setDisplayHomeAsUp(false);
        // The up arrow is turned off and a purple close button is shown in its place.
        showClosePurpleButton();
        ((SubmitButton) findCachedViewById(com.zalnotro.babiesrus.AppIds.ViewIds.submitButton)).setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ForgotPasswordActivity.onSubmitClick(ForgotPasswordActivity.this);
            }
        }));
    }

    private void sendResetRequest() {
        CharSequence email = (CharSequence) ((FormEditTextView) findCachedViewById(com.zalnotro.babiesrus.AppIds.ViewIds.emailEditTextView)).getText();
        // Example: an empty field has length 0, so no request is sent and the activity simply
        // finishes.
        if (email.length() != 0) {
            SessionManager controller = this.sessionController;
            if (controller == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sessionController");
            }

            // Reads the text from the view a second time for the request instead of reusing email.
            final Task<Void> task = controller.resetPassword(((FormEditTextView) findCachedViewById(com.zalnotro.babiesrus.AppIds.ViewIds.emailEditTextView)).getText());
            // The emitter does not look at eventData; each emission re-enables the form and shows
            // the dialog.
            this.subscribeOnIo(task.getObservable(), (Observable.Emitter) (new Observable.Emitter<EventData<Void>>() {
                @Override
                public final void emit(Observable.Subscription subscription, EventData<Void> eventData) {
                    ForgotPasswordActivity.onResetComplete(ForgotPasswordActivity.this);
                    DialogHelper dialogHelper = DialogHelper.INSTANCE;
                    Context context = (Context) ForgotPasswordActivity.this;
                    String title = ForgotPasswordActivity.this.getString(R.string.password_reset_title);
                    Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.password_reset_title)");
                    String message = ForgotPasswordActivity.this.getString(R.string.password_reset_message);
                    Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.password_reset_message)");
                    String buttonText = ForgotPasswordActivity.this.getString(R.string.okay);
                    Intrinsics.checkExpressionValueIsNotNull(buttonText, "getString(R.string.okay)");
                    // Dialog callback with no arguments; invoke finishes this activity and returns
                    // Unit.
                    class FinishAction extends Lambda implements Function0 {

                        FinishAction() {
                            super(0);
                        }

                        @Override
                        public Object invoke() {
                            this.finishActivity();
                            return Unit.INSTANCE;
                        }

                        public final void finishActivity() {
                            ForgotPasswordActivity.this.finish();
                        }
                    }

                    // The dialog helper decides when the callback runs, and the activity stays
                    // open until then.
                    dialogHelper.showInformationDialog(context, title, message, buttonText, (Function0) (new FinishAction()));
                }
            }));
            // Disables the email field and shows the button's loading state. The subscription
            // above is already in place, so the listener exists before start() can make the task
            // emit.
            this.hideKeyboard();
            task.start();
            return;
        }

        this.finish();
    }

    /**
     * Static entry used by the submit listener to reach sendResetRequest.
     */
    public static final void onSubmitClick(ForgotPasswordActivity activity) {
        activity.sendResetRequest();
    }

    public static final void onResetComplete(ForgotPasswordActivity activity) {
        activity.exitLoadingState();
    }

    private void hideKeyboard() {
        FormEditTextView emailView = (FormEditTextView) this.findCachedViewById(com.zalnotro.babiesrus.AppIds.ViewIds.emailEditTextView);
        Intrinsics.checkExpressionValueIsNotNull(emailView, "emailEditTextView");
        emailView.setEnabled(false);
        ((SubmitButton) this.findCachedViewById(com.zalnotro.babiesrus.AppIds.ViewIds.submitButton)).setLoading(true);
    }

    /**
     * Undoes the changes made by hideKeyboard: re-enables the email field and clears the loading
     * state.
     */
    private void exitLoadingState() {
        FormEditTextView emailView = (FormEditTextView) this.findCachedViewById(com.zalnotro.babiesrus.AppIds.ViewIds.emailEditTextView);
        Intrinsics.checkExpressionValueIsNotNull(emailView, "emailEditTextView");
        emailView.setEnabled(true);
        ((SubmitButton) this.findCachedViewById(com.zalnotro.babiesrus.AppIds.ViewIds.submitButton)).setLoading(false);
    }

    /**
     * Returns the cached view for id; on a miss it calls findViewById and stores the result.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
