/*
 * Provides a button-like frame that inflates its own layout holding a title, a background view and
 * a progress indicator, and switches between showing the title and a loading spinner. The
 * constructor applies text, background resource and title color from XML attributes through the
 * same setters used at runtime. Child views come from a lazily built id-to-view map, so repeated
 * access skips findViewById once a view is found.
 */
package com.zalnotro.babiesrus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.zalnotro.babiesrus.AppIds;
import com.zalnotro.babiesrus.R;

import java.util.HashMap;

public final class SubmitButton extends FrameLayout
{
  /**
   * Starts as the disabled background color id and afterwards holds whatever id setBackground last
   * applied.
   */
  private int backgroundResId = R.color.bruDisabledBackground;
  private HashMap viewCache;

  public SubmitButton( Context paramContext )
  {
    this( paramContext , null , 0 , 6 , ( DefaultConstructorMarker ) null );
  }

  public SubmitButton( Context paramContext , AttributeSet paramAttributeSet )
  {
    this( paramContext , paramAttributeSet , 0 , 4 , ( DefaultConstructorMarker ) null );
  }

  public SubmitButton( Context paramContext , AttributeSet paramAttributeSet , int paramInt )
  {
    super( paramContext , paramAttributeSet , paramInt );
    LayoutInflater.from( paramContext ).inflate( R.layout.view_loading_button , this , true );
    // Attributes are read by index: 1 as text, 0 as a background resource id and 2 as a title
    // color, each applied only when non-null or non-zero; the finally block recycles the array
    // even if a setter throws.
    TypedArray localTypedArray = paramContext.obtainStyledAttributes( paramAttributeSet ,
        AppIds.Styleable.SubmitButton , 0 , 0 );
    try
    {
      String str = localTypedArray.getString( 1 );
      if ( str != null )
        setText( str );
      int i = localTypedArray.getResourceId( 0 , 0 );
      if ( i != 0 )
        setBackground( i );
      int j = localTypedArray.getColor( 2 , 0 );
      if ( j != 0 )
        ( ( TextView ) findCachedView( AppIds.Id.loadingButtonTitle ) ).setTextColor( j );
      return;
    }
    finally
    {
      localTypedArray.recycle();
    }
  }

  // Bits set in the mask select the default value for the matching parameter.
  public SubmitButton( Context paramContext , AttributeSet paramAttributeSet , int paramInt , int paramMask ,
      DefaultConstructorMarker paramDefaultConstructorMarker )
  {
    // The one-argument constructor passes mask 6, setting bits 2 and 4, so attrs becomes null and
    // defStyleAttr 0; mask 4 keeps the given attrs and zeroes only the style.
    this( paramContext , ( paramMask & 2 ) != 0 ? null : paramAttributeSet , ( paramMask & 4 ) != 0 ? 0 : paramInt );
  }

  public View findCachedView( int paramInt )
  {
    if ( this.viewCache == null )
      this.viewCache = new HashMap();
    Object localObject = ( View ) this.viewCache.get( Integer.valueOf( paramInt ) );
    // A missing entry and a cached null look alike, so an id with no matching view is searched for
    // again on every call.
    if ( localObject == null )
    {
      localObject = findViewById( paramInt );
      this.viewCache.put( Integer.valueOf( paramInt ) , localObject );
    }
    return ( View ) localObject;
  }

  public final int getBackgroundResId()
  {
    return this.backgroundResId;
  }

  public final void setBackground( int paramInt )
  {
    this.backgroundResId = paramInt;
    findCachedView( AppIds.Id.loadingButtonBackground ).setBackgroundResource( paramInt );
  }

  public final void setLoading( boolean paramBoolean )
  {
    TextView localTextView = ( TextView ) findCachedView( AppIds.Id.loadingButtonTitle );
    // Loading true makes the title GONE (8), shows the indicator as VISIBLE (0) and disables the
    // button; false reverses all three.
    localTextView.setVisibility( paramBoolean ? 8 : 0 );
    ProgressBar localProgressBar = ( ProgressBar ) findCachedView( AppIds.Id.loadingButtonLoadingIndicator );
    localProgressBar.setVisibility( !paramBoolean ? 8 : 0 );
    setEnabled( !paramBoolean );
  }

  public final void setText( int paramInt )
  {
    ( ( TextView ) findCachedView( AppIds.Id.loadingButtonTitle ) ).setText( paramInt );
  }

  public final void setText( String paramString )
  {
    TextView localTextView = ( TextView ) findCachedView( AppIds.Id.loadingButtonTitle );
    localTextView.setText( paramString );
  }
}
