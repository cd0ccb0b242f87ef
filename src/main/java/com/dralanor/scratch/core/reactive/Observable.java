package com.dralanor.scratch.core.reactive;

import com.dralanor.scratch.core.Preconditions;
import com.dralanor.scratch.core.operation.AbstractOperation;
import com.dralanor.scratch.core.operation.Operation;
import com.dralanor.scratch.core.operation.OperationError;
import com.dralanor.scratch.core.operation.OrderedDispatcher;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stream de données à laquelle on peut s'abonner via {@link #subscribe}.
 *
 * @param <T> Type de donnée dans la stream
 */
public abstract class Observable<T> implements Serializable {
    /**
     * Abonnement actif, annulable via {@link #run()}.
     */
    public interface Subscription extends Action {
        /**
         * True once the subscription has been cancelled.
         */
        boolean isDisposed();

        default void cancel() { run(); }
    }

    /**
     * Observateur d'une stream
     *
     * @param <T> Le type de data
     */
    public interface Observer<T> extends Emitter<T> {
        /**
         * Reçoit la {@link Subscription} de l'abonnement
         *
         * @param subscription {@link Subscription} de l'abonnement
         */
        void onSubscribe(Subscription subscription);

        /**
         * La notification est terminée
         */
        void onComplete();

        /**
         * Une erreur est survenue
         *
         * @param throwable erreur survenue
         */
        void onError(OperationError throwable);
    }

    /**
     * Reçoit les données émises par une stream.
     *
     * @param <T> Le type d'information
     */
    public interface Emitter<T> {
        /**
         * Reçoit une donnée émise.
         *
         * @param subscription l'abonnement actif
         * @param t            la donnée émise
         */
        void emit(Subscription subscription, T t);
    }

    /**
     * Sent by sequential() when the source completes before emitting any value.
     */
    public static final OperationError NO_SUCH_ELEMENT_ERROR = new OperationError(0, "NO_SUCH_ELEMENT_ERROR");

    /**
     * Convertit l'émetteur donné en un observateur sûr.
     *
     * @param emitter l'émetteur à convertir
     * @param <T>     le type d'élément
     * @return l'observateur sûr, jamais null
     */
    public static <T> Observer<T> toSafeObserver(Emitter<T> emitter) {
        // An Observer is returned as is, so its onSubscribe, onComplete and onError calls are
        // kept. A plain emitter is wrapped, and those calls are dropped.
        if (emitter instanceof Observer) {
            return (Observer<T>) emitter;
        }

        return new EmitterObserver<>(emitter);
    }

    /**
     * @return un observable qui se désabonne à la première valeur, l'émet puis se complète,
     * ou qui émet {@link #NO_SUCH_ELEMENT_ERROR} si la source se complète.
     */
    public final Observable<T> sequential() {
        return new SequentialObservable<>(this);
    }

    /**
     * Values, errors and completion are dispatched as tasks on the given dispatcher. The scheduler
     * must not be null.
     */
    public final Observable<T> observeOn(OrderedDispatcher scheduler) {
        return new ObserveOnObservable<>(this, scheduler);
    }

    /**
     * Ajoute une réponse {@link Emitter} à cette stream et retourne la subscription active
     *
     * @param emitter Réponse à ajouter
     * @return La subscription active
     */
    public abstract Subscription subscribe(Emitter<T> emitter);

    // Short spellings used by part of the app code.

    /**
     * {@link Observer} qui transmet les données à un {@link Emitter} et ignore les autres notifications.
     *
     * @param <T> Le type de data
     */
    public static class EmitterObserver<T> implements Observer<T> {
        private final Emitter<T> emitter;

        public EmitterObserver(Emitter<T> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onSubscribe(Subscription subscription) {
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onError(OperationError error) {
        }

        @Override
        public void emit(Subscription subscription, T t) {
            emitter.emit(subscription, t);
        }
    }

    /**
     * {@link Emitter} qui attache un parent à ajouter en contexte
     *
     * @param <DataType>   Le type de données dans la stream
     * @param <ParentType> Le type du parent à ajouter
     */
    public abstract static class ParentEmitter<DataType, ParentType> implements Emitter<DataType> {
        private final ParentType parent;

        public ParentEmitter(ParentType parent) {
            this.parent = parent;
        }

        @Override
        public final void emit(Subscription subscription, DataType data) {
            // With a null parent, every value is dropped.
            if (parent != null) {
                emitWithParent(subscription, data, parent);
            }
        }

        protected abstract void emitWithParent(Subscription subscription, DataType data, ParentType paren);
    }

    /**
     * Observable qui s'abonne à une source via un {@link OperatorSubscriber}.
     *
     * @param <DataTypeIn>  Le type de données de la source
     * @param <DataTypeOut> Le type de données en sortie
     */
    public abstract static class OperatorObservable<DataTypeIn, DataTypeOut> extends Observable<DataTypeOut> {
        private final Observable<DataTypeIn> source;

        public OperatorObservable(Observable<DataTypeIn> source) {
            this.source = source;
        }

        protected abstract OperatorSubscriber<DataTypeIn, DataTypeOut> createSubscriber(Observer<DataTypeOut> downstream);

        @Override
        public Subscription subscribe(Emitter<DataTypeOut> emitter) {
            // The downstream is wrapped before subscribing, so the subscriber only ever deals with
            // an Observer.
            OperatorSubscriber<DataTypeIn, DataTypeOut> subscriber = createSubscriber(toSafeObserver(emitter));

            // The subscription is only set if the source calls onSubscribe inside this call, as
            // BehaviorObservable does. Otherwise the next line returns null.
            source.subscribe(subscriber);

            return subscriber.getSubscription();
        }
    }

    /**
     * Subscriber qui retransmet les données reçues au downstream.
     *
     * @param <DataTypeIn>  Le type de données en entrée
     * @param <DataTypeOut> Le type de données en sortie
     */
    public abstract static class OperatorSubscriber<DataTypeIn, DataTypeOut> implements Observer<DataTypeIn> {
        protected final Observer<DataTypeOut> downstream;
        protected Subscription subscription;

        public OperatorSubscriber(Observer<DataTypeOut> downstream) {
            this.downstream = Preconditions.checkNotNull(downstream);
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            // Downstream receives whatever setSubscription returns, which may be a wrapper rather
            // than the source subscription.
            downstream.onSubscribe(setSubscription(subscription));
        }

        @Override
        public void emit(Subscription subscription, DataTypeIn data) {
            forward(downstream, subscription, data);
        }

        protected abstract void forward(Observer<DataTypeOut> downstream, Subscription subscription, DataTypeIn data);

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        public Subscription getSubscription() {
            return subscription;
        }

        /**
         * Hook for subclasses to wrap the source subscription. The returned value is the one
         * downstream sees and getSubscription returns.
         */
        protected Subscription setSubscription(Subscription subscription) {
            this.subscription = subscription;

            return this.subscription;
        }

        @Override
        public void onError(OperationError error) {
            downstream.onError(error);
        }
    }

    private static class SequentialObservable<T> extends OperatorObservable<T, T> {
        private SequentialObservable(Observable<T> source) {
            super(source);
        }

        @Override
        protected OperatorSubscriber<T, T> createSubscriber(Observer<T> downstream) {
            return new SequentialSubscriber<>(downstream);
        }

        private static class SequentialSubscriber<T> extends OperatorSubscriber<T, T> {
            private SequentialSubscriber(Observer<T> downstream) {
                super(downstream);
            }

            @Override
            public void onComplete() {
                // Completion that reaches here means no value came first, because a value cancels
                // the source before completing.
                this.downstream.onError(NO_SUCH_ELEMENT_ERROR);
            }

            @Override
            protected void forward(Observer<T> downstream, Subscription subscription, T data) {
                // Cancels the source before forwarding, so no second value and no source
                // completion reach downstream.
                subscription.run();
                downstream.emit(getSubscription(), data);
                downstream.onComplete();
            }

            @Override
            protected Subscription setSubscription(Subscription subscription) {
                // Wrapping makes cancellation idempotent: only the first run reaches the source.
                return super.setSubscription(new OnceDisposable(subscription));
            }
        }
    }

    private static class ObserveOnObservable<T> extends OperatorObservable<T, T> {
        private final OrderedDispatcher scheduler;

        private ObserveOnObservable(Observable<T> source, OrderedDispatcher scheduler) {
            super(source);
            this.scheduler = Preconditions.checkNotNull(scheduler);
        }

        @Override
        protected OperatorSubscriber<T, T> createSubscriber(Observer<T> downstream) {
            return new ObserveOnSubscriber<>(downstream, scheduler);
        }

        private static class ObserveOnSubscriber<T> extends OperatorSubscriber<T, T> {
            private final OrderedDispatcher scheduler;

            private ObserveOnSubscriber(Observer<T> downstream, OrderedDispatcher scheduler) {
                super(downstream);
                this.scheduler = scheduler;
            }

            @Override
            public void onComplete() {
                // Errors and completion are queued on the same dispatcher as values, so they
                // arrive after values already queued.
                scheduler.dispatch(new CompletionTask(downstream));
            }

            @Override
            protected void forward(Observer<T> downstream, Subscription subscription, T data) {
                // Passes the wrapped subscription, so the task can check whether downstream
                // cancelled while the task was queued.
                scheduler.dispatch(new ValueTask<>(downstream, getSubscription(), data));
            }

            @Override
            public void onError(OperationError error) {
                scheduler.dispatch(new ErrorTask(downstream, error));
            }

            @Override
            protected Subscription setSubscription(Subscription subscription) {
                // Wrapping makes cancellation idempotent and gives ValueTask an isDisposed to
                // check.
                return super.setSubscription(new OnceDisposable(subscription));
            }

            private static class ValueTask<T> extends AbstractOperation {
                private final Observer<T> downstream;
                private final Subscription subscription;
                private final T value;

                private ValueTask(Observer<T> downstream, Subscription subscription, T value) {
                    super(Operation.Priority.NORMAL);
                    this.downstream = downstream;
                    this.subscription = subscription;
                    this.value = value;
                }

                @Override
                public void execute() {
                    // Values queued before a cancellation are dropped. Queued errors and
                    // completion are still delivered.
                    if (!subscription.isDisposed()) {
                        downstream.emit(subscription, value);
                    }
                }
            }

            private static class ErrorTask extends AbstractOperation {
                private final Observer downstream;
                private final OperationError error;

                private ErrorTask(Observer downstream, OperationError error) {
                    super(Operation.Priority.NORMAL);
                    this.downstream = downstream;
                    this.error = error;
                }

                @Override
                public void execute() {
                    downstream.onError(error);
                }
            }

            private static class CompletionTask extends AbstractOperation {
                private final Observer downstream;

                private CompletionTask(Observer downstream) {
                    super(Operation.Priority.NORMAL);
                    this.downstream = downstream;
                }

                @Override
                public void execute() {
                    downstream.onComplete();
                }
            }
        }
    }

    /**
     * Subscription wrapper whose run reaches the wrapped subscription at most once, even across
     * threads.
     */
    public static class OnceDisposable implements Subscription {
        private final AtomicBoolean disposed = new AtomicBoolean();
        private final Subscription s;

        public OnceDisposable(Subscription s) {
            this.s = s;
        }

        @Override
        public void run() {
            if (disposed.compareAndSet(false, true)) {
                s.run();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed.get();
        }
    }
}
