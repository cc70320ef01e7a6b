/*
 * Supplies a ViewPager with three fixed tabs titled pending, valid and invalid invitations. Each
 * tab is backed by the fragment at the same index in the array given to the constructor.
 */
package com.xd618.assistant.adapter.mine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class BookingManagementAdapter extends FragmentPagerAdapter {

    private String mTab[] = new String[]{"待定邀约","有效邀约","无效邀约"};
    private Fragment fragments[] = new Fragment[0];


    /**
     * The array must hold at least three fragments in tab order, because getItem reads indexes 0
     * to 2.
     */
    public BookingManagementAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment;
        // Positions 0 and 1 map directly to their fragments; any other position returns the third
        // fragment.
        if (position == 0) {
            fragment = fragments[0];
        } else if (position == 1) {
            fragment = fragments[1];
        } else {
            fragment = fragments[2];
        }
        return fragment;

    }

    @Override
    public int getCount() {
        return mTab.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Titles come from mTab, so getCount and the tab labels always agree.
        return mTab[position];//getPageTitle决定tab上的文字
    }
}
