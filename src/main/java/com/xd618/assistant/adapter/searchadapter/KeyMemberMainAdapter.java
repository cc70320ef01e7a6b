/*
 * Feeds a view pager with caller-supplied fragments under four fixed tab titles. The page count
 * comes from the title array, and each position returns the fragment at that index.
 */
package com.xd618.assistant.adapter.searchadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class KeyMemberMainAdapter extends FragmentPagerAdapter {
    private String[] mTab = {"前10个","前30个","前50个","前100个"};
    /**
     * Replaced by the constructor argument, which must hold at least four fragments, one for each
     * title in mTab.
     */
    private Fragment[] fragments = new Fragment[0];

    public KeyMemberMainAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments=fragments;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (position==0){
            fragment=fragments[0];
        }else if (position==1){
            fragment=fragments[1];
        }else if (position==2){
            fragment=fragments[2];
        }else if (position==3){
            fragment=fragments[3];
        }else {
            fragment=fragments[4];
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mTab.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTab[position];
    }
}
