package com.zalnotro.babiesrus.checkout;

import com.dralanor.c.a.e_2;
import com.zalnotro.babiesrus.scan.ScanActivity;

/**
 * This subclass declares no injected fields, so only ScanActivity's injections apply.
 */
public final class MembershipScanActivityInjector extends com.dralanor.c.a.a_2<MembershipScanActivity> {

    public MembershipScanActivityInjector(e_2 injectionContext) {
        super(injectionContext);
    }

    @Override
    public void a(MembershipScanActivity instance) {
        b.c(ScanActivity.class).a(instance);
    }
}
