/*
 * Injects a RefineFilterFragment by passing it to the BaseFragment injector, so it receives only
 * the members that base class declares.
 */
package com.zalnotro.babiesrus.products.refine;

import com.dralanor.inject.core.InjectionContext;
import com.dralanor.inject.core.TypeInjector;
import com.zalnotro.babiesrus.base.BaseFragment;

public final class RefineFilterFragmentBinder extends TypeInjector<RefineFilterFragment> {
  public RefineFilterFragmentBinder(InjectionContext context) {
    super(context);
  }

  @Override
  public void inject(RefineFilterFragment target) {

    injectionContext.getInjector(BaseFragment.class).inject(target);
  }
}
