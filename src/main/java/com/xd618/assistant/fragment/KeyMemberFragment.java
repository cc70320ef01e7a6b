/*
 * Hosts the key member screen: a toolbar with a title, a four-tab strip, and a pager whose pages
 * are KeyMemberListFragment instances for types 1 to 4. onCreateView binds the views and adds the
 * tab titles. The pages are created only in onEnterAnimationEnd, so the pager has no adapter until
 * the enter transition finishes.
 */
package com.xd618.assistant.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xd618.assistant.R;
import com.xd618.assistant.adapter.searchadapter.KeyMemberMainAdapter;
import com.xd618.assistant.base.BaseFragment;

public class KeyMemberFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.tab)
    TabLayout tab;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    public static KeyMemberFragment newInstance() {

        Bundle args = new Bundle();

        KeyMemberFragment fragment = new KeyMemberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_performance_rank, container, false);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    /**
     * Adds four tabs from string resources. setupWithViewPager later rebuilds the tab strip from
     * the adapter's page titles, so the adapter decides what finally shows.
     */
    private void initView(View view) {
        initToolbarNav(toolbar);
        setTitle(appBarTitle, getString(R.string.key_member_title));
        tab.addTab(tab.newTab().setText(getString(R.string.key_member_1)));
        tab.addTab(tab.newTab().setText(getString(R.string.key_member_2)));
        tab.addTab(tab.newTab().setText(getString(R.string.key_member_3)));
        tab.addTab(tab.newTab().setText(getString(R.string.key_member_4)));
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        Fragment[] fragment = {KeyMemberListFragment.newInstance(1),
                KeyMemberListFragment.newInstance(2),
                KeyMemberListFragment.newInstance(3),
                KeyMemberListFragment.newInstance(4)};
        KeyMemberMainAdapter adapter = new KeyMemberMainAdapter(getChildFragmentManager(), fragment);

        viewPager.setAdapter(adapter);
        // With four pages, a limit of 4 keeps every page alive once created, so switching tabs
        // does not destroy and reload the lists.
        viewPager.setOffscreenPageLimit(4);
        tab.setupWithViewPager(viewPager);
    }

    /**
     * Clears the bound views. onDestroyView can run while the fragment itself stays alive, and the
     * next onCreateView binds them again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
