package com.zalnotro.babiesrus.adapters;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

/**
 * Handle tab selection in a {@link TabLayout} and set the position accordingly in the {@link ViewPager}
 */
public class TabSelectionListener implements TabLayout.OnTabSelectedListener {

    private ViewPager viewPager;

    public TabSelectionListener(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab index maps straight to the pager page, so tab order must match the pager's page
        // order.
        viewPager.setCurrentItem(tab.getPosition());
    }

    /**
     * Only selection moves the pager; the other tab events are ignored.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
