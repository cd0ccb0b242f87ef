/*
 * Sign-in screen. onCreate reads whether the screen was opened as a modal, subscribes to the
 * session controller's error notifications and to its session, and wires the sign-in,
 * forgot-password and trouble-logging-in buttons. Tapping sign-in resets the status label and
 * validates both fields. If both are filled, it starts a login task and keeps the form in its
 * loading state until the task's observable emits. A non-null session closes the screen with
 * RESULT_OK, while errors either recolor the label or raise a dialog.
 */
package com.zalnotro.babiesrus.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dralanor.scratch.core.Strings;
import com.dralanor.scratch.core.operation.EventData;
import com.dralanor.scratch.core.operation.OperationError;
import com.dralanor.scratch.core.operation.Task;
import com.dralanor.scratch.core.reactive.Observable;
import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.alert.DialogHelper;
import com.zalnotro.babiesrus.base.BaseWithToolbarActivity;
import com.zalnotro.babiesrus.views.FormEditTextView;
import com.zalnotro.babiesrus.views.SubmitButton;
import com.zalnotro.core.controller.SessionManager;
import com.zalnotro.model.AccessToken;

import java.util.HashMap;
import java.util.List;

public final class LoginActivity extends BaseWithToolbarActivity {
    /**
     * True when the intent carries is_modal; a modal login swaps the up arrow for a close button.
     */
    private boolean isModal;

    /**
     * Lazily created map from view id to view; see findCachedViewById.
     */
    private HashMap viewCache;

    /**
     * Shared factory behind the static createModal.
     */
    public static final ModalIntentFactory intentFactory = new ModalIntentFactory((DefaultConstructorMarker) null);


    /**
     * Public so LoginActivityInjector can assign it; reads go through null checks that throw if it
     * is unset.
     */
    public SessionManager sessionController;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitleRes(R.string.login_welcome_back);
        setToolbarStyle(BaseWithToolbarActivity.ToolbarStyle.PURPLE);
        // Defaults to false, so an intent without the extra gives the non-modal screen with its up
        // arrow.
        this.isModal = this.getIntent().getBooleanExtra("is_modal", false);
        if (this.isModal) {
            this.setDisplayHomeAsUp(false);
            this.showClosePurpleButton();
        }

        SessionManager controller = this.sessionController;
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sessionController");
        }

        // Error lists from the controller arrive here, and only the first entry decides between
        // the inline message and a dialog.
        this.subscribe(controller.getNotifications(), (Observable.Emitter) (new Observable.Emitter<List<OperationError>>() {
            @Override
            public final void emit(Observable.Subscription subscription, List<OperationError> eventData) {
                // Needs at least one element; get(0) throws on an empty list.
                OperationError notice = eventData.get(0);
                Intrinsics.checkExpressionValueIsNotNull(notice, "eventData[0]");
                // Code 401 gets an inline message: the top label switches to login_error_message
                // in color -65536, and no dialog is shown.
                if (notice.getCode() == 401) {
                    TextView label = (TextView) LoginActivity.this.findCachedViewById(com.zalnotro.babiesrus.AppIds.ViewIds.signInTopLabel);
                    Intrinsics.checkExpressionValueIsNotNull(label, "signInTopLabel");
                    label.setText((CharSequence) LoginActivity.this.getString(R.string.login_error_message));
                    ((TextView) LoginActivity.this.findCachedViewById(com.zalnotro.babiesrus.AppIds.ViewIds.signInTopLabel)).setTextColor(-65536);
                    return;
                }

                Context context;
                String title;
                String message;
                int mask;
                // isAllowed receives the whole list. When it returns true, the dialog gets the
                // multiple-registry title and message with mask 8; otherwise it gets a null title
                // and message with mask 14.
                if (LoginActivity.this.getSessionController().isAllowed(eventData)) {
                    context = (Context) LoginActivity.this;
                    title = LoginActivity.this.getString(R.string.login_error_multiple_registry_title);
                    Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.login…_multiple_registry_title)");
                    message = LoginActivity.this.getString(R.string.login_error_multiple_registry_message);
                    Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.login…ultiple_registry_message)");
                    mask = 8;
                } else {
                    context = (Context) LoginActivity.this;
                    title = null;
                    message = null;
                    mask = 14;
                }
                // The fourth and sixth arguments are always null here.
                DialogHelper.showDialog(context, title, message, null, mask, null);
            }
        }));
        controller = this.sessionController;
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sessionController");
        }

        // A null token keeps the screen open. Any non-null token closes it with RESULT_OK.
        this.subscribe(controller.getSession(), (Observable.Emitter) (new Observable.Emitter<AccessToken>() {
            @Override
            public final void emit(Observable.Subscription subscription, AccessToken accessToken) {
                if (accessToken != null) {
                    LoginActivity.this.setResult(RESULT_OK);
                    LoginActivity.this.finish();
                }

            }
        }));
        ((SubmitButton) this.findCachedViewById(com.zalnotro.babiesrus.AppIds.ViewIds.signInButton)).setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                LoginActivity.onSignInClick(LoginActivity.this);
            }
        }));
        ((Button) this.findCachedViewById(com.zalnotro.babiesrus.AppIds.ViewIds.forgotPasswordButton)).setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Opens the reset screen without finishing this one, so back returns to login.
                LoginActivity.this.startActivity(new Intent((Context) LoginActivity.this, ForgotPasswordActivity.class));
            }
        }));
        ((Button) this.findCachedViewById(com.zalnotro.babiesrus.AppIds.ViewIds.troubleLoggingInButton)).setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // An ACTION_VIEW intent with the URL from trouble_login_in_url lets the system
                // choose which app opens it.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(LoginActivity.this.getString(R.string.trouble_login_in_url)));
                LoginActivity.this.startActivity(intent);
            }
        }));
    }

    /**
     * Resets the label to its sign-in text in gray before validating, so an earlier 401 message
     * does not stay visible.
     */
    private void attemptSignIn() {
        TextView label = (TextView) this.findCachedViewById(com.zalnotro.babiesrus.AppIds.ViewIds.signInTopLabel);
        Intrinsics.checkExpressionValueIsNotNull(label, "signInTopLabel");
        label.setText((CharSequence) this.getString(R.string.login_sign_in_label));
        int textColor = Color.GRAY;
        ((TextView) this.findCachedViewById(com.zalnotro.babiesrus.AppIds.ViewIds.signInTopLabel)).setTextColor(textColor);
        if (this.validateFields()) {
            SessionManager controller = this.sessionController;
            if (controller == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sessionController");
            }

            // Email and password are read straight from the fields; the emitter below ignores the
            // returned token list and only leaves the loading state.
            final Task<List<AccessToken>> task = controller.login(((FormEditTextView) this.findCachedViewById(com.zalnotro.babiesrus.AppIds.ViewIds.emailEditTextView)).getText(), ((FormEditTextView) this.findCachedViewById(com.zalnotro.babiesrus.AppIds.ViewIds.passwordEditTextView)).getText());
            this.subscribeOnIo(task.getObservable(), (Observable.Emitter) (new Observable.Emitter<EventData<List<AccessToken>>>() {
                @Override
                public final void emit(Observable.Subscription subscription, EventData<List<AccessToken>> eventData) {
                    LoginActivity.onSignInComplete(LoginActivity.this);
                }
            }));
            // The task is started before the form enters its loading state; the subscription is
            // already in place.
            task.start();
            this.enterLoadingState();
        }

    }

    /**
     * Static shortcut for intentFactory.createModal.
     */
    public static final Intent createModal(Context context) {
        return intentFactory.createModal(context);
    }

    public static final void onSignInClick(LoginActivity instance) {
        instance.attemptSignIn();
    }

    public static final void onSignInComplete(LoginActivity instance) {
        instance.exitLoadingState();
    }

    /**
     * Disables both fields and shows the sign-in button's loading state; exitLoadingState reverses
     * each step.
     */
    private void enterLoadingState() {
        FormEditTextView field = (FormEditTextView) this.findCachedViewById(com.zalnotro.babiesrus.AppIds.ViewIds.emailEditTextView);
        Intrinsics.checkExpressionValueIsNotNull(field, "emailEditTextView");
        field.setEnabled(false);
        field = (FormEditTextView) this.findCachedViewById(com.zalnotro.babiesrus.AppIds.ViewIds.passwordEditTextView);
        Intrinsics.checkExpressionValueIsNotNull(field, "passwordEditTextView");
        field.setEnabled(false);
        ((SubmitButton) this.findCachedViewById(com.zalnotro.babiesrus.AppIds.ViewIds.signInButton)).setLoading(true);
    }

    private void exitLoadingState() {
        FormEditTextView field = (FormEditTextView) this.findCachedViewById(com.zalnotro.babiesrus.AppIds.ViewIds.emailEditTextView);
        Intrinsics.checkExpressionValueIsNotNull(field, "emailEditTextView");
        field.setEnabled(true);
        field = (FormEditTextView) this.findCachedViewById(com.zalnotro.babiesrus.AppIds.ViewIds.passwordEditTextView);
        Intrinsics.checkExpressionValueIsNotNull(field, "passwordEditTextView");
        field.setEnabled(true);
        ((SubmitButton) this.findCachedViewById(com.zalnotro.babiesrus.AppIds.ViewIds.signInButton)).setLoading(false);
    }

    /**
     * Clears both errors first, then checks each field without stopping at the first failure, so
     * both errors can show at once. Example: an empty email with a filled password returns false
     * with only the email error set.
     */
    private boolean validateFields() {
        ((FormEditTextView) this.findCachedViewById(com.zalnotro.babiesrus.AppIds.ViewIds.emailEditTextView)).setError((CharSequence) null);
        ((FormEditTextView) this.findCachedViewById(com.zalnotro.babiesrus.AppIds.ViewIds.passwordEditTextView)).setError((CharSequence) null);
        boolean valid;
        if (Strings.isEmpty(((FormEditTextView) this.findCachedViewById(com.zalnotro.babiesrus.AppIds.ViewIds.emailEditTextView)).getText())) {
            ((FormEditTextView) this.findCachedViewById(com.zalnotro.babiesrus.AppIds.ViewIds.emailEditTextView)).setError((CharSequence) this.getString(R.string.login_email_error));
            valid = false;
        } else {
            valid = true;
        }

        if (Strings.isEmpty(((FormEditTextView) this.findCachedViewById(com.zalnotro.babiesrus.AppIds.ViewIds.passwordEditTextView)).getText())) {
            ((FormEditTextView) this.findCachedViewById(com.zalnotro.babiesrus.AppIds.ViewIds.passwordEditTextView)).setError((CharSequence) this.getString(R.string.login_password_error));
            valid = false;
        }

        return valid;
    }

    /**
     * Used by the notification emitter; throws instead of returning null when injection has not
     * run.
     */
    public final SessionManager getSessionController() {
        SessionManager controller = this.sessionController;
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sessionController");
        }

        return controller;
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

    public static final class ModalIntentFactory {
        /**
         * Rejects a null context, then builds an explicit intent for LoginActivity with is_modal
         * set to true.
         */
        public final Intent createModal(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("is_modal", true);
            return intent;
        }

        private ModalIntentFactory() {
        }

        /**
         * Public entry that delegates to the private constructor; its marker parameter is unused.
         */
        public ModalIntentFactory(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
