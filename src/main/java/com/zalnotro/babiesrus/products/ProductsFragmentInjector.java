/*
 * Fills three service fields of a ProductsFragment from the injection context, each found by type
 * with no qualifier. It then runs the BaseFragment injector on the same instance.
 */
package com.zalnotro.babiesrus.products;

import com.dralanor.inject.core.InjectionContext;
import com.zalnotro.babiesrus.base.BaseFragment;
import com.zalnotro.core.controller.AppSettings;
import com.zalnotro.core.controller.ProductApi;
import com.zalnotro.service.LocaleProvider;
import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.qualifier.NoQualifier;

public final class ProductsFragmentInjector extends com.dralanor.inject.core.TypeInjector<ProductsFragment> {
    public ProductsFragmentInjector(final InjectionContext injectionContext) {
        super(injectionContext);
    }

    @Override
    public void inject(final ProductsFragment instance) {
        instance.productController = injectionContext.findInstance(TypeKey.of(ProductApi.class), NoQualifier.get());
        instance.localeService = injectionContext.findInstance(TypeKey.of(LocaleProvider.class), NoQualifier.get());
        instance.userPreferenceController = injectionContext.findInstance(TypeKey.of(AppSettings.class), NoQualifier.get());
        // Runs after the subclass fields are assigned, so the BaseFragment injection step also
        // covers this instance.
        injectionContext.getInjector(BaseFragment.class).inject(instance);
    }
}
