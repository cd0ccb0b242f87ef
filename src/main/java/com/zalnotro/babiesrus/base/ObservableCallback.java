/*
 * Adapts a two-argument Kotlin function to an Observable emitter. Each emitted value is passed on
 * together with the subscription it came through.
 */
package com.zalnotro.babiesrus.base;

import com.dralanor.scratch.core.reactive.Observable;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class ObservableCallback<T> implements Observable.Emitter<T> {
    final Function2<? super Observable.Subscription, ? super T, Unit> callback;

    ObservableCallback(Function2<? super Observable.Subscription, ? super T, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public final void emit(Observable.Subscription subscription, T observable) {
        callback.invoke(subscription, observable);
    }
}
