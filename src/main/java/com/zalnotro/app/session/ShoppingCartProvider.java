/*
 * Dependency-injection provider that builds a new ShoppingCartImpl on every get() call, taking the
 * StoreApi and SessionManager instances from the injector with no qualifier.
 */
package com.zalnotro.app.session;

import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.provider.BaseProvider;
import com.dralanor.inject.core.qualifier.NoQualifier;
import com.zalnotro.core.controller.SessionManager;
import com.zalnotro.service.StoreApi;

public final class ShoppingCartProvider extends BaseProvider {
  public ShoppingCartProvider() {
  }

  @Override
  public Object get() {
    return create();
  }

  public ShoppingCartImpl create() {
    // Both lookups run on every call, so each cart gets the instances the injector holds at that
    // moment.
    return new ShoppingCartImpl(injector.<StoreApi>findInstance(TypeKey.of(StoreApi.class), NoQualifier.get()), injector.<SessionManager>findInstance(TypeKey.of(SessionManager.class), NoQualifier.get()));
  }
}
