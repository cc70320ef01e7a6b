/*
 * Shows a member's vouchers, lets the user pick one and sends it to the member given by the miId
 * argument. When the enter animation ends, two asynchronous POSTs run with the stored token. One
 * fills the list adapter and switches between the list and an empty-state panel. The other sets
 * the typeTv text from a send-message flag. Tapping an item records selectPosition and marks only
 * that bean selected, and tapping send posts the chosen voucher's id, miId and a type derived from
 * Constants.RETURN_VISIT_TYPE. Each request runs again after a successful token refresh on code
 * "098" and logs the user out if the refresh fails, while a successful send posts three update
 * events and leaves the screen.
 */
package com.xd618.assistant.fragment;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.adapter.MemberReturnVisitVoucherListAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.MemberVoucherBean;
import com.xd618.assistant.common.Constants;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.event.UpdateMemberEvent;
import com.xd618.assistant.event.UpdateMemberInfoEvent;
import com.xd618.assistant.event.UpdateToDoEvent;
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

public class MemberReturnVisitVoucherFragment extends BaseFragment implements View.OnClickListener,
        MemberReturnVisitVoucherListAdapter.ItemClickListener {

    /**
     * Bundle key that newInstance writes the member id under and onCreate reads it back from.
     */
    private static final String ARG_MI_ID = "miId";

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    @Bind(R.id.no_data_tv)
    TextView noDataTv;

    @Bind(R.id.no_data_relative)
    RelativeLayout noDataRelative;

    @Bind(R.id.app_bar_title)
    TextView appBarTitle;

    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.send_tv)
    TextView sendTv;

    @Bind(R.id.no_data_img)
    ImageView noDataImg;

    @Bind(R.id.type_tv)
    TextView typeTv;

    /**
     * Member id taken from the arguments in onCreate. sendVoucher sends it as the recipient of the
     * voucher.
     */
    private String miId;
    private MemberReturnVisitVoucherListAdapter memberReturnVisitVoucherListAdapter;

    /**
     * Replaced as a whole by each successful list load. The adapter receives this same list, and
     * selectPosition indexes into it.
     */
    private List<MemberVoucherBean> memberVoucherBeanList = new ArrayList<>();

    /**
     * -1 means no voucher is chosen. onClick refuses to send while it is still -1, and onItemClick
     * sets it to the tapped index.
     */
    private int selectPosition = -1;

    /**
     * Puts miId into the fragment's arguments so onCreate can read it back with getArguments().
     */
    public static MemberReturnVisitVoucherFragment newInstance(
            String miId) {
        Bundle args = new Bundle();
        MemberReturnVisitVoucherFragment fragment = new MemberReturnVisitVoucherFragment();
        args.putString(ARG_MI_ID, miId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_return_visit_voucher, container, false);
        // Binding has to happen before initView, because initView uses the bound toolbar, title,
        // send button and recycler view.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView and before the enter animation starts the requests, so
        // miId is set before any request can need it.
        miId = getArguments().getString(ARG_MI_ID);
    }

    private void initView(View view) {

        // 初始化Toolbar
        setTitle(appBarTitle, getString(R.string.member_return_visit_voucher_title));
        initToolbarNav(toolbar);

        sendTv.setOnClickListener(this);

        // The adapter reports item taps back to this fragment through onItemClick.
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recyclerView.setLayoutManager(layoutManager);
        memberReturnVisitVoucherListAdapter = new MemberReturnVisitVoucherListAdapter(_mActivity);
        memberReturnVisitVoucherListAdapter.setItemClickListener(this);
        recyclerView.setAdapter(memberReturnVisitVoucherListAdapter);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Loading starts only once the enter animation has finished. Both requests then run
        // concurrently, and both callbacks call disDialog on the one dialog opened here. So the
        // first request to finish closes it.
        showDialog(false, getString(R.string.loading));
        getVoucherList();
        getSendMessageState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 获取代金券列表
     */
    private void getVoucherList() {
        // The token falls back to an empty string when none is stored. An empty token stops here
        // with a toast, and no request is made.
        String token = (String) SharedPreferencesUtils.getParam(
                _mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
        } else {
            OkHttpClientManager.postAsyn("http://api.example:8081/RXAPI/smart/dealtWith/QueryCoupon",
                    new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            disDialog();
                            // A failed request shows the empty-state panel, the same result as an
                            // empty list.
                            setViewNoData(false);
                            ToastUtils.displayShortToast(_mActivity, e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            // 公共类
                            CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                            // Code "0" is success. The data part is parsed into beans, handed to
                            // the adapter, and the list size picks the view: 3 vouchers show the
                            // list, 0 vouchers show the empty-state panel.
                            if ("0".equals(commonBean.getCode())) {
                                disDialog();
                                memberVoucherBeanList = JsonUtils.getMemberVoucherList(_mActivity, JsonUtils.commonData(_mActivity, response));
                                memberReturnVisitVoucherListAdapter.setDataRefresh(memberVoucherBeanList);
                                if (memberVoucherBeanList.size() != 0) { // 有数据
                                    setViewNoData(true);
                                } else {            // 无数据
                                    setViewNoData(false);
                                }
                            } else if ("098".equals(commonBean.getCode())) { // token过期
                                // On "098" the dialog stays open while the token is refreshed.
                                // refreshToken reruns this method on success, and on failure it
                                // closes the dialog.
                                refreshToken();
                            } else {
                                disDialog();
                                ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                            }
                        }
                    }, MapService.tokenParam(token));
        }
    }

    /**
     * 获取新的token
     */
    private void refreshToken() {
        // Refreshes the token for the voucher list query. On success it repeats getVoucherList,
        // which reads the newly stored token. On failure it closes the dialog and logs the user
        // out through UIHelper.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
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

    /**
     * 有无数据
     */
    private void setViewNoData(boolean isData) {
        // Callbacks can arrive after onDestroyView has unbound the views. A null recyclerView
        // means the bound fields are already cleared, so no view is touched.
        if (recyclerView == null) {
            return;
        }
        if (isData) {// 有数据
            recyclerView.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        } else {//无数据
            recyclerView.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            // The empty-state image and text are set again each time the empty state is shown, not
            // only once in the layout.
            noDataImg.setBackgroundResource(R.mipmap.no_data_24);
            noDataTv.setText(getString(R.string.no_data_26));
        }
    }

    /**
     * 查询短信发送功能是否开启
     */
    private void getSendMessageState() {
        String token = (String) SharedPreferencesUtils.getParam(
                _mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
        } else {
            // Uses the same token check and "0"/"098"/other code handling as getVoucherList. A
            // network error here only closes the dialog, with no toast and no change to the view.
            OkHttpClientManager.postAsyn("http://api.example:8081/RXAPI/smart/dealtWith/queryIssendSms",
                    new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            disDialog();
                        }

                        @Override
                        public void onResponse(String response) {
                            // 公共类
                            CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                            if ("0".equals(commonBean.getCode())) {
                                disDialog();
                                // The data part is a flag string: "1" and "0" each select one of
                                // two texts, and any other value leaves typeTv unchanged.
                                String sendMsg = JsonUtils.commonData(_mActivity, response);
                                // Same guard as setViewNoData: the response may arrive after the
                                // views have been unbound.
                                if (typeTv == null) {
                                    return;
                                }
                                if ("1".equals(sendMsg)) {
                                    typeTv.setText(getString(R.string.member_return_visit_voucher_1));
                                } else if ("0".equals(sendMsg)) {
                                    typeTv.setText(getString(R.string.member_return_visit_voucher_6));
                                }
                            } else if ("098".equals(commonBean.getCode())) { // token过期
                                refreshTokenMsg();
                            } else {
                                disDialog();
                                ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                            }
                        }
                    }, MapService.tokenParam(token));
        }
    }

    /**
     * 获取新的token
     */
    private void refreshTokenMsg() {
        // Same refresh flow as refreshToken, but on success it repeats the send-message state
        // query instead of the list query.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getSendMessageState();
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
        switch (v.getId()) {
            case R.id.send_tv:      // 赠送
                // A voucher must be selected before sending. Without one, only a toast is shown.
                // The dialog opened before sendVoucher is closed by that method's callbacks or its
                // empty-token branch.
                if (selectPosition == -1) {
                    ToastUtils.displayShortToast(_mActivity, getString(R.string.member_return_visit_voucher_4));
                } else {
                    showDialog(false, getString(R.string.loading));
                    sendVoucher();
                }
                break;
        }
    }

    /**
     * 赠送代金券
     */
    private void sendVoucher() {
        // Converts RETURN_VISIT_TYPE into the request's type value: 1→"1", 2→"3", 3→"2", 4→"4",
        // 5→"5". Any other value sends an empty string.
        String type = "";
        if (Constants.RETURN_VISIT_TYPE == 1) {
            type = "1";
        } else if (Constants.RETURN_VISIT_TYPE == 2) {
            type = "3";
        } else if (Constants.RETURN_VISIT_TYPE == 3) {
            type = "2";
        } else if (Constants.RETURN_VISIT_TYPE == 4) {
            type = "4";
        } else if (Constants.RETURN_VISIT_TYPE == 5) {
            type = "5";
        }
        String token = (String) SharedPreferencesUtils.getParam(
                _mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
        } else {
            OkHttpClientManager.postAsyn("http://api.example:8081/RXAPI/smart/dealtWith/sendYHQ",
                    new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            disDialog();
                            ToastUtils.displayShortToast(_mActivity, e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            // 公共类
                            CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                            // This endpoint signals success with "8024" rather than "0". On
                            // success it posts the three update events on the default EventBus,
                            // shows a toast and leaves through onBackPressed.
                            if ("8024".equals(commonBean.getCode())) {
                                disDialog();
                                EventBus.getDefault().post(new UpdateMemberEvent());
                                EventBus.getDefault().post(new UpdateMemberInfoEvent());
                                EventBus.getDefault().post(new UpdateToDoEvent());
                                ToastUtils.displayShortToast(_mActivity, getString(R.string.member_return_visit_voucher_5));
                                _mActivity.onBackPressed();
                            } else if ("098".equals(commonBean.getCode())) { // token过期
                                refreshTokenVoucher();
                            } else {
                                disDialog();
                                ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                            }
                        }
                    }, MapService.sendVoucherParam(token, memberVoucherBeanList.get(selectPosition).getOc_id(), miId, type));
        }
    }

    /**
     * 获取新的token
     */
    private void refreshTokenVoucher() {
        // On success it resends with the current selection and the refreshed token. On failure it
        // closes the dialog and logs the user out.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                sendVoucher();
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
    public void onItemClick(int position) {
        // Clears every bean's flag first so that only the tapped one ends up selected. For
        // example, tapping index 2 after index 0 leaves only bean 2 marked, and then the adapter
        // redraws from the same list.
        for (int i = 0; i < memberVoucherBeanList.size(); i++) {
            memberVoucherBeanList.get(i).setSelect(false);
        }
        memberVoucherBeanList.get(position).setSelect(true);
        selectPosition = position;
        memberReturnVisitVoucherListAdapter.setDataRefresh(memberVoucherBeanList);
    }
}
