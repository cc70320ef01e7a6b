/*
 * Loads the member groups from the server into a selectable list, then posts the chosen group ids
 * together with the member's card code to add that member to those groups. The card code arrives
 * through the newInstance arguments and is read in onCreate. Views are bound in onCreateView, the
 * list loads once the enter animation ends, and the toolbar's right text starts the submit. Both
 * requests read the stored token and treat code "0" as success. On code "098" they refresh the
 * token and repeat the same request, and they log out if the refresh fails. memberGroupBeanList is
 * shared: the load replaces it and the submit reads each entry's selection state from it.
 */
package com.xd618.assistant.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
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
import com.xd618.assistant.adapter.AddMemberToGroupSingleAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.MemberGroupBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员模块 --> 分组
 */
public class AddMemberToGroupSingleFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle key shared by newInstance and onCreate; both must use it or cardCode is read back as
     * null.
     */
    private static final String ARG_CARD_CODE = "cardCode";

    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.group_number_tv)
    TextView groupNumberTv;
    @Bind(R.id.no_data_tv)
    TextView noDataTv;
    @Bind(R.id.no_data_relative)
    RelativeLayout noDataRelative;
    @Bind(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @Bind(R.id.no_data_img)
    ImageView noDataImg;
    private AddMemberToGroupSingleAdapter addMemberToGroupSingleAdapter;
    /**
     * Member card code taken from the arguments and sent unchanged with the submit request.
     */
    private String cardCode;
    /**
     * Starts empty, so a submit before the load finishes finds no selection. The load replaces
     * this reference, and the new list is handed to the adapter.
     */
    private List<MemberGroupBean> memberGroupBeanList = new ArrayList<>();

    /**
     * Stores cardCode in the arguments bundle, which Android keeps when it recreates the fragment,
     * unlike a constructor parameter.
     */
    public static AddMemberToGroupSingleFragment newInstance(String cardCode) {
        AddMemberToGroupSingleFragment fragment = new AddMemberToGroupSingleFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_CARD_CODE, cardCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance; without arguments, getArguments() returns null
        // and this line throws.
        cardCode = getArguments().getString(ARG_CARD_CODE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_group, container, false);
        // Binding must come before initView, because initView uses the bound toolbar, title and
        // list fields.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        initToolbarNav(toolbar);
        setTitle(appBarTitle, getString(R.string.member_group_16));
        setToolbarRightTv(appBarRightTv, getString(R.string.member_feature_9));
        // The fragment itself handles the click and dispatches on view id in onClick.
        appBarRightTv.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));// 布局管理器。
        recyclerView.setHasFixedSize(true);// 如果Item够简单，高度是确定的，打开FixSize将提高性能。
        // The adapter starts empty and is filled by getGroupList through setDataRefresh.
        addMemberToGroupSingleAdapter = new AddMemberToGroupSingleAdapter(_mActivity);
        recyclerView.setAdapter(addMemberToGroupSingleAdapter);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Loading waits for the enter animation. Every path of getGroupList closes this dialog,
        // except the token refresh, which retries the request first.
        showDialog(false, getString(R.string.loading));
        getGroupList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is why the load callback checks recyclerView
        // before touching any view.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_bar_right_tv:// 确定
                // addMemberToGroup closes this dialog on every outcome, including an empty
                // selection.
                showDialog(false, getString(R.string.loading));
                addMemberToGroup();
                break;
        }
    }

    private void getGroupList() {
        // The token defaults to "", so a missing token and an empty one both take the toast branch
        // without a request.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
        } else {
            OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/my/member/querydefinedGroupList", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    disDialog();
                }

                @Override
                public void onResponse(String response) {
                    // The response can arrive after onDestroyView has nulled the bound views.
                    // Returning here avoids touching them.
                    if (recyclerView == null) {
                        return;
                    }
                    CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                    if ("0".equals(commonBean.getCode())) {
                        disDialog();
                        // Replaces the shared list with the parsed groups; a later submit walks
                        // this new list.
                        memberGroupBeanList = JsonUtils.getMemberGroupList(_mActivity, JsonUtils.commonData(_mActivity, response));
                        // setViewNoData(true) shows the list and hides the placeholder. A result
                        // of size 0 shows the placeholder instead.
                        if (memberGroupBeanList.size() != 0) {
                            setViewNoData(true);
                        } else {
                            setViewNoData(false);
                        }
                        addMemberToGroupSingleAdapter.setDataRefresh(memberGroupBeanList);// 通知数据改变
                        // Renders the count in bold colour followed by a fixed string, e.g. 3
                        // groups shows a bold "3" and then the member_group_5 text.
                        groupNumberTv.setText(Html.fromHtml("<font color='#DB3922'><b>" + memberGroupBeanList.size() + "</b></font>" + getString(R.string.member_group_5)));
                    } else if ("098".equals(commonBean.getCode())) {
                        // The dialog stays open here; refreshToken either reruns getGroupList or
                        // closes the dialog and logs out.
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
     * 刷新token
     */
    private void refreshToken() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getGroupList();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                // When the token cannot be renewed the user is logged out, since neither request
                // can succeed without it.
                UIHelper.loginOut(_mActivity);
            }
        });
    }

    /**
     * 显示无数据布局
     */
    private void setViewNoData(boolean state) {
        // true shows the list; false hides it and shows the placeholder with its image and text
        // set.
        if (state) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            noDataImg.setBackgroundResource(R.mipmap.no_data_19);
            noDataTv.setText(getString(R.string.no_data_19));
        }
    }

    private void addMemberToGroup() {
        // Builds a comma-separated id string in list order, and selectedNumber decides whether a
        // comma is prefixed. For example, selected ids 5 and 9 give "5,9", and a single selected
        // id gives no comma.
        String checkedGroupIds = "";
        int selectedNumber = 0;
        for (int i = 0; i < memberGroupBeanList.size(); i++) {
            MemberGroupBean memberGroupBean = memberGroupBeanList.get(i);
            if (memberGroupBean.isSelectState()) {// 选中状态
                if (selectedNumber == 0) {
                    checkedGroupIds = memberGroupBean.getMg_id();
                } else {
                    checkedGroupIds += "," + memberGroupBean.getMg_id();
                }
                selectedNumber++;
            }
        }

        // With nothing selected no request is sent; the dialog closes and a prompt asks for a
        // selection.
        if (selectedNumber == 0) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.member_group_19));
        } else {
            final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
            if (TextUtils.isEmpty(token)) {
                disDialog();
                ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            } else {
                OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/my/member/addMemberCustomGroup", new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        disDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                        if ("0".equals(commonBean.getCode())) {
                            disDialog();
                            ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                            // On success the screen closes through back navigation, returning to
                            // the previous screen.
                            _mActivity.onBackPressed();// 移动分组成功，返回
                        } else if ("098".equals(commonBean.getCode())) {
                            // After the refresh, addMemberToGroup reruns and rebuilds the id
                            // string from the current selection.
                            refreshTokenGroup();
                        } else {
                            disDialog();
                            ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                        }
                    }
                }, MapService.addMemberToGroupSingleParam(token, checkedGroupIds, cardCode));
            }
        }
    }

    /**
     * 刷新token
     */
    private void refreshTokenGroup() {
        // Mirrors refreshToken but retries the submit instead of the load. On failure it closes
        // the dialog and logs out.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                addMemberToGroup();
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
