/*
 * Lets the user pick coupons from a list fetched from the server and hands the picked ones back to
 * the previous screen. The list request starts once the enter animation finishes. Item taps toggle
 * each bean's select flag in memberVoucherBeanList and redraw the adapter. The send button gathers
 * the flagged beans, checks them against the count already added (passed in through the
 * arguments), then posts them on EventBus and goes back. A server code of 098 leads to a token
 * refresh that reruns the request, and a failed refresh logs the user out.
 */
package com.xd618.assistant.fragment.Mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.adapter.mine.ShareReturnVisitVoucherListAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.MemberVoucherBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.event.MemberVoucherEvent;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShareReturnVisitVoucherFragment extends BaseFragment implements View.OnClickListener, ShareReturnVisitVoucherListAdapter.ItemClickListener {
    /**
     * Bundle key for the already-added coupon count; newInstance writes it and onCreate reads it.
     */
    private final static String ARG_ADDED_COUNT = "miId";

    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.no_data_tv)
    TextView noDataTv;
    @Bind(R.id.no_data_relative)
    RelativeLayout noDataRelative;
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.send_tv)
    TextView sendTv;
    @Bind(R.id.no_data_img)
    ImageView noDataImg;
    private ShareReturnVisitVoucherListAdapter shareReturnVisitVoucherListAdapter;
    /**
     * Holds the beans from the last successful fetch; onItemClick and onClick both work on this
     * same list, and a new fetch replaces it with freshly parsed beans, so earlier selections are
     * not carried over.
     */
    private List<MemberVoucherBean> memberVoucherBeanList = new ArrayList<>();
    private int selectPosition = -1;
    // 已添加优惠券个数
    private int addedCount;

    /**
     * Creates the fragment with addedCount stored in its arguments; onCreate reads the count from
     * getArguments, so a fragment built without a bundle would fail there.
     */
    public static ShareReturnVisitVoucherFragment newInstance(int addedCount) {
        Bundle bundle = new Bundle();
        ShareReturnVisitVoucherFragment shareReturnVisitVoucherFragment = new ShareReturnVisitVoucherFragment();
        bundle.putInt(ARG_ADDED_COUNT, addedCount);
        shareReturnVisitVoucherFragment.setArguments(bundle);
        return shareReturnVisitVoucherFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_return_visit_voucher, container, false);
        // Binding must come before initView, which uses the bound title, toolbar, send button and
        // list.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addedCount = getArguments().getInt(ARG_ADDED_COUNT);
    }

    private void initView(View view) {
        setTitle(appBarTitle, getString(R.string.member_return_visit_voucher_title));
        initToolbarNav(toolbar);
        sendTv.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recyclerView.setLayoutManager(layoutManager);
        shareReturnVisitVoucherListAdapter = new ShareReturnVisitVoucherListAdapter(_mActivity);
        // Item taps come back to this fragment through onItemClick.
        shareReturnVisitVoucherListAdapter.setItemClickListener(this);
        recyclerView.setAdapter(shareReturnVisitVoucherListAdapter);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Loading waits until the enter animation has ended. Each branch of getVoucherList closes
        // this dialog except the 098 one, which keeps it up across the token refresh and the
        // repeated request.
        showDialog(false, getString(R.string.loading));
        getVoucherList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 查询优惠券列表
     */
    private void getVoucherList() {
        // An empty stored token stops here with a toast, before any request is sent.
        String token =
                (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.assistant.example:8081/RXAPI/smart/dealtWith/chooseYHQ",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request r, Exception e) {
                        disDialog();
                        // A network failure shows the empty placeholder rather than an error
                        // message.
                        setViewNoData(false);
                    }

                    @Override
                    public void onResponse(String response) {
                        CommonBean commonBean = JsonUtils.commonParse(_mActivity,
                                response);
                        // Code 0 means success: the data part is parsed into beans and given to
                        // the adapter. The list is shown if any bean came back, the empty
                        // placeholder otherwise.
                        if ("0".equals(commonBean.getCode())) {
                            disDialog();
                            memberVoucherBeanList =
                                    JsonUtils.getMemberVoucherList(_mActivity,
                                            JsonUtils.commonData(_mActivity, response));
                            shareReturnVisitVoucherListAdapter.setDataRefresh(memberVoucherBeanList);
                            if (memberVoucherBeanList.size() != 0) {
                                setViewNoData(true);
                            } else {
                                setViewNoData(false);
                            }
                        } else if ("098".equals(commonBean.getCode())) {
                            refreshToken();
                        } else {
                            disDialog();
                            ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                        }
                    }
                }, MapService.tokenParam(token));
    }

    /**
     * token过期时刷新token，成功后重新查询优惠券列表，失败则退出登录
     */
    private void refreshToken() {
        // On success the whole query runs again, reading the new token from preferences; on
        // failure the dialog is closed and the user is logged out.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                // 刷新优惠券
                getVoucherList();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(_mActivity);
            }
        });
    }

    private void setViewNoData(boolean hasData) {
        // The response can arrive after onDestroyView has unbound the views, so a null
        // recyclerView means there is nothing left to update.
        if (recyclerView == null) {
            return;
        }
        if (hasData) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            noDataImg.setBackgroundResource(R.mipmap.no_data_24);
            noDataTv.setText(getString(R.string.no_data_26));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_tv:
                // Collects every bean whose select flag is set, in list order.
                List<MemberVoucherBean> selectedVouchers = new ArrayList<>();
                for (int i = 0; i < memberVoucherBeanList.size(); i++) {
                    if (memberVoucherBeanList.get(i).isSelect()) {
                        selectedVouchers.add(memberVoucherBeanList.get(i));
                    }
                }
                // At most 9 coupons may be added in total. Example: with addedCount 7, picking 2
                // posts them and goes back, while picking 3 makes 10 and shows a toast saying 2
                // more may be added.
                if (addedCount + selectedVouchers.size() <= 9) {
                    // Subscribers to MemberVoucherEvent receive the selected beans; onBackPressed
                    // then leaves this screen.
                    EventBus.getDefault().post(new MemberVoucherEvent(selectedVouchers));
                    _mActivity.onBackPressed();
                } else {
                    Toast.makeText(_mActivity, "最多只能添加9张优惠券"+","+"您已添加" + addedCount + "张"+","+"还可添加" + String.valueOf(9 - addedCount)+"张", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Flips the tapped bean's select flag, so several coupons can be selected at once and a
        // second tap deselects; the adapter is then handed the same list to redraw.
        memberVoucherBeanList.get(position).setSelect(!memberVoucherBeanList.get(position).isSelect());
        selectPosition = position;
        shareReturnVisitVoucherListAdapter.setDataRefresh(memberVoucherBeanList);
    }

}
