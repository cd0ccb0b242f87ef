package com.zalnotro.babiesrus.checkout;

import com.dralanor.c.a.e_2;
import com.zalnotro.babiesrus.base.BaseActivity;
import com.zalnotro.service.CartManager;

/**
 * Fills the activity's cart manager field, then the members declared by BaseActivity.
 */
public final class CheckoutActivityInjector extends com.dralanor.c.a.a_2<CheckoutActivity> {

    public CheckoutActivityInjector(e_2 injectionContext) {
        super(injectionContext);
    }

    @Override
    public void a(CheckoutActivity instance) {
        instance.checkoutManager = b.b(com.dralanor.c.a.d.a_2.a(CartManager.class), com.dralanor.c.a.c.a_2.a());

        b.c(BaseActivity.class).a(instance);
    }
}
