/*
 * Gives the injector a new CartManagerImpl on each get call. It passes the key-value store,
 * StoreApi and ShoppingCart instances, looked up by type with no qualifier, in constructor order.
 */
package com.zalnotro.registry.account;

import com.zalnotro.core.controller.ShoppingCart;
import com.zalnotro.service.StoreApi;
import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.qualifier.NoQualifier;

/**
 * Factory implementation for {@code CartManagerImpl} instances
 */
public final class CartManagerFactory extends com.dralanor.inject.core.factory.BaseFactory {
    @Override
    public Object get() {
        return createCartManager();
    }
    
    public CartManagerImpl createCartManager() {
        return new CartManagerImpl(injector.findInstance(TypeKey.of(com.dralanor.scratch.core.storage.KeyValueStore.class), NoQualifier.get()), injector.findInstance(TypeKey.of(StoreApi.class), NoQualifier.get()), injector.findInstance(TypeKey.of(ShoppingCart.class), NoQualifier.get()));
    }
}
