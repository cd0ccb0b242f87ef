/*
 * Fills CategoryActivity's dependencies. It resolves the ProductRepository registered without a
 * qualifier into categoryController, then hands the same activity to the BaseActivity injector so
 * that inherited fields are filled as well.
 */
package com.zalnotro.babiesrus.category;

import com.dralanor.inject.core.InjectionContext;
import com.dralanor.inject.core.TypeInjector;
import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.qualifier.NoQualifier;
import com.zalnotro.babiesrus.base.BaseActivity;
import com.zalnotro.core.controller.ProductRepository;

/**
 * Injector for {@link CategoryActivity}
 */
public final class CategoryActivityInjector extends TypeInjector<CategoryActivity> {

    public CategoryActivityInjector(InjectionContext context) {
        super(context);
    }

    @Override
    public void inject(CategoryActivity activity) {
        activity.categoryController = injectionContext.findInstance(TypeKey.of(ProductRepository.class), NoQualifier.get());
        injectionContext.getInjector(BaseActivity.class).inject(activity);
    }

}
