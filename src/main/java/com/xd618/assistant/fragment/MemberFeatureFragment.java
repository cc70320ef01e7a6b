/*
 * Compares members carrying a chosen set of tags with all members: their count, their share of
 * members, their spending and their share of spending. Tags are picked in
 * MemberFeatureTagFragment, whose result replaces both the available and the selected lists.
 * Tapping a selected tag in the grid moves it back to the available list. After either change the
 * grid is refreshed and the empty prompt or the figures panel is shown. Then the comma-joined tag
 * names are posted to the server, or the figures are reset if no tag is selected. A successful
 * reply fills featureDataBean, which the look button needs before it opens
 * MemberFeatureListFragment.
 */
package com.xd618.assistant.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.adapter.MemberTagSelectAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.MemberTagsBean;
import com.xd618.assistant.bean.SearchCommonBean.FeatureDataBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.DiffuseView;
import com.xd618.assistant.view.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签特征分析
 */
public class MemberFeatureFragment extends BaseFragment implements View.OnClickListener, MemberTagSelectAdapter.ItemSelectClickListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;

    @Bind(R.id.feature_number_1)
    TextView featureNumber1;
    @Bind(R.id.feature_number_2)
    TextView featureNumber2;
    @Bind(R.id.feature_number_3)
    TextView featureNumber3;
    @Bind(R.id.feature_number_4)
    TextView featureNumber4;

    @Bind(R.id.add_feature_linear)
    LinearLayout addFeatureLinear;
    @Bind(R.id.category_recycler_view)
    RecyclerView categoryRecyclerView;
    @Bind(R.id.feature_relative)
    RelativeLayout featureRelative;
    @Bind(R.id.add_tv)
    TextView addTv;
    @Bind(R.id.look_tv)
    TextView lookTv;
    @Bind(R.id.add_feature_view)
    DiffuseView addFeatureView;

    private MemberTagSelectAdapter memberTagSelectAdapter;
    /**
     * Tags still available to pick. A tag removed from the grid is put back here.
     */
    private List<MemberTagsBean> memberTagsBeanList = new ArrayList<>();
    /**
     * Tags currently selected. They are shown in the grid and sent as the query, and the size of
     * this list decides which panel is visible.
     */
    private List<MemberTagsBean> memberTagsBeanSelectList = new ArrayList<>();
    /**
     * The latest successful analysis. It is null until a reply arrives and becomes null again when
     * the selection empties, which stops look_tv from navigating.
     */
    private FeatureDataBean featureDataBean;

    public static MemberFeatureFragment newInstance() {
        MemberFeatureFragment fragment = new MemberFeatureFragment();
        Bundle args = new Bundle();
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
        View view = inflater.inflate(R.layout.fragment_member_feature, container, false);
        // Binding must happen before initView, because initView uses the bound fields.
        ButterKnife.bind(this, view);

        initView(view);

        return view;
    }

    private void initView(View view) {
        initToolbarNav(toolbar);
        setTitle(appBarTitle, getString(R.string.member_feature_title));

        addFeatureView.setOnClickListener(this);
        addTv.setOnClickListener(this);
        lookTv.setOnClickListener(this);

        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(_mActivity, 3, GridLayoutManager.VERTICAL, false);
        categoryRecyclerView.setLayoutManager(gridLayoutManager);
        memberTagSelectAdapter = new MemberTagSelectAdapter(_mActivity);
        memberTagSelectAdapter.setItemSelectClickListener(this);
        categoryRecyclerView.setAdapter(memberTagSelectAdapter);

        // The same placeholder figures as showNoFigures. They stay until a query succeeds.
        featureNumber1.setText("0" + getString(R.string.member_feature_13));
        featureNumber2.setText("0%");
        featureNumber3.setText("¥0.00");
        featureNumber4.setText("0%");

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

        // The DiffuseView animation starts only after the enter transition has finished.
        addFeatureView.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the bound views. The network callback checks featureNumber1 against this.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_feature_view:
                // Both add controls open the same picker with request code 100. They hand over the
                // current lists so the picker starts from the present selection, and
                // onFragmentResult accepts only that code.
                startForResult(MemberFeatureTagFragment.newInstance(memberTagsBeanList, memberTagsBeanSelectList), 100);
                break;
            case R.id.add_tv:
                startForResult(MemberFeatureTagFragment.newInstance(memberTagsBeanList, memberTagsBeanSelectList), 100);
                break;
            case R.id.look_tv:
                // 数据尚未加载时不跳转
                if (featureDataBean != null) {
                    // Passes the matched member count and the same comma-joined tags that were
                    // queried.
                    start(MemberFeatureListFragment.newInstance(featureDataBean.getTagtotalcount(), getTags()));
                }
                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

        // Only the pair 100 and 101 is handled. Any other pair leaves the lists and figures as
        // they were.
        if (requestCode == 100 && resultCode == 101) {
            // Both lists are replaced by the picker's versions rather than merged with the current
            // ones.
            memberTagsBeanList = (List<MemberTagsBean>) data.getSerializable("memberTagsBeanList");
            memberTagsBeanSelectList = (List<MemberTagsBean>) data.getSerializable("memberTagsBeanSelectList");
            memberTagSelectAdapter.setDataRefresh(memberTagsBeanSelectList);

            setSelectLayout();

            if (memberTagsBeanSelectList.size() != 0) {
                getFeatureData();
            } else {
                showNoFigures();
            }
        }
    }

    private void setSelectLayout() {
        if (memberTagsBeanSelectList.size() == 0) {

            addFeatureLinear.setVisibility(View.VISIBLE);
            featureRelative.setVisibility(View.GONE);

        } else {

            addFeatureLinear.setVisibility(View.GONE);
            featureRelative.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSelectItemClick(int selectPosition) {
        // Puts the tag back at its stored position in the available list when that index exists,
        // otherwise at the end. With 3 available tags, a stored position of 5 appends the tag,
        // while a stored position of 1 inserts it at index 1 and shifts the later tags along.
        if (memberTagsBeanList.size() <= memberTagsBeanSelectList.get(selectPosition).getIsSelectPosition()) {
            memberTagsBeanList.add(memberTagsBeanSelectList.get(selectPosition));
        } else {
            memberTagsBeanList.add(memberTagsBeanSelectList.get(selectPosition).getIsSelectPosition(), memberTagsBeanSelectList.get(selectPosition));
        }
        // The removal must come after the insert, because the insert reads the tag from this list
        // by selectPosition.
        memberTagsBeanSelectList.remove(selectPosition);
        memberTagSelectAdapter.setDataRefresh(memberTagsBeanSelectList);

        setSelectLayout();

        if (memberTagsBeanSelectList.size() != 0) {
            getFeatureData();
        } else {
            showNoFigures();
        }
    }

    /**
     * 没有选中标签时清空数据
     */
    private void showNoFigures() {
        // Clearing featureDataBean disables the look button's navigation.
        featureDataBean = null;
        featureNumber1.setText("0" + getString(R.string.member_feature_13));
        featureNumber2.setText("0%");
        featureNumber3.setText("¥0.00");
        featureNumber4.setText("0%");
    }

    /**
     * 获取数据
     */
    private void getFeatureData() {
        // 获取Token
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        // Without a stored token no request is sent, and the figures keep their previous values.
        if (TextUtils.isEmpty(token)) {
            // Token为空,提示用户
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }

        String tags = getTags();

        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/my/member/queryTagsFeatureAnalysis", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                // The view may have been destroyed and unbound before the reply arrives. A null
                // featureNumber1 means the fields are gone, so the update is dropped.
                if (featureNumber1 == null) {
                    return;
                }
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {

                    disDialog();

                    // Kept so that look_tv can open the member list later.
                    featureDataBean = JsonUtils.getFeatureData(_mActivity, JsonUtils.commonData(_mActivity, response));

                    featureNumber1.setText(featureDataBean.getTagtotalcount() + getString(R.string.member_feature_13));

                    // Share of members as a percentage. Example: tagtotalcount "25" and totalcount
                    // "200" give 25 / 200 * 100 = 12.5 before formatting.
                    double percent = Double.parseDouble(featureDataBean.getTagtotalcount()) / Double.parseDouble(featureDataBean.getTotalcount()) * 100;
                    featureNumber2.setText(AppUtils.getDoubleDecimalFormatTWO(percent) + "%");

                    featureNumber3.setText("¥" + featureDataBean.getTagtotalmoney());

                    // The same calculation for money. Example: tagtotalmoney "300.00" and
                    // totalmoney "1200.00" give 25.0.
                    percent = Double.parseDouble(featureDataBean.getTagtotalmoney()) / Double.parseDouble(featureDataBean.getTotalmoney()) * 100;
                    featureNumber4.setText(AppUtils.getDoubleDecimalFormatTWO(percent) + "%");

                } else if ("098".equals(commonBean.getCode())) {
                    // 刷新Token
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, MapService.getMemberFeatureParam(token, tags));
    }

    private String getTags() {
        // Joins the selected tag names with commas in list order. Names A, B, C give "A,B,C", and
        // an empty selection gives an empty string.
        String tags = "";
        for (int i = 0; i < memberTagsBeanSelectList.size(); i++) {
            if (i == 0) {
                tags = memberTagsBeanSelectList.get(i).getVmt_tag_name();
            } else {
                tags += "," + memberTagsBeanSelectList.get(i).getVmt_tag_name();
            }
        }

        return tags;
    }

    /**
     * 刷新Token，失败则退出登录
     */
    private void refreshToken() {
        // On success getFeatureData runs again and reads the token from preferences afresh instead
        // of reusing the old one. On failure the dialog is closed and the user is logged out.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();

                getFeatureData();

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
