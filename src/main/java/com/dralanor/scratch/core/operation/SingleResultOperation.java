package com.dralanor.scratch.core.operation;

/**
 * A SingleResultOperation, as its name suggest, is an operation that returns exactly one result.
 */
@SuppressWarnings("UnusedDeclaration")
public abstract class SingleResultOperation<T> extends Operation<T> implements Publisher<T> {
    public SingleResultOperation(ResultDispatcher resultDispatcher, OperationDispatcher dispatcher) {
        super(resultDispatcher, dispatcher);
    }

    /**
     * This method must be used to compute the operation result.
     *
     * @return the event data result for this operation
     */
    protected abstract EventData<T> computeResult();

    /**
     * Compute and set the result
     */
    @Override
    public void onResume() {
        // Whatever computeResult returns is passed straight to setResult, synchronously inside
        // onResume.
        setResult(computeResult());
    }
}
