/*
 * Injection provider whose get builds a new StoreLocatorRepositoryImpl on every call, using the
 * StoreApi and AppSettings instances found in the injector by type with no qualifier.
 */
package com.zalnotro.app.session;

import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.provider.BaseProvider;
import com.dralanor.inject.core.qualifier.NoQualifier;
import com.zalnotro.core.controller.AppSettings;
import com.zalnotro.service.StoreApi;

public final class StoreLocatorProvider extends BaseProvider {
  public StoreLocatorProvider() {
  }

  @Override
  public Object get() {
    return create();
  }

  public StoreLocatorRepositoryImpl create() {
    return new StoreLocatorRepositoryImpl(injector.<StoreApi>findInstance(TypeKey.of(StoreApi.class), NoQualifier.get()), injector.<AppSettings>findInstance(TypeKey.of(AppSettings.class), NoQualifier.get()));
  }
}
