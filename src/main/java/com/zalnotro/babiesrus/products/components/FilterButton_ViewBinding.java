package com.zalnotro.babiesrus.products.components;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.zalnotro.babiesrus.R;

/**
 * Assigns the three FilterButton fields from views in source, looked up by id. Each id must exist
 * in the inflated layout.
 */
public class FilterButton_ViewBinding implements Unbinder {
  private FilterButton target;

  public FilterButton_ViewBinding(FilterButton target, View source) {
    this.target = target;

    target.tvTitle = b_2.b(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.actionButton = b_2.b(source, R.id.action_button, "field 'actionButton'", ImageButton.class);
    target.activeIndicator = b_2.b(source, R.id.active_indicator, "field 'activeIndicator'", ImageView.class);
  }
}
