package com.dralanor.scratch.core.reactive;

import java.util.ArrayList;
import java.util.List;

/**
 * Bag of actions (subscriptions, blocks, other bags). clear and run run each one once, in the
 * order added, and empty the bag.
 */
public class CompositeSubscription implements Action {
    private final List<Action> actions = new ArrayList<>();

    public synchronized void add(Action action) {
        actions.add(action);
    }

    /**
     * Subscribes the emitter and keeps the subscription, so clear cancels it.
     */
    public <T> Observable.Subscription add(Observable<T> observable, Observable.Emitter<T> emitter) {
        Observable.Subscription subscription = observable.subscribe(emitter);
        add(subscription);
        return subscription;
    }

    // Short spelling of add used by part of the app code.

    public void clear() {
        List<Action> taken;
        synchronized (this) {
            taken = new ArrayList<>(actions);
            actions.clear();
        }
        // Runs outside the lock, as an action may add to this bag.
        for (Action action : taken) {
            Actions.run(action);
        }
    }

    @Override
    public void run() {
        clear();
    }
}
