/*
 * Makes a new ProductRepositoryImpl on each create call from the StoreApi the injector resolves
 * without a qualifier; get delegates to create.
 */
package com.zalnotro.app.session;

import com.dralanor.inject.core.factory.BaseFactory;
import com.dralanor.inject.core.qualifier.NoQualifier;
import com.dralanor.inject.core.key.TypeKey;
import com.zalnotro.service.StoreApi;

public final class ProductRepositoryFactory extends BaseFactory {

  @Override
  public Object get() {
    return create();
  }

  public ProductRepositoryImpl create() {
    return new ProductRepositoryImpl(
        injector.findInstance(TypeKey.of(StoreApi.class), NoQualifier.get())
    );
  }
}
