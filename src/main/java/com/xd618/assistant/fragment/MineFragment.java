/*
 * Shows the "mine" tab: the user's avatar, name and phone, four counters loaded from the server,
 * and a grid of nine shortcut entries. Views are bound when the view is created, and the fragment
 * registers on the EventBus at the same time. When first shown, onLazyInitView fills the grid,
 * loads the cached profile and requests the counters through setData. Taps on the grid and the
 * header post StartBrotherEvent so another component opens the target fragment; some taps open an
 * activity instead. The fragment listens for tab selection to reload the counters and for profile
 * updates to redraw the header. A "098" reply triggers a token refresh that retries the request or
 * logs the user out.
 */
package com.xd618.assistant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.activity.MedalActivity;
import com.xd618.assistant.activity.MySettingActivity;
import com.xd618.assistant.activity.UpdateInfoActivity;
import com.xd618.assistant.adapter.MineAdapter;
import com.xd618.assistant.base.BaseMainFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.MineBean;
import com.xd618.assistant.bean.MineMessageBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.common.ShopApplication;
import com.xd618.assistant.event.StartBrotherEvent;
import com.xd618.assistant.event.TabSelectedEvent;
import com.xd618.assistant.event.UpdateInfoEvent;
import com.xd618.assistant.fragment.Mine.BookingManagementFragment;
import com.xd618.assistant.fragment.Mine.DayNotesFragment;
import com.xd618.assistant.fragment.Mine.MineMemberFragment;
import com.xd618.assistant.fragment.Mine.MyEarningsFragment;
import com.xd618.assistant.fragment.Mine.MyGrowthFragment;
import com.xd618.assistant.fragment.Mine.ReturnOfGoodsFragment;
import com.xd618.assistant.fragment.Mine.ShareCenterFragment;
import com.xd618.assistant.fragment.Mine.SurplusIntegralsFragment;
import com.xd618.assistant.fragment.Mine.SurplusXingDouFragment;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.ImageLoaderUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.LineGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends BaseMainFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Fields are bound by the matching ViewBinder, which assigns them directly. They must not be
     * private, and they are null between unbind and the next bind.
     */
    @Bind(R.id.head_img)
    ImageView headImg;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.gridView_gv)
    LineGridView gridViewGv;
    @Bind(R.id.phone_tv)
    TextView phoneTv;
    @Bind(R.id.tv_1)
    TextView tv1;
    @Bind(R.id.linear_1)
    LinearLayout linear1;
    @Bind(R.id.tv_2)
    TextView tv2;
    @Bind(R.id.linear_2)
    LinearLayout linear2;
    @Bind(R.id.tv_3)
    TextView tv3;
    @Bind(R.id.linear_3)
    LinearLayout linear3;
    @Bind(R.id.tv_4)
    TextView tv4;
    @Bind(R.id.linear_4)
    LinearLayout linear4;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.bg_linear)
    LinearLayout bgLinear;
    @Bind(R.id.bg_relative)
    RelativeLayout bgRelative;
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Created in onLazyInitView. It must exist before loadData calls setDataRefresh on it.
     */
    private MineAdapter mineAdapter;

    /**
     * The arguments bundle is empty. It is set only so the fragment always has one.
     */
    public static MineFragment newInstance() {
        Bundle bundle = new Bundle();

        MineFragment fragment = new MineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        // Registering here pairs with unregistering in onDestroyView. Event handlers touch bound
        // views, so they must not outlive the view.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, rootView);
        initView(rootView);
        return rootView;
    }

    /**
     * Only sets the toolbar title. Data and listeners wait for onLazyInitView.
     */
    private void initView(View rootView) {
        setTitle(appBarTitle, getString(R.string.main_mine));
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // The adapter and listeners are set up here, not in onCreateView, so work runs only when
        // the tab is first shown. The adapter must be created before loadData, which fills it.
        super.onLazyInitView(savedInstanceState);
        mineAdapter = new MineAdapter(_mActivity);
        gridViewGv.setAdapter(mineAdapter);
        gridViewGv.setOnItemClickListener(this);
        headImg.setOnClickListener(this);
        linear1.setOnClickListener(this);
        linear2.setOnClickListener(this);
        linear3.setOnClickListener(this);
        linear4.setOnClickListener(this);
        // loadData shows the local profile and grid at once. setData then requests the counters
        // from the server asynchronously.
        loadData();
        setData();
    }


    /**
     * Reads name, phone and photo path from the member info held by the application object, so it
     * reflects whatever was last stored there. The photo path is joined onto a fixed host prefix
     * and shown as a circle, with a default head icon as the placeholder.
     */
    private void loadInfoData() {
        ImageLoaderUtils.getImageLoader().displayImage("http://ftp.shopassist.example:8080" + ShopApplication.getInstance().getMemberInfoBean().getEmp_photo(), headImg,
                ImageLoaderUtils.getCircleDisplayImageOptions(R.mipmap.icon_white_default_head));            //头像
        nameTv.setText(ShopApplication.getInstance().getMemberInfoBean().getEmp_name());        //用户名
        phoneTv.setText(ShopApplication.getInstance().getMemberInfoBean().getEmp_mobile());     //电话
        // Heights are zero until layout, so they are read in global-layout callbacks. Each
        // listener removes itself on first call, so the margin math runs once per call of this
        // method. bgLinear's listener is added only after bgRelative has a height.
        bgRelative.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bgRelative.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                final int h1 = bgRelative.getHeight();
                bgLinear.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        bgLinear.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int h2 = bgLinear.getHeight();
                        // The top margin is h1 - h2/2. For example, h1 = 400 and h2 = 200 give a
                        // top margin of 300 px. The 20 values are raw pixels passed to
                        // AppUtils.setMargins.
                        AppUtils.setMargins(bgLinear, 20, h1 - h2 / 2, 20, 0);
                        AppUtils.setMargins(gridViewGv, 20, 20, 20, 20);
                    }
                });

            }
        });
    }

    /**
     * 装载数据
     */
    private void loadData() {
        loadInfoData();
        // The list order defines grid positions 0 to 8. onItemClick switches on the position, so
        // adding, removing or reordering an entry here must be mirrored there.
        List<MineBean> mineBeans = new ArrayList<>();
        mineBeans.add(new MineBean(getString(R.string.mine_member), R.mipmap.icon_wdhy));
        mineBeans.add(new MineBean(getString(R.string.booking_management), R.mipmap.icon_yaoyue));
        mineBeans.add(new MineBean(getString(R.string.pick_up), R.mipmap.icon_tihuo));
        mineBeans.add(new MineBean(getString(R.string.my_earning), R.mipmap.icon_wdsr));
        mineBeans.add(new MineBean(getString(R.string.case_learning), R.mipmap.icon_rcjs));
        mineBeans.add(new MineBean(getString(R.string.my_growth), R.mipmap.icon_wdcz));
        mineBeans.add(new MineBean(getString(R.string.invite_member), R.mipmap.icon_yqhy));
        mineBeans.add(new MineBean(getString(R.string.share_center), R.mipmap.icon_wxfx));
        mineBeans.add(new MineBean(getString(R.string.shopper_mall), R.mipmap.icon_xtsz));
        mineAdapter.setDataRefresh(mineBeans);
        // Resets the scroll position to the top after the grid content changes.
        scrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void onClick(View v) {
        // Header and counter taps are dispatched by view id. linear4 has a listener registered,
        // but no case here handles it.
        switch (v.getId()) {
            case R.id.head_img:
                UIHelper.showActivity(_mActivity, UpdateInfoActivity.class);
                break;
            case R.id.linear_1:
                EventBus.getDefault().post(new StartBrotherEvent(SurplusXingDouFragment.newInstance()));
                break;
            case R.id.linear_2:
                EventBus.getDefault().post(new StartBrotherEvent(SurplusIntegralsFragment.newInstance()));
                break;
            case R.id.linear_3:
                startActivity(new Intent(_mActivity, MedalActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each position maps to the entry added at the same index in loadData. For example,
        // position 3 is my_earning, which opens MyEarningsFragment. Fragments are not started
        // directly: a StartBrotherEvent is posted for a subscriber elsewhere to open them.
        // Positions 6 and 8 open a web page and an activity instead.
        switch (position) {
            case 0:
                EventBus.getDefault().post(new StartBrotherEvent(MineMemberFragment.newInstance()));
                break;
            case 1:
                EventBus.getDefault().post(new StartBrotherEvent(BookingManagementFragment.newInstance()));
                break;
            case 2:
                EventBus.getDefault().post(new StartBrotherEvent(ReturnOfGoodsFragment.newInstance("", 1)));
                break;
            case 3:
                EventBus.getDefault().post(new StartBrotherEvent(MyEarningsFragment.newInstance()));
                break;
            case 4:
                EventBus.getDefault().post(new StartBrotherEvent(DayNotesFragment.newInstance()));
                break;
            case 5:
                EventBus.getDefault().post(new StartBrotherEvent(MyGrowthFragment.newInstance()));
                break;
            case 6:
                UIHelper.toWebViewContent(_mActivity, 9);
                break;
            case 7:
                EventBus.getDefault().post(new StartBrotherEvent(ShareCenterFragment.newInstance()));
                break;
            case 8:
                UIHelper.showActivity(_mActivity, MySettingActivity.class);
                break;
            default:
                break;

        }
    }

    @Subscribe
    public void onTabSelectedEvent(TabSelectedEvent event) {
        // Only selecting the tab at HomeMainFragment.Five refetches the counters. Other tab
        // positions are ignored.
        switch (event.position) {
            case HomeMainFragment.Five:
                setData();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onUpdateInfoEvent(UpdateInfoEvent event) {
        // Sent after the profile is edited. Re-reads the stored member info and recomputes the
        // header margins.
        loadInfoData();
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the view fields, and unregistering stops further event delivery. A
        // request already in flight can still call back, which is why onResponse checks bgLinear
        // for null.
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    private void setData() {
        // The token is read from shared preferences, with "" as the default. A missing token
        // therefore goes to the empty branch and no request is sent.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
        } else {
            OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, e.getMessage());
                }

                @Override
                public void onResponse(String response) {
                    // The fragment's view may have been destroyed and unbound before the response
                    // arrives. In that case the reply is dropped instead of touching null views.
                    if (bgLinear == null) {
                        return;
                    }
                    CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                    // bgLinear is made visible for any parsed reply, including error codes, before
                    // the code is checked.
                    bgLinear.setVisibility(View.VISIBLE);//让后面一层显示
                    // Code "0" means success. Only then is the data payload parsed, and the four
                    // counters are written to tv1 through tv4 in the same order as the header
                    // layouts.
                    if ("0".equals(commonBean.getCode())) {
                        disDialog();
                        MineMessageBean mineMessageBean = JsonUtils.myMessage(_mActivity, JsonUtils.commonData(_mActivity, response));
                        tv1.setText(String.valueOf(mineMessageBean.getEmp_xing_dou()));
                        tv2.setText(String.valueOf(mineMessageBean.getEmp_last_points()));
                        tv3.setText(String.valueOf(mineMessageBean.getEmp_medalcount()));
                        tv4.setText(String.valueOf(mineMessageBean.getHbcount()));
                    } else if ("098".equals(commonBean.getCode())) {
                        // The dialog is left open here. refreshToken either calls setData again or
                        // dismisses it on failure.
                        refreshToken();
                    } else {
                        disDialog();
                        ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                    }
                }
            };
            // The request is sent with only the token as its parameter. The callback runs later,
            // which is why it re-checks the view state.
            OkHttpClientManager.postAsyn("http://api.shopassist.example:8081/RXAPI/smart/my/toMy", resultCallback, MapService.tokenParam(token));
        }
    }

    private void refreshToken() {
        // On success, setData is called again with the newly stored token. If the refresh keeps
        // returning "098", this cycle repeats. On failure, the dialog is dismissed and the user is
        // logged out.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                setData();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(_mActivity);
            }
        });
    }

}
