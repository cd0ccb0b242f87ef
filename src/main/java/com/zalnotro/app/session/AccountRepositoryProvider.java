/*
 * Injection provider that builds a new AccountRepositoryImpl on every get call. Its StoreApi,
 * RequestHeaderProvider and KeyValueStore dependencies are looked up in the injector by type, with
 * no qualifier.
 */
package com.zalnotro.app.session;

import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.provider.BaseProvider;
import com.dralanor.inject.core.qualifier.NoQualifier;
import com.dralanor.scratch.core.storage.KeyValueStore;
import com.zalnotro.headers.RequestHeaderProvider;
import com.zalnotro.service.StoreApi;

public final class AccountRepositoryProvider extends BaseProvider {
  public AccountRepositoryProvider() {
  }

  @Override
  public Object get() {
    return create();
  }

  public AccountRepositoryImpl create() {
    return new AccountRepositoryImpl(injector.<StoreApi>findInstance(TypeKey.of(StoreApi.class), NoQualifier.get()), injector.<RequestHeaderProvider>findInstance(TypeKey.of(RequestHeaderProvider.class), NoQualifier.get()), injector.<KeyValueStore>findInstance(TypeKey.of(KeyValueStore.class), NoQualifier.get()));
  }
}
