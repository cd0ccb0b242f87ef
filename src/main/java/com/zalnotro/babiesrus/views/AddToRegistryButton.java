/*
 * Compound button that inflates its own layout, with a title container, a title text and a
 * progress indicator. setLoading swaps the title for the spinner and disables the whole control
 * while loading. setText changes only the title. Child views are found through a lazily built
 * id-to-view map, so each id is searched in the hierarchy at most once while the lookup succeeds.
 */
package com.zalnotro.babiesrus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnotro.babiesrus.AppIds;
import com.zalnotro.babiesrus.R;

import java.util.HashMap;

public final class AddToRegistryButton extends FrameLayout {
  /**
   * Created on first lookup, not in the constructor.
   */
  private HashMap viewCache;

  // Looks up a child view by id once and caches it
  public View findViewCached(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View) this.viewCache.get(Integer.valueOf(id));
    if (view == null) {
      view = findViewById(id);
      // A null result is stored too, so a missing id is searched again on the next call.
      this.viewCache.put(Integer.valueOf(id), view);
    }
    return view;
  }

  public AddToRegistryButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    // Attaches the inflated layout directly to this FrameLayout, so the cached lookups above
    // search the inflated children.
    LayoutInflater.from(context).inflate(R.layout.view_add_registry_button, this, true);
  }

  public AddToRegistryButton(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AddToRegistryButton(Context context) {
    this(context, null, 0);
  }

  public final void setLoading(boolean loading) {
    LinearLayout linearLayout = (LinearLayout) findViewCached(AppIds.ViewIds.addToRegistryTitleContainer);
    // 8 is View.GONE and 0 is View.VISIBLE, so exactly one of the title and the progress bar
    // shows.
    linearLayout.setVisibility(loading ? 8 : 0);
    ProgressBar progressBar = (ProgressBar) findViewCached(AppIds.ViewIds.addToRegistryButtonLoadingIndicator);
    progressBar.setVisibility(loading ? 0 : 8);
    // Disabled while loading and enabled otherwise.
    setEnabled(loading ^ true);
  }

  public final void setText(String text) {
    TextView textView = (TextView) findViewCached(AppIds.ViewIds.addToRegistryTitle);
    textView.setText(text);
  }
}
