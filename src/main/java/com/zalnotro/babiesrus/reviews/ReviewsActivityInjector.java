/*
 * ReviewsActivity declares no dependencies of its own here, so injection only forwards the
 * activity to the BaseActivity injector.
 */
package com.zalnotro.babiesrus.reviews;

import com.dralanor.inject.core.InjectionContext;
import com.dralanor.inject.core.TypeInjector;
import com.zalnotro.babiesrus.base.BaseActivity;

public final class ReviewsActivityInjector extends TypeInjector<ReviewsActivity> {
    public ReviewsActivityInjector(final InjectionContext injectionContext) {
        super(injectionContext);
    }

    @Override
    public void inject(final ReviewsActivity target) {
        injectionContext.getInjector(BaseActivity.class).inject(target);
    }
}
