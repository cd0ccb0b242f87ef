/*
 * A base for screens shown inside a shared toolbar-and-drawer frame. onCreate first inflates the
 * frame. BaseActivity then calls setContentView for the subclass layout, and the override here
 * places that layout inside the frame's activity_content container. Next it installs the bound
 * toolbar as the action bar, adds DrawerFragment to the left drawer and hooks up an
 * ActionBarDrawerToggle. The remaining methods switch toolbar views between visible and gone and
 * set their text and colors for subclasses.
 */
package com.zalnotro.babiesrus.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.drawer.DrawerFragment;
import com.zalnotro.babiesrus.search.SearchActivity;

public abstract class BaseWithToolbarActivity extends BaseActivity {

    /**
     * The generated BaseWithToolbarActivity_ViewBinding assigns these fields during
     * ButterKnife.bind in BaseActivity.onCreate, so they are null until super.onCreate returns.
     */
    @BindView protected Toolbar toolbar;
    @BindView DrawerLayout drawerLayout;
    @BindView ImageButton toolbarSettingButton;
    @BindView View toolbarLogo;
    @BindView TextView toolbarTitle;
    @BindView ImageButton toolbarClosePurpleButton;
    @BindView ImageButton toolbarSearchButton;
    @BindView ImageView toolbarFlashButton;
    @BindView TextView toolbarSubtitle;
    @BindView protected ImageButton toolbarHelpButton;
    @BindView ImageButton toolbarShareButton;
    /**
     * Created in onCreate. onConfigurationChanged, onPostCreate, onOptionsItemSelected and
     * setToolbarStyle all require it to exist.
     */
    protected ActionBarDrawerToggle drawerToggle;

    /**
     * The keyboard is hidden only when some view holds focus; flag 0 asks for no special hide
     * behaviour.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    protected abstract int getLayoutId();

    @OnClick
    public void onSearchButtonClick() {
        startActivity(new Intent(getApplicationContext(), SearchActivity.class));
    }

    @OnClick
    public void onCloseButtonClick() {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run before super.onCreate. BaseActivity.onCreate calls the overridden
        // setContentView, which needs the activity_content container from this frame. Calling
        // super.setContentView bypasses that override.
        super.setContentView(R.layout.activity_base_with_toolbar);

        super.onCreate(savedInstanceState);

        // This can only run after super.onCreate, because that is where ButterKnife binds toolbar.
        setSupportActionBar(toolbar);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.left_drawer, new DrawerFragment())
                .commit();

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open_drawer,
                R.string.close_drawer) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                hideKeyboard();
                // Posting defers the focus request until after the open callback returns.
                // FOCUS_BEFORE_DESCENDANTS, set below, lets the layout take focus ahead of its
                // children.
                drawerLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        drawerLayout.requestFocus();
                    }
                });
            }
        };
        drawerLayout.addDrawerListener(drawerToggle);
        drawerLayout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        // The home button shows the drawer toggle icon, and the built-in title is hidden because
        // toolbarTitle displays the text instead.
        actionBar.setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes taps on the home icon to open or close the drawer. Any other item
        // triggers onBackPressed and then the default handling.
        if (this.drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after restore makes the indicator match whether the drawer is open.
        drawerToggle.syncState();
    }

    protected void setDisplayHomeAsUp(boolean displayHomeAsUp) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(displayHomeAsUp);
    }


    /**
     * WHITE changes nothing and keeps the layout defaults. Styles never reset each other, so
     * applying PURPLE and then WHITE leaves the toolbar purple.
     */
    protected void setToolbarStyle(ToolbarStyle toolbarStyle) {
        switch (toolbarStyle) {
            case WHITE:
                break;
            case PURPLE:
                toolbar.setBackgroundColor(getResources().getColor(R.color.bruPurple));
                drawerToggle.getDrawerArrowDrawable().setColor(Color.WHITE);
                toolbarTitle.setTextColor(Color.WHITE);
                toolbarSubtitle.setTextColor(Color.WHITE);
                break;
        }
    }

    protected void setToolbarTitle(String title){
        // Lowercases the title, so "My Cart" becomes "my cart"; title must be non-null. This does
        // not make toolbarTitle visible again, so after showLogoOnly the title stays hidden.
        toolbarTitle.setText(title.toLowerCase());
        toolbarSubtitle.setVisibility(View.GONE);
        toolbarLogo.setVisibility(View.GONE);
    }
    protected void setTitleAndSubtitle(String title, String subtitle){
        setToolbarTitle(title);
        // A null subtitle stays hidden, as setToolbarTitle left it.
        if (subtitle != null) {
            toolbarSubtitle.setText(subtitle.toLowerCase());
            toolbarSubtitle.setVisibility(View.VISIBLE);
        }
        toolbarLogo.setVisibility(View.GONE);
    }

    protected void setToolbarTitleRes(int titleResId){
        toolbarTitle.setText(titleResId);
        toolbarSubtitle.setVisibility(View.GONE);
        toolbarLogo.setVisibility(View.GONE);
    }


    protected enum ToolbarStyle {
        WHITE,
        PURPLE
    }


    protected void showSearchButtonAndLogo() {
        toolbarSearchButton.setVisibility(View.VISIBLE);
        showLogoOnly();
    }

    protected void showFlashButton() {
        toolbarFlashButton.setVisibility(View.VISIBLE);
    }

    protected void setFlashOn(boolean flashOn){
        toolbarFlashButton.setImageDrawable(flashOn?getResources().getDrawable(R.drawable.icn_flash_on):getResources().getDrawable(R.drawable.icn_flash_off));
    }

    protected void showHelpButton() {
        toolbarHelpButton.setVisibility(View.VISIBLE);
    }
    protected void hideHelpButton() {
        toolbarHelpButton.setVisibility(View.GONE);
    }

    protected void showShareButton() {
        toolbarShareButton.setVisibility(View.VISIBLE);
    }
    protected void hideShareButton() {
        toolbarShareButton.setVisibility(View.GONE);
    }

    protected void showSettingButton() {
        toolbarSettingButton.setVisibility(View.VISIBLE);
    }
    protected void hideSettingButton() {
        toolbarSettingButton.setVisibility(View.GONE);
    }

    /**
     * The title setters undo this by hiding the logo again; they do not restore the title's
     * visibility.
     */
    protected void showLogoOnly() {
        toolbarLogo.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.GONE);
        toolbarSubtitle.setVisibility(View.GONE);
    }

    public void showClosePurpleButton() {
        toolbarClosePurpleButton.setVisibility(View.VISIBLE);
    }

    public void showSearchButton() {
        toolbarSearchButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void setContentView(int layoutResID) {
        // With a non-null parent the layout is attached as a child of activity_content. A second
        // call adds another child rather than replacing the first.
        getLayoutInflater().inflate(layoutResID, ((LinearLayout) findViewById(R.id.activity_content)));
    }

    public void closeDrawer() {
        if(drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    public void openScreen(Intent intent) {
        startActivity(intent);
        // 0 and 0 turn off the enter and exit animations for the new screen.
        overridePendingTransition(0,0);
    }
}
