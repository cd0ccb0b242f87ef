package com.zalnotro.babiesrus.products;

import com.dralanor.c.a.e_2;
import com.zalnotro.babiesrus.base.BaseFragment;
import com.zalnotro.core.controller.AppSettings;
import com.zalnotro.core.controller.ProductApi;
import com.zalnotro.service.LocaleProvider;

public final class ProductsFragmentInjector extends com.dralanor.c.a.a_2<ProductsFragment> {
    public ProductsFragmentInjector(final e_2 injectionContext) {
        super(injectionContext);
    }

    @Override
    public void a(final ProductsFragment instance) {
        instance.productController = b.b(com.dralanor.c.a.d.a_2.a(ProductApi.class), com.dralanor.c.a.c.a_2.a());
        instance.localeService = b.b(com.dralanor.c.a.d.a_2.a(LocaleProvider.class), com.dralanor.c.a.c.a_2.a());
        instance.userPreferenceController = b.b(com.dralanor.c.a.d.a_2.a(AppSettings.class), com.dralanor.c.a.c.a_2.a());
        // Runs after the subclass fields and injects the BaseFragment fields on the same instance.
        b.c(BaseFragment.class).a(instance);
    }
}
