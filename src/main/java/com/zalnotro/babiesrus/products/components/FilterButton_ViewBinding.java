/*
 * Fills the three view fields of a FilterButton from its inflated children by id. A child that is
 * missing or of another type makes the lookup throw with the field named in the message, so a
 * layout that drops an id fails at bind time.
 */
package com.zalnotro.babiesrus.products.components;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnotro.babiesrus.R;

public class FilterButton_ViewBinding implements Unbinder {
  private FilterButton target;

  public FilterButton_ViewBinding(FilterButton target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.actionButton = Utils.findRequiredViewAsType(source, R.id.action_button, "field 'actionButton'", ImageButton.class);
    target.activeIndicator = Utils.findRequiredViewAsType(source, R.id.active_indicator, "field 'activeIndicator'", ImageView.class);
  }
}
