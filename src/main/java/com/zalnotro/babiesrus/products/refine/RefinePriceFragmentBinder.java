/*
 * Injects a RefinePriceFragment by passing it to the BaseFragment injector, so it receives only
 * the members that base class declares.
 */
package com.zalnotro.babiesrus.products.refine;

import com.dralanor.inject.core.InjectionContext;
import com.dralanor.inject.core.TypeInjector;
import com.zalnotro.babiesrus.base.BaseFragment;

public final class RefinePriceFragmentBinder extends TypeInjector<RefinePriceFragment> {
  public RefinePriceFragmentBinder(InjectionContext context) {
    super(context);
  }

  @Override
  public void inject(RefinePriceFragment target) {

    injectionContext.getInjector(BaseFragment.class).inject(target);
  }
}
