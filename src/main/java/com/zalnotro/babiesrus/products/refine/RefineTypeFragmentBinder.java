/*
 * Injects a RefineTypeFragment by passing it to the BaseFragment injector, so it receives only the
 * members that base class declares.
 */
package com.zalnotro.babiesrus.products.refine;

import com.dralanor.inject.core.InjectionContext;
import com.dralanor.inject.core.TypeInjector;
import com.zalnotro.babiesrus.base.BaseFragment;

public final class RefineTypeFragmentBinder extends TypeInjector<RefineTypeFragment> {
  public RefineTypeFragmentBinder(InjectionContext context) {
    super(context);
  }

  @Override
  public void inject(RefineTypeFragment target) {

    injectionContext.getInjector(BaseFragment.class).inject(target);
  }
}
