package com.zalnotro.registry.account;

import com.dralanor.scratch.core.operation.DispatchQueue;
import com.dralanor.scratch.core.operation.OperationQueue;
import com.zalnotro.core.controller.CartRepository;
import com.zalnotro.core.controller.ShoppingCart;
import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.qualifier.NoQualifier;

/**
 * Factory implementation for {@code ChecklistSourceImpl} instances
 */
public final class ChecklistSourceFactory extends com.dralanor.inject.core.factory.BaseFactory {
    @Override
    public Object get() {
        return createChecklistSource();
    }
    
    /**
     * Creates a new source on each call. It passes the instances keyed by CartRepository,
     * ShoppingCart, OperationQueue and DispatchQueue, in constructor order.
     */
    public ChecklistSourceImpl createChecklistSource() {
        return new ChecklistSourceImpl(injector.findInstance(TypeKey.of(CartRepository.class), NoQualifier.get()), injector.findInstance(TypeKey.of(ShoppingCart.class), NoQualifier.get()), injector.findInstance(TypeKey.of(OperationQueue.class), NoQualifier.get()), injector.findInstance(TypeKey.of(DispatchQueue.class), NoQualifier.get()));
    }
}
