package com.zalnotro.babiesrus.search;

import com.dralanor.c.a.a_2;
import com.dralanor.c.a.e_2;
import com.zalnotro.babiesrus.base.BaseActivity;

public final class SearchActivityInjector extends a_2<SearchActivity> {
    public SearchActivityInjector(final e_2 injectionContext) {
        super(injectionContext);
    }

    @Override
    public void a(final SearchActivity activity) {
        // No SearchActivity field is set here; only the BaseActivity step runs.
        b.c(BaseActivity.class).a(activity);
    }

}
