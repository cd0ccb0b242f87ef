package com.zalnotro.babiesrus.base;

import com.dralanor.scratch.core.operation.aa;
import com.zalnotro.config.environment.EnvironmentConfig;

public final class BaseActivityMembersInjector
        extends com.dralanor.c.a.a_2<BaseActivity> {
    public BaseActivityMembersInjector(com.dralanor.c.a.e_2 injectionContext) {
        super(injectionContext);
    }

    @Override
    public void a(BaseActivity instance) {
         // Fills the three fields that BaseActivity.onCreate reads straight after inject. The
         // types requested here must match the field types.
         instance.scheduler = b.b(com.dralanor.c.a.d.a_2.a(aa.class), com.dralanor.c.a.c.a_2.a());
         instance.networkStatus = b.b(com.dralanor.c.a.d.a_2.a(com.dralanor.scratch.core.a.a_2.class), com.dralanor.c.a.c.a_2.a());
         instance.configuration = b.b(com.dralanor.c.a.d.a_2.a(EnvironmentConfig.class), com.dralanor.c.a.c.a_2.a());
    }


}
