/*
 * Assigns the five child views of a ProductInfoSection by resource id, failing with an error that
 * names the field if a view is missing or has the wrong type. unbind nulls those fields and drops
 * the target, which is how a second unbind is detected.
 */
package com.zalnotro.babiesrus.product;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnotro.babiesrus.R;

public class ProductInfoSection_ViewBinding implements Unbinder {
  private ProductInfoSection target;

  public ProductInfoSection_ViewBinding(ProductInfoSection target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.section_title, "field 'tvTitle'", TextView.class);
    target.contentWebView = Utils.findRequiredViewAsType(source, R.id.content_webview, "field 'contentWebView'", WebView.class);
    // sectionHeader is a plain View, so only its presence is checked, not its type.
    target.sectionHeader = Utils.findRequiredView(source, R.id.section_header, "field 'sectionHeader'");
    target.expandedIndicator = Utils.findRequiredViewAsType(source, R.id.expanded_indicator, "field 'expandedIndicator'", ImageView.class);
    target.collapsedIndicator = Utils.findRequiredViewAsType(source, R.id.collapsed_indicator, "field 'collapsedIndicator'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProductInfoSection target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.contentWebView = null;
    target.sectionHeader = null;
    target.expandedIndicator = null;
    target.collapsedIndicator = null;
  }
}
