/*
 * Shows a hot-sale screen with a toolbar, a four-tab TabLayout and a ViewPager holding four
 * HotSaleListFragment pages. initView adds the tabs and a listener, but the pager gets its adapter
 * only after the enter animation ends; setupWithViewPager then rebuilds the tabs from the adapter.
 * Switching to the fourth tab opens a dialog that asks for a number. The confirmed number is
 * posted as a MyEvent on EventBus for whichever subscriber handles it.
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
import com.xd618.assistant.adapter.searchadapter.HotSaleAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.event.MyEvent;
import com.xd618.assistant.utils.listener.DialogListener;
import com.xd618.assistant.view.AlertDialog;

import org.greenrobot.eventbus.EventBus;

public class HotSaleFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;

    @Bind(R.id.hs_tab)
    TabLayout tab;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    private int inPut;

    public static HotSaleFragment newInstance() {
        HotSaleFragment hotSaleFragment = new HotSaleFragment();
        Bundle bundle = new Bundle();
        hotSaleFragment.setArguments(bundle);
        return hotSaleFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hotsale, container, false);
        // Binding must happen before initView, which uses toolbar, appBarTitle and tab.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        initToolbarNav(toolbar);
        setTitle(appBarTitle, getString(R.string.hotsale_search));
        tab.addTab(tab.newTab().setText(getString(R.string.the_first_five)));
        tab.addTab(tab.newTab().setText(getString(R.string.the_first_ten)));
        tab.addTab(tab.newTab().setText(getString(R.string.the_first_thirty)));
        tab.addTab(tab.newTab().setText(getString(R.string.custom)));
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Index 3 is the fourth, "custom" tab. Only a switch onto it opens the dialog,
                // because reselecting it does nothing.
                if (tab.getPosition() == 3) {
                    showCustomDaysDialog();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // One page per tab, in tab order, each built with its index from 1 to 4.
        Fragment[] mFragments = {
                HotSaleListFragment.newInstance(1),
                HotSaleListFragment.newInstance(2),
                HotSaleListFragment.newInstance(3),
                HotSaleListFragment.newInstance(4)
        };
        viewPager.setAdapter(new HotSaleAdapter(getChildFragmentManager(), mFragments));
        // With four pages and a limit of 4, all pages stay alive when switching, and their state
        // is kept.
        viewPager.setOffscreenPageLimit(4);
        tab.setupWithViewPager(viewPager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super, clearing the bound view fields through the binder's unbind.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void showCustomDaysDialog() {
        new AlertDialog(_mActivity).builder()
                .setTitle(getResources().getString(R.string.custom_num))
                .setMsgEt("", getString(R.string.custom_num), getString(R.string.input_dayu0))
                .setHotSalePositiveButtonEt(getResources().getString(R.string.alert_sure_3), new DialogListener() {
                    @Override
                    public void onClick(String inputText) {
                        super.onClick(inputText);
                        // The typed text is turned into an Integer and posted. For example,
                        // entering 15 posts MyEvent(15).
                        EventBus.getDefault().post(new MyEvent(Integer.valueOf(inputText)));
                    }
                })
                .setNegativeButton(getResources().getString(R.string.alert_cancel_3), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }
}
