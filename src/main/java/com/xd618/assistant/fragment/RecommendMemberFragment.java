/*
 * Hosts two RecommendMemberListFragment children in one container, switches between them with the
 * dcl and ycl tab rows, and shows a count for each tab fetched from the server. onCreateView binds
 * the views and wires the tab clicks. When the enter animation ends, the children are either
 * created and loaded or, after a restore, looked up again, and then getRecommendCount posts the
 * request. A success response feeds initData, which writes both counts into the tab labels, and a
 * token-refresh code reruns the request after ActionUtils.refreshToken.
 */
package com.xd618.assistant.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.RecommendMemberNumberBean;
import com.xd618.assistant.bean.VisitTypeBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class RecommendMemberFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.dcl_tv)
    TextView dclTv;
    @Bind(R.id.dcl_linear)
    LinearLayout dclLinear;
    @Bind(R.id.ycl_tv)
    TextView yclTv;
    @Bind(R.id.ycl_linear)
    LinearLayout yclLinear;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.fl_tab_container)
    FrameLayout flTabContainer;
    @Bind(R.id.dcl_img)
    ImageView dclImg;
    @Bind(R.id.ycl_img)
    ImageView yclImg;

    private List<VisitTypeBean> visitTypeBeanList;


    /**
     * Slot FIRST holds the child shown by the dcl row and SECOND the child shown by the ycl row;
     * onClick passes both slots to showHideFragment, so both must be filled before a tab is
     * tapped.
     */
    private SupportFragment[] mFragments = new SupportFragment[2];
    /**
     * Serve both as indexes into mFragments and as the argument each child receives from
     * RecommendMemberListFragment.newInstance.
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;


    public static RecommendMemberFragment newInstance() {

        Bundle args = new Bundle();

        RecommendMemberFragment fragment = new RecommendMemberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_recommend_member, container, false);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }


    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

        // A null savedInstanceState means a fresh start: both children are created and loaded into
        // fl_tab_container with FIRST as the one shown. Otherwise the child manager already holds
        // the restored children, so they are looked up rather than added a second time.
        if (savedInstanceState == null) {
            mFragments[FIRST] = RecommendMemberListFragment.newInstance(FIRST);
            mFragments[SECOND] = RecommendMemberListFragment.newInstance(SECOND);

            loadMultipleRootFragment(R.id.fl_tab_container, FIRST, mFragments[FIRST], mFragments[SECOND]);
        } else {

            mFragments[FIRST] = findListChild(FIRST);
            mFragments[SECOND] = findListChild(SECOND);
        }

        getRecommendCount();
    }


    /**
     * Returns the child at the given position, counting only RecommendMemberListFragment instances
     * in the child manager's list order, or null if there are too few. index grows only when the
     * instanceof test passes, so other fragments do not shift the count. For [other, L0, L1] and
     * position 1, L0 is compared at index 0, then L1 at index 1 and is returned.
     */
    private SupportFragment findListChild(int position) {
        int index = 0;
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof RecommendMemberListFragment && index++ == position) {
                return (SupportFragment) fragment;
            }
        }
        return null;
    }

    private void initView(View view) {

        setTitle(appBarTitle, getString(R.string.recommend_member_title));

        initToolbarNav(toolbar);


        // Both rows go to onClick, which swaps the highlight colors and the visible child.
        dclLinear.setOnClickListener(this);
        yclLinear.setOnClickListener(this);



    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dcl_linear:
                // The tapped row's icon and label take color_theme and the other row returns to
                // its plain colors. showHideFragment then shows its first argument and hides the
                // second.
                dclImg.setColorFilter(ContextCompat.getColor(_mActivity, R.color.color_theme));
                yclImg.setColorFilter(ContextCompat.getColor(_mActivity, R.color.color_666666));
                dclTv.setTextColor(getResources().getColor(R.color.color_theme));
                yclTv.setTextColor(getResources().getColor(R.color.color_black_theme));
                showHideFragment(mFragments[FIRST], mFragments[SECOND]);
                break;

            case R.id.ycl_linear:
                dclImg.setColorFilter(ContextCompat.getColor(_mActivity, R.color.color_666666));
                yclImg.setColorFilter(ContextCompat.getColor(_mActivity, R.color.color_theme));
                dclTv.setTextColor(getResources().getColor(R.color.color_black_theme));
                yclTv.setTextColor(getResources().getColor(R.color.color_theme));
                showHideFragment(mFragments[SECOND], mFragments[FIRST]);
                break;

        }
    }

    /*
    * 查询会员招募个数
    * */
    private void getRecommendCount() {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        // Without a stored token no request is sent; disDialog and a toast end the call.
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.shop-assistant.example:8081/RXAPI/smart/My/appsVipRecommend", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failure only closes the dialog and leaves the tab labels unchanged.
                disDialog();
            }


            @Override
            public void onResponse(String response) {

                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                // Code "0" parses the counts and passes them to initData. "098" calls
                // refreshToken, whose success reruns this method, and any other code shows the
                // server's message.
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    RecommendMemberNumberBean recommendMemberNumberBean = JsonUtils.getRecommendMemberNumber(_mActivity, JsonUtils.commonData(_mActivity, response));
                    initData(recommendMemberNumberBean);
                } else if ("098".equals(commonBean.getCode())) {
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, MapService.tokenParam(token));

    }

    private void refreshToken() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getRecommendCount();
            }

            @Override
            public void onError() {
                // If the refresh fails, the dialog is closed and UIHelper.loginOut is called
                // instead of retrying.
                super.onError();
                disDialog();
                UIHelper.loginOut(_mActivity);
            }
        });

    }

    private void initData(RecommendMemberNumberBean recommendMemberNumberBean) {
        // Tints the dcl icon to match the FIRST child that loadMultipleRootFragment shows at
        // start. It then formats getNnum into recommend_member_1 for the dcl label and getYnum
        // into recommend_member_2 for the ycl label.
        dclImg.setColorFilter(ContextCompat.getColor(_mActivity, R.color.color_theme));
        dclTv.setText(String.format(getString(R.string.recommend_member_1), recommendMemberNumberBean.getNnum()));
        yclTv.setText(String.format(getString(R.string.recommend_member_2), recommendMemberNumberBean.getYnum()));
    }

}
