/*
 * Sets the cart scanner's CartManager from the injection context by class with no qualifier, then
 * passes the instance to the ScanActivity injector.
 */
package com.zalnotro.babiesrus.cart;

import com.dralanor.inject.core.InjectionContext;
import com.dralanor.inject.core.TypeInjector;
import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.qualifier.NoQualifier;
import com.zalnotro.babiesrus.scan.ScanActivity;
import com.zalnotro.service.CartManager;

public final class CartScanActivityInjector extends TypeInjector<CartScanActivity> {
    public CartScanActivityInjector(final InjectionContext context) {
        super(context);
    }

    @Override
    public void inject(final CartScanActivity cartScanActivity) {
        // Only cartManager is set here. The ScanActivity injector fills every inherited field
        // of the same instance.
        cartScanActivity.cartManager = this.injectionContext.<CartManager>findInstance(TypeKey.of(CartManager.class), NoQualifier.get());
        // Runs after cartManager is set, on the same instance.
        this.injectionContext.getInjector(ScanActivity.class).inject(cartScanActivity);
    }
}
