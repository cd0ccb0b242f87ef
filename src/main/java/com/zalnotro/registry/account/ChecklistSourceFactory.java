package com.zalnotro.registry.account;

import com.dralanor.scratch.core.operation.p;
import com.zalnotro.core.controller.CartRepository;
import com.zalnotro.core.controller.ShoppingCart;

/**
 * Factory implementation for {@code ChecklistSourceImpl} instances
 */
public final class ChecklistSourceFactory extends com.dralanor.c.a.b.a_2 {
    @Override
    public Object a() {
        return createChecklistSource();
    }
    
    /**
     * Creates a new source on each call. It passes the instances keyed by CartRepository,
     * ShoppingCart, p and com.dralanor.scratch.core.j.g, in constructor order.
     */
    public ChecklistSourceImpl createChecklistSource() {
        return new ChecklistSourceImpl(a.b(com.dralanor.c.a.d.a_2.a(CartRepository.class), com.dralanor.c.a.c.a_2.a()), a.b(com.dralanor.c.a.d.a_2.a(ShoppingCart.class), com.dralanor.c.a.c.a_2.a()), a.b(com.dralanor.c.a.d.a_2.a(p.class), com.dralanor.c.a.c.a_2.a()), a.b(com.dralanor.c.a.d.a_2.a(com.dralanor.scratch.core.j.g.class), com.dralanor.c.a.c.a_2.a()));
    }
}
