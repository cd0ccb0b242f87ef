package com.zalnotro.babiesrus.checklist.list;

import com.dralanor.c.a.e_2;
import com.zalnotro.babiesrus.base.BaseActivity;
import com.zalnotro.service.ChecklistSource;

public final class SuggestionActivityInjector extends com.dralanor.c.a.a_2<SuggestionActivity> {
    public SuggestionActivityInjector(e_2 injectionContext) {
        super(injectionContext);
    }

    @Override
    public void a(SuggestionActivity instance) {
        instance.checklistService = this.b.b(com.dralanor.c.a.d.a_2.a(ChecklistSource.class), com.dralanor.c.a.c.a_2.a());
        this.b.c(BaseActivity.class).a(instance);
    }
}
