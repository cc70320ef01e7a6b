/*
 * Shows one shared activity in detail, loaded from the server by the id passed to newInstance.
 * onCreate reads the id from the arguments and onCreateView binds the views. After the enter
 * animation ends, the fragment posts the token and id and waits for the reply. On code "0" it
 * parses the detail and fills name, time, content and image. On "098" it refreshes the token and
 * sends the request again, logging out if the refresh fails. Any other code or a network error
 * closes the loading dialog and shows a message.
 */
package com.xd618.assistant.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.MemberHDZTDetailBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.ImageLoaderUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;

public class MemberReturnVisitHDZTDetailFragment extends BaseFragment {

    private static final String ARG_SHARE_ID = "share_id";
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private ImageView mainImg;
    private TextView nameTv;
    private TextView timeTv;
    private TextView contentTv;
    private String shareId;
    /**
     * Starts as an empty bean and is replaced by the parsed reply. setLayoutView reads it only
     * after that replacement.
     */
    private MemberHDZTDetailBean memberHDZTDetailBean = new MemberHDZTDetailBean();

    /**
     * The id travels in the arguments Bundle, which the framework keeps across re-creation of the
     * fragment, and onCreate reads it back from there.
     */
    public static MemberReturnVisitHDZTDetailFragment newInstance(String shareId) {
        Bundle args = new Bundle();
        MemberReturnVisitHDZTDetailFragment fragment = new MemberReturnVisitHDZTDetailFragment();
        args.putString(ARG_SHARE_ID, shareId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_return_visit_hdzt_detail, container, false);
        ButterKnife.bind(this, view);
        // Runs after ButterKnife.bind because setTitle and initToolbarNav need the bound title and
        // toolbar.
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only set when the fragment is built through newInstance, so that
        // factory is the required way to create it.
        shareId = getArguments().getString(ARG_SHARE_ID);
    }

    private void initView(View view) {
        setTitle(appBarTitle, getString(R.string.member_return_visit_hdzt_title));
        initToolbarNav(toolbar);
        mainImg = (ImageView) view.findViewById(R.id.main_img);
        nameTv = (TextView) view.findViewById(R.id.name_tv);
        timeTv = (TextView) view.findViewById(R.id.time_tv);
        contentTv = (TextView) view.findViewById(R.id.content_tv);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The dialog opened here is closed on every path of getHDZTDetail except "098", where it
        // stays open until the retried request or the failed refresh closes it.
        showDialog(false, getString(R.string.loading));
        getHDZTDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void getHDZTDetail() {

        // With no stored token no request is sent, and the user only sees a toast.
        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }

        String url = "http://api.shop-assistant.example:8081/RXAPI/smart/dealtWith/Activedetail";
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

                disDialog();
                // Falls back to toString when the message is empty, so the toast shows at least
                // the exception's class name.
                ToastUtils.displayShortToast(_mActivity, TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
            }

            @Override
            public void onResponse(String response) {

                CommonBean bean = JsonUtils.commonParse(_mActivity, response);
                // The reply is read twice: once for the code and message, then for its data part
                // on success.
                if ("0".equals(bean.getCode())) {

                    disDialog();

                    String data = JsonUtils.commonData(_mActivity, response);
                    memberHDZTDetailBean = JsonUtils.getMemberHDZTDetail(_mActivity, data);
                    setLayoutView();

                } else if ("098".equals(bean.getCode())) {

                    // "098" leads to a token refresh instead of an error, and the dialog is left
                    // open while the refresh runs.
                    refreshToken();

                } else {

                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, bean.getMsg());
                }
            }
        }, MapService.queryHDZTDetailParam(token, shareId));
    }

    private void refreshToken() {

        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();

                // Runs getHDZTDetail again from the start, so the token is read from preferences
                // again before the new request.
                getHDZTDetail();
            }

            @Override
            public void onError() {
                super.onError();

                disDialog();
                // If the token cannot be refreshed, the user is sent out to log in again instead
                // of staying on an empty page.
                UIHelper.loginOut(_mActivity);
            }
        });
    }

    private void setLayoutView() {
        nameTv.setText(memberHDZTDetailBean.getDetailmap().getShareactive_name());
        timeTv.setText(memberHDZTDetailBean.getDetailmap().getShareactive_sysdate());
        contentTv.setText(memberHDZTDetailBean.getDetailmap().getShareactive_content());
        // The server returns a relative image path, which is appended to this fixed host before
        // loading.
        ImageLoaderUtils.getImageLoader().displayImage("http://ftp.assistant.example:8080" + memberHDZTDetailBean.getDetailmap().getAc_imgpath(), mainImg);
    }
}
