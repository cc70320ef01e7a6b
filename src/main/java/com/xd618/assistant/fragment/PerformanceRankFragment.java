/*
 * Hosts a performance ranking screen with a toolbar and a tab strip over a pager of four
 * PerformanceRankListFragment pages. Each page gets the same RankListBean plus a period code from
 * 1 to 4. newInstance stores the bean in the arguments and onCreate reads it back. onCreateView
 * inflates the layout, binds views and adds the four tab labels. Once the enter animation ends,
 * the pages are built and the tabs are tied to the pager.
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
import com.xd618.assistant.adapter.PerformanceRankMainAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.RankListBean;

/**
 * 绩效排行榜主框架
 */
public class PerformanceRankFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle key shared by newInstance and onCreate; both must use it for the bean to round-trip.
     */
    private static final String ARG_RANK_LIST_BEAN = "rankListBean";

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

    private RankListBean rankListBean;



    /**
     * Passes the bean through the arguments bundle, so it has to be Serializable.
     */
    public static PerformanceRankFragment newInstance(RankListBean rankListBean) {
        PerformanceRankFragment performanceRankFragment = new PerformanceRankFragment(); // 创建fragment对象
        Bundle bundle = new Bundle();// 创建Bundle对象，Bundle可以存放基本类型和可序列化的对象
        bundle.putSerializable(ARG_RANK_LIST_BEAN,rankListBean); // 存入自定义的类对象
        performanceRankFragment.setArguments(bundle); // 设置参数
        return performanceRankFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the fragment was built through newInstance, and then this
        // call throws.
        rankListBean = (RankListBean) getArguments().getSerializable(ARG_RANK_LIST_BEAN); // 获取参数
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_performance_rank, container, false);
        // Must run before initView, which reads the bound toolbar, title and tab fields.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        initToolbarNav(toolbar);
        setTitle(appBarTitle, getString(R.string.performance_rank_title));

        tab.addTab(tab.newTab().setText(getString(R.string.performance_rank_yesterday)));
        tab.addTab(tab.newTab().setText(getString(R.string.performance_rank_today)));
        tab.addTab(tab.newTab().setText(getString(R.string.performance_rank_week)));
        tab.addTab(tab.newTab().setText(getString(R.string.performance_rank_month)));
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The pages are created only after the enter animation. Codes 1 to 4 follow the same order
        // as the tabs added in initView: yesterday, today, week, month.
        Fragment[] fragments = new Fragment[]{PerformanceRankListFragment.newInstance(rankListBean,1)
                ,PerformanceRankListFragment.newInstance(rankListBean,2)
                ,PerformanceRankListFragment.newInstance(rankListBean,3)
                ,PerformanceRankListFragment.newInstance(rankListBean,4)};
        viewPager.setAdapter(new PerformanceRankMainAdapter(getChildFragmentManager(), fragments));
        // With four pages, no page has more than three neighbours, so a limit of 4 keeps every
        // page alive and switching tabs never recreates a list.
        viewPager.setOffscreenPageLimit(4);
        // Index 1 opens on the second page, the "today" one.
        viewPager.setCurrentItem(1);
        // setupWithViewPager repopulates the tab strip from the pager's adapter, so it runs after
        // setAdapter.
        tab.setupWithViewPager(viewPager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; no view field may be used after this point.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
