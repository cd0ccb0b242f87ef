package com.dralanor.scratch.core.reactive;

import com.dralanor.scratch.core.ObjectUtils;
import com.dralanor.scratch.core.Preconditions;
import com.dralanor.scratch.core.operation.AbstractOperation;
import com.dralanor.scratch.core.operation.Dispatcher;
import com.dralanor.scratch.core.operation.Operation;
import com.dralanor.scratch.core.operation.SerialDispatcher;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Une stream {@link Observable} qui peut conserver la dernière valeur émise et la rejouer aux nouveaux abonnés.
 *
 * @param <T> Type de donnée dans la stream
 */
public class BehaviorObservable<T> extends SchedulerObservable<T> {
    /**
     * Callbacks de notification des abonnements
     */
    public interface Callbacks {
        /**
         * Déclenché lorsque le dernier abonné se détache de la stream
         *
         * @param behaviorObservable la stream concernée
         */
        void onAttach(BehaviorObservable behaviorObservable);

        /**
         * Déclenché lorsqu'un abonné s'attache à la stream
         *
         * @param behaviorObservable La stream où l'abonnement s'est fait
         * @param firstTime          True si aucun autre abonné n'était attaché
         */
        void onAttachReplay(BehaviorObservable behaviorObservable, boolean firstTime);
    }

    private interface Completer {
        /**
         * Applique la complétion à un abonné arrivé après la fin de la stream
         *
         * @param subscription l'abonnement concerné
         */
        void onUnsubscribe(ObserverSubscription subscription);
    }

    /**
     * Used by terminate to complete and remove each subscriber.
     */
    private static class DetachAction<T> implements ListenerList.Visitor<ObserverSubscription<T>> {
        @Override
        public void visit(ObserverSubscription<T> eventSinkHandler) {
            eventSinkHandler.finishDelivery();
        }
    }

    /**
     * Replays the kept value through the subscriber's own dispatcher.
     */
    private static class DeliverValueTask<T> extends AbstractOperation {
        private final ObserverSubscription<T> subscription;
        private final T value;

        DeliverValueTask(ObserverSubscription<T> subscription, T value) {
            super(Operation.Priority.NORMAL);
            this.subscription = subscription;
            this.value = value;
        }

        @Override
        public void execute() {
            subscription.deliver(value);
        }
    }

    /**
     * Complète l'abonné puis l'annule.
     */
    private static class Unsubscriber implements Completer {
        @Override
        public void onUnsubscribe(ObserverSubscription subscription) {
            subscription.finishDelivery();
        }
    }

    /**
     * Per-subscriber state. Values are delivered only after activate and before run.
     */
    private static class ObserverSubscription<T> implements Subscription {
        private final AtomicBoolean unsubscribed = new AtomicBoolean(false);
        private final AtomicBoolean activated = new AtomicBoolean(false);
        private final BehaviorObservable<T> observable;
        private volatile Observer<T> observer;

        ObserverSubscription(Observer<T> observer, BehaviorObservable<T> observable) {
            this.observable = observable;
            this.observer = observer;
        }

        private void deliver(T value) {
            Observer<T> observer = this.observer;
            // A delivery that runs before activation or after cancellation is dropped.
            if (observer != null && !unsubscribed.get() && activated.get()) {
                observer.emit(this, value);
            }
        }

        private void finishDelivery() {
            Observer<T> observer = this.observer;
            if (observer != null && !unsubscribed.get() && activated.get()) {
                observer.onComplete();
            }

            // Cancels right after completing, which removes the subscriber from listeners.
            run();
        }

        @Override
        public void run() {
            // compareAndSet makes cancellation happen once. The last subscriber to leave triggers
            // notifyDetached.
            if (unsubscribed.compareAndSet(false, true)) {
                BehaviorObservable<T> observable = this.observable;
                if (observable != null) {
                    observable.listeners.remove(this);
                    if (observable.listeners.isEmpty()) {
                        observable.notifyDetached();
                    }
                    // Drops the observer reference so a cancelled subscription no longer holds it.
                    this.observer = null;
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return unsubscribed.get();
        }

        void activate() {
            Observer<T> observer = this.observer;
            if (observer != null) {
                // onSubscribe runs before activated is set, so any delivery running during it is
                // dropped.
                observer.onSubscribe(this);
                activated.set(true);
            }
        }
    }

    private static class ValueNotifier<T> implements ListenerList.Visitor<ObserverSubscription<T>> {
        private final T value;

        ValueNotifier(T value) {
            this.value = value;
        }

        @Override
        public void visit(ObserverSubscription<T> subscription) {
            subscription.deliver(value);
        }
    }

    public static boolean checkLeaks;

    private T value;
    private final boolean keepsLastValue;
    private transient ListenerList<ObserverSubscription<T>> listeners;
    private transient Callbacks callbacks;
    private transient boolean pendingDelivery;
    /**
     * Null while open. complete sets it exactly once.
     */
    private final AtomicReference<Completer> completion = new AtomicReference<>();
    private transient volatile boolean delivering;

    public BehaviorObservable(boolean keepsLastValue) {
        this(keepsLastValue, null, null);
    }

    public BehaviorObservable(boolean keepsLastValue, T value) {
        this(keepsLastValue, null, value);
    }

    public BehaviorObservable(boolean keepsLastValue, Dispatcher dispatcher) {
        this(keepsLastValue, dispatcher, null);
    }

    private void complete(Completer completer) {
        // A second completion throws instead of replacing the first.
        if (!completion.compareAndSet(null, completer)) {
            throw new ObservableException(String.format("Unable to complete an observable because it is already completed.%nPrevious completion Status: %s", completion.get()));
        }
    }

    public BehaviorObservable(boolean keepsLastValue, Dispatcher dispatcher, T value) {
        super(dispatcher);
        this.keepsLastValue = keepsLastValue;
        this.value = value;
        initListeners();
        initCallbacks();
    }

    private void replayTo(Dispatcher scheduler, ObserverSubscription<T> subscription) {
        if (keepsLastValue) {
            T value = this.value;
            // A null value is never replayed.
            if (value != null) {
                scheduler.dispatch(new DeliverValueTask<>(subscription, value));
            }
        }
    }

    private void emit(T t, boolean firstTime) {
        // Emitting after terminate throws.
        if (completion.get() != null) {
            throw new ObservableException(String.format("Unable to notify an observable because it is already completed.%nPrevious completion Status: %s", completion.get()));
        }

        // Without keepsLastValue, value keeps the one given to the constructor.
        if (keepsLastValue) {
            this.value = t;
        }

        listeners.visitAll(new ValueNotifier<>(t), firstTime);
    }

    private void initCallbacks() {
        setCallbacks(null);
    }

    /**
     * S'enregistre afin de recevoir des notifications lorsque ce {@link BehaviorObservable} émet des données.
     *
     * @param emitter            The {@link Emitter} à notifier lors du prochain événement.
     * @param dispatcherOverride Le {@link Dispatcher} où le {@link Emitter} doit être appelé.
     *                           Si nul, utiliser le {@link Dispatcher} partagé de l'objet
     * @return La {@link Subscription} active, annulable via {@link Subscription#run()}.
     * @see #subscribe(Emitter)
     */
    @Deprecated
    public Subscription subscribe(Emitter<T> emitter, Dispatcher dispatcherOverride) {
        Preconditions.checkNotNull(emitter, "callback cannot be null");
        final Observer<T> observer = toSafeObserver(emitter);

        if (dispatcherOverride == null) {
            dispatcherOverride = scheduler;
        }

        ObserverSubscription<T> result = new ObserverSubscription<>(observer, this);
        boolean firstTime;
        Completer localCompletion;
        // Under the lock, at most one of several concurrent subscribers sees firstTime as true.
        synchronized (this) {
            localCompletion = completion.get();
            if (localCompletion == null) {
                firstTime = listeners.isEmpty();
                listeners.add(result, dispatcherOverride);
            } else {
                // After termination the subscriber is not registered. It gets the replay and is
                // then completed by the Completer.
                firstTime = false;
            }
        }

        // Must come before replayTo, or deliver would drop the replayed value as not activated.
        result.activate();
        replayTo(dispatcherOverride, result);

        if (localCompletion != null) {
            localCompletion.onUnsubscribe(result);
            return result;
        }
        // With pendingDelivery, only the first subscriber since setCallbacks reaches
        // notifySubscribers. The unlocked read of delivering avoids the lock once it is set.
        if (pendingDelivery) {
            if (delivering) {
                return result;
            }
            synchronized (this) {
                if (delivering) {
                    return result;
                } else {
                    delivering = true;
                }
            }
        }
        notifySubscribers(firstTime);
        return result;
    }

    protected void initListeners() {
        this.listeners = new ListenerList<>();
    }

    public void setCallbacks(Callbacks callbacks) {
        setCallbacks(callbacks, false);
    }

    /**
     * Émet une nouvelle valeur à tous les abonnés.
     *
     * @param value Donnée à émettre
     */
    public void emit(T value) {
        emit(value, false);
    }

    protected void notifySubscribers(boolean firstTime) {
        Callbacks callbacks = this.callbacks;
        if (callbacks != null) {
            callbacks.onAttachReplay(this, firstTime);
        }
    }

    @Override
    public Subscription subscribe(Emitter<T> emitter) {
        // Each subscription gets its own SerialDispatcher around the shared scheduler.
        return subscribe(emitter, new SerialDispatcher(scheduler));
    }

    protected void notifyDetached() {
        Callbacks callbacks = this.callbacks;
        if (callbacks != null) {
            callbacks.onAttach(this);
        }
    }

    /**
     * Resets delivering, so the next subscriber after this call notifies the callbacks again.
     */
    public void setCallbacks(Callbacks callbacks, boolean pendingDelivery) {
        this.pendingDelivery = pendingDelivery;
        this.callbacks = callbacks;
        this.delivering = false;
    }

    /**
     * Émet la donnée dans la stream si elle diffère de la valeur courante
     *
     * @param value La nouvelle donnée à déclencher
     */
    public void setValue(final T value) {
        boolean valuesAreEquals;

        synchronized (this) {
            // Equal values are not emitted again. The emit itself runs outside the lock.
            valuesAreEquals = ObjectUtils.areEqual(getValue(), value);
        }

        if (!valuesAreEquals) {
            emit(value);
        }
    }

    /**
     * Suppression des listeners, ainsi que les callbacks.
     * L'observable est toujours utilisable.
     */
    public void reset() {
        // Drops listeners without completing them. The completion state is left as it was.
        listeners.clear();
        initCallbacks();
    }

    /**
     * Complète les listeners et termine cet observable.
     * Aucune émission n'est possible une fois appelé.
     * Il reste dans un état terminé après l'appel.
     */
    public void terminate() {
        // Throws if already terminated, before any listener is touched.
        complete(new Unsubscriber());
        // Subscribers added after this point are completed by the Unsubscriber in subscribe.
        listeners.visitAll(new DetachAction());
    }

    /**
     * Retourne la dernière valeur conservée, s'il y en a une.
     *
     * @return la dernière valeur conservée.
     */
    public T getValue() {
        return value;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            if (checkLeaks && listeners.items.size() > 0) {
                listeners.visitAll(new ValueNotifier("Releasing an observable while having attached registered listeners. This object is the wrong type and this is the intended behaviour."));
            }
        } finally {
            super.finalize();
        }
    }

    // Short spellings used by part of the app code: emit, setValue, getValue.

    public void clearValue() {
        this.value = null;
    }

    public void resetValue() {
        this.value = null;
    }
}
