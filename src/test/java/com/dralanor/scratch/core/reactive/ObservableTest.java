/*
 * Checks three reactive helpers: BehaviorObservable delivery and cancellation through a
 * CompositeSubscription, what a throwing subscriber does to later emissions, and
 * ObservableArray.ArrayCombiner merging two sources. Each test records what its subscriber
 * receives in a list and compares the whole list at the end, so order and duplicates both count.
 */
package com.dralanor.scratch.core.reactive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ObservableTest {

    @Test
    public void behaviorObservableDeliversCurrentValueAndChangesUntilTheBagIsCleared() {
        // The subscriber gets "first" as soon as it is added, which is why the expected list
        // starts with it before any emit.
        BehaviorObservable<String> observable = new BehaviorObservable<>(true, "first");
        final List<String> received = new ArrayList<>();
        CompositeSubscription subscriptions = new CompositeSubscription();
        subscriptions.add(observable, (subscription, value) -> received.add(value));

        // emit delivers "second"; the setValue with the same value then adds nothing, so "second"
        // appears once in the expected list, while setValue("third") is delivered.
        observable.emit("second");
        observable.setValue("second");
        observable.setValue("third");
        // After clear the subscription is gone, so "fourth" is not received, yet emit still
        // updates the stored value, as the last assertion shows.
        subscriptions.clear();
        observable.emit("fourth");

        assertEquals(Arrays.asList("first", "second", "third"), received);
        assertEquals("fourth", observable.getValue());
    }

    @Test
    public void anEmitterThatThrowsStillGetsTheNextValue() {
        // Built with false and no initial value, so subscribing delivers nothing and the list
        // holds only the two emitted values.
        BehaviorObservable<String> observable = new BehaviorObservable<>(false);
        final List<String> received = new ArrayList<>();
        observable.subscribe((subscription, value) -> {
            received.add(value);
            if (value.equals("bad")) {
                throw new IllegalStateException(value);
            }
        });

        // The subscriber's exception reaches the caller of emit, but the subscription stays in
        // place and still receives "good".
        assertThrows(IllegalStateException.class, () -> observable.emit("bad"));
        observable.emit("good");

        assertEquals(Arrays.asList("bad", "good"), received);
    }

    @Test
    public void combinedObservableWaitsForEverySourceThenEmitsEachChange() {
        BehaviorObservable<String> name = new BehaviorObservable<>(true);
        BehaviorObservable<Integer> count = new BehaviorObservable<>(true);
        ObservableArray.ArrayCombiner combiner = new ObservableArray.ArrayCombiner();
        final ObservableArray.ArrayIndexer<String> nameSlot = combiner.add(name);
        final ObservableArray.ArrayIndexer<Integer> countSlot = combiner.add(count);
        final List<String> received = new ArrayList<>();
        Observable.Subscription subscription = combiner.build()
                .subscribe((s, values) -> received.add(nameSlot.get(values) + countSlot.get(values)));

        // Only name has a value here, so the combined observable emits nothing; the first
        // delivery, "a1", comes once count has emitted too.
        name.emit("a");
        count.emit(1);
        name.emit("b");
        // A change to name after count has a value gives "b1"; once cancelled, "c" is not
        // delivered.
        subscription.cancel();
        name.emit("c");

        assertEquals(Arrays.asList("a1", "b1"), received);
    }
}
