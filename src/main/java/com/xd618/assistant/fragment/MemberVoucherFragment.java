/*
 * Hosts two tabs of a member's vouchers, loads both lists in one network request, and puts each
 * list into its own child list fragment. The flow is that onCreate reads the member id and
 * onEnterAnimationEnd starts the request. A successful response then builds the child fragments in
 * initData, and clicks on the two tab rows swap which child is visible. If the response carries
 * code "098", a token refresh retries the request, and a failed refresh logs the user out.
 * memberVoucherTotalBean stays null until a response succeeds, and tab clicks are ignored until
 * then.
 */
package com.xd618.assistant.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.MemberVoucherTotalBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 会员券Fragment，切换优惠券与电子券列表
 */
public class MemberVoucherFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.fl_tab_container)
    FrameLayout flTabContainer;
    @Bind(R.id.yhq_tv)
    TextView yhqTv;
    @Bind(R.id.yhq_linear)
    LinearLayout yhqLinear;
    @Bind(R.id.dzq_tv)
    TextView dzqTv;
    @Bind(R.id.dzq_linear)
    LinearLayout dzqLinear;

    /**
     * Arguments key for the member id; newInstance writes it and onCreate reads it.
     */
    private static final String ARG_MI_ID = "miId";
    private String miId;

    /**
     * Children are indexed by FIRST (the YHQ list) and SECOND (the DZQ list). They are filled only
     * in initData, after data arrives, so both slots are null before that.
     */
    private SupportFragment[] mFragments = new SupportFragment[2];
    public static final int FIRST = 0;
    public static final int SECOND = 1;

    /**
     * Kept from onCreate because initData runs much later, after the network reply, and must know
     * whether the framework restored the child fragments.
     */
    private Bundle savedInstanceState;
    /**
     * Null until a response with code "0" is parsed. onClick and setTopView both depend on it
     * being set.
     */
    private MemberVoucherTotalBean memberVoucherTotalBean;

    public static MemberVoucherFragment newInstance(String miId) {
        MemberVoucherFragment fragment = new MemberVoucherFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MI_ID, miId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        Bundle args = getArguments();
        miId = args.getString(ARG_MI_ID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_voucher, container, false);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        setTitle(appBarTitle, getString(R.string.member_voucher_title));
        initToolbarNav(toolbar);
        // The listeners are attached now, but onClick returns early until the data has loaded.
        yhqLinear.setOnClickListener(this);
        dzqLinear.setOnClickListener(this);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The request starts only once the enter animation has finished, not in onCreateView, so
        // the tabs and child lists are filled in after the transition.
        getMemberVoucherList();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
        // 数据未加载完成前，标签页尚未创建
        if (memberVoucherTotalBean == null) {
            return;
        }
        // The YHQ row shows the FIRST child and styles tab 1 as selected; the DZQ row does the
        // same for SECOND. showHideFragment takes the fragment to show first and the one to hide
        // second.
        switch (view.getId()) {
            case R.id.yhq_linear:
                setTopView(1);
                showHideFragment(mFragments[FIRST], mFragments[SECOND]);
                break;
            case R.id.dzq_linear:
                setTopView(2);
                showHideFragment(mFragments[SECOND], mFragments[FIRST]);
                break;
        }
    }

    /**
     * 获取会员优惠券和电子券列表
     */
    private void getMemberVoucherList() {
        // Reads the saved token, with an empty string as the default. An empty token stops the
        // load here with a toast, and no request is sent.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
        } else {
            // The request parameters come from MapService.getMemberInfo, built from the token and
            // the member id.
            OkHttpClientManager.postAsyn("http://api.assistant.example:8081/RXAPI/smart/query/queryVipDZQAndYHQ", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, e.getMessage());
                }

                @Override
                public void onResponse(String response) {
                    // unbind has nulled the views once onDestroyView has run. A reply that arrives
                    // after the user left therefore only dismisses the dialog and is otherwise
                    // dropped.
                    if (yhqTv == null) {
                        disDialog();
                        return;
                    }
                    CommonBean bean = JsonUtils.commonParse(_mActivity, response);
                    // Code "0" is success: the data part is parsed into the total bean and
                    // initData builds the tabs. The dialog is closed in this branch and in the
                    // error branch, but not for "098", because loading goes on there.
                    if ("0".equals(bean.getCode())) {
                        disDialog();
                        memberVoucherTotalBean = JsonUtils.getMemberVoucherTotal(_mActivity, JsonUtils.commonData(_mActivity, response));
                        initData();
                    } else if ("098".equals(bean.getCode())) {
                        // refreshToken re-runs getMemberVoucherList when it succeeds, so one load
                        // can take two requests.
                        refreshToken();
                    } else {
                        disDialog();
                        ToastUtils.displayShortToast(_mActivity, bean.getMsg());
                    }
                }
            }, MapService.getMemberInfo(token, miId));
        }
    }

    /**
     * 刷新token
     */
    private void refreshToken() {
        // On success the whole load runs again, and getMemberVoucherList reads the token from
        // preferences afresh. On failure the dialog is closed and the user is logged out.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getMemberVoucherList();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(_mActivity);
            }
        });
    }

    private void initData() {
        // A null saved state means a fresh start. Both child fragments are created from the parsed
        // lists and loaded into the container, with the FIRST index shown and the other hidden.
        if (savedInstanceState == null) {
            mFragments[FIRST] = MemberVoucherYHQFragment.newInstance(memberVoucherTotalBean.getYhqlist());
            mFragments[SECOND] = MemberVoucherDZQFragment.newInstance(memberVoucherTotalBean.getDzqlist());
            loadMultipleRootFragment(R.id.fl_tab_container, FIRST, mFragments[FIRST],
                    mFragments[SECOND]);
        } else {
            // 这里库已经做了Fragment恢复,所有不需要额外的处理了, 不会出现重叠问题

            // 这里我们需要拿到mFragments的引用
            mFragments[FIRST] = findChildFragment(MemberVoucherYHQFragment.class);
            mFragments[SECOND] = findChildFragment(MemberVoucherDZQFragment.class);
        }
        // Both branches end with tab 1 styled as selected and both counts filled in.
        setTopView(1);
    }

    /**
     * Type 1 gives the first tab the selected icon and theme color and makes the second plain, and
     * type 2 does the reverse. Any other value changes no styling but still rewrites both counts.
     * memberVoucherTotalBean must already be non-null.
     */
    private void setTopView(int type) {
        if (type == 1) {
            Drawable yhqTv_icon = getResources().getDrawable(R.mipmap.icon_youhuiquan_s);
            // setCompoundDrawables draws a drawable at its own bounds, so the bounds are set to
            // the icon's minimum size first; without them the icon would have empty bounds and not
            // appear.
            yhqTv_icon.setBounds(0, 0, yhqTv_icon.getMinimumWidth(), yhqTv_icon.getMinimumHeight());
            yhqTv.setCompoundDrawables(yhqTv_icon, null, null, null);
            // The padding between icon and text is given in pixels.
            yhqTv.setCompoundDrawablePadding(10);
            yhqTv.setTextColor(getResources().getColor(R.color.color_theme));

            Drawable dzqTv_icon = getResources().getDrawable(R.mipmap.icon_dianziquan);
            dzqTv_icon.setBounds(0, 0, dzqTv_icon.getMinimumWidth(), dzqTv_icon.getMinimumHeight());
            dzqTv.setCompoundDrawables(dzqTv_icon, null, null, null);
            dzqTv.setCompoundDrawablePadding(10);
            dzqTv.setTextColor(getResources().getColor(R.color.color_black_theme));
        } else if (type == 2) {
            Drawable yhqTv_icon = getResources().getDrawable(R.mipmap.icon_youhuiquan);
            yhqTv_icon.setBounds(0, 0, yhqTv_icon.getMinimumWidth(), yhqTv_icon.getMinimumHeight());
            yhqTv.setCompoundDrawables(yhqTv_icon, null, null, null);
            yhqTv.setCompoundDrawablePadding(10);
            yhqTv.setTextColor(getResources().getColor(R.color.color_black_theme));

            Drawable dzqTv_icon = getResources().getDrawable(R.mipmap.icon_dianziquan_s);
            dzqTv_icon.setBounds(0, 0, dzqTv_icon.getMinimumWidth(), dzqTv_icon.getMinimumHeight());
            dzqTv.setCompoundDrawables(dzqTv_icon, null, null, null);
            dzqTv.setCompoundDrawablePadding(10);
            dzqTv.setTextColor(getResources().getColor(R.color.color_theme));
        }
        // Each label is built as its string resource, a tab character, then the list size in bold
        // colored font. For example, 4 YHQ entries give the label text followed by a bold 4.
        yhqTv.setText(Html.fromHtml(getString(R.string.member_voucher_1)
                + "\t" + "<font color='#DB3922'><b>"
                + memberVoucherTotalBean.getYhqlist().size() + "</b></font>"));
        dzqTv.setText(Html.fromHtml(getString(R.string.member_voucher_2)
                + "\t" + "<font color='#DB3922'><b>"
                + memberVoucherTotalBean.getDzqlist().size() + "</b></font>"));
    }

}
