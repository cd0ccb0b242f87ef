/*
 * Fills CellView's two bound fields from a view: the selected count container as a plain View and
 * the filter title as a TextView, each lookup labeled with its field name for the error it raises
 * if the view is absent.
 */
package com.zalnotro.babiesrus.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnotro.babiesrus.R;

public class CellView_ViewBinding implements Unbinder {
  private CellView target;

  public CellView_ViewBinding(CellView target, View view) {
    this.target = target;

    target.selectedCountView = Utils.findRequiredView(view, R.id.selected_count_container, "field 'selectedCountView'");
    target.filterTitle = Utils.findRequiredViewAsType(view, R.id.filter_title, "field 'filterTitle'", TextView.class);
  }
}
