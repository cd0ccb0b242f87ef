/*
 * Makes a BehaviorObservable connect to its upstream only while it has subscribers. On the first
 * subscriber it creates a CompositeSubscription and calls onSubscribe, so the subclass subscribes
 * to its sources into it. When the last subscriber leaves, notifyDetached calls reset, which
 * clears listeners and callbacks and cancels the composite, closing those source subscriptions.
 */
package com.dralanor.scratch.core.reactive;

import com.dralanor.scratch.core.operation.Dispatcher;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Implémentation d'une {@link BehaviorObservable} qui suit l'état des {@link CompositeSubscription} attachées
 *
 * @param <T> Type de donnée dans la stream
 */
public abstract class SubscriptionObservable<T> extends BehaviorObservable<T> {
    /**
     * Runs when the composite is cancelled, dropping the stored value so a later first subscriber
     * gets no stale replay.
     */
    private static class ClearValueAction<T> extends ParentAction<SubscriptionObservable<T>> {
        ClearValueAction(SubscriptionObservable<T> parent) {
            super(parent);
        }

        @Override
        protected void execute(SubscriptionObservable<T> parent) {
            parent.clearValue();
        }
    }

    /**
     * Composite for the current attached period; null while no one is attached.
     */
    transient private AtomicReference<CompositeSubscription> currentSubscription;

    public SubscriptionObservable() {
        this(null);
    }

    protected SubscriptionObservable(Dispatcher dispatcher) {
        this(true, dispatcher);
    }

    protected SubscriptionObservable(boolean keepsLastValue, Dispatcher dispatcher) {
        super(keepsLastValue, dispatcher);
    }

    private void attachTo(CompositeSubscription subscription) {
        subscription.add(new ValueAction<>(this));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // This is called from the BehaviorObservable constructor before this class's own
        // initialisation. The field has no initializer, so the reference set here is kept.
        currentSubscription = new AtomicReference<>();
    }

    /**
     * Appelée lorsque le premier abonné s'attache à la stream
     *
     * @param subscription La {@link CompositeSubscription} qui regroupe les abonnements aux sources
     */
    protected abstract void onSubscribe(CompositeSubscription subscription);

    @Override
    protected void notifySubscribers(boolean firstTime) {
        super.notifySubscribers(firstTime);

        if (firstTime) {
            CompositeSubscription newSubscription = new CompositeSubscription();
            // getAndSet swaps in the new composite atomically, so the old one is either nested or,
            // if there was none, the sources are subscribed exactly once.
            CompositeSubscription currentSubscription = this.currentSubscription.getAndSet(newSubscription);

            // ValueAction's run only clears its held reference, because its accept does nothing.
            attachTo(newSubscription);

            if (currentSubscription != null) {
                // Nesting the old composite means cancelling the new one cancels the old too, and
                // onSubscribe is not called again.
                newSubscription.add(currentSubscription);
            } else {
                newSubscription.add(new ClearValueAction<>(this));
                onSubscribe(newSubscription);
            }
        }
    }

    @Override
    protected void notifyDetached() {
        super.notifyDetached();
        // The last subscriber has left, so the upstream subscriptions and callbacks are released.
        reset();
    }

    @Override
    public void reset() {
        super.reset();

        // Clearing the reference before running means a given composite is cancelled by one caller
        // only.
        CompositeSubscription currentSubscription = this.currentSubscription.getAndSet(null);
        if (currentSubscription != null) {
            currentSubscription.run();
        }
    }
}
