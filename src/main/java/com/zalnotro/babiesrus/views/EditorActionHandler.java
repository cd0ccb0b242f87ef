/*
 * Adapts a Kotlin three-argument function into an Android editor action listener: each action's
 * view, boxed action id and key event go to the function, whose result must be a non-null Boolean.
 */
package com.zalnotro.babiesrus.views;

import android.view.KeyEvent;
import android.widget.TextView;

import kotlin.jvm.functions.Function3;

final class EditorActionHandler
  implements TextView.OnEditorActionListener
{
  private final Function3 callback;

  EditorActionHandler( Function3 paramFunction3 )
  {
    this.callback = paramFunction3;
  }

  @Override
  public final boolean onEditorAction( TextView paramTextView , int paramInt , KeyEvent paramKeyEvent )
  {
    Object localObject = this.callback.invoke( paramTextView , Integer.valueOf( paramInt ) , paramKeyEvent );
    return (( Boolean ) localObject).booleanValue();
  }
}
