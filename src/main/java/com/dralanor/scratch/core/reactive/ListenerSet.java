package com.dralanor.scratch.core.reactive;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Listeners without duplicates; dispatch hands each one to the notifier.
 */
public class ListenerSet<L> {
    public interface Notifier<L> {
        void notifyListener(L listener);
    }

    private final Set<L> listeners = new LinkedHashSet<>();

    public void dispatch(Notifier<L> notifier) {
        for (L listener : listeners) {
            notifier.notifyListener(listener);
        }
    }
}
