/*
 * Injection provider whose get builds a new StoreSearchRepositoryImpl on every call from the
 * StoreApi found in the injector by type with no qualifier.
 */
package com.zalnotro.app.session;

import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.provider.BaseProvider;
import com.dralanor.inject.core.qualifier.NoQualifier;
import com.zalnotro.service.StoreApi;

public final class StoreSearchProvider extends BaseProvider {
  public StoreSearchProvider() {
  }

  @Override
  public Object get() {
    return create();
  }

  public StoreSearchRepositoryImpl create() {
    return new StoreSearchRepositoryImpl(injector.<StoreApi>findInstance(TypeKey.of(StoreApi.class), NoQualifier.get()));
  }
}
