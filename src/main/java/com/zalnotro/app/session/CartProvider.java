/*
 * Injection provider whose get builds a new RecentSearchesStoreImpl on every call, passing it the
 * KeyValueStore found in the injector by type with no qualifier.
 */
package com.zalnotro.app.session;

import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.provider.BaseProvider;
import com.dralanor.inject.core.qualifier.NoQualifier;
import com.dralanor.scratch.core.storage.KeyValueStore;

public final class CartProvider extends BaseProvider {
  public CartProvider() {
  }

  @Override
  public Object get() {
    return create();
  }

  public RecentSearchesStoreImpl create() {
    return new RecentSearchesStoreImpl(injector.<KeyValueStore>findInstance(TypeKey.of(KeyValueStore.class), NoQualifier.get()));
  }
}
