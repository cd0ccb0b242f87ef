package com.zalnotro.babiesrus.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dralanor.scratch.core.reactive.h;
import com.dralanor.scratch.core.reactive.k;
import com.dralanor.scratch.core.reactive.m;
import com.dralanor.scratch.core.operation.aa;
import com.zalnotro.babiesrus.InjectorRegistry;
import com.zalnotro.babiesrus.alert.DialogHelper;
import com.zalnotro.babiesrus.views.LoadingDialog;
import com.zalnotro.config.environment.EnvironmentConfig;

/**
 * Injects dependencies, sets the content view, binds views and shows an alert whenever
 * connectivity is lost.
 */
public abstract class BaseActivity extends AppCompatActivity {

    com.dralanor.scratch.core.a.a_2 networkStatus;
    EnvironmentConfig configuration;
    aa scheduler;

    protected m subscriptions;
    private LoadingDialog loadingDialog;

    protected abstract int getLayoutId();

    /**
     * Shows a non-cancelable loading dialog, replacing any one already shown.
     *
     * @param messageResId the message resource ID, which the dialog does not display
     */
    protected void showProgressDialog(int messageResId, Context context) {
        showProgressDialog(getString(messageResId), context);
    }

    /**
     * Shows a non-cancelable loading dialog, replacing any one already shown.
     *
     * @param messageResId the message resource ID, which the dialog does not display
     */
    protected void showProgressDialog(int messageResId, Context context, DialogInterface.OnCancelListener listener) {
        showProgressDialog(getString(messageResId), context, listener);
    }



    /**
     * The subscription is added to subscriptions so that onDestroy releases it.
     */
    public <T> void subscribe(h<T> observable, h.a_2<T> emitter) {
        subscriptions.a(observable
                .a(scheduler).b(emitter));
    }
    /**
     * Shows a non-cancelable loading dialog, replacing any one already shown.
     *
     * @param message the message, which the dialog does not display
     */
    protected void showProgressDialog(String message, Context context) {
        showProgressDialog(message, context, null);
    }

    /**
     * Shows a non-cancelable loading dialog, replacing any one already shown.
     *
     * @param message the message, which the dialog does not display
     */
    protected void showProgressDialog(String message, Context context, DialogInterface.OnCancelListener onCancelListener) {
        // Any earlier dialog is dismissed first. Otherwise the field would be overwritten and the
        // old dialog left on screen with no reference.
        dismissProgressDialog();

        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(false);
        // Because the dialog is not cancelable, back and outside taps never cancel it. The
        // listener fires only on an explicit cancel().
        loadingDialog.setOnCancelListener(onCancelListener);

        loadingDialog.show();
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(e.a.a.a.b_2.a(base));
    }


    public <T> void subscribeOnIo(h<T> observable, h.a_2<T> emitter) {
        subscriptions.a(observable
                .d()
                .a(scheduler).b(emitter));
    }

    /**
     * Dismisses the loading dialog.
     */
    protected void dismissProgressDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because configuration, networkStatus and scheduler are read
        // below.
        InjectorRegistry.getInstance().inject(this);

        com.dralanor.gokillswitch.a_2.a().a(this, configuration.getApiKey(), 4);

        setContentView(getLayoutId());

        // Views can only be bound once setContentView has inflated them.
        ButterKnife.bind(this);

        // This must exist before the first subscribe call below, which adds to it.
        subscriptions = new m();

        // Every NO_INTERNET emission shows a new alert. The subscription lives until onDestroy.
        subscribe(networkStatus.a(), (subscription, connectionType) -> {
            if (connectionType.equals(com.dralanor.scratch.core.a.b_2.a_2.NO_INTERNET)) {
                DialogHelper.showNetworkErrorDialog(this, (dialog, which) -> {
                    // Still offline: emit the state again so the alert comes back.
                    if (networkStatus.b() == com.dralanor.scratch.core.a.b_2.a_2.NO_INTERNET) {
                        ((k) networkStatus.a()).a(com.dralanor.scratch.core.a.b_2.a_2.NO_INTERNET);
                    }
                    dialog.dismiss();
                });
            }
        });
    }


    @Override
    protected void onDestroy() {
        // subscriptions is null if onCreate stopped before creating it.
        if (subscriptions != null) {
            subscriptions.a();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pairs with registerReceiver in onResume. Unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(networkStatus);
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Connectivity broadcasts arrive only while the activity is resumed, so changes that
        // happen while it is paused are not seen.
        registerReceiver(networkStatus, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }
}
