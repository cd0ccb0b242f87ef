/*
 * Injection provider whose get builds a new UserPreferencesImpl on every call, passing it the
 * KeyValueStore found in the injector by type with no qualifier.
 */
package com.zalnotro.app.session;

import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.inject.core.provider.BaseProvider;
import com.dralanor.inject.core.qualifier.NoQualifier;
import com.dralanor.scratch.core.storage.KeyValueStore;

public final class UserPreferencesProvider extends BaseProvider {
  public UserPreferencesProvider() {
  }

  @Override
  public Object get() {
    return create();
  }

  public UserPreferencesImpl create() {
    return new UserPreferencesImpl(injector.<KeyValueStore>findInstance(TypeKey.of(KeyValueStore.class), NoQualifier.get()));
  }
}
