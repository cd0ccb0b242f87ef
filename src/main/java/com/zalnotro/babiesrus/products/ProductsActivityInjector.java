/*
 * ProductsActivity has no fields of its own to fill here, so injection only passes the instance to
 * the BaseActivity injector.
 */
package com.zalnotro.babiesrus.products;

import com.dralanor.inject.core.InjectionContext;
import com.zalnotro.babiesrus.base.BaseActivity;

public final class ProductsActivityInjector extends com.dralanor.inject.core.TypeInjector<ProductsActivity> {
    public ProductsActivityInjector(final InjectionContext injectionContext) {
        super(injectionContext);
    }

    @Override
    public void inject(final ProductsActivity instance) {

        injectionContext.getInjector(BaseActivity.class).inject(instance);
    }
}
