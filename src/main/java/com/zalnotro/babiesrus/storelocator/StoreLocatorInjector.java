/*
 * Sets StoreLocatorActivity's storeLocatorController to the StoreRepository and its
 * registryController to the ShoppingCart, each found by type with no qualifier. It then runs the
 * BaseActivity injector on the activity. loadStores and the search handlers throw the
 * uninitialized-property exception if they read either field before it is set here.
 */
package com.zalnotro.babiesrus.storelocator;

import com.dralanor.inject.core.InjectionContext;
import com.dralanor.inject.core.TypeInjector;
import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.qualifier.NoQualifier;
import com.zalnotro.babiesrus.base.BaseActivity;
import com.zalnotro.core.controller.ShoppingCart;
import com.zalnotro.core.controller.StoreRepository;

public final class StoreLocatorInjector extends TypeInjector<StoreLocatorActivity> {
    public StoreLocatorInjector(InjectionContext iContext) {
        super(iContext);
    }

    @Override
    public void inject(StoreLocatorActivity activity) {
        activity.storeLocatorController = injectionContext.findInstance(TypeKey.of(StoreRepository.class), NoQualifier.get());
        activity.registryController = injectionContext.findInstance(TypeKey.of(ShoppingCart.class), NoQualifier.get());
        injectionContext.getInjector(BaseActivity.class).inject(activity);
    }
}
