package com.zalnotro.babiesrus.search;

import com.dralanor.c.a.a_2;
import com.dralanor.c.a.e_2;
import com.zalnotro.babiesrus.base.BaseFragment;
import com.zalnotro.core.controller.RecentScansStore;
import com.zalnotro.service.LocaleProvider;

public final class ScanFragmentInjector extends a_2<ScanFragment> {
    public ScanFragmentInjector(final e_2 injectionContext) {
        super(injectionContext);
    }

    @Override
    public void a(final ScanFragment fragment) {
        // Fills the package-private fields that initRecentScans reads, so this must run before the
        // fragment's view is created.
        fragment.presenter = b.b(com.dralanor.c.a.d.a_2.a(RecentScansStore.class), com.dralanor.c.a.c.a_2.a());
        fragment.scanStore = b.b(com.dralanor.c.a.d.a_2.a(LocaleProvider.class), com.dralanor.c.a.c.a_2.a());
        // Base-class members are handled after the fragment's own fields.
        b.c(BaseFragment.class).a(fragment);
    }

}
