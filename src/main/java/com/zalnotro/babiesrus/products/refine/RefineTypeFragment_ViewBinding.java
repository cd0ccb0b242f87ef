/*
 * Fills the listView field of a RefineTypeFragment from the list_view child of the
 * fragment_listview layout it inflates, and throws if that child is missing or not a ListView.
 */
package com.zalnotro.babiesrus.products.refine;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnotro.babiesrus.R;

public class RefineTypeFragment_ViewBinding implements Unbinder {
  private RefineTypeFragment target;

  public RefineTypeFragment_ViewBinding(RefineTypeFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
  }
}
