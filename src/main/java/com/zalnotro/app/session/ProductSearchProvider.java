/*
 * Injection provider whose get builds a new ProductSearchRepositoryImpl on every call, passing it
 * the StoreApi found in the injector by type with no qualifier.
 */
package com.zalnotro.app.session;

import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.provider.BaseProvider;
import com.dralanor.inject.core.qualifier.NoQualifier;
import com.zalnotro.service.StoreApi;

public final class ProductSearchProvider extends BaseProvider {
  public ProductSearchProvider() {
  }

  @Override
  public Object get() {
    return create();
  }

  public ProductSearchRepositoryImpl create() {
    return new ProductSearchRepositoryImpl(injector.<StoreApi>findInstance(TypeKey.of(StoreApi.class), NoQualifier.get()));
  }
}
