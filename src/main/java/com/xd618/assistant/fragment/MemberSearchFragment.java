/*
 * Shows a searchable, paged list of members with swipe actions and a select-all mode for starting
 * return visits. Pressing the search button saves the typed name and resets paging, then calls
 * loadData. loadData posts the token, page index and name to the server and appends the returned
 * page to memberBeans. That one list is shared by the adapter, the swipe menu handler, item clicks
 * and the selection mode. Pull-down refresh, load-more and UpdateMemberEvent all go through
 * loadData, and refreshType tells the callback which indicator to stop. An expired-token code
 * refreshes the token and retries; if the refresh fails, the user is logged out.
 */
package com.xd618.assistant.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.activity.VisitRecordMemberActivity;
import com.xd618.assistant.adapter.searchadapter.MemberRecyclerViewAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.searchbean.MemberBean;
import com.xd618.assistant.common.Constants;
import com.xd618.assistant.common.SearchMapService;
import com.xd618.assistant.event.UpdateMemberEvent;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SearchJsonUtils;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.CustomGifHeader;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 会员查询页面
 */

public class MemberSearchFragment extends BaseFragment implements View.OnClickListener, MemberRecyclerViewAdapter.MemItemClickListener {
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.return_tv)
    TextView returnTv;
    @Bind(R.id.return_rl)
    RelativeLayout returnRl;
    @Bind(R.id.mem_xrefreshview)
    XRefreshView memXrefreshview;
    @Bind(R.id.memEdit)
    EditText memEdit;
    @Bind(R.id.member_btn)
    Button memberBtn;
    @Bind(R.id.no_data_tv)
    TextView noDataTv;
    @Bind(R.id.no_data_relative)
    RelativeLayout noDataRelative;
    @Bind(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @Bind(R.id.no_data_img)
    ImageView noDataImg;
    @Bind(R.id.mem_permission)
    ImageView memPermission;
    /**
     * 输入法管理对象
     */
    private InputMethodManager mInputMethodManager;
    /**
     * The adapter is handed memberBeans itself, so an adapter position doubles as an index into
     * that list in the click handlers.
     */
    private MemberRecyclerViewAdapter memberRecyclerViewAdapter;
    /**
     * 会员数据集合
     */
    private List<MemberBean.DataBean> memberBeans;
    /**
     * The page number sent with each query. A new search or refresh sets it to 0, load-more adds
     * one, and a failed load-more subtracts that one again.
     */
    private int pageIndex = 1;
    /**
     * 1 marks a fresh list (search, pull-down or update event) and 2 marks a load-more. The
     * response and error callbacks read it to stop the matching refresh indicator.
     */
    private int refreshType = 1;
    /**
     * The search text as it was when the search button was pressed. Refresh, load-more and token
     * retries reuse it, so they keep querying the same term even if the edit box has changed
     * since.
     */
    private String name;

    public static MemberSearchFragment newInstance() {
        MemberSearchFragment fragment = new MemberSearchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration here is matched by unregistration in onDestroyView, giving one EventBus
        // registration for each created view.
        View view = inflater.inflate(R.layout.member_search, container, false);
        EventBus.getDefault().register(this);
        // Binding has to come before initView, because initView uses the bound view fields
        // straight away.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        setTitle(appBarTitle, getString(R.string.member_search));
        //初始化toolbar
        initToolbarNav(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //收起输入法
                hide();
                _mActivity.onBackPressed();
            }
        });
        // The empty placeholder stays visible until a search returns at least one member.
        setViewNoData(false);
        // Taps on the edit box go to onClick, which makes it focusable and opens the keyboard.
        // hide() clears focusability again, so the keyboard only comes up after an explicit tap.
        memEdit.setOnClickListener(this);
        memberBtn.setOnClickListener(this);
        mInputMethodManager = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        memberBeans = new ArrayList<>();
        recyclerView.setNestedScrollingEnabled(false);
        memXrefreshview.setPullLoadEnable(true);
        CustomGifHeader storeHeaderView = new CustomGifHeader(_mActivity);
        memXrefreshview.setCustomHeaderView(storeHeaderView);
        XRefreshViewFooter xRefreshViewFooter = new XRefreshViewFooter(_mActivity);
        memXrefreshview.setCustomFooterView(xRefreshViewFooter);
        // With auto load off, the next page is requested only when the user pulls up; the pinned
        // time keeps the header visible for 1000 ms.
        memXrefreshview.setAutoLoadMore(false);
        memXrefreshview.setPinnedTime(1000);
        memXrefreshview.setMoveForHorizontal(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        memberRecyclerViewAdapter = new MemberRecyclerViewAdapter(_mActivity);
        memberRecyclerViewAdapter.setItemClickListener(this);
        recyclerView.setAdapter(memberRecyclerViewAdapter);
        //收起输入法
        hide();
        // Returning false lets the touch still reach the list, so it scrolls and clicks normally
        // after the keyboard is hidden.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //收起输入法
                hide();
                return false;
            }
        });
    }

    @Override
    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
        // The permission query and the refresh listeners start only after the enter animation
        // ends. Before that, a pull gesture has no listener and loads nothing.
        initMemberPermission();
        super.onEnterAnimationEnd(savedInstanceState);
        returnTv.setText(getString(R.string.return_tv));
        memXrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(final boolean isPullDown) {
                // After 500 ms this starts a fresh list: it clears memberBeans, requests page 0
                // and reuses the last searched name, which is still null if no search has been
                // run.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        /*下拉刷新*/
                        refreshType = 1;
                        pageIndex = 0;
                        memberBeans.clear();
                        loadData(name);
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Moves to the next page and keeps the members already loaded. For example, page 0
                // is followed by page 1, and an error puts pageIndex back to 0.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        /*上拉加载*/
                        refreshType = 2;
                        pageIndex++;
                        loadData(name);
                    }
                }, 500);
            }
        });
    }

    /**
     * Sets the permission icon from the server's employee settings. Without a token, it shows a
     * toast and makes no request. Code "0" picks the icon, "098" refreshes the token and calls
     * this method again, and any other code shows the server's message.
     */
    private void initMemberPermission() {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
        } else {
            OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/query/queryEmpSet", new OkHttpClientManager.ResultCallback<String>() {

                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    // A null view means onDestroyView has already unbound the fragment, so the
                    // response is dropped after closing the dialog.
                    if (memPermission == null) {
                        disDialog();
                        return;
                    }
                    CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                    if ("0".equals(commonBean.getCode())) {

                        disDialog();
                        // A bes_vip_query value of "0" shows icon_mohu; any other value, including
                        // null, shows icon_jingzhun.
                        if ("0".equals(SearchJsonUtils.getShoppingGuidePermissionCommon(JsonUtils.commonData(_mActivity, response)).getBes_vip_query())) {
                            memPermission.setImageResource(R.mipmap.icon_mohu);
                        } else {
                            memPermission.setImageResource(R.mipmap.icon_jingzhun);
                        }
                    } else if ("098".equals(commonBean.getCode())) { //token失效
                        // Each "098" reply leads to one more token refresh and another call. A
                        // failed refresh closes the dialog and logs the user out.
                        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {

                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                                initMemberPermission();
                            }

                            @Override
                            public void onError() {
                                super.onError();
                                disDialog();
                                UIHelper.loginOut(_mActivity);
                            }

                        });
                    } else {
                        disDialog();
                        ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                    }
                }
            }, SearchMapService.initMyGrowth(token));
        }
    }

    /**
     * 收起软键盘
     */
    private void hide() {
        // Making the box unfocusable keeps it from taking focus, and the keyboard, back on its
        // own; onClick turns focusability back on.
        memEdit.setFocusable(false);
        if (mInputMethodManager.isActive()) {
            mInputMethodManager.hideSoftInputFromWindow(memEdit.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.memEdit: //会员输入框
                memEdit.setFocusable(true);
                memEdit.setFocusableInTouchMode(true);
                memEdit.requestFocus();
                memEdit.findFocus();
                // SHOW_FORCED opens the keyboard even though the focus did not come from a normal
                // touch on a focusable field.
                mInputMethodManager.showSoftInput(memEdit, InputMethodManager.SHOW_FORCED);
                // 显示搜索按钮
                memberBtn.setVisibility(View.VISIBLE);
                break;
            case R.id.member_btn:
                //收起输入法
                hide();
                // A new search always starts from page 0 with an empty list. The name is read from
                // the box here and nowhere else.
                refreshType = 1;
                pageIndex = 0;
                name = memEdit.getText().toString();
                memberBeans.clear();
                loadData(name);
                break;
            default:
                break;
        }
    }

    private void loadData(String name) {
        // The dialog opens before the token check. Every branch below closes it except "098",
        // where the dialog stays open until refreshToken either retries, which opens it again, or
        // fails.
        showDialog(false, getString(R.string.loading));
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
        } else {
            OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/query/queryVipList", new OkHttpClientManager.ResultCallback<String>() {

                @Override
                public void onError(Request request, Exception e) {
                    disDialog();
                    // Once the views are unbound the callback stops after closing the dialog,
                    // because stopping the refresh indicator would need memXrefreshview.
                    if (memXrefreshview == null) {
                        return;
                    }
                    if (refreshType == 1) {
                        memXrefreshview.stopRefresh();
                    } else if (refreshType == 2) {
                        // Stepping back means the next load-more asks for the failed page again.
                        // For example, a failure while requesting page 2 leaves pageIndex at 1,
                        // and the next pull asks for 2.
                        pageIndex--;
                        memXrefreshview.stopLoadMore();
                    }
                }

                @Override
                public void onResponse(String response) {
                    if (memXrefreshview == null) {
                        disDialog();
                        return;
                    }
                    CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                    if ("0".equals(commonBean.getCode())) {
                        disDialog();
                        //解析会员列表数据
                        MemberBean vipListDataCommon = SearchJsonUtils.getVIPListDataCommon(_mActivity, response.toString());
                        // For a fresh list, memberBeans was cleared before the call, so it now
                        // holds just the first page. For a load-more, the new page is added after
                        // the existing items.
                        memberBeans.addAll(vipListDataCommon.getData());
                        // Passing false here, unlike the true that onViewClicked passes when it
                        // enters selection mode, pairs with the return text being reset further
                        // down.
                        memberRecyclerViewAdapter.setView(memberBeans, false);
                        //判断数据集合是否为空
                        if (memberBeans.size() != 0) {
                            setViewNoData(true);
                        } else {
                            setViewNoData(false);
                        }
                        if (refreshType == 1) {
                            memXrefreshview.stopRefresh();
                            // After a fresh list, fewer than 50 members marks loading as complete
                            // and stops further pulls. For example, 30 results disable load-more,
                            // while 50 leave it enabled.
                            if (memberBeans.size() < 50) {
                                memXrefreshview.setLoadComplete(true);
                            } else {
                                memXrefreshview.setLoadComplete(false);
                            }
                        } else if (refreshType == 2) {
                            // On a load-more, only an empty page marks the list complete; a
                            // non-empty page just stops the footer indicator.
                            if (vipListDataCommon.getData().size() == 0) {
                                memXrefreshview.setLoadComplete(true);
                            } else {
                                memXrefreshview.stopLoadMore();
                            }
                        }
                        // Resetting the text puts onViewClicked back in its first state, so a
                        // reload leaves selection mode.
                        returnTv.setText(getString(R.string.return_tv));
                    } else if ("098".equals(commonBean.getCode())) { //token失效
                        // The retry uses the saved name and the current pageIndex, so it asks
                        // again for the same page.
                        refreshToken();
                    } else {
                        disDialog();
                        ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                    }
                }
            }, SearchMapService.qrStockQuery(token, String.valueOf(pageIndex), name));
        }
    }

    /**
     * 刷新Token
     */
    private void refreshToken() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {

            @Override
            public void onSuccess() {
                super.onSuccess();
                loadData(name);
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
     * 设置页面数据显示
     *
     * @param hasData 有数据
     */
    private void setViewNoData(boolean hasData) {
        // Exactly one of the two is visible: the refresh list when there is data, or the
        // placeholder image and text when there is none.
        if (hasData) { //有数据
            memXrefreshview.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        } else { //无数据
            memXrefreshview.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            noDataImg.setImageResource(R.mipmap.no_data_17);
            noDataTv.setText(getString(R.string.no_member));
        }
    }

    /**
     * 侧滑菜单创建者
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Both right-side items use this same width and fill the row's height. Their order
            // sets the menu positions, with return visit at 0 and visit record at 1, which the
            // click listener below depends on.
            int width = getResources().getDimensionPixelSize(R.dimen.padding_80);
            //右侧添加菜单项
            // 回访
            SwipeMenuItem menuItem = new SwipeMenuItem(_mActivity)
                    .setBackground(R.drawable.selector_group_3)
                    .setText(getString(R.string.sign_member_visit))
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // 各数据一致，不用区分类型
            rightMenu.addMenuItem(menuItem);
            // 回访记录
            menuItem = new SwipeMenuItem(_mActivity)
                    .setBackground(R.drawable.selector_group_2)
                    .setText(getString(R.string.sign_member_visit_record))
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // 各数据一致，不用区分类型
            rightMenu.addMenuItem(menuItem);
        }
    };

    /**
     * item点击监听
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 任何操作必须先关闭菜单。
            menuBridge.closeMenu();
            // 左侧还是右侧。
            int direction = menuBridge.getDirection();
            // 列表item的position。
            int position = menuBridge.getAdapterPosition();
            // 菜单在RecyclerView的item中的position。
            int menuPosition = menuBridge.getPosition();
            // Only right-side items are handled. Position 0 opens a return visit for that one
            // member with a count of "1", and position 1 opens the visit-record screen for the
            // member's card code.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                if (menuPosition == 0) { //会员回访
                    // This shared static is set before every navigation to a return-visit or info
                    // screen in this class.
                    Constants.RETURN_VISIT_TYPE = 1;
                    start(MemberReturnVisitFragment.newInstance(String.valueOf(memberBeans.get(position).getMi_id()), "1"));
                } else if (menuPosition == 1) { //回访记录
                    Intent intent = new Intent(_mActivity, VisitRecordMemberActivity.class);
                    intent.putExtra("cardCode", memberBeans.get(position).getMi_cardcode());
                    startActivity(intent);
                }
            }
        }
    };

    /**
     * A plain row tap hides the keyboard and opens the info screen for the member at that position
     * in memberBeans.
     */
    @Override
    public void onItemClick(int position) {
        //收起输入法
        hide();
        Constants.RETURN_VISIT_TYPE = 1;
        start(MemberInfoFragment.newInstance(String.valueOf(memberBeans.get(position).getMi_id())));
    }

    @Override
    public void onDestroyView() {
        // After unbind, the view fields are null, which is what the pending network callbacks
        // check for. Unregistering stops further update events.
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 会员信息更新通知刷新页面
     */
    @Subscribe
    public void onUpdateMemberEvent(UpdateMemberEvent event) {
        /*下拉刷新*/
        refreshType = 1;
        // An update event runs the same reset as a pull-down and reloads with the last searched
        // name.
        pageIndex = 0;
        memberBeans.clear();
        loadData(name);
        // This also takes the return row back out of selection mode.
        returnTv.setText(getString(R.string.return_tv));
    }

    @OnClick(R.id.return_rl)
    public void onViewClicked() {
        // A two-state toggle driven by the label text. The first tap sets every member's state to
        // true, switches the label to return_sure and redraws the list in selection mode. The next
        // tap collects the members still selected.
        if (returnTv.getText().toString().equals(getString(R.string.return_tv))) {
            for (int i = 0; i < memberBeans.size(); i++) {
                memberBeans.get(i).setState(true);
            }
            returnTv.setText(getString(R.string.return_sure));
            memberRecyclerViewAdapter.setView(memberBeans, true);
        } else if (returnTv.getText().toString().equals(getString(R.string.return_sure))) {
            // Builds a comma-separated id list with no leading comma. For example, with the
            // members with ids 12 and 15 selected, the result is "12,15" and the count is 2.
            String miIds = "";
            int selectedCount = 0;
            for (int i = 0; i < memberBeans.size(); i++) {
                MemberBean.DataBean dataBean = memberBeans.get(i);
                if (dataBean.isState()) {
                    if (selectedCount == 0) {
                        miIds = miIds + dataBean.getMi_id();
                    } else {
                        miIds = miIds + "," + dataBean.getMi_id();
                    }
                    selectedCount++;
                }
            }
            // If nothing is selected, a toast is shown and the label stays on return_sure, so the
            // user can pick again.
            if (selectedCount == 0) {
                ToastUtils.displayShortToast(_mActivity, getString(R.string.choose_member_toast));
            } else {
                Constants.RETURN_VISIT_TYPE = 1;
                // The joined ids and the selected count go together to the return-visit screen,
                // matching the single-member call from the swipe menu, which passes one id and
                // "1".
                start(MemberReturnVisitFragment.newInstance(miIds, String.valueOf(selectedCount)));
            }
        }
    }


}
