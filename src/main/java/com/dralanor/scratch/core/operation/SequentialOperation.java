/*
 * Runs queued steps one after another, handing each step the event produced by the one before, and
 * turns the final event into this operation's value, errors or completion. onResume calls
 * runBlocks, which pops the head step and gives it a fresh callback. That callback's first answer
 * stores the event and calls runBlocks again, until the queue empties and processResult checks the
 * event against resultClass. Steps run in the order they were added, and setResult clears whatever
 * is still queued.
 */
package com.dralanor.scratch.core.operation;

import com.dralanor.scratch.core.Preconditions;
import com.dralanor.scratch.core.logging.Logger;
import com.dralanor.scratch.core.reactive.Action;
import com.dralanor.scratch.core.reactive.CompositeSubscription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SequentialOperation<T> extends Operation<T> {
    /**
     * The first call to start flips this to true, and any later call to start throws.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);

    private final Class<T> resultClass;
    private List<Block> blocks;
    /**
     * Holds the event from the latest step, which is fed to the next step or to processResult; it
     * begins as SimpleEventData(null).
     */
    private EventData currentResult;
    /**
     * Counts from 0: it starts at -1 and executeBlock raises it before each step, so it reads 2
     * while the third step runs. Only the error message reads it.
     */
    private int blockIndex = -1;
    protected CompositeSubscription subscriptions;

    @SuppressWarnings("unchecked")
    public SequentialOperation(final Class<T> resultClass, final ResultDispatcher resultDispatcher, final OperationDispatcher operationDispatcher) {
        super(resultDispatcher, operationDispatcher);
        this.resultClass = resultClass;
        blocks = new ArrayList<>();
        currentResult = new SimpleEventData<T>(null);
        subscriptions = new CompositeSubscription();
    }

    private void executeBlock(Block block, EventData result, BlockCallback<Object> callback) {
        blockIndex ++;
        block.execute(result, callback);
    }

    /**
     * Runs one step or ends the chain. Each step's callback re-enters this method, so steps that
     * answer synchronously nest one stack frame per step. An exception anywhere in here is logged
     * and rethrown, wrapped with the step index and the result class.
     */
    private void runBlocks() {
        try {
            if (isFinished()) {
                complete();
            } else {
                if (blocks.isEmpty()) {
                    processResult();
                } else {
                    // Removing the head means each step runs once and in insertion order; the new
                    // callback ignores all but the first answer from this step.
                    executeBlock(blocks.remove(0), currentResult, new BlockCallback<>(this));
                }
            }
        } catch(Throwable throwable) {
            int errorId = System.identityHashCode(this);

            Logger.error("SCRATCH", String.format("unexpected error in SequentialOperation block. Source exception (id: %d)", errorId), throwable);

            throw new RuntimeException("An unexpected error occurred while trying to execute next sequential block:\n" +
                "Exception Id: " + errorId + "\n" +
                "SequentialOperation class: " + getClass().getCanonicalName() + "\n" +
                "Block index: " + blockIndex + "\n" +
                "Result class: " + resultClass + "\n" +
                "Cause: " + throwable.getMessage(), throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private void processResult() {
        if (currentResult.isEmpty()) {
            setResult(currentResult.getNext());
        } else if (currentResult.hasErrors()) {
            complete();
        } else {
            Preconditions.checkNotNull(currentResult.getData());

            T value = (T)currentResult.getData();
            OperationError toOperationResult = toOperationResult(value);
            if (toOperationResult != null) {
                setError(toOperationResult);
            } else {
                setValue(value);
            }
        }
    }

    @SuppressWarnings({"UnusedDeclaration", "unchecked"})
    public <TOutput> Block<Void, TOutput> then(BlockFunction<Void, TOutput> callable) {
        return addBlock(new Block(this, callable));
    }

    @SuppressWarnings("UnusedDeclaration")
    protected <TInput, TOutput> Block<TInput, TOutput> addBlock(Block<TInput, TOutput> block) {
        Preconditions.checkNotNull(block);

        subscriptions.add(block);
        blocks.add(block);

        return block;
    }

    @Override
    public void cancel() {
        super.cancel();
        subscriptions.clear();
    }

    /**
     * Provide default implementation that check sequential block return value and might return an error
     * if last block result cannot automatically be converted to the SequentialOperation<T> result type.
     * Class that extends this class might choose to override this method to provide conversion errors
     * returned when the last call block result has the wrong result type to set as result of this
     * sequential operation.
     *
     * @param result The last block result to be converted and set as result type of this SequentialOperation
     * @return an ConversionError instance if the result cannot be converted and it has a "domain specific"
     *         logic to convert the result object to a T instance. null is returned if the result can simply
     *         be cast to the T result class.
     */
    protected OperationError toOperationResult(Object result) {
        if (result != null) {
            Preconditions.checkNotNull(resultClass);
            if (!resultClass.isAssignableFrom(result.getClass())) {
                return new OperationError(0,
                        String.format("Cannot automatically convert last sequential block result as OperationResult, class types differs: %s is not assignable from %s",
                            resultClass.getCanonicalName(),
                            result.getClass().getCanonicalName()
                        )
                );
            }
        }

        return null;
    }

    @Override
    protected void onResume() {
        runBlocks();
    }

    @Override
    protected synchronized void setResult(EventData<T> result) {
        super.setResult(result);

        // With the queue emptied, any later runBlocks finds no steps left to run.
        subscriptions.clear();
        blocks.clear();
    }

    @Override
    public void start() {
        if (started.getAndSet(true)) {
            throw new IllegalStateException("The sequential operation was already started");
        }

        super.start();
    }

    /**
     * A queued step that wraps a BlockFunction. Both execute and run set owner to null, so further
     * steps must be chained before this one runs; after that, the new block's owner check fails.
     */
    public static class Block<TInput, TOutput> implements Action {
        protected BlockFunction<TInput, TOutput> block;
        private SequentialOperation owner;

        public Block(SequentialOperation owner, BlockFunction<TInput, TOutput> block) {
            Preconditions.checkNotNull(owner);
            Preconditions.checkNotNull(block);

            this.owner = owner;
            this.block = block;
        }

        @SuppressWarnings({"UnusedDeclaration", "unchecked"})
        public <TNewOutputResult> Block<TOutput, TNewOutputResult> then(BlockFunction<TOutput, TNewOutputResult> callable) {
            Preconditions.checkNotNull(callable);

            // On a non-success event this step skips its function and forwards getNext() instead,
            // so an error passes through later success-only steps on its way to processResult.
            Block<TOutput, TNewOutputResult> block = new ChainOnSuccess<>(owner, callable);
            owner.addBlock(block);
            return block;
        }

        @Override
        public void run() {
            block.cancel();
            detach();
        }

        @SuppressWarnings("unchecked")
        void execute(EventData<TInput> result, BlockFunction.Callback<TOutput> callback) {
            block.run(result, callback);
            detach();
        }

        public <TNewOutputResult> Block<TOutput, TNewOutputResult> thenOnEmpty(BlockFunction<TOutput, TNewOutputResult> callable) {
            Block<TOutput, TNewOutputResult> block = new ChainOnEmpty<>(owner, callable);
            owner.addBlock(block);
            return block;
        }

        /**
         * Adds a last block that runs whatever the previous event is.
         */
        public <TNewOutputResult> Block<TOutput, TNewOutputResult> onFinish(BlockFunction<TOutput, TNewOutputResult> callable) {
            return owner.addBlock(new Block<TOutput, TNewOutputResult>(owner, callable));
        }

        public void start() {
            owner.start();
        }

        public void execute() {
            start();
        }

        protected void detach() {
            owner = null;
        }
    }

    private static class ChainOnSuccess<TInput, TOutput> extends Block<TInput, TOutput> {
        public ChainOnSuccess(SequentialOperation owner, BlockFunction<TInput, TOutput> block) {
            super(owner, block);
        }

        @Override
        void execute(EventData<TInput> result, BlockFunction.Callback<TOutput> callback) {
            if (result.isSuccess()) {
                block.run(result, callback);
            } else {
                callback.onResult(result.getNext());
            }

            detach();
        }
    }

    private static class ChainOnEmpty<TInput, TOutput> extends Block<TInput, TOutput> {
        public ChainOnEmpty(SequentialOperation owner, BlockFunction<TInput, TOutput> block) {
            super(owner, block);
        }

        @Override
        void execute(EventData<TInput> result, BlockFunction.Callback<TOutput> callback) {
            // Any non-empty event, errors included, is replaced by SimpleEventData(null), so the
            // previous errors are not forwarded.
            if (result.isEmpty()) {
                block.run(result, callback);
            } else {
                callback.onResult(new SimpleEventData<TOutput>(null));
            }

            detach();
        }
    }

    /**
     * Answers for one step, and only once. The first onResult detaches owner before storing the
     * event and calling runBlocks, so repeated or re-entrant answers are ignored. The other
     * methods wrap their value or errors in SimpleEventData and call onResult.
     */
    private static class BlockCallback<T> implements BlockFunction.Callback<T> {
        private SequentialOperation<T> owner;

        public BlockCallback(SequentialOperation owner) {
            this.owner = owner;
        }

        private void detach() {
            owner = null;
        }

        @Override
        public void onError(OperationError result) {
            onErrors(Collections.singletonList(result));
        }

        @Override
        public void onResult(EventData<T> event) {
            SequentialOperation<T> owner = this.owner;
            if (owner != null) {
                detach();

                owner.currentResult = event;
                owner.runBlocks();
            }
        }

        @Override
        public void onValue(T value) {
            onResult(new SimpleEventData<>(value));
        }

        @Override
        public void onErrors(List<OperationError> errors) {
            onResult(new SimpleEventData<T>(errors));
        }
    }
}
