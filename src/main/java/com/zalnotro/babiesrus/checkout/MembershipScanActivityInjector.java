/*
 * Injects MembershipScanActivity by delegating wholly to the ScanActivity injector, since this
 * subclass declares no injected fields of its own.
 */
package com.zalnotro.babiesrus.checkout;

import com.dralanor.inject.core.InjectionContext;
import com.zalnotro.babiesrus.scan.ScanActivity;

public final class MembershipScanActivityInjector extends com.dralanor.inject.core.TypeInjector<MembershipScanActivity> {

    public MembershipScanActivityInjector(InjectionContext injectionContext) {
        super(injectionContext);
    }

    @Override
    public void inject(MembershipScanActivity instance) {
        injectionContext.getInjector(ScanActivity.class).inject(instance);
    }
}
