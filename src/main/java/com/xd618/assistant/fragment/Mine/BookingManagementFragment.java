/*
 * Hosts the member booking management screen: a toolbar with an add action and back navigation,
 * plus three tabs, each backed by a BookingManagementListFragment for booking state 0, 1 or 2.
 * onCreateView binds the views and sets the title and toolbar menus. The tabs, pager adapter and
 * menu click handling are set up only once the enter animation ends, so the child lists load after
 * the transition. Choosing the add menu item opens AddBookingFragment on top of this screen.
 */
package com.xd618.assistant.fragment.Mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xd618.assistant.R;
import com.xd618.assistant.adapter.MyReservationsAdapter;
import com.xd618.assistant.adapter.mine.BookingManagementAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.MinePageBean.BookingBean;
import com.xd618.assistant.bean.MyReservationsBean;
import com.xd618.assistant.bean.VisitTypeBean;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名称：BookingManagementFragment
 * 类描述：预约管理列表
 */
public class BookingManagementFragment extends BaseFragment implements View.OnClickListener {


    /**
     * These are assigned by the matching ViewBinder in onCreateView and nulled in onDestroyView,
     * so they are only valid while the view exists.
     */
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.no_data_tv)
    TextView noDataTv;
    @Bind(R.id.no_data_relative)
    RelativeLayout noDataRelative;
    @Bind(R.id.booking_tab)
    TabLayout bookingTab;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    private MyReservationsAdapter myReservationsAdapter;

    private List<VisitTypeBean> visitTypeBeanList = new ArrayList<>();

    private int pageIndex = 0;
    private int refreshType = 1;

    private String type;

    private List<MyReservationsBean> myReservationsBeanList = new ArrayList<>();
    private List<BookingBean.DataBean> dataBeans = new ArrayList<>();

    /**
     * The arguments Bundle is empty because this screen needs no input.
     */
    public static BookingManagementFragment newInstance() {
        Bundle args = new Bundle();

        BookingManagementFragment fragment = new BookingManagementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booking_manage, container, false);

        ButterKnife.bind(this, view);

        initView(view);

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    private void initView(View view) {
        // Runs right after binding, so appBarTitle and toolbar are already set. The title is shown
        // and the add menu is inflated before the navigation icon is attached.
        setTitle(appBarTitle,getString(R.string.member_booking));

        //add
        initToolbarAddMenu(toolbar);

        //nav
        initToolbarNav(toolbar);

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

        bookingTab.addTab(bookingTab.newTab().setText("待定邀约"));
        bookingTab.addTab(bookingTab.newTab().setText("有效邀约"));
        bookingTab.addTab(bookingTab.newTab().setText("无效邀约"));
        //1建立适配器
        Fragment[] fragments = {BookingManagementListFragment.newInstance(0),
                BookingManagementListFragment.newInstance(1), BookingManagementListFragment.newInstance(2)};
        // getChildFragmentManager makes the three list fragments children of this one, so they are
        // restored and destroyed along with it. Their order 0, 1, 2 matches the tab order 待定邀约,
        // 有效邀约, 无效邀约.
        BookingManagementAdapter myPagerAdapter = new BookingManagementAdapter(getChildFragmentManager(),fragments);
        //2绑定适配器
        viewPager.setAdapter(myPagerAdapter);
        // With three pages, every page is at most two positions away from the current one, so a
        // limit of 3 keeps all three list fragments alive while swiping.
        viewPager.setOffscreenPageLimit(3);
        //3绑定ViewPager实现联动
        bookingTab.setupWithViewPager(viewPager);

        // The listener ignores which menu item was tapped, so any item opens AddBookingFragment.
        // Returning true marks the click as handled.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                start(new AddBookingFragment());
                return true;
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unbinding comes after super.onDestroyView, and from then on the bound fields are null.
        super.onDestroyView();
        /**
         * 解除绑定ButterKnife
         */
        ButterKnife.unbind(this);
    }

    //更新token
    private void refreshToken() {

        // A successful refresh does nothing more here. A failed one closes the dialog and logs the
        // user out.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
            }

            @Override
            public void onError() {
                super.onError();

                disDialog();
                UIHelper.loginOut(_mActivity);
            }
        });

    }

    @Override
    public void onClick(View v) {


    }
}
