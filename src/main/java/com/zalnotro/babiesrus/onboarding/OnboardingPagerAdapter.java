/*
 * Serves a fixed list of prebuilt slide fragments to a ViewPager by index, and the page count is
 * the list size.
 */
package com.zalnotro.babiesrus.onboarding;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class OnboardingPagerAdapter extends FragmentPagerAdapter {
    /**
     * This is the activity's own list, not a copy.
     */
    private List<Fragment> slides;

    public OnboardingPagerAdapter(FragmentManager fm, List<Fragment> slides) {
        super(fm);
        this.slides = slides;
    }

    @Override
    public Fragment getItem(int position) {
        return slides.get(position);
    }

    @Override
    public int getCount() {
        return slides.size();
    }
}
