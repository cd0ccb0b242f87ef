/*
 * Fills ScanFragment's injected fields from the injection context: the recent-scans store and the
 * locale provider, both looked up by type with no qualifier. It then hands the same fragment to
 * the BaseFragment injector, so the base class fields are set after these two.
 */
package com.zalnotro.babiesrus.search;

import com.dralanor.inject.core.TypeInjector;
import com.dralanor.inject.core.InjectionContext;
import com.zalnotro.babiesrus.base.BaseFragment;
import com.zalnotro.core.controller.RecentScansStore;
import com.zalnotro.service.LocaleProvider;
import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.qualifier.NoQualifier;

public final class ScanFragmentInjector extends TypeInjector<ScanFragment> {
    public ScanFragmentInjector(final InjectionContext injectionContext) {
        super(injectionContext);
    }

    @Override
    public void inject(final ScanFragment fragment) {
        fragment.recentScansStore = injectionContext.findInstance(TypeKey.of(RecentScansStore.class), NoQualifier.get());
        fragment.localeService = injectionContext.findInstance(TypeKey.of(LocaleProvider.class), NoQualifier.get());
        injectionContext.getInjector(BaseFragment.class).inject(fragment);
    }

}
