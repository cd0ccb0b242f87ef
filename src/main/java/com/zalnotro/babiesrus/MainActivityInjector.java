/*
 * Injects MainActivity: looks up the CartRepository, SessionManager and ShoppingCart bound under
 * no qualifier and assigns them to the activity's public fields. It then passes the same activity
 * to the injector bound for BaseActivity, which handles the base class.
 */
package com.zalnotro.babiesrus;

import com.dralanor.inject.core.InjectionContext;
import com.dralanor.inject.core.TypeInjector;
import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.qualifier.NoQualifier;
import com.zalnotro.babiesrus.base.BaseActivity;
import com.zalnotro.core.controller.CartRepository;
import com.zalnotro.core.controller.SessionManager;
import com.zalnotro.core.controller.ShoppingCart;

public final class MainActivityInjector extends TypeInjector<MainActivity> {
    public MainActivityInjector(InjectionContext injectionContext) {
        super(injectionContext);
    }

    @Override
    public void inject(MainActivity mainActivity) {
        mainActivity.checklistController = injectionContext.findInstance(TypeKey.of(CartRepository.class), NoQualifier.get());
        mainActivity.sessionController = injectionContext.findInstance(TypeKey.of(SessionManager.class), NoQualifier.get());
        mainActivity.registryController = injectionContext.findInstance(TypeKey.of(ShoppingCart.class), NoQualifier.get());
        // Resolved at inject time, so BaseActivity only needs to be bound by the time an activity
        // is injected.
        injectionContext.getInjector(BaseActivity.class).inject(mainActivity);
    }
}
