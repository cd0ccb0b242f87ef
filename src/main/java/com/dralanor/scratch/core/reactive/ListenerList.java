package com.dralanor.scratch.core.reactive;

import com.dralanor.scratch.core.operation.AbstractOperation;
import com.dralanor.scratch.core.operation.Dispatcher;
import com.dralanor.scratch.core.operation.Operation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Listeners in the order added, each with the dispatcher it is visited on.
 */
public class ListenerList<E> {
    public interface Visitor<E> {
        void visit(E item);
    }

    final Map<E, Dispatcher> items = new LinkedHashMap<>();

    public synchronized void add(E item, Dispatcher dispatcher) {
        items.put(item, dispatcher);
    }

    public synchronized void remove(E item) {
        items.remove(item);
    }

    public synchronized boolean isEmpty() {
        return items.isEmpty();
    }

    public synchronized void clear() {
        items.clear();
    }

    public void visitAll(Visitor<E> visitor) {
        visitAll(visitor, false);
    }

    /**
     * Visits a copy of the list, so a visitor may remove itself. Each visit goes through the
     * item's dispatcher, unless immediate is true.
     */
    public void visitAll(final Visitor<E> visitor, boolean immediate) {
        List<Map.Entry<E, Dispatcher>> entries;
        synchronized (this) {
            entries = new ArrayList<>(items.entrySet());
        }
        for (final Map.Entry<E, Dispatcher> entry : entries) {
            if (immediate) {
                visitor.visit(entry.getKey());
            } else {
                entry.getValue().dispatch(new AbstractOperation(Operation.Priority.NORMAL) {
                    @Override
                    public void execute() {
                        visitor.visit(entry.getKey());
                    }
                });
            }
        }
    }
}
