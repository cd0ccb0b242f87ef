/*
 * Wires a ChecklistGroupView's package-private fields to child views of the inflated layout by
 * resource id; ButterKnife.bind in ChecklistGroupView locates this class by its name.
 */
package com.zalnotro.babiesrus.checklist.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnotro.babiesrus.R;

public class ChecklistGroupView_ViewBinding implements Unbinder {
    private ChecklistGroupView target;

    public ChecklistGroupView_ViewBinding(ChecklistGroupView target, View source) {
        this.target = target;

        // Each lookup fails at bind time with the quoted field description if the id is missing
        // from the layout, and the typed variants also check the view's class.
        target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.checklist_group_name, "field 'tvGroupName'", TextView.class);
        target.ivChecklist = Utils.findRequiredViewAsType(source, R.id.checklist_image_view, "field 'ivChecklist'", ImageView.class);
        target.borderLeft = Utils.findRequiredView(source, R.id.border_side_left, "field 'borderLeft'");
        target.borderRight = Utils.findRequiredView(source, R.id.border_side_right, "field 'borderRight'");
        target.borderTopLeft = Utils.findRequiredView(source, R.id.border_top_left, "field 'borderTopLeft'");
        target.borderTopRight = Utils.findRequiredView(source, R.id.border_top_right, "field 'borderTopRight'");
    }
}
