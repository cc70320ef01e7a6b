/*
 * Lets the user sort member feature tags between two three-column grids, an unselected list and a
 * selected list, and hands both lists back to the previous screen. The lists start as copies of
 * the arguments given to newInstance; if the selected list is empty when the enter animation ends,
 * the unselected tags are fetched from the server using the stored token, and a "098" reply
 * triggers a token refresh and a retry. Tapping an unselected tag moves it to the selected list
 * and remembers its old index; tapping a selected tag puts it back at that index. The confirm
 * button returns both lists as fragment result 101 and closes the screen.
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
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.adapter.MemberTagAdapter;
import com.xd618.assistant.adapter.MemberTagSelectAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.MemberTagsBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.FullyGridLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MemberFeatureTagFragment extends BaseFragment implements View.OnClickListener, MemberTagAdapter.ItemClickListener, MemberTagSelectAdapter.ItemSelectClickListener {
    /**
     * These argument keys are reused as the keys of the result bundle built in onClick.
     */
    private static final String ARG_MEMBER_TAGS_BEAN_LIST = "memberTagsBeanList";
    private static final String ARG_MEMBER_TAGS_BEAN_SELECT_LIST = "memberTagsBeanSelectList";
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.sure_tv)
    TextView sureTv;
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.tip_tv)
    TextView tipTv;
    @Bind(R.id.no_data_tv)
    TextView noDataTv;
    @Bind(R.id.no_data_tv_1)
    TextView noDataTv1;
    @Bind(R.id.select_rv)
    RecyclerView selectRv;
    @Bind(R.id.un_select_rv)
    RecyclerView unSelectRv;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;

    /**
     * The unselected tags, which feed memberTagAdapter; tapping moves beans between this list and
     * memberTagsBeanSelectList.
     */
    private List<MemberTagsBean> memberTagsBeanList = new ArrayList<>();
    private List<MemberTagsBean> memberTagsBeanSelectList = new ArrayList<>();
    private MemberTagAdapter memberTagAdapter;
    private MemberTagSelectAdapter memberTagSelectAdapter;


    /**
     * Both lists are cast to Serializable for the Bundle, so each must be a serializable List
     * implementation such as ArrayList, or the cast throws ClassCastException.
     */
    public static MemberFeatureTagFragment newInstance(List<MemberTagsBean> memberTagsBeanList, List<MemberTagsBean> memberTagsBeanSelectList) {
        MemberFeatureTagFragment fragment = new MemberFeatureTagFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_MEMBER_TAGS_BEAN_LIST, (Serializable) memberTagsBeanList);
        args.putSerializable(ARG_MEMBER_TAGS_BEAN_SELECT_LIST, (Serializable) memberTagsBeanSelectList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copying into new ArrayLists gives this fragment lists it can add to and remove from
        // without touching the list objects held in the arguments, though the MemberTagsBean
        // objects themselves stay shared.
        memberTagsBeanList = new ArrayList<>((List<MemberTagsBean>) getArguments().getSerializable(ARG_MEMBER_TAGS_BEAN_LIST));
        memberTagsBeanSelectList = new ArrayList<>((List<MemberTagsBean>) getArguments().getSerializable(ARG_MEMBER_TAGS_BEAN_SELECT_LIST));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_feature_tag, container, false);
        // Binding has to come before initView, which reads the bound fields.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        initToolbarNav(toolbar);
        setTitle(appBarTitle, getString(R.string.member_feature_title));
        // The button's height is only known after layout, so the listener waits for the first
        // global layout and then pads the bottom of the scroll view by that height.
        sureTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so the padding is set once and later changes to the
                // button's height are not picked up.
                sureTv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = sureTv.getHeight();
                scrollView.setPadding(0, 0, 0, height);
            }
        });
        sureTv.setOnClickListener(this);

        FullyGridLayoutManager manager0 = new FullyGridLayoutManager(_mActivity, 3, GridLayoutManager.VERTICAL, false);
        unSelectRv.setLayoutManager(manager0);
        memberTagAdapter = new MemberTagAdapter(_mActivity);
        memberTagAdapter.setItemClickListener(this);
        unSelectRv.setAdapter(memberTagAdapter);

        FullyGridLayoutManager manager = new FullyGridLayoutManager(_mActivity, 3, GridLayoutManager.VERTICAL, false);
        selectRv.setLayoutManager(manager);
        memberTagSelectAdapter = new MemberTagSelectAdapter(_mActivity);
        memberTagSelectAdapter.setItemSelectClickListener(this);
        selectRv.setAdapter(memberTagSelectAdapter);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // A non-empty selected list means the caller already supplied data, so both grids are
        // shown without a request. An empty one starts a fetch whose result replaces the
        // unselected list.
        if (memberTagsBeanSelectList.size() != 0) {
            setSelectLayout();
            setUnselectedLayout();
            memberTagAdapter.setDataRefresh(memberTagsBeanList);
            memberTagSelectAdapter.setDataRefresh(memberTagsBeanSelectList);
        } else {
            showDialog(false, getString(R.string.loading));
            getMemberTags();
        }
    }

    //获取用户标签
    private void getMemberTags() {
        // The token is read from shared preferences with "" as the default; when it is empty the
        // loading dialog is closed and no request is sent.
        String tokenStr = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(tokenStr)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                ToastUtils.displayShortToast(_mActivity, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                // On code "0" only the unselected list is replaced by the parsed tags, and the
                // selected list is kept as it is.
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    memberTagsBeanList = JsonUtils.getMemberTagList(_mActivity, JsonUtils.commonData(_mActivity, response));
                    memberTagAdapter.setDataRefresh(memberTagsBeanList);
                    // The response can arrive after onDestroyView has nulled the bound views, so
                    // the visibility update is skipped then.
                    if (unSelectRv != null) {
                        setUnselectedLayout();
                    }
                } else if ("098".equals(commonBean.getCode())) {
                    // The loading dialog stays open here; refreshToken either retries the fetch or
                    // closes the dialog and logs the user out.
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        };
        String url = "http://api.assistant.example:8081/RXAPI/smart/my/member/queryMemberTags";
        Map<String, String> params = MapService.tokenParam(tokenStr);
        OkHttpClientManager.postAsyn(url, resultCallback, params);
    }

    private void refreshToken() {
        // After a successful refresh getMemberTags runs again with the newly stored token, and a
        // further "098" reply would start another refresh.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getMemberTags();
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
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_tv:
                Bundle bundle = new Bundle();
                bundle.putSerializable(ARG_MEMBER_TAGS_BEAN_SELECT_LIST, (Serializable) memberTagsBeanSelectList);
                bundle.putSerializable(ARG_MEMBER_TAGS_BEAN_LIST, (Serializable) memberTagsBeanList);
                // The selected and unselected lists go back under the same keys used for the
                // arguments, with request code 101, and onBackPressed then leaves this screen.
                setFragmentResult(101, bundle);
                _mActivity.onBackPressed();
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // The tag's index in the unselected list is stored before it is removed, so it can be put
        // back later. With unselected [A, B, C], tapping position 1 stores 1 in B, adds B to the
        // selected list, and leaves [A, C].
        memberTagsBeanList.get(position).setIsSelectPosition(position);
        memberTagsBeanSelectList.add(memberTagsBeanList.get(position));
        memberTagsBeanList.remove(position);
        memberTagAdapter.setDataRefresh(memberTagsBeanList);
        memberTagSelectAdapter.setDataRefresh(memberTagsBeanSelectList);
        setSelectLayout();
    }

    @Override
    public void onSelectItemClick(int position) {
        // The remembered index is used only while it is below the list size; otherwise the tag is
        // appended. With unselected [A, C] and B remembering 1, the size 2 is greater than 1, so B
        // is inserted at 1, which gives [A, B, C]. With unselected [A] and a remembered 3, B goes
        // to the end.
        if (memberTagsBeanList.size() <= memberTagsBeanSelectList.get(position).getIsSelectPosition()) {
            memberTagsBeanList.add(memberTagsBeanSelectList.get(position));
        } else {
            memberTagsBeanList.add(memberTagsBeanSelectList.get(position).getIsSelectPosition(), memberTagsBeanSelectList.get(position));
        }
        memberTagAdapter.setDataRefresh(memberTagsBeanList);
        // The selected entry is removed only after it has been copied back, because the add calls
        // above still read it by position.
        memberTagsBeanSelectList.remove(position);
        memberTagSelectAdapter.setDataRefresh(memberTagsBeanSelectList);
        setSelectLayout();
        setUnselectedLayout();
    }

    private void setSelectLayout() {
        // An empty list shows the noDataTv placeholder in place of the grid; setUnselectedLayout
        // does the same for the unselected grid with noDataTv1.
        if (memberTagsBeanSelectList.size() == 0) {
            noDataTv.setVisibility(View.VISIBLE);
            selectRv.setVisibility(View.GONE);
        } else {
            noDataTv.setVisibility(View.GONE);
            selectRv.setVisibility(View.VISIBLE);
        }
    }

    private void setUnselectedLayout() {
        if (memberTagsBeanList.size() == 0) {
            noDataTv1.setVisibility(View.VISIBLE);
            unSelectRv.setVisibility(View.GONE);
        } else {
            noDataTv1.setVisibility(View.GONE);
            unSelectRv.setVisibility(View.VISIBLE);
        }
    }
}
