package com.zalnotro.babiesrus.base;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingClickListener;
import butterknife.internal.Utils;

import com.zalnotro.babiesrus.R;

public class BaseWithToolbarActivity_ViewBinding implements Unbinder {
    private BaseWithToolbarActivity target;

    private View searchButtonView;
    private View closePurpleButtonView;

    public BaseWithToolbarActivity_ViewBinding(BaseWithToolbarActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.b(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbarSubtitle = Utils.b(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
        target.drawerLayout = Utils.b(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        // The logo is bound as a plain View, so the layout may use any view type for it.
        target.toolbarLogo = Utils.a(source, R.id.toolbar_logo, "field 'toolbarLogo'");
        // The view is found once and reused for both the typed field and the click listener, so
        // they are the same instance.
        View view = Utils.a(source, R.id.toolbarSearchButton, "field 'toolbarSearchButton' and method 'onSearchButtonClick'");
        target.toolbarSearchButton = Utils.c(view, R.id.toolbarSearchButton, "field 'toolbarSearchButton'", ImageButton.class);
        searchButtonView = view;
        // DebouncingClickListener ignores a second tap that follows too closely, so a double tap
        // opens the search screen once.
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void a(View p) {
                target.onSearchButtonClick();
            }
        });
        view = Utils.a(source, R.id.toolbarClosePurpleButton, "field 'toolbarClosePurpleButton' and method 'onCloseButtonClick'");
        target.toolbarClosePurpleButton = Utils.c(view, R.id.toolbarClosePurpleButton, "field 'toolbarClosePurpleButton'", ImageButton.class);
        closePurpleButtonView = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void a(View p) {
                target.onCloseButtonClick();
            }
        });
        // These are bound without handlers, because the activity only changes their visibility.
        target.toolbarShareButton = Utils.b(source, R.id.toolbarShareButton, "field 'toolbarShareButton'", ImageButton.class);
        target.toolbarHelpButton = Utils.b(source, R.id.toolbarHelpButton, "field 'toolbarHelpButton'", ImageButton.class);
        target.toolbarSettingButton = Utils.b(source, R.id.toolbarSettingButton, "field 'toolbarSettingButton'", ImageButton.class);
        target.toolbarFlashButton = Utils.b(source, R.id.toolbarFlashButton, "field 'toolbarFlashButton'", ImageView.class);
    }
}
