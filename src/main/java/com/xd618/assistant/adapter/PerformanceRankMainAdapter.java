/*
 * Feeds a ViewPager with fragments supplied by the caller, labelling each page with one of four
 * fixed tab titles. The page count comes from the titles array, so positions 0 to 3 are the only
 * ones requested, and the array passed in must hold at least four fragments.
 */
package com.xd618.assistant.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class PerformanceRankMainAdapter extends FragmentPagerAdapter {
    /**
     * Four tab titles; their number is what getCount returns.
     */
    private String[] mTab = {"昨日", "今日", "本周", "本月"};
    private Fragment[] fragments = new Fragment[]{};

    public PerformanceRankMainAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        // Keeps the caller's array as is; entry i is the page shown under tab title i.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return fragments[0];
        } else if (position == 1) {
            return fragments[1];
        } else if (position == 2) {
            return fragments[2];
        } else if (position == 3) {
            return fragments[3];
        } else {
            return fragments[4];
        }
    }

    @Override
    public int getCount() {
        return mTab.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are indexed directly, so the position must fall within 0 to 3.
        return mTab[position];
    }

}
