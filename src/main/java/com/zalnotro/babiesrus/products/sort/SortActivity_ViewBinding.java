/*
 * Binds the sort list view into SortActivity after the super constructor has run the toolbar
 * activity's binding; findRequiredViewAsType fails if the view is absent or is not a ListView.
 */
package com.zalnotro.babiesrus.products.sort;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.base.BaseWithToolbarActivity_ViewBinding;

public class SortActivity_ViewBinding extends BaseWithToolbarActivity_ViewBinding {
    private SortActivity target;

    public SortActivity_ViewBinding(SortActivity target, View source) {
        super(target, source);

        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.sort_list_view, "field 'listView'", ListView.class);
    }
}
