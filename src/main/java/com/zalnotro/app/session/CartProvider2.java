package com.zalnotro.app.session;

import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.provider.BaseProvider;
import com.dralanor.inject.core.qualifier.NoQualifier;
import com.zalnotro.core.controller.SessionManager;
import com.zalnotro.service.StoreApi;

public final class CartProvider2 extends BaseProvider {
  public CartProvider2() {
  }

  @Override
  public Object get() {
    return create();
  }

  public CartRepositoryImpl2 create() {
    return new CartRepositoryImpl2(injector.<StoreApi>findInstance(TypeKey.of(StoreApi.class), NoQualifier.get()), injector.<SessionManager>findInstance(TypeKey.of(SessionManager.class), NoQualifier.get()));
  }
}
