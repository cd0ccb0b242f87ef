/*
 * Fills the listView field of a RefineFilterFragment from the list_view child of
 * fragment_listview, and throws if that child is missing or not a ListView.
 */
package com.zalnotro.babiesrus.products.refine;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnotro.babiesrus.R;

public class RefineFilterFragment_ViewBinding implements Unbinder {
  private RefineFilterFragment target;

  public RefineFilterFragment_ViewBinding(RefineFilterFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
  }
}
