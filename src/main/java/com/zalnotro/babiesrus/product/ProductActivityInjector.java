package com.zalnotro.babiesrus.product;

import com.dralanor.c.a.e_2;
import com.zalnotro.babiesrus.base.BaseActivity;
import com.zalnotro.core.controller.ProductApi;
import com.zalnotro.core.controller.ShoppingCart;
import com.zalnotro.service.LocaleProvider;
import com.zalnotro.service.TextLocalizer;

/**
 * Fills ProductActivity's own injected fields, each looked up by its interface type.
 */
public final class ProductActivityInjector extends com.dralanor.c.a.a_2<ProductActivity> {
    public ProductActivityInjector(final e_2 injectionContext) {
        super(injectionContext);
    }

    @Override
    public void a(final ProductActivity instance) {
        instance.productController = b.b(com.dralanor.c.a.d.a_2.a(ProductApi.class), com.dralanor.c.a.c.a_2.a());
        instance.localeService = b.b(com.dralanor.c.a.d.a_2.a(LocaleProvider.class), com.dralanor.c.a.c.a_2.a());
        instance.localizableService = b.b(com.dralanor.c.a.d.a_2.a(TextLocalizer.class), com.dralanor.c.a.c.a_2.a());
        instance.registryController = b.b(com.dralanor.c.a.d.a_2.a(ShoppingCart.class), com.dralanor.c.a.c.a_2.a());

        // Runs after the subclass fields and injects the BaseActivity fields on the same instance.
        b.c(BaseActivity.class).a(instance);
    }
}
