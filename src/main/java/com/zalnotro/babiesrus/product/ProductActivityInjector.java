/*
 * Fills four service fields of a ProductActivity from the injection context, each looked up by its
 * type with no qualifier. It then hands the same instance to the BaseActivity injector, so the
 * base-class injection step also runs on it.
 */
package com.zalnotro.babiesrus.product;

import com.dralanor.inject.core.InjectionContext;
import com.zalnotro.babiesrus.base.BaseActivity;
import com.zalnotro.core.controller.ProductApi;
import com.zalnotro.core.controller.ShoppingCart;
import com.zalnotro.service.LocaleProvider;
import com.zalnotro.service.TextLocalizer;
import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.qualifier.NoQualifier;

public final class ProductActivityInjector extends com.dralanor.inject.core.TypeInjector<ProductActivity> {
    public ProductActivityInjector(final InjectionContext injectionContext) {
        super(injectionContext);
    }

    @Override
    public void inject(final ProductActivity instance) {
        instance.productController = injectionContext.findInstance(TypeKey.of(ProductApi.class), NoQualifier.get());
        instance.localeService = injectionContext.findInstance(TypeKey.of(LocaleProvider.class), NoQualifier.get());
        instance.localizableService = injectionContext.findInstance(TypeKey.of(TextLocalizer.class), NoQualifier.get());
        instance.registryController = injectionContext.findInstance(TypeKey.of(ShoppingCart.class), NoQualifier.get());

        // Runs only after the subclass fields are assigned. Without this call the BaseActivity
        // injection step would be skipped for this instance.
        injectionContext.getInjector(BaseActivity.class).inject(instance);
    }
}
