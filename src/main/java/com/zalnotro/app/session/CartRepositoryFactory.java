/*
 * Builds a new CartRepositoryImpl on each create call, passing the StoreApi instance the injector
 * resolves with no qualifier; get returns the same result as create.
 */
package com.zalnotro.app.session;

import com.dralanor.inject.core.factory.BaseFactory;
import com.dralanor.inject.core.qualifier.NoQualifier;
import com.dralanor.inject.core.key.TypeKey;
import com.zalnotro.service.StoreApi;

public final class CartRepositoryFactory extends BaseFactory {

  @Override
  public Object get() {
    return create();
  }

  public CartRepositoryImpl create() {
    return new CartRepositoryImpl(
        injector.findInstance(TypeKey.of(StoreApi.class), NoQualifier.get())
    );
  }
}
