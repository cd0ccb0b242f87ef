package com.zalnotro.babiesrus.products.refine;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.zalnotro.babiesrus.R;

/**
 * Assigns listView from R.id.list_view in the inflated fragment layout.
 */
public class RefineFilterFragment_ViewBinding implements Unbinder {
  private RefineFilterFragment target;

  public RefineFilterFragment_ViewBinding(RefineFilterFragment target, View source) {
    this.target = target;

    target.listView = b_2.b(source, R.id.list_view, "field 'listView'", ListView.class);
  }
}
