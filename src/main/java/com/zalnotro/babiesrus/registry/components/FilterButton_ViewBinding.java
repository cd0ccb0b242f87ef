/*
 * Looks up the filter layout's title, button and indicator by id in the source view and assigns
 * them to FilterButton's fields, so those fields are usable once ButterKnife.bind returns.
 */
package com.zalnotro.babiesrus.registry.components;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnotro.babiesrus.R;

public class FilterButton_ViewBinding implements Unbinder {
    private FilterButton target;

    public FilterButton_ViewBinding(FilterButton target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing or the view has
        // another type, so a layout change shows up at bind time.
        target.filterTitle = Utils.findRequiredViewAsType(source, R.id.filter_button_title, "field 'filterTitle'", TextView.class);
        target.filterButton = Utils.findRequiredViewAsType(source, R.id.filter_button, "field 'filterButton'", Button.class);
        target.activeIndicator = Utils.findRequiredViewAsType(source, R.id.filter_button_active_indicator, "field 'activeIndicator'", ImageView.class);
    }
}
