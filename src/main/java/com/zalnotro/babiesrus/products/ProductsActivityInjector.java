package com.zalnotro.babiesrus.products;

import com.dralanor.c.a.e_2;
import com.zalnotro.babiesrus.base.BaseActivity;

public final class ProductsActivityInjector extends com.dralanor.c.a.a_2<ProductsActivity> {
    public ProductsActivityInjector(final e_2 injectionContext) {
        super(injectionContext);
    }

    @Override
    public void a(final ProductsActivity instance) {

        // ProductsActivity has no injected fields of its own; only the BaseActivity injection
        // runs.
        b.c(BaseActivity.class).a(instance);
    }
}
