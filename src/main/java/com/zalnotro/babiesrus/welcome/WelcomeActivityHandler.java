/*
 * Injects dependencies into a WelcomeActivity by reusing whatever injector the shared injection
 * context holds for BaseActivity, adding nothing of its own.
 */
package com.zalnotro.babiesrus.welcome;

import com.dralanor.inject.core.InjectionContext;
import com.dralanor.inject.core.TypeInjector;
import com.zalnotro.babiesrus.base.BaseActivity;

public final class WelcomeActivityHandler extends TypeInjector<WelcomeActivity>
{
  public WelcomeActivityHandler( InjectionContext paramInjectionContext )
  {
    super( paramInjectionContext );
  }

  // Delegates to the injector of the base activity.
  @Override
  public void inject( WelcomeActivity paramWelcomeActivity )
  {
    this.injectionContext.getInjector( BaseActivity.class ).inject( paramWelcomeActivity );
  }
}
