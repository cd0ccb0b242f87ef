/*
 * Fills CartActivity's three service fields from the injection context, each found by its class
 * with no qualifier, then passes the same instance to the BaseActivity injector so the inherited
 * fields are filled as well.
 */
package com.zalnotro.babiesrus.cart;

import com.dralanor.inject.core.InjectionContext;
import com.dralanor.inject.core.TypeInjector;
import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.qualifier.NoQualifier;
import com.zalnotro.babiesrus.base.BaseActivity;
import com.zalnotro.core.controller.StoreRepository;
import com.zalnotro.service.CartManager;
import com.zalnotro.service.LocaleProvider;

public final class CartActivityInjector extends TypeInjector<CartActivity> {
    public CartActivityInjector(final InjectionContext context) {
        super(context);
    }

    @Override
    public void inject(final CartActivity cartActivity) {
        cartActivity.cartManager = this.injectionContext.<CartManager>findInstance(TypeKey.of(CartManager.class), NoQualifier.get());
        cartActivity.localeService = this.injectionContext.<LocaleProvider>findInstance(TypeKey.of(LocaleProvider.class), NoQualifier.get());
        cartActivity.storeController = this.injectionContext.<StoreRepository>findInstance(TypeKey.of(StoreRepository.class), NoQualifier.get());
        // Runs after this class's own fields are set, on the same instance.
        this.injectionContext.getInjector(BaseActivity.class).inject(cartActivity);
    }
}
