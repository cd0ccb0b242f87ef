/*
 * Binds BaseWithToolbarActivity's toolbar fields from source. Each view is found by id, cast to
 * its field type and assigned into target. The search and close buttons also get click listeners
 * that call target's onSearchButtonClick and onCloseButtonClick. Each description string names the
 * field, and the required lookups report that name if a view is missing.
 */
package com.zalnotro.babiesrus.base;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnotro.babiesrus.R;

public class BaseWithToolbarActivity_ViewBinding implements Unbinder {
    private BaseWithToolbarActivity target;

    /**
     * These keep the clickable views that received listeners, separate from the typed fields set
     * on target.
     */
    private View searchButtonView;
    private View closePurpleButtonView;

    public BaseWithToolbarActivity_ViewBinding(BaseWithToolbarActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbarSubtitle = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.toolbarLogo = Utils.findRequiredView(source, R.id.toolbar_logo, "field 'toolbarLogo'");
        // One lookup serves both the field and the click handler, so the same view is cast and
        // then given its listener.
        View view = Utils.findRequiredView(source, R.id.toolbarSearchButton, "field 'toolbarSearchButton' and method 'onSearchButtonClick'");
        target.toolbarSearchButton = Utils.castView(view, R.id.toolbarSearchButton, "field 'toolbarSearchButton'", ImageButton.class);
        searchButtonView = view;
        // DebouncingOnClickListener ignores a second tap that follows too closely, so a double tap
        // opens the search screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onSearchButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbarClosePurpleButton, "field 'toolbarClosePurpleButton' and method 'onCloseButtonClick'");
        target.toolbarClosePurpleButton = Utils.castView(view, R.id.toolbarClosePurpleButton, "field 'toolbarClosePurpleButton'", ImageButton.class);
        closePurpleButtonView = view;
        // The close button gets the same debouncing, so a quick double tap calls finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onCloseButtonClick();
            }
        });
        target.toolbarShareButton = Utils.findRequiredViewAsType(source, R.id.toolbarShareButton, "field 'toolbarShareButton'", ImageButton.class);
        target.toolbarHelpButton = Utils.findRequiredViewAsType(source, R.id.toolbarHelpButton, "field 'toolbarHelpButton'", ImageButton.class);
        target.toolbarSettingButton = Utils.findRequiredViewAsType(source, R.id.toolbarSettingButton, "field 'toolbarSettingButton'", ImageButton.class);
        target.toolbarFlashButton = Utils.findRequiredViewAsType(source, R.id.toolbarFlashButton, "field 'toolbarFlashButton'", ImageView.class);
    }
}
