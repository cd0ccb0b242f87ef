/*
 * Fills ScanActivity's product lookup and recent-scans store from the injection context by type,
 * with no qualifier, then forwards the activity to the BaseActivity injector.
 */
package com.zalnotro.babiesrus.scan;

import com.dralanor.inject.core.InjectionContext;
import com.dralanor.inject.core.TypeInjector;
import com.dralanor.inject.core.qualifier.NoQualifier;
import com.dralanor.inject.core.key.TypeKey;
import com.zalnotro.babiesrus.base.BaseActivity;
import com.zalnotro.core.controller.ProductApi;
import com.zalnotro.core.controller.RecentScansStore;

public final class ScanActivityInjector extends TypeInjector<ScanActivity> {
    public ScanActivityInjector(final InjectionContext injectionContext) {
        super(injectionContext);
    }

    @Override
    public void inject(final ScanActivity target) {
        target.productSearcher = injectionContext.findInstance(TypeKey.of(ProductApi.class), NoQualifier.get());
        target.productHistory = injectionContext.findInstance(TypeKey.of(RecentScansStore.class), NoQualifier.get());

        // The activity's own fields are set first; the base injector then fills whatever
        // BaseActivity declares.
        injectionContext.getInjector(BaseActivity.class).inject(target);
    }
}
