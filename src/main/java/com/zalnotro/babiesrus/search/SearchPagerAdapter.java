/*
 * Supplies the search activity's two pages: SearchFragment at 0 and ScanFragment at 1.
 * FragmentPagerAdapter calls getItem only when a page has no fragment yet, so each one is normally
 * built once per fragment manager.
 */
package com.zalnotro.babiesrus.search;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import com.zalnotro.babiesrus.base.BaseFragment;

public final class SearchPagerAdapter extends FragmentPagerAdapter {

    public SearchPagerAdapter(FragmentManager fm) {
        super(fm);
        Intrinsics.checkParameterIsNotNull(fm, "fm");
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) createFragment(position);
    }

    @Override
    public int getCount() {
        // Must stay equal to the number of cases in createFragment. A larger count would make
        // getItem throw.
        return 2;
    }

    public BaseFragment createFragment(int index) {
        BaseFragment fragment;

        switch (index) {
            case 0:
                fragment = SearchFragment.Companion.newInstance();
                break;
            case 1:
                fragment = ScanFragment.newInstance();
                break;
            default:
                // Any index other than 0 or 1, including a negative one, is rejected.
                throw new IndexOutOfBoundsException();
        }

        return fragment;
    }
}
