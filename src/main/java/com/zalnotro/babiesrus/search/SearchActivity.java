/*
 * Hosts a two-page, non-swipeable pager: search on page 0 and scan on page 1, with a tab bar that
 * drives it. The start page comes from the "current_page" extra and defaults to 0.
 * Companion.createStartIntent opens page 1. The activity also receives the camera permission
 * answer requested by ScanFragment with code 2. On grant it starts ScanActivity from that fragment
 * with code 1, and on denial it shows an error dialog. Views are found through a lazily built
 * id-to-view cache.
 */
package com.zalnotro.babiesrus.search;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.zalnotro.babiesrus.AppIds;
import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.adapters.TabSelectionListener;
import com.zalnotro.babiesrus.alert.DialogHelper;
import com.zalnotro.babiesrus.base.BaseWithToolbarActivity;
import com.zalnotro.babiesrus.scan.ScanActivity;
import com.zalnotro.babiesrus.views.NonSwipeableViewPager;

import java.util.HashMap;

public final class SearchActivity extends BaseWithToolbarActivity implements SearchFragment.OnSearchListener {

    private SearchPagerAdapter pagerAdapter;
    private HashMap _$_findViewCache;

    public static final Intent createIntent(Context context) {
        return Companion.createStartIntent(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");

        pagerAdapter = new SearchPagerAdapter(fragmentManager);

        // The pager adapter must be set before setCurrentItem below, or there are no pages to move
        // to.
        NonSwipeableViewPager viewPager = (NonSwipeableViewPager) _$_findCachedViewById(AppIds.ViewIds.searchPager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "searchPager");
        viewPager.setAdapter(pagerAdapter);

        setupTabs();
        setToolbarTitle(getResources().getString(R.string.search_scan_view_title));
        // The page index is not range-checked. The pager clamps it, but getTabAt returns null for
        // an index with no tab, hence the null check.
        int targetPage = getIntent().getIntExtra(pageExtraKey, 0);
        ((NonSwipeableViewPager) _$_findCachedViewById(AppIds.ViewIds.searchPager)).setCurrentItem(targetPage, false);
        TabLayout.Tab tab = ((TabLayout) _$_findCachedViewById(AppIds.ViewIds.searchTabLayout))
                .getTabAt(targetPage);
        if (tab != null) {
            tab.select();
        }
    }

    private void setupTabs() {
        ((TabLayout) _$_findCachedViewById(AppIds.ViewIds.searchTabLayout)).addOnTabSelectedListener(
                new TabSelectionListener((NonSwipeableViewPager) _$_findCachedViewById(AppIds.ViewIds.searchPager))
        );
    }

    @Override
    public void onRequestPermissionsResult(
            final int requestCode,
            final String[] permissions,
            final int[] grantResults
    ) {
        Intrinsics.checkParameterIsNotNull(permissions,"permissions");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        // Code 2 matches the request made in ScanFragment.onStartScanClick. An empty grantResults,
        // for example when the request is cancelled, falls to the denial dialog.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Started from the scan page with code 1, so that ScanFragment.onActivityResult gets the result.
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    // The loop covers every fragment the manager currently holds, so ScanActivity
                    // is started once for each ScanFragment found.
                    if (fragment instanceof ScanFragment) {
                        fragment.startActivityForResult(new Intent(this, ScanActivity.class), 1);
                    }
                }
            } else {
                Context context = this;
                String s = getString(R.string.network_alert_general_title);
                Intrinsics.checkExpressionValueIsNotNull(s, "getString(R.string.network_alert_general_title)");
                String s2 = getString(R.string.scan_camera_permission_error);
                Intrinsics.checkExpressionValueIsNotNull(s2, "getString(R.string.scan_camera_permission_error)");
                DialogHelper.showDialog(context, s, s2, null, 8, null);
            }
        }
    }

    @Override
    public void onSearchStateChanged(boolean isHidden) {
        setTabLayoutHidden(isHidden);
    }

    private void setTabLayoutHidden(boolean isHidden) {
        TabLayout tabLayout = (TabLayout) _$_findCachedViewById(AppIds.ViewIds.searchTabLayout);
        Intrinsics.checkExpressionValueIsNotNull(tabLayout, "searchTabLayout");
        tabLayout.setVisibility(isHidden ? View.GONE : View.VISIBLE);
    }

    public final NonSwipeableViewPager getSearchPager() {
        return (NonSwipeableViewPager) _$_findCachedViewById(AppIds.ViewIds.searchPager);
    }

    /**
     * Looks up each id once and memoises the result. A null lookup is also stored, but get then
     * returns null again, so the view is searched for on every call until it exists.
     */
    public View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            _$_findViewCache.put(i, view);
        }
        return view;
    }

    public final TabLayout getTabLayout() {
        return (TabLayout) _$_findCachedViewById(AppIds.ViewIds.searchTabLayout);
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Page 1 is the scan page in SearchPagerAdapter.
         */
        public final Intent createStartIntent(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intent intent = new Intent(context, SearchActivity.class);
            intent.putExtra(getPageExtraKey(), 1);
            return intent;
        }

        /**
         * Delegates to the private constructor, which is how the static Companion field is built.
         */
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    private static final String pageExtraKey = "current_page";

    public static final Companion Companion = new Companion(null);

    public static final String getPageExtraKey(){
            return pageExtraKey;
    }
}
