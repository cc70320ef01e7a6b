/*
 * Shows a paged, searchable list of plans for the member given by miId, lets the user select
 * several, and submits the selection. The first load runs once the enter animation ends. After
 * that, pull-to-refresh, load-more and the search button each set refreshType and pageIndex and
 * then call getDPFAList, whose callback appends to memberDPFABeanList and sets the footer state.
 * The next button runs sendDPFA, which joins the selected ids and posts them with the member id.
 * When either request gets code "098", it refreshes the token and repeats itself, or logs out if
 * the refresh fails.
 */
package com.xd618.assistant.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.adapter.MemberReturnVisitDPFAAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.MemberDPFABean;
import com.xd618.assistant.common.Constants;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.event.UpdateMemberEvent;
import com.xd618.assistant.event.UpdateMemberInfoEvent;
import com.xd618.assistant.event.UpdateToDoEvent;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.CustomGifHeader;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择点评方案
 */
public class MemberReturnVisitDPFAFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, MemberReturnVisitDPFAAdapter.OnItemOnClickListener {
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.mine_member_edit)
    EditText mineMemberEdit;
    @Bind(R.id.mine_member_search_tv)
    TextView mineMemberSearchTv;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @Bind(R.id.no_data_tv)
    TextView noDataTv;
    @Bind(R.id.no_data_relative)
    RelativeLayout noDataRelative;
    @Bind(R.id.next_tv)
    TextView nextTv;
    @Bind(R.id.search_linear)
    LinearLayout searchLinear;
    @Bind(R.id.line_img)
    ImageView lineImg;
    @Bind(R.id.no_data_img)
    ImageView noDataImg;
    /**
     * Created in initView. It receives memberDPFABeanList through setData and reports item clicks
     * back to onItemOnclick.
     */
    private MemberReturnVisitDPFAAdapter memberReturnVisitDPFAAdapter;
    private int refreshType = 1;    // 刷新类型（1：下拉刷新；2：上拉加载）
    private int pageIndex = 0;  // 页码
    private String searchParam = "";  // 搜索条件
    /**
     * Accumulates every page loaded since the last refresh or search. onItemOnclick indexes into
     * it by position, and sendDPFA reads each item's selection state from it.
     */
    private List<MemberDPFABean> memberDPFABeanList = new ArrayList<>();
    private static final String ARG_MI_ID = "miId";
    /**
     * Read from the arguments in onCreate and sent with the submission in sendDPFA.
     */
    private String miId;
    private InputMethodManager mInputMethodManager;

    /**
     * onCreate reads miId from the arguments bundle, so instances should be created through this
     * method.
     */
    public static MemberReturnVisitDPFAFragment newInstance(String miId) {
        Bundle args = new Bundle();
        MemberReturnVisitDPFAFragment fragment = new MemberReturnVisitDPFAFragment();
        args.putString(ARG_MI_ID, miId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_return_visit_dpfa, container, false);
        // Binding has to come before initView, because initView uses the bound fields straight
        // away.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        miId = getArguments().getString(ARG_MI_ID);
    }

    private void initView(final View view) {
        // 标题
        setTitle(appBarTitle, getString(R.string.member_return_visit_dpfa_title));
        // 返回
        initToolbarNav(toolbar);
        // Kept for hide(), which closes the keyboard opened by the search field.
        mInputMethodManager = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both views use the same onTouch, which returns false, so scrolling, focus and the click
        // listeners set below still run normally.
        mineMemberEdit.setOnTouchListener(this);
        xrefreshview.setOnTouchListener(this);
        mineMemberEdit.setOnClickListener(this);
        mineMemberSearchTv.setOnClickListener(this);
        nextTv.setOnClickListener(this);
        //设置是否可以上拉加载
        xrefreshview.setPullLoadEnable(true);
        //自定义刷新头
        CustomGifHeader header = new CustomGifHeader(_mActivity);
        xrefreshview.setCustomHeaderView(header);
        //关闭自动加载更多
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter shows XRefreshViewFooter as its load-more row, and that footer is driven by
        // the setLoadComplete and stopLoadMore calls in getDPFAList.
        memberReturnVisitDPFAAdapter = new MemberReturnVisitDPFAAdapter(_mActivity);
        memberReturnVisitDPFAAdapter.setOnItemOnClickListener(this);
        memberReturnVisitDPFAAdapter.setCustomLoadMoreView(new XRefreshViewFooter(_mActivity));
        recyclerView.setAdapter(memberReturnVisitDPFAAdapter);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The first request uses the field defaults refreshType 1 and pageIndex 0. The refresh
        // listener is attached only after this request has started.
        showDialog(false, getString(R.string.loading));
        getDPFAList();
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(final boolean isPullDown) {
                // After a 500 ms delay, paging is reset and the list cleared before the request,
                // so the response replaces the list instead of adding to it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 1;
                        pageIndex = 0;
                        memberDPFABeanList.clear();
                        getDPFAList();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // pageIndex goes up before the request. If the request fails, stopLoading steps it
                // back so the same page is asked for again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 2;
                        pageIndex++;
                        getDPFAList();
                    }
                }, 500);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view. A request callback that arrives after this point finds
        // xrefreshview null and returns early.
        ButterKnife.unbind(this);
    }

    /**
     * 点评方案列表
     */
    private void getDPFAList() {
        // With no stored token, the dialog is dismissed and a toast is shown, and no request is
        // sent.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        // 提交服务器
        OkHttpClientManager.postAsyn("http://api.assistant.example:8081/RXAPI/smart/dealtWith/QueryCollProgram", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                stopLoading();
                ToastUtils.displayShortToast(_mActivity, e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                // A null view means onDestroyView has already unbound the fragment, so only the
                // dialog is dismissed.
                if (xrefreshview == null) {
                    disDialog();
                    return;
                }
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    String arrayData = JsonUtils.commonData(_mActivity, response);
                    List<MemberDPFABean> newData = JsonUtils.getMemberDPFAList(_mActivity, arrayData);
                    // Pages are appended to the list. Refresh and search clear it beforehand, so
                    // in those cases it ends up holding just the first page.
                    memberDPFABeanList.addAll(newData);
                    memberReturnVisitDPFAAdapter.setData(memberDPFABeanList);
                    // The list is shown when it has at least one item; otherwise the empty
                    // placeholder is shown.
                    if (memberDPFABeanList.size() != 0) {
                        setViewNoData(true);
                    } else {
                        setViewNoData(false);
                    }
                    if (refreshType == 1) {
                        xrefreshview.stopRefresh();
                        // A page with fewer than 50 items is treated as the last one. For example,
                        // a refresh that returns 30 items calls setLoadComplete(true) and no more
                        // pages are offered, while 50 items leave load-more enabled.
                        if (newData.size() < 50) {
                            xrefreshview.setLoadComplete(true);
                        } else {
                            xrefreshview.setLoadComplete(false);
                        }
                    } else if (refreshType == 2) {
                        // Load-more uses the same 50-item rule. A full page only ends the loading
                        // animation, so the user can pull again for the next page.
                        if (newData.size() < 50) {
                            xrefreshview.setLoadComplete(true);
                        } else {
                            xrefreshview.stopLoadMore();
                        }
                    }
                } else if ("098".equals(commonBean.getCode())) {// 098刷新TOKEN
                    // The dialog stays open while the token is refreshed. The retry reuses the
                    // current refreshType and pageIndex, so the same page is fetched again.
                    refreshToken();
                } else {
                    disDialog();
                    stopLoading();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, MapService.queryHDZTParam(token, String.valueOf(pageIndex), searchParam));
    }

    /**
     * Ends whichever animation refreshType started after a failed request. For example, a
     * load-more that raised pageIndex from 1 to 2 and then failed sets it back to 1, and the next
     * pull raises it to 2 again. The pageIndex > 0 guard keeps it from going below zero.
     */
    private void stopLoading() {
        if (refreshType == 2 && pageIndex > 0) {
            pageIndex--;
        }
        // The page rollback above runs even when the view is already gone. Only the animation
        // calls need the view.
        if (xrefreshview == null) {
            return;
        }
        if (refreshType == 1) {
            xrefreshview.stopRefresh();
        } else if (refreshType == 2) {
            xrefreshview.stopLoadMore();
        }
    }

    /**
     * 刷新token
     */
    private void refreshToken() {
        // On success, getDPFAList runs again with the new token. On failure, the dialog is
        // dismissed and the user is logged out.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getDPFAList();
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
     * 设置列表是否显示暂无数据
     *
     * @param isData 是否有数据
     */
    private void setViewNoData(boolean isData) {
        if (isData) {
            xrefreshview.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        } else {
            xrefreshview.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            // The placeholder image and text are set every time the empty state is shown.
            noDataImg.setBackgroundResource(R.mipmap.no_data_dp);
            noDataTv.setText(getString(R.string.no_data_28));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_member_edit:
                // Turns touch focus back on after hide() turned it off, so the user can type
                // again.
                mineMemberEdit.setFocusableInTouchMode(true);
                break;
            case R.id.mine_member_search_tv:
                hide();
                // The trimmed text becomes the search filter, and paging restarts from page 0 with
                // an empty list.
                searchParam = mineMemberEdit.getText().toString().trim();
                refreshType = 1;
                pageIndex = 0;
                memberDPFABeanList.clear();
                showDialog(false, getString(R.string.loading));
                getDPFAList();
                break;
            case R.id.next_tv:
                // sendDPFA dismisses this dialog on each of its exits except the "098" path, which
                // keeps it open while it retries.
                showDialog(false, getString(R.string.loading));
                sendDPFA();
                break;
        }
    }


    /**
     * 发送点评方案
     */
    private void sendDPFA() {
        // Joins the ids of the selected items with commas in list order. For example, selected
        // items with ids 7 and 12 give "7,12".
        String cpIds = "";
        for (int i = 0; i < memberDPFABeanList.size(); i++) {
            if (memberDPFABeanList.get(i).isSelectState()) {
                if (AppUtils.isStringEmpty(cpIds)) {
                    cpIds = "" + memberDPFABeanList.get(i).getCp_id();
                } else {
                    cpIds = cpIds + "," + memberDPFABeanList.get(i).getCp_id();
                }
            }
        }
        // Nothing is sent when no item is selected; a toast asks the user to choose.
        if (AppUtils.isStringEmpty(cpIds)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.member_return_visit_dpfa_2));
            return;
        }
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        String visitType = "";
        // Maps Constants.RETURN_VISIT_TYPE to the value the request sends. Values 2 and 3 are
        // swapped, and 1, 4 and 5 pass through unchanged. Any other value leaves visitType empty.
        if (Constants.RETURN_VISIT_TYPE == 1) {
            visitType = "1";
        } else if (Constants.RETURN_VISIT_TYPE == 2) {
            visitType = "3";
        } else if (Constants.RETURN_VISIT_TYPE == 3) {
            visitType = "2";
        } else if (Constants.RETURN_VISIT_TYPE == 4) {
            visitType = "4";
        } else if (Constants.RETURN_VISIT_TYPE == 5) {
            visitType = "5";
        }

        Map<String, String> dpfaBody = MapService.queryDPFAParam(token, miId, cpIds, visitType);

        OkHttpClientManager.postAsyn("http://api.assistant.example:8081/RXAPI/smart/dealtWith/sendCollProgram", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                ToastUtils.displayShortToast(_mActivity, e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                // Code "8013" counts as success here. It posts three update events for other
                // subscribers, shows a toast, and leaves this screen.
                if ("8013".equals(commonBean.getCode())) {
                    disDialog();
                    EventBus.getDefault().post(new UpdateMemberEvent());
                    EventBus.getDefault().post(new UpdateMemberInfoEvent());
                    EventBus.getDefault().post(new UpdateToDoEvent());
                    ToastUtils.displayShortToast(_mActivity, getString(R.string.member_return_visit_dpfa_3));
                    _mActivity.onBackPressed();
                } else if ("098".equals(commonBean.getCode())) {// 098刷新TOKEN
                    // The retry runs all of sendDPFA again, so the id list is rebuilt from the
                    // selection as it is at that moment.
                    refreshTokenSend();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, dpfaBody);
    }

    /**
     * 刷新token
     */
    private void refreshTokenSend() {
        // Works like refreshToken, except that on success it repeats the submission instead of the
        // list request.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                sendDPFA();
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
    public boolean onTouch(View v, MotionEvent event) {
        // Touching the list closes the keyboard. Touching the search field shows the search
        // button.
        switch (v.getId()) {
            case R.id.xrefreshview:
                hide();
                break;
            case R.id.mine_member_edit:
                mineMemberSearchTv.setVisibility(View.VISIBLE);
                break;
        }
        // Returning false leaves the event unconsumed, so the field's onClick and the list's
        // scrolling still get it.
        return false;
    }

    /**
     * 隐藏键盘
     */
    private void hide() {
        // Touch focus stays off until the search field is clicked again, and onClick turns it back
        // on.
        mineMemberEdit.setFocusableInTouchMode(false);
        if (mInputMethodManager.isActive()) {
            mInputMethodManager.hideSoftInputFromWindow(mineMemberEdit.getWindowToken(), 0);
        }
    }

    /**
     * 点评方案详情
     */
    @Override
    public void onItemOnclick(int position) {
        // The clicked position indexes memberDPFABeanList, and the item's cp_id is passed as a
        // string to the detail fragment that start opens.
        start(MemberReturnVisitDPFADetailFragment.newInstance(String.valueOf(memberDPFABeanList.get(position).getCp_id())));
    }
}
