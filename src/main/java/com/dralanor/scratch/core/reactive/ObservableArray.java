/*
 * Combines sources into an array of their latest values, emitting a copy each time. ArrayCombiner
 * collects the sources and gives each one an ArrayIndexer that remembers its slot, so callers can
 * read that source's typed value from an emitted array.
 */
package com.dralanor.scratch.core.reactive;

import com.dralanor.scratch.core.operation.Dispatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ObservableArray extends CombinedObservable<Object[]> implements Serializable {
    public static class ArrayCombiner {
        final List<Observable> sources = new ArrayList<Observable>();

        public <T> ArrayIndexer<T> add(Observable<T> source) {
            // The index is taken before the add, so it equals the source's position: the first add
            // gets 0, the second 1.
            ArrayIndexer<T> indexer = new ArrayIndexer<>(sources.size());
            sources.add(source);
            return indexer;
        }

        public ObservableArray build() {
            return fromList(sources);
        }
    }

    public static class ArrayIndexer<T> implements Serializable {
        private int index;

        public ArrayIndexer(int index) {
            this.index = index;
        }

        public T get(Object[] array) {
            // Unchecked cast; it is correct only for arrays built from the same ArrayCombiner.
            return (T) array[index];
        }
    }

    public ObservableArray(boolean keepsLastValue, Dispatcher dispatcher, Observable... sources) {
        super(keepsLastValue, dispatcher, sources);
    }

    @Override
    protected Object[] combine(Object[] values) {
        return copy(values);
    }

    /**
     * The array given to combine is the shared, mutable slot array, so subscribers get an
     * independent copy that later events will not change.
     */
    protected Object[] copy(Object[] values) {
        Object[] copy = new Object[values.length];
        for (int i = 0; i < values.length; i++) {
            copy[i] = values[i];
        }

        return copy;
    }

    public static ObservableArray fromList(List<? extends Observable> sources) {
        // Keeps the last value, and a null dispatcher makes SchedulerObservable use the
        // ImmediateDispatcher.
        return new ObservableArray(true, null, sources.toArray(new Observable[sources.size()]));
    }
}
