/*
 * Builds RegistryAccountPresenter for the injector by resolving each of its six collaborators by
 * type with no qualifier. get delegates to createPresenter, so each call constructs a new
 * presenter.
 */
package com.zalnotro.registry.account;

import com.dralanor.inject.core.provider.BaseProvider;
import com.dralanor.inject.core.qualifier.NoQualifier;
import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.scratch.core.operation.DispatchQueue;
import com.dralanor.scratch.core.operation.OperationQueue;
import com.zalnotro.core.controller.SessionManager;
import com.zalnotro.core.controller.ShoppingCart;
import com.zalnotro.errors.mapping.ErrorKeyMapper;
import com.zalnotro.service.TextLocalizer;

public final class RegistryAccountPresenterProvider extends BaseProvider {

    @Override
    public Object get() {
        return createPresenter();
    }

    public RegistryAccountPresenter createPresenter() {
        // Arguments follow the constructor's parameter order.
        return new RegistryAccountPresenter(
                injector.findInstance(TypeKey.of(SessionManager.class), NoQualifier.get()),
                injector.findInstance(TypeKey.of(ShoppingCart.class), NoQualifier.get()),
                injector.findInstance(TypeKey.of(TextLocalizer.class), NoQualifier.get()),
                injector.findInstance(TypeKey.of(OperationQueue.class), NoQualifier.get()),
                injector.findInstance(TypeKey.of(DispatchQueue.class), NoQualifier.get()),
                injector.findInstance(TypeKey.of(ErrorKeyMapper.class), NoQualifier.get())
        );
    }
}
