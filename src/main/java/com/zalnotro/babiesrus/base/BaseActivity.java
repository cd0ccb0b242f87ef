package com.zalnotro.babiesrus.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dralanor.scratch.core.reactive.Observable;
import com.dralanor.scratch.core.reactive.BehaviorObservable;
import com.dralanor.scratch.core.reactive.CompositeSubscription;
import com.dralanor.scratch.core.operation.MainThreadScheduler;
import com.zalnotro.babiesrus.InjectorRegistry;
import com.zalnotro.babiesrus.alert.DialogHelper;
import com.zalnotro.babiesrus.views.LoadingDialog;
import com.zalnotro.config.environment.EnvironmentConfig;

/**
 * Injects dependencies, sets the content view, binds views and shows an alert whenever
 * connectivity is lost.
 */
public abstract class BaseActivity extends AppCompatActivity {

    com.dralanor.scratch.core.network.ConnectivityReceiver networkStatus;
    EnvironmentConfig configuration;
    MainThreadScheduler scheduler;

    protected CompositeSubscription subscriptions;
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
    public <T> void subscribe(Observable<T> observable, Observable.Emitter<T> emitter) {
        subscriptions.add(observable
                .observeOn(scheduler).subscribe(emitter));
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
        super.attachBaseContext(uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper.wrap(base));
    }


    public <T> void subscribeOnIo(Observable<T> observable, Observable.Emitter<T> emitter) {
        subscriptions.add(observable
                .sequential()
                .observeOn(scheduler).subscribe(emitter));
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

        com.dralanor.gokillswitch.Killswitch.getInstance().check(this, configuration.getApiKey(), 4);

        setContentView(getLayoutId());

        // Views can only be bound once setContentView has inflated them.
        ButterKnife.bind(this);

        // This must exist before the first subscribe call below, which adds to it.
        subscriptions = new CompositeSubscription();

        // Every NO_INTERNET emission shows a new alert. The subscription lives until onDestroy.
        subscribe(networkStatus.getConnectionStream(), (subscription, connectionType) -> {
            if (connectionType.equals(com.dralanor.scratch.core.network.ConnectivityProvider.ConnectionType.NO_INTERNET)) {
                DialogHelper.showNetworkErrorDialog(this, (dialog, which) -> {
                    // Still offline: emit the state again so the alert comes back.
                    if (networkStatus.currentConnection() == com.dralanor.scratch.core.network.ConnectivityProvider.ConnectionType.NO_INTERNET) {
                        ((BehaviorObservable) networkStatus.getConnectionStream()).emit(com.dralanor.scratch.core.network.ConnectivityProvider.ConnectionType.NO_INTERNET);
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
            subscriptions.clear();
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
