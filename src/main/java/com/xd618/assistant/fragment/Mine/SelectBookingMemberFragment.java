/*
 * Shows a paged, searchable list of members from which the user checks one and sends it back to
 * the previous screen. getMemberList posts the token, search text and page index to the
 * member-list endpoint and appends the returned page to visitDataBeanList. The adapter renders
 * that list, and every click handler indexes into it by position. pageIndex and refreshType are
 * shared state: refresh, search and UpdateMemberEvent reset them to the first page and clear the
 * list, while load-more advances the page. Rows also offer swipe actions, call and message
 * dialogs, and navigation to member screens.
 */
package com.xd618.assistant.fragment.Mine;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.activity.VisitRecordMemberActivity;
import com.xd618.assistant.adapter.AddMemberToGroupAdapter;
import com.xd618.assistant.adapter.mine.SelectBookingMemberAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.VisitDataBean;
import com.xd618.assistant.bean.commonbean.VisitDataCommonBean;
import com.xd618.assistant.common.Constants;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.event.UpdateMemberEvent;
import com.xd618.assistant.event.VisitDataEvent;
import com.xd618.assistant.fragment.MemberInfoFragment;
import com.xd618.assistant.fragment.MemberReturnVisitFragment;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.AlertDialog;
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
 * The fragment is registered with EventBus only between onCreateView and onDestroyView, so
 * UpdateMemberEvent reloads happen only while its view exists.
 */
public class SelectBookingMemberFragment extends BaseFragment implements View.OnTouchListener, AddMemberToGroupAdapter.OnItemOnClickListener, View.OnClickListener, SelectBookingMemberAdapter.OnItemOnClickListener {
    private static final String ARG_MG_ID = "mgId";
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
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @Bind(R.id.no_data_tv)
    TextView noDataTv;
    @Bind(R.id.no_data_relative)
    RelativeLayout noDataRelative;
    @Bind(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @Bind(R.id.no_data_img)
    ImageView noDataImg;
    /**
     * Backing list shared with the adapter. It accumulates pages and is cleared before any
     * first-page request, and its positions are the ones that the item and swipe-menu callbacks
     * receive.
     */
    private List<VisitDataBean> visitDataBeanList = new ArrayList<>();
    private SelectBookingMemberAdapter selectBookingMemberAdapter;
    /**
     * Zero-based page number sent with each request. Load-more increments it before the call, and
     * the error path steps it back.
     */
    private int pageIndex = 0;
    private int refreshType = 1;
    // 1为下拉刷新，2为上拉刷新
    private String searchParam = "";
    private String mgId;
    private InputMethodManager mInputMethodManager;

    /**
     * Create the fragment through this method: onCreate reads mgId from the arguments bundle, and
     * getArguments() returns null for an instance built without one.
     */
    public static SelectBookingMemberFragment newInstance(String mgId) {
        SelectBookingMemberFragment fragment = new SelectBookingMemberFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MG_ID, mgId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // EventBus registration here is paired with unregistering in onDestroyView.
        // ButterKnife.bind has to run before initView, because initView dereferences the bound
        // fields.
        View view = inflater.inflate(R.layout.fragment_add_member_to_group, container, false);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mgId = getArguments().getString(ARG_MG_ID);
    }

    private void initView(View view) {
        setTitle(appBarTitle, getString(R.string.select_member));
        initToolbarNav(toolbar);
        setToolbarRightTv(appBarRightTv, getString(R.string.select));
        mInputMethodManager = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both views get touch listeners: touching the edit box reveals the search button, and
        // touching the list hides the keyboard.
        mineMemberEdit.setOnTouchListener(this);
        xrefreshview.setOnTouchListener(this);
        mineMemberEdit.setOnClickListener(this);
        mineMemberSearchTv.setOnClickListener(this);
        appBarRightTv.setOnClickListener(this);
        xrefreshview.setPullLoadEnable(true);
        CustomGifHeader customGifHeader = new CustomGifHeader(_mActivity);
        xrefreshview.setCustomHeaderView(customGifHeader);
        XRefreshViewFooter xRefreshViewFooter = new XRefreshViewFooter(_mActivity);
        xrefreshview.setCustomFooterView(xRefreshViewFooter);
        // Auto load-more is off, so the next page is fetched only when the user pulls up the
        // footer.
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Each row gets the two right-side actions built in swipeMenuCreator, and taps on them go
        // to mMenuItemClickListener.
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        selectBookingMemberAdapter = new SelectBookingMemberAdapter(_mActivity, recyclerView);
        selectBookingMemberAdapter.setOnItemOnClickListener(this);
        recyclerView.setAdapter(selectBookingMemberAdapter);
    }

    @Override
    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The first load waits until the enter animation has ended, and the refresh listener is
        // attached only after that first request is sent.
        showDialog(false, getString(R.string.loading));
        getMemberList();
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Each reset runs after a 500 ms delay on the main thread, so the old list stays
                // in place until the clear and the new request happen together.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 1;
                        pageIndex = 0;
                        visitDataBeanList.clear();
                        getMemberList();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more advances the page before requesting, for example from 0 to 1.
                        // onError moves it back if the request fails, so the next pull retries the
                        // same page.
                        refreshType = 2;
                        pageIndex = pageIndex + 1;
                        getMemberList();
                    }
                }, 500);
            }
        });
    }

    private void getMemberList() {
        // The token comes from shared preferences with an empty default. With no token, no request
        // is sent, the loading dialog is closed and a toast is shown.
        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
        } else {
            OkHttpClientManager.postAsyn("http://api.retail-service.example:8081/RXAPI/smart/my/member/queryMyMemberList",
                    new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            disDialog();
                            // Only a failed load-more undoes its page increment, and the pageIndex
                            // > 0 guard keeps the value from going negative.
                            if (refreshType == 2 && pageIndex > 0) {
                                pageIndex = pageIndex - 1;
                            }
                            // A null xrefreshview means the view was unbound while the request was
                            // in flight, so there is no UI left to update.
                            if (xrefreshview == null) {
                                return;
                            }
                            if (refreshType == 1) {
                                xrefreshview.stopRefresh();
                            } else if (refreshType == 2) {
                                xrefreshview.stopLoadMore();
                            }
                            ToastUtils.displayShortToast(_mActivity, "网络请求失败");
                        }

                        @Override
                        public void onResponse(String response) {
                            if (xrefreshview == null) {
                                disDialog();
                                return;
                            }
                            CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                            // Code "0" is success. The page is appended, the empty state is chosen
                            // from the size of the whole list, and the footer state is chosen from
                            // the size of the new page.
                            if ("0".equals(commonBean.getCode())) {
                                disDialog();
                                VisitDataCommonBean visitDataCommon = JsonUtils.getVisitDataCommon(_mActivity, response.toString());
                                visitDataBeanList.addAll(visitDataCommon.getData());
                                selectBookingMemberAdapter.setData(visitDataBeanList);
                                if (visitDataBeanList.size() != 0) {
                                    setViewNoData(true);
                                } else {
                                    setViewNoData(false);
                                }
                                if (refreshType == 1) {
                                    xrefreshview.stopRefresh();
                                    // A first page is treated as the last one when it has fewer
                                    // than 50 rows. With 30 rows, loading is marked complete. With
                                    // exactly 50 rows, load-more stays enabled so page 1 can be
                                    // fetched.
                                    if (visitDataCommon.getData().size() < 50) {
                                        xrefreshview.setLoadComplete(true);
                                    } else {
                                        xrefreshview.setLoadComplete(false);
                                    }
                                } else if (refreshType == 2) {
                                    // During load-more, only an empty page ends paging; a short
                                    // but non-empty page just stops the footer animation.
                                    if (visitDataCommon.getData().size() == 0) {
                                        xrefreshview.setLoadComplete(true);
                                    } else {
                                        xrefreshview.stopLoadMore();
                                    }
                                }
                            } else if ("098".equals(commonBean.getCode())) {
                                // Code "098" triggers a token refresh. The loading dialog is left
                                // open here because the retried request closes it.
                                refreshToken();
                            } else {
                                // Any other code closes the dialog and shows the server's message.
                                disDialog();
                                ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                            }
                        }
                    }, MapService.queryMyMemberListParam(token, searchParam, String.valueOf(pageIndex),
                            "", "")
            );
        }
    }

    private void refreshToken() {
        // On success, getMemberList runs again with the same pageIndex and refreshType, so the
        // same page is requested with the new token.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getMemberList();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                // 刷新Token失败,跳转登录
                UIHelper.loginOut(_mActivity);
            }
        });
    }

    /**
     * When hasData is true, the list is shown and the empty placeholder is hidden. When it is
     * false, the list is hidden and the placeholder is filled with its image and text.
     */
    private void setViewNoData(boolean hasData) {
        if (hasData) {
            xrefreshview.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        } else {
            xrefreshview.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            noDataImg.setBackgroundResource(R.mipmap.no_data_17);
            noDataTv.setText(getString(R.string.no_data_17));
        }
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu,
                                 int position) {
            // Both items share one width. Their order in rightMenu gives the menuPosition values 0
            // and 1 that mMenuItemClickListener branches on.
            int width = getResources().getDimensionPixelSize(R.dimen.padding_80);
            // 添加两个菜单。
            SwipeMenuItem menuItem2 = new SwipeMenuItem(_mActivity)
                    .setBackground(R.drawable.selector_group_3)
                    .setText(getString(R.string.sign_member_visit))
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(menuItem2); // 添加到右侧菜单。
            SwipeMenuItem menuItem3 = new SwipeMenuItem(_mActivity)
                    .setBackground(R.drawable.selector_group_2)
                    .setText(getString(R.string.sign_member_visit_record))
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(menuItem3); // 添加到右侧菜单。
        }
    };

    /**
     * RecyclerView的Item的菜单点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 先关闭菜单。
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            final int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            // Only right-side items are handled, since swipeMenuCreator adds nothing to the left
            // menu.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                if (menuPosition == 0) {
                    // The shared static RETURN_VISIT_TYPE is set to 1 before the return-visit
                    // screen opens for this row's member id.
                    Constants.RETURN_VISIT_TYPE = 1;
                    start(MemberReturnVisitFragment.newInstance(String.valueOf(visitDataBeanList.get(adapterPosition).getMi_id()), "1"));
                } else if (menuPosition == 1) {
                    Intent intent = new Intent(_mActivity, VisitRecordMemberActivity.class);
                    // The visit-record activity receives the member's card code as the "cardCode"
                    // extra.
                    intent.putExtra("cardCode", visitDataBeanList.get(adapterPosition).getMi_cardcode());
                    startActivity(intent);
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, and pending network callbacks detect this through their
        // xrefreshview null check.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onUpdateMemberEvent(UpdateMemberEvent memberEvent) {
        // Any UpdateMemberEvent reloads from page 0 with the current search filter, without
        // showing the loading dialog.
        refreshType = 1;
        pageIndex = 0;
        visitDataBeanList.clear();
        getMemberList();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.mine_member_edit:
                mineMemberSearchTv.setVisibility(View.VISIBLE);
                break;
            case R.id.xrefreshview:
                hide();
                break;
        }
        // Returning false lets the touch continue to normal handling, so clicks on the edit box
        // and scrolling of the list still work.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_member_edit:
                // Re-enables the focus that hide() turned off, so the tap can place the cursor in
                // the edit box.
                mineMemberEdit.setFocusableInTouchMode(true);
                break;
            case R.id.mine_member_search_tv:
                hide();
                // A search resets paging to page 0 and clears the list before it requests results
                // for the trimmed text.
                searchParam = mineMemberEdit.getText().toString().trim();
                refreshType = 1;
                pageIndex = 0;
                visitDataBeanList.clear();
                showDialog(false, getString(R.string.loading));
                getMemberList();
                break;
            case R.id.app_bar_right_tv:
                // 返回用户选中的内容
                List<VisitDataBean> list = new ArrayList<>();
                // Each member whose state is true posts its own VisitDataEvent and triggers a back
                // navigation. If no member is checked, only the toast appears.
                for (int i = 0; i < visitDataBeanList.size(); i++) {
                    if (visitDataBeanList.get(i).isState()){
                        EventBus.getDefault().post(new VisitDataEvent(visitDataBeanList.get(i)));
                        _mActivity.onBackPressed();
                        list.add(visitDataBeanList.get(i));
                    }
                }
                if (list.size() == 0) {
                    Toast.makeText(_mActivity, "您还未选择会员", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void hide() {
        // Turning off focusable-in-touch-mode stops the edit box from taking focus on the next
        // touch. The keyboard is hidden only when the input method is active.
        mineMemberEdit.setFocusableInTouchMode(false);
        if (mInputMethodManager.isActive()) {
            mInputMethodManager.hideSoftInputFromWindow(mineMemberEdit.getWindowToken(), 0);
        }
    }

    @Override
    public void onItemOnclick(int position) {
        // As with the swipe action, RETURN_VISIT_TYPE is set to 1 before the member detail screen
        // opens for the tapped row's member id.
        Constants.RETURN_VISIT_TYPE = 1;
        start(MemberInfoFragment.newInstance(String.valueOf(visitDataBeanList.get(position).getMi_id())));
    }

    @Override
    public void onItemOnclickHead(int position) {
        UIHelper.updateMemberInfo(_mActivity, visitDataBeanList.get(position).getMi_id(), visitDataBeanList.get(position).getMi_name());
    }

    @Override
    public void onItemOnclickMobile(int position) {
        sureAlertDialog(visitDataBeanList.get(position).getMi_mobile());
    }

    @Override
    public void onItemOnclickMessage(int position) {
        sureMessageAlertDialog(visitDataBeanList.get(position).getMi_mobile());
    }

    @Override
    public void onItemOnclickWeChat(int position) {
        start(ShareCenterFragment.newInstance());
    }

    @Override
    public void onItemOnclickCheck(int position) {
        // Keeps a single selection: every row's state is cleared before the tapped row is set, and
        // then the whole list is pushed back to the adapter to redraw the checks.
        for (int i = 0; i < visitDataBeanList.size(); i++) {
            visitDataBeanList.get(i).setState(false);
        }
        visitDataBeanList.get(position).setState(true);
        selectBookingMemberAdapter.setData(visitDataBeanList);
    }

    private void sureAlertDialog(final String phone) {
        // Asks for confirmation before calling. The phone number is inserted into the prompt
        // string, which is padded with a line break on each side, and the cancel button runs no
        // action of its own.
        new AlertDialog(_mActivity).builder()
                .setMsg("\n" + String.format(getString(R.string.alert_content_2, phone)) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_1), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.takePhone(_mActivity, phone);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.alert_cancel_1), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

    private void sureMessageAlertDialog(final String phone) {
        // Uses the same confirmation pattern as sureAlertDialog, but the positive button opens an
        // SMS to the number instead of a call.
        new AlertDialog(_mActivity).builder()
                .setMsg("\n" + String.format(getString(R.string.alert_content_1, phone)) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_2), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.sendSMSTo(_mActivity, phone);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.alert_cancel_2), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }

}
