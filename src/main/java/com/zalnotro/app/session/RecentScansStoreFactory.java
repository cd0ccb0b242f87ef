/*
 * Builds a new RecentScansStoreImpl on every create call, passing the KeyValueStore and the
 * StoreApi the injector resolves without qualifiers, in that order; get returns the result of
 * create.
 */
package com.zalnotro.app.session;

import com.dralanor.inject.core.factory.BaseFactory;
import com.dralanor.inject.core.qualifier.NoQualifier;
import com.dralanor.inject.core.key.TypeKey;
import com.dralanor.scratch.core.storage.KeyValueStore;
import com.zalnotro.service.StoreApi;

public final class RecentScansStoreFactory extends BaseFactory {

  @Override
  public Object get() {
    return create();
  }

  public RecentScansStoreImpl create() {
    return new RecentScansStoreImpl(
        injector.findInstance(TypeKey.of(KeyValueStore.class), NoQualifier.get()),
        injector.findInstance(TypeKey.of(StoreApi.class), NoQualifier.get())
    );
  }
}
