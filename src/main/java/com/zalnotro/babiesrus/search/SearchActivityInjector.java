/*
 * Injects SearchActivity by forwarding it to the BaseActivity injector. No fields of its own are
 * set here, so only base-class dependencies are filled.
 */
package com.zalnotro.babiesrus.search;

import com.dralanor.inject.core.TypeInjector;
import com.dralanor.inject.core.InjectionContext;
import com.zalnotro.babiesrus.base.BaseActivity;

public final class SearchActivityInjector extends TypeInjector<SearchActivity> {
    public SearchActivityInjector(final InjectionContext injectionContext) {
        super(injectionContext);
    }

    @Override
    public void inject(final SearchActivity activity) {
        injectionContext.getInjector(BaseActivity.class).inject(activity);
    }

}
