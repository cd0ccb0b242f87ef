/*
 * Sets up a shared fragment lifecycle: onCreate injects dependencies and creates the subscription
 * set, onViewCreated binds views, and onDestroy drops all subscriptions. observe delivers an
 * Observable's values on the main-thread scheduler and ties each subscription to the fragment's
 * lifetime. Views looked up by id are cached until onDestroyView, and state fields are saved to
 * and restored from a bundle.
 */
package com.zalnotro.babiesrus.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.dralanor.scratch.core.operation.MainThreadScheduler;
import com.dralanor.scratch.core.reactive.Observable;
import com.dralanor.scratch.core.reactive.CompositeSubscription;
import com.zalnotro.babiesrus.InjectorRegistry;

import java.util.HashMap;

/**
 * Base fragment for the entire application.
 *
 */
public abstract class BaseFragment extends Fragment {

    private CompositeSubscription subscriptions;

    public MainThreadScheduler uiThreadDispatchQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs first so that uiThreadDispatchQueue is set before any observe call uses
        // it.
        InjectorRegistry.getInstance().inject(this);
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    public final <T> void observe(Observable<T> observable, Function2<? super Observable.Subscription, ? super T, Unit> callback) {
        // Before onCreate the set is null, so the observable is not subscribed at all.
        if (subscriptions != null) {
            subscriptions.add(observable
                    .observeOn(uiThreadDispatchQueue)
                    .subscribe(new ObservableCallback<T>(callback)));
        }
    }

    @Override
    public void onDestroy() {
        if (subscriptions != null) {
            subscriptions.clear();
        }
        super.onDestroy();
    }

    private HashMap viewCache;

    /**
     * Keys are boxed int ids. A null result reads as a miss, so an id absent from the layout is
     * looked up again on each call; before the view exists, null is returned and nothing is
     * stored.
     */
    public View findCachedView(int id) {
        if (viewCache == null) viewCache = new HashMap();
        View findViewById = (View) viewCache.get(id);
        if (findViewById == null) {
            View view = getView();
            if (view == null) return null;
            findViewById = view.findViewById(id);
            viewCache.put(id, findViewById);
        }
        return findViewById;
    }

    public final MainThreadScheduler getUiThreadDispatchQueue() {
        return uiThreadDispatchQueue;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save the fragment's state fields into the bundle
        com.instancestate.fragment.delegates.InstanceStateSaver.save(this, outState);
    }

    public void clearViewCache() {
        if (viewCache != null) viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache here stops it from returning views of a destroyed hierarchy once the
        // fragment gets a new view.
        clearViewCache();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restore the fragment's state fields from the bundle
        com.instancestate.fragment.delegates.InstanceStateSaver.restore(this, savedInstanceState);
    }
}
