/*
 * Injects a RefineActivity by passing it to the BaseActivity injector, so it receives only the
 * members that base class declares.
 */
package com.zalnotro.babiesrus.products.refine;

import com.dralanor.inject.core.InjectionContext;
import com.dralanor.inject.core.TypeInjector;
import com.zalnotro.babiesrus.base.BaseActivity;

public final class RefineActivityBinder extends TypeInjector<RefineActivity> {
  public RefineActivityBinder(InjectionContext context) {
    super(context);
  }

  @Override
  public void inject(RefineActivity target) {

    injectionContext.getInjector(BaseActivity.class).inject(target);
  }
}
