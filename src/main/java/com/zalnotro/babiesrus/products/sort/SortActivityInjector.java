/*
 * Fills SortActivity's dependencies from the injection context. The product controller is looked
 * up by its ProductApi type with no qualifier, and then the BaseActivity injector fills the
 * inherited fields.
 */
package com.zalnotro.babiesrus.products.sort;

import com.dralanor.inject.core.InjectionContext;
import com.dralanor.inject.core.TypeInjector;
import com.dralanor.inject.core.qualifier.NoQualifier;
import com.dralanor.inject.core.key.TypeKey;
import com.zalnotro.babiesrus.base.BaseActivity;
import com.zalnotro.core.controller.ProductApi;

public final class SortActivityInjector extends TypeInjector<SortActivity> {
    public SortActivityInjector(final InjectionContext context) {
        super(context);
    }

    @Override
    public void inject(final SortActivity target) {
        // The field is package-private, so this class in the same package can assign it directly.
        target.productController = injectionContext.findInstance(TypeKey.of(ProductApi.class), NoQualifier.get());
        // Fields declared by the base class are injected by its own injector
        injectionContext.getInjector(BaseActivity.class).inject(target);
    }
}
