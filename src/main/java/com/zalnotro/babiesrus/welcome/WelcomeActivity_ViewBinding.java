/*
 * Binds the welcome layout to a WelcomeActivity: the three pebble images go into the activity's
 * fields, and the skip, create-registry and log-in views get click listeners that call the
 * matching activity methods. The clickable views are kept in fields so unbind can remove their
 * listeners after clearing the activity's fields, and unbind works once per binding.
 */
package com.zalnotro.babiesrus.welcome;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnotro.babiesrus.R;

public class WelcomeActivity_ViewBinding
  implements Unbinder
{
  private WelcomeActivity target;
  private View createRegistryView;
  private View logInRegistryView;
  private View skipView;

  /**
   * The activity parameter is final because the anonymous listeners capture it.
   */
  public WelcomeActivity_ViewBinding( final WelcomeActivity paramWelcomeActivity , View paramView )
  {
    this.target = paramWelcomeActivity;
    paramWelcomeActivity.pebbleBlue = Utils.findRequiredViewAsType( paramView , R.id.pebble_blue ,
        "field 'pebbleBlue'" , ImageView.class );
    paramWelcomeActivity.pebblePink = Utils.findRequiredViewAsType( paramView , R.id.pebble_pink ,
        "field 'pebblePink'" , ImageView.class );
    paramWelcomeActivity.pebbleGreen = Utils.findRequiredViewAsType( paramView , R.id.pebble_green ,
        "field 'pebbleGreen'" , ImageView.class );
    this.skipView = Utils.findRequiredView( paramView , R.id.welcome_skip , "method 'onWelcomeSkipClick'" );
    // ButterKnife's DebouncingOnClickListener passes clicks on to doClick while filtering rapid
    // repeats, so a double tap does not start the next screen twice.
    this.skipView.setOnClickListener( new DebouncingOnClickListener()
    {
      @Override
      public void doClick( View paramAnonymousView )
      {
        paramWelcomeActivity.onWelcomeSkipClick();
      }
    });
    this.createRegistryView = Utils.findRequiredView( paramView , R.id.welcome_create_registry , "method 'onCreateRegistryClick'" );
    this.createRegistryView.setOnClickListener( new DebouncingOnClickListener()
    {
      @Override
      public void doClick( View paramAnonymousView )
      {
        paramWelcomeActivity.onCreateRegistryClick();
      }
    });
    this.logInRegistryView = Utils.findRequiredView( paramView , R.id.welcome_log_in_registry , "method 'onLogInRegistryClick'" );
    this.logInRegistryView.setOnClickListener( new DebouncingOnClickListener()
    {
      @Override
      public void doClick( View paramAnonymousView )
      {
        paramWelcomeActivity.onLogInRegistryClick();
      }
    });
  }

  public void unbind()
  {
    WelcomeActivity localWelcomeActivity = this.target;
    // A repeated call finds target null and throws instead of touching the views again.
    if ( localWelcomeActivity == null )
      throw new IllegalStateException( "Bindings already cleared." );
    this.target = null;
    localWelcomeActivity.pebbleBlue = null;
    localWelcomeActivity.pebblePink = null;
    localWelcomeActivity.pebbleGreen = null;
    // Removing each listener drops that listener's captured reference to the activity, not only
    // this binding's own reference.
    this.skipView.setOnClickListener( null );
    this.skipView = null;
    this.createRegistryView.setOnClickListener( null );
    this.createRegistryView = null;
    this.logInRegistryView.setOnClickListener( null );
    this.logInRegistryView = null;
  }
}
