/*
 * Shows the detail of one plan chosen by shareId: a title, a time, a product list and an HTML body
 * in a WebView. newInstance stores the id in the arguments and onCreate reads it. onCreateView
 * binds and sets up the views, and the detail loads once the enter animation ends. A "0" reply is
 * parsed into memberDPFADetailBean and drawn by setLayoutView, "098" refreshes the token and
 * retries, and any other code shows the server message.
 */
package com.xd618.assistant.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.adapter.MemberReturnVisitDPFADetailAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.MemberDPFADetailBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.FullyLinearLayoutManager;

/**
 * Description:会员回访方案详情界面
 */

public class MemberReturnVisitDPFADetailFragment extends BaseFragment {

    /**
     * Bundle key written by newInstance and read back in onCreate.
     */
    private static final String ARG_SHARE_ID = "shareId";

    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.time_tv)
    TextView timeTv;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.web_view)
    WebView webView;

    private String shareId;
    private MemberReturnVisitDPFADetailAdapter memberReturnVisitDPFADetailAdapter;
    /**
     * Starts as an empty bean and is replaced by the parsed detail on success.
     */
    private MemberDPFADetailBean memberDPFADetailBean = new MemberDPFADetailBean();

    public static MemberReturnVisitDPFADetailFragment newInstance(String shareId) {
        Bundle args = new Bundle();
        MemberReturnVisitDPFADetailFragment fragment = new MemberReturnVisitDPFADetailFragment();
        args.putString(ARG_SHARE_ID, shareId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_return_visit_dpfa_detail, container, false);
        ButterKnife.bind(this, view);

        initView(view);

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires construction through newInstance; otherwise getArguments() returns null and
        // this throws.
        shareId = getArguments().getString(ARG_SHARE_ID);
    }

    private void initView(View view) {
        setTitle(appBarTitle, getString(R.string.member_return_visit_dpfa_title));
        initToolbarNav(toolbar);

        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(_mActivity);
        fullyLinearLayoutManager.setScrollEnable(false);
        recyclerView.setLayoutManager(fullyLinearLayoutManager);
        memberReturnVisitDPFADetailAdapter = new MemberReturnVisitDPFADetailAdapter(_mActivity);
        recyclerView.setAdapter(memberReturnVisitDPFADetailAdapter);


        // Lets the WebView take focus when it is touched.
        webView.requestFocusFromTouch();

        //页面跳转在当前WebView中处理
        webView.setWebViewClient(new WebViewClient());
        // These settings apply to the HTML body that setLayoutView loads later, which may run
        // script and use DOM storage.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // getDPFADetail closes this dialog on every outcome except "098", which hands it to the
        // refresh path.
        showDialog(false, getString(R.string.loading));
        getDPFADetail();
    }

    /**
     * Only unbinds the views; this fragment does not register on EventBus.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 获取方案详情
     */
    private void getDPFADetail() {
        // A missing token is stored as an empty string, so no request is sent and the user gets a
        // toast.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
        } else {
            OkHttpClientManager.postAsyn("http://api.service.example:8081/RXAPI/smart/dealtWith/Programdetail", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, e.getMessage());
                }

                @Override
                public void onResponse(String response) {
                    CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                    if ("0".equals(commonBean.getCode())) {
                        disDialog();
                        memberDPFADetailBean = JsonUtils.getMemberDPFADetail(_mActivity, JsonUtils.commonData(_mActivity, response));
                        // nameTv is null once onDestroyView has unbound the views, so a late reply
                        // is parsed but not drawn.
                        if (nameTv != null) {
                            setLayoutView();
                        }
                    } else if ("098".equals(commonBean.getCode())) {
                        // The retry sends the same request, and another "098" reply starts another
                        // refresh.
                        refreshToken();
                    } else {
                        disDialog();
                        ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                    }
                }
            }, MapService.queryHDZTDetailParam(token, shareId));
        }
    }

    /**
     * 刷新Token
     */
    private void refreshToken() {
        // On success the detail is fetched again with the new token; on failure the dialog closes
        // and the user is logged out.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getDPFADetail();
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
     * Fills the title, time and product list from the parsed bean, then loads the plan's HTML body
     * as UTF-8 text with no base URL.
     */
    private void setLayoutView() {
        nameTv.setText(memberDPFADetailBean.getDetailmap().getCp_title());
        timeTv.setText(memberDPFADetailBean.getDetailmap().getCp_sysdate());
        memberReturnVisitDPFADetailAdapter.setDataRefresh(memberDPFADetailBean.getProductlist());
        //加载html
        webView.loadDataWithBaseURL(null, memberDPFADetailBean.getDetailmap().getCp_info(), "text/html", "utf-8", null);
    }
}
