/*
 * Sets SuggestionActivity's checklistService from the InjectionContext's ChecklistSource with no
 * qualifier, then runs the BaseActivity injector on the same instance.
 */
package com.zalnotro.babiesrus.checklist.list;

import com.dralanor.inject.core.InjectionContext;
import com.zalnotro.babiesrus.base.BaseActivity;
import com.zalnotro.service.ChecklistSource;
import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.qualifier.NoQualifier;

public final class SuggestionActivityInjector extends com.dralanor.inject.core.TypeInjector<SuggestionActivity> {
    public SuggestionActivityInjector(InjectionContext injectionContext) {
        super(injectionContext);
    }

    @Override
    public void inject(SuggestionActivity instance) {
        instance.checklistService = this.injectionContext.findInstance(TypeKey.of(ChecklistSource.class), NoQualifier.get());
        this.injectionContext.getInjector(BaseActivity.class).inject(instance);
    }
}
