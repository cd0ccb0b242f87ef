/*
 * Binds RegistrySettingsActivity's views from an inflated layout. It assigns two view fields on
 * the target and gives three cells click listeners that forward to the target's handler methods.
 * The base binding runs first, so inherited views are bound before these.
 */
package com.zalnotro.babiesrus.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.base.BaseWithToolbarActivity_ViewBinding;

public class RegistrySettingsActivity_ViewBinding extends BaseWithToolbarActivity_ViewBinding {

    private RegistrySettingsActivity target;

    private View babyInfoCell;
    private View shippingCell;
    private View registryHelpButton;

    public RegistrySettingsActivity_ViewBinding(final RegistrySettingsActivity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredView fails with an error naming the quoted field or method when the id is
        // absent from the layout, so a layout missing any of these ids breaks the screen at bind
        // time.
        target.tvRegistryNo = Utils.findRequiredViewAsType(source, R.id.registry_no, "field 'tvRegistryNo'", TextView.class);
        target.registryInfoLayout = Utils.findRequiredView(source, R.id.registry_info_layout, "field 'registryInfoLayout'");
        babyInfoCell = Utils.findRequiredView(source, R.id.baby_info_cell, "method 'onBabyInfoCellClick'");
        // DebouncingOnClickListener drops taps that arrive before the previous one has been
        // handled, so a quick double tap launches only one activity.
        babyInfoCell.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBabyInfoCellClick();
            }
        });
        shippingCell = Utils.findRequiredView(source, R.id.shipping_cell, "method 'onShippingCellClick'");
        shippingCell.setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View view) {
            target.onShippingCellClick();
        }
        });
        registryHelpButton = Utils.findRequiredView(source, R.id.registry_help_button, "method 'onRegistryHelpClick'");
        registryHelpButton.setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View view) {
            target.onRegistryHelpClick();
        }
        });
    }

}
