/*
 * Checks that a SequentialOperation runs its blocks one after another and stops at the first
 * error. Each block's value becomes the next block's event data, so the first block's 1 reaches
 * the second block as "second 1". The second block then fails with code 7, the third block never
 * runs, and the subscriber receives a single event carrying that error.
 */
package com.dralanor.scratch.core.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dralanor.scratch.core.reactive.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class SequentialOperationTest {
    @Test
    public void runsBlocksInOrderAndStopsOnError() throws InterruptedException {
        ThreadPoolQueue queue = new ThreadPoolQueue(2, "test");
        // Synchronized because the blocks run on the queue's pool threads while the test thread
        // reads the list.
        final List<String> ran = Collections.synchronizedList(new ArrayList<String>());
        SequentialOperation<String> operation = new SequentialOperation<>(String.class, queue, queue);
        operation.then(new BlockFunction<Void, Integer>() {
            @Override
            public void run(EventData<Void> event, Callback<Integer> callback) {
                ran.add("first");
                callback.onValue(1);
            }
        }).then(new BlockFunction<Integer, Integer>() {
            @Override
            public void run(EventData<Integer> event, Callback<Integer> callback) {
                ran.add("second " + event.getData());
                callback.onError(new OperationError(7, "failed"));
            }
        }).then(new BlockFunction<Integer, String>() {
            @Override
            public void run(EventData<Integer> event, Callback<String> callback) {
                ran.add("third");
                callback.onValue("done");
            }
        });
        final BlockingQueue<EventData<String>> results = new LinkedBlockingQueue<>();
        // Subscribing before start ensures that a listener is in place when the final event is
        // emitted.
        operation.getObservable().subscribe(new Observable.Emitter<EventData<String>>() {
            @Override
            public void emit(Observable.Subscription subscription, EventData<String> event) {
                results.add(event);
            }
        });

        operation.start();

        // poll returns null after 5 seconds without an event, and the hasErrors call below then
        // fails with a NullPointerException.
        EventData<String> result = results.poll(5, TimeUnit.SECONDS);
        // The absence of "third" shows that the error ended the chain.
        assertEquals(Arrays.asList("first", "second 1"), ran);
        assertTrue(result.hasErrors());
        assertEquals(7, result.getErrors().get(0).getCode());
    }
}
