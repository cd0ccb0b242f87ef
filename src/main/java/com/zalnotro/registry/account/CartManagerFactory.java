package com.zalnotro.registry.account;

import com.zalnotro.core.controller.ShoppingCart;
import com.zalnotro.service.StoreApi;

/**
 * Factory implementation for {@code CartManagerImpl} instances
 */
public final class CartManagerFactory extends com.dralanor.c.a.b.a_2 {
    @Override
    public Object a() {
        return createCartManager();
    }
    
    /**
     * Creates a new manager on each call from the instances keyed by storage, StoreApi and
     * ShoppingCart. The constructor restores the saved cart immediately.
     */
    public CartManagerImpl createCartManager() {
        return new CartManagerImpl(a.b(com.dralanor.c.a.d.a_2.a(com.dralanor.scratch.core.l.c_2.class), com.dralanor.c.a.c.a_2.a()), a.b(com.dralanor.c.a.d.a_2.a(StoreApi.class), com.dralanor.c.a.c.a_2.a()), a.b(com.dralanor.c.a.d.a_2.a(ShoppingCart.class), com.dralanor.c.a.c.a_2.a()));
    }
}
