/*
 * Merges several source observables into one stream of combined values. When the first subscriber
 * arrives, SubscriptionObservable calls onSubscribe, which subscribes to every source. Each source
 * writes its latest event into its own slot of a shared array. Nothing is emitted until every slot
 * has been written once. After that, each event passes the whole array to the subclass's combine
 * method and emits the result. The source subscriptions go into the CompositeSubscription, so they
 * are cancelled together when the last subscriber leaves.
 */
package com.dralanor.scratch.core.reactive;

import com.dralanor.scratch.core.Preconditions;
import com.dralanor.scratch.core.operation.Dispatcher;
import com.dralanor.scratch.core.operation.ImmediateDispatcher;
import com.dralanor.scratch.core.operation.SerialDispatcher;

import java.io.Serializable;

/**
 * Permet de combiner plusieurs {@link Observable} en une seule.
 *
 * @param <TCombinedEventType> Type de donnée dans la stream en sortie.
 */
public abstract class CombinedObservable<TCombinedEventType> extends SubscriptionObservable<TCombinedEventType> implements Serializable {
    /**
     * One per source; index is the slot this source writes, and values and unset are shared by all
     * subscribers from the same subscribeAll call.
     */
    private static class CombineSubscriber<T, TCombinedEventType> extends ParentEmitter<T, CombinedObservable<TCombinedEventType>> {
        private final Object[] values;
        private final Object unset;
        private final int index;

        CombineSubscriber(CombinedObservable<TCombinedEventType> parent, Object[] values, Object unset, int index) {
            super(parent);
            this.values = values;
            this.unset = unset;
            this.index = index;
        }

        // Retourne true tant qu'une des sources n'a encore rien émis
        private boolean allSet() {
            for (Object value : values) {
                if (value == unset) {
                    return true;
                }
            }

            return false;
        }

        @Override
        protected void emitWithParent(Subscription subscription, T event, CombinedObservable<TCombinedEventType> parent) {
            // Locking the shared array keeps a write and the combine that follows atomic against
            // other sources, so combine sees a consistent snapshot; combine gets the live array
            // and must copy it if it keeps it.
            synchronized (values) {
                values[index] = event;

                // Example with two sources: A emits 1 giving [1, unset], nothing emitted; B emits
                // 2 giving [1, 2], combined; A emits 3 giving [3, 2], combined again.
                if (!allSet()) {
                    parent.combineAndEmit(values);
                }
            }
        }
    }

    private final Observable[] sources;

    public CombinedObservable(boolean keepsLastValue, Dispatcher dispatcher, Observable... sources) {
        super(keepsLastValue, dispatcher);
        this.sources = new Observable[sources.length];
        // Copies the varargs array before checking its elements, so later writes to the caller's
        // array do not change the sources.
        System.arraycopy(sources, 0, this.sources, 0, sources.length);
        Preconditions.checkElementsNotNull(this.sources);
    }

    protected abstract TCombinedEventType combine(Object[] values);

    private void combineAndEmit(Object[] values) {
        emit(combine(values));
    }

    private void subscribeAll(CompositeSubscription subscription) {
        // One serial dispatcher over the immediate one is shared by all sources, so their events
        // are delivered one at a time in order.
        SerialDispatcher dispatcher = new SerialDispatcher(ImmediateDispatcher.getInstance());
        Object[] values = new Object[sources.length];
        // A fresh sentinel object marks empty slots, so a source that emits null still counts as
        // having emitted; each call starts with new state after a detach.
        final Object unset = new Object();

        if (values.length > 0) {
            for (int i = 0; i < values.length; i++) {
                values[i] = unset;
            }

            int index = 0;
            for (Observable source : sources) {
                Subscription s = source
                        .observeOn(dispatcher)
                        .subscribe(new CombineSubscriber(this, values, unset, index));
                subscription.add(s);
                index++;
            }
        } else {
            // With no sources there is nothing to wait for, so an empty array is combined and
            // emitted at once.
            combineAndEmit(values);
        }
    }

    @Override
    protected void onSubscribe(CompositeSubscription subscription) {
        subscribeAll(subscription);
    }
}
