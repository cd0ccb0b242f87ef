/*
 * Fills CheckoutActivity's dependencies: the CartManager found without a qualifier goes into
 * checkoutManager, then the BaseActivity injector runs on the same instance so inherited fields
 * are filled as well.
 */
package com.zalnotro.babiesrus.checkout;

import com.dralanor.inject.core.InjectionContext;
import com.zalnotro.babiesrus.base.BaseActivity;
import com.zalnotro.service.CartManager;
import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.qualifier.NoQualifier;

public final class CheckoutActivityInjector extends com.dralanor.inject.core.TypeInjector<CheckoutActivity> {

    public CheckoutActivityInjector(InjectionContext injectionContext) {
        super(injectionContext);
    }

    @Override
    public void inject(CheckoutActivity instance) {
        instance.checkoutManager = injectionContext.findInstance(TypeKey.of(CartManager.class), NoQualifier.get());

        injectionContext.getInjector(BaseActivity.class).inject(instance);
    }
}
