/*
 * Builds a full-screen dialog with no title and a transparent window background that shows the
 * loading layout; all setup happens in the constructor, so the dialog is ready to show once
 * created.
 */
package com.zalnotro.babiesrus.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import com.zalnotro.babiesrus.R;

public final class LoadingDialog extends AppCompatDialog
{
  public LoadingDialog( Context paramContext )
  {
    super( paramContext );
    requestWindowFeature( 1 );
    Window localWindow = getWindow();
    if ( localWindow != null )
      localWindow.setBackgroundDrawable( new ColorDrawable( 0 ) );
    setContentView( LayoutInflater.from( getContext() ).inflate( R.layout.view_loading_dialog , null , false ) );
    WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
    Window localWindow1 = getWindow();
    // Copies the current window attributes so only width and height change; -1 is MATCH_PARENT, so
    // the dialog fills the screen.
    localLayoutParams.copyFrom( localWindow1.getAttributes() );
    localLayoutParams.width = -1;
    localLayoutParams.height = -1;
    Window localWindow2 = getWindow();
    localWindow2.setAttributes( localLayoutParams );
  }
}
