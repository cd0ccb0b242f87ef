/*
 * Builds a new LifecycleListenerImpl on each create call with the SessionManager the injector
 * resolves without a qualifier; get delegates to create.
 */
package com.zalnotro.app.session;

import com.dralanor.inject.core.factory.BaseFactory;
import com.dralanor.inject.core.qualifier.NoQualifier;
import com.dralanor.inject.core.key.TypeKey;
import com.zalnotro.core.controller.SessionManager;

public final class LifecycleListenerFactory extends BaseFactory {

  @Override
  public Object get() {
    return create();
  }

  public LifecycleListenerImpl create() {
    return new LifecycleListenerImpl(
        injector.findInstance(TypeKey.of(SessionManager.class), NoQualifier.get())
    );
  }
}
