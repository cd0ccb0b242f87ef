/*
 * Creates a new ProductApiImpl per create call, wiring in the StoreApi and ReviewRepository
 * instances the injector resolves without qualifiers, in the order the constructor takes them; get
 * returns the result of create.
 */
package com.zalnotro.app.session;

import com.dralanor.inject.core.factory.BaseFactory;
import com.dralanor.inject.core.qualifier.NoQualifier;
import com.dralanor.inject.core.key.TypeKey;
import com.zalnotro.core.controller.ReviewRepository;
import com.zalnotro.service.StoreApi;

public final class ProductApiFactory extends BaseFactory {

  @Override
  public Object get() {
    return create();
  }

  public ProductApiImpl create() {
    return new ProductApiImpl(
        injector.findInstance(TypeKey.of(StoreApi.class), NoQualifier.get()),
        injector.findInstance(TypeKey.of(ReviewRepository.class), NoQualifier.get())
    );
  }
}
