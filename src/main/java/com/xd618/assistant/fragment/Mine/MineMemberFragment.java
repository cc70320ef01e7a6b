/*
 * Shows the signed-in user's members as a paged list fetched from the server, with search,
 * sortable columns, pull-to-refresh, load-more and a swipe menu on each row. Every load goes
 * through getMemberList, which sends the token, searchParam, pageIndex, orderBy and order, then
 * appends the returned page to visitDataBeanList and hands the whole list to the adapter. Each
 * path that starts over (refresh, search, new sort, UpdateMemberEvent) first sets refreshType to
 * 1, pageIndex to 0 and clears the list. A "098" reply refreshes the token and retries. The first
 * load waits for onEnterAnimationEnd, after onCreateView has bound the views.
 */
package com.xd618.assistant.fragment.Mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.xd618.assistant.activity.AddMemberActivity;
import com.xd618.assistant.activity.VisitRecordMemberActivity;
import com.xd618.assistant.adapter.mine.MineMemberRecylerViewAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.TypeBean;
import com.xd618.assistant.bean.VisitDataBean;
import com.xd618.assistant.bean.commonbean.VisitDataCommonBean;
import com.xd618.assistant.common.Constants;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.event.UpdateMemberEvent;
import com.xd618.assistant.fragment.AddMemberToGroupSingleFragment;
import com.xd618.assistant.fragment.KeyMemberFragment;
import com.xd618.assistant.fragment.MemberFeatureFragment;
import com.xd618.assistant.fragment.MemberGroupFragment;
import com.xd618.assistant.fragment.MemberInfoFragment;
import com.xd618.assistant.fragment.MemberReturnVisitFragment;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.ActionSheetDialog;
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
 * 我的会员
 */
public class MineMemberFragment extends BaseFragment implements View.OnTouchListener, MineMemberRecylerViewAdapter.OnItemOnClickListener {

    /**
     * Filled in by ButterKnife.bind in onCreateView and nulled by unbind in onDestroyView. Async
     * callbacks test xrefreshview for null for this reason.
     */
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
    @Bind(R.id.change_sort)
    ImageView changeSort;

    @Bind(R.id.member_group)
    Button memberGroup;
    @Bind(R.id.trait_analysis)
    Button traitAnalysis;
    @Bind(R.id.importance_member)
    Button importanceMember;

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

    //输入法
    private InputMethodManager mInputMethodManager;
    /**
     * Rows from every page loaded since the last reset. The adapter receives this same list, so
     * adapter positions index into it directly.
     */
    private List<VisitDataBean> visitDataBeanList = new ArrayList<>();
    private MineMemberRecylerViewAdapter mineMemberRecylerViewAdapter;
    /**
     * Zero-based page number sent to the server. Load-more adds one, and a failed load-more takes
     * it back off.
     */
    private int pageIndex = 0;
    /**
     * 刷新类型，1.下拉刷新；2.上拉加载
     */
    private int refreshType = 1;
    /**
     * Trimmed search text, captured only when the search button is pressed, so typing alone does
     * not change the query.
     */
    private String searchParam = "";
    private String orderBy = "mi_date";//排序字段（mi_totalmoney:累计消费|mi_times:消费次数|mi_lastbuydate:最后消费时间|mi_vistdate:最后回访时间|mi_date:最新添加）
    private String order = "desc";//排序方式（desc|asc）

    /**
     * The five sort options shown in the bottom sheet. The entry with type 1 is the current one,
     * and each entry remembers its own last direction.
     */
    private List<TypeBean> changeSortBean = new ArrayList<>();

    /**
     * 会员列表右侧滑动菜单
     */
    private SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        // Each item is 80dp wide, converted to pixels, and fills the row height.
        int size = getResources().getDimensionPixelSize(R.dimen.padding_80);
        // Items are added in this order (add visit, visit record, join group), which gives the
        // menuPosition values 0, 1 and 2 handled in mMenuItemClickListener.
        SwipeMenuItem addRecord = new SwipeMenuItem(_mActivity)
                .setBackground(R.drawable.selector_group_3)
                .setText(getString(R.string.sign_member_visit))
                .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                .setWidth(size)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(addRecord);
        SwipeMenuItem visitRecord = new SwipeMenuItem(_mActivity)
                .setBackground(R.drawable.selector_group_2)
                .setText(getString(R.string.sign_member_visit_record))
                .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                .setWidth(size)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        rightMenu.addMenuItem(visitRecord);
        SwipeMenuItem joinMember = new SwipeMenuItem(_mActivity)
                .setBackground(R.drawable.selector_group_1)
                .setText(getString(R.string.sign_member_join_group))
                .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                .setWidth(size)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(joinMember);
    };
    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = menuBridge -> {
        // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
        menuBridge.closeMenu();

        // Only the right menu is handled, since swipeMenuCreator puts nothing in the left one.
        int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
        int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
        int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
        //如果是右边
        if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
            //第一个菜单
            if (menuPosition == 0) {
                // Sets the global visit type to 1 before opening the fragment, as onItemOnclick
                // also does.
                Constants.RETURN_VISIT_TYPE = 1;
                start(MemberReturnVisitFragment.newInstance(String.valueOf(visitDataBeanList.get(adapterPosition).getMi_id()), "1"));
            } else if (menuPosition == 1) {
                // Opens the visit history for this member, keyed by card code rather than id.
                Intent intent = new Intent(_mActivity, VisitRecordMemberActivity.class);
                intent.putExtra("cardCode", visitDataBeanList.get(adapterPosition).getMi_cardcode());
                startActivity(intent);
            } else if (menuPosition == 2) {
                start(AddMemberToGroupSingleFragment.newInstance(visitDataBeanList.get(adapterPosition).getMi_cardcode()));
            }
        }
    };

    /**
     * No arguments are passed; the Bundle is empty.
     */
    public static MineMemberFragment newInstance() {
        Bundle args = new Bundle();
        MineMemberFragment fragment = new MineMemberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come before initView, which uses the bound views. Registering with EventBus
        // here is undone in onDestroyView.
        View view = inflater.inflate(R.layout.fragment_mine_member, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initView(view);
        return view;
    }

    /**
     * Does nothing beyond the base class.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets up the toolbar, keyboard handling, refresh container, list and sort options. It does
     * not load data; that waits for onEnterAnimationEnd.
     */
    private void initView(View view) {
        setTitle(appBarTitle, getString(R.string.mine_member));
        initToolbarNav(toolbar);
        setToolbarRightTv(appBarRightTv, getString(R.string.my_member_add));
        //获取输入法
        mInputMethodManager = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Touching the search box shows the search button, and touching the list area hides the
        // keyboard (see onTouch).
        mineMemberEdit.setOnTouchListener(this);
        xrefreshview.setOnTouchListener(this);
        //下拉刷新设置
        CustomGifHeader header = new CustomGifHeader(_mActivity);
        xrefreshview.setCustomHeaderView(header);
        //上拉加载更多
        xrefreshview.setCustomFooterView(new XRefreshViewFooter(_mActivity));// 上拉加载更多
        //设置静止时间
        xrefreshview.setPinnedTime(1000);
        // Enables load-more. Whether it is allowed later is controlled by setLoadComplete in the
        // response handler.
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.setMoveForHorizontal(true);

        // RecyclerView.
        recyclerView.setHasFixedSize(true);
        // 创建一个纵向的LinearLayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        // Vertical list. Swipe menus and row clicks are wired before the adapter is set.
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // 设置菜单创建器。
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // 设置菜单Item点击监听。
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);

        // The fragment receives the adapter's row, avatar, phone, message and WeChat clicks.
        mineMemberRecylerViewAdapter = new MineMemberRecylerViewAdapter(_mActivity);
        mineMemberRecylerViewAdapter.setOnItemOnClickListener(this);
        //设置适配器
        recyclerView.setAdapter(mineMemberRecylerViewAdapter);
        //初始化排序选项
        initSelectValue();
    }

    /**
     * Index order matters: selectTypeListener maps the sheet's 1-based "which" to these indices.
     * The first entry is marked selected with "desc", matching the initial orderBy and order
     * fields.
     */
    private void initSelectValue() {
        changeSortBean.add(new TypeBean(getString(R.string.my_member_1), 1, "mi_date", "desc"));
        changeSortBean.add(new TypeBean(getString(R.string.my_member_2), 0, "mi_totalmoney", "asc"));
        changeSortBean.add(new TypeBean(getString(R.string.my_member_3), 0, "mi_times", "asc"));
        changeSortBean.add(new TypeBean(getString(R.string.my_member_4), 0, "mi_lastbuydate", "asc"));
        changeSortBean.add(new TypeBean(getString(R.string.my_member_5), 0, "mi_vistdate", "asc"));
    }

    /**
     * Loads the first page only after the enter transition, and only then installs the refresh
     * listener.
     */
    @Override
    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        showDialog(false, getString(R.string.loading));
        getMemberList();
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Both refresh callbacks wait 500 ms on a Handler before changing paging state and
                // fetching.
                new Handler().postDelayed(() -> {
                    refreshType = 1;
                    pageIndex = 0;
                    visitDataBeanList.clear();
                    getMemberList();
                }, 500);
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                new Handler().postDelayed(() -> {
                    refreshType = 2;
                    // Example: with pageIndex 1, load-more requests page 2; if it fails, onError
                    // sets it back to 1, so the next load-more asks for page 2 again.
                    pageIndex = pageIndex + 1;
                    getMemberList();
                }, 500);
            }
        });
    }

    /**
     * Each call reads the token from preferences again, which lets the retry after refreshToken
     * use the new token. A missing token ends the call with a toast and no request.
     */
    private void getMemberList() {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        // The request parameters are built when this call is made, so they use the current
        // searchParam, pageIndex, orderBy and order.
        OkHttpClientManager.postAsyn("http://api.assistant.example:8081/RXAPI/smart/my/member/queryMyMemberList", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                // The view may already be unbound if the fragment went away during the request.
                if (xrefreshview == null) {
                    return;
                }
                // refreshType tells which indicator to stop: 1 is pull-down, 2 is load-more.
                if (refreshType == 1) {
                    xrefreshview.stopRefresh();
                } else if (refreshType == 2) {
                    pageIndex = pageIndex - 1;
                    xrefreshview.stopLoadMore();
                }
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    ToastUtils.displayShortToast(_mActivity, e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                if (xrefreshview == null) {
                    return;
                }
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                // "0" means success. The new page is appended, not substituted, and the adapter
                // gets the full accumulated list.
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    VisitDataCommonBean visitDataCommon = JsonUtils.getVisitDataCommon(_mActivity, response.toString());
                    visitDataBeanList.addAll(visitDataCommon.getData());
                    mineMemberRecylerViewAdapter.setData(visitDataBeanList);
                    //如果数组大于0的话
                    if (visitDataBeanList.size() != 0) {
                        // The empty-data panel appears only when the accumulated list is empty,
                        // not when a load-more page is empty.
                        setViewNoData(true);
                    } else {
                        setViewNoData(false);
                    }
                    //下拉刷新
                    if (refreshType == 1) {
                        //停止刷新
                        xrefreshview.stopRefresh();
                        //这边默认加载只有50条,如果本次返回的数据小于默认条数，则设置为加载完毕，否则，可以继续加载更多
                        if (visitDataCommon.getData().size() < 50) {
                            // Pages hold up to 50 rows. For example, 37 rows on a refresh means
                            // there are no more pages, while exactly 50 leaves load-more enabled.
                            xrefreshview.setLoadComplete(true);
                        } else {
                            xrefreshview.setLoadComplete(false);
                        }
                    } else if (refreshType == 2) {
                        //判断返回数组大小如果为0，说明没有查询到数据，上拉无更多数据；否则，停止加载更多
                        if (visitDataCommon.getData().size() == 0) {
                            // On load-more, only an empty page ends paging. A short non-empty page
                            // still stops the indicator and allows another try.
                            xrefreshview.setLoadComplete(true);
                        } else {
                            xrefreshview.stopLoadMore();
                        }
                    }
                } else if ("098".equals(commonBean.getCode())) {
                    // "098" triggers a token refresh. The loading dialog stays up until the
                    // retried request finishes.
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }

        }, MapService.queryMyMemberListParam(token, searchParam, String.valueOf(pageIndex), orderBy, order));
    }

    /**
     * 刷新token
     */
    private void refreshToken() {
        // On success, the same request runs again with the current state. On failure, the dialog
        // is closed and the user is logged out.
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
                UIHelper.loginOut(_mActivity);
            }
        });
    }

    /**
     * true shows the list and hides the panel. false does the reverse and fills the panel with the
     * no-data image and text.
     */
    private void setViewNoData(boolean isData) {
        if (isData) {
            xrefreshview.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        } else {
            xrefreshview.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            noDataImg.setBackgroundResource(R.mipmap.no_data_17);
            noDataTv.setText(getString(R.string.no_data_17));
        }
    }

    /**
     * Unbinding nulls the views that late callbacks check. Unregistering stops UpdateMemberEvent
     * delivery to a fragment with no view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * The ids here match the seven views given click listeners in bind.
     */
    @OnClick({R.id.app_bar_right_tv, R.id.mine_member_search_tv, R.id.change_sort, R.id.member_group, R.id.trait_analysis, R.id.importance_member, R.id.mine_member_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.app_bar_right_tv:
                startActivity(new Intent(_mActivity, AddMemberActivity.class));
                break;
            case R.id.mine_member_search_tv:
                // Starts a fresh first-page query with the trimmed text, after hiding the
                // keyboard.
                hide();
                searchParam = mineMemberEdit.getText().toString().trim();
                refreshType = 1;
                pageIndex = 0;
                visitDataBeanList.clear();
                showDialog(false, getString(R.string.loading));
                getMemberList();
                break;
            case R.id.importance_member:
                start(KeyMemberFragment.newInstance());
                hide();
                break;
            case R.id.member_group:
                start(MemberGroupFragment.newInstance());
                hide();
                break;
            case R.id.change_sort:
                hide();
                showBottomDialog();
                break;
            case R.id.trait_analysis:
                start(MemberFeatureFragment.newInstance());
                hide();
                break;
            case R.id.mine_member_edit:
                // Turns focus back on so the search box can be edited; hide() turns it off again.
                mineMemberEdit.setFocusableInTouchMode(true);
                break;
            default:
                break;
        }
    }

    /**
     * Reloads from the first page whenever an UpdateMemberEvent is posted, with no loading dialog.
     */
    @Subscribe
    public void onUpdateMemberEvent(UpdateMemberEvent event) {
        refreshType = 1;
        pageIndex = 0;
        visitDataBeanList.clear();
        getMemberList();
    }

    /**
     * The selected option is drawn in the theme colour with an arrow for its current direction.
     * The other options are plain. All of them report to selectTypeListener.
     */
    private void showBottomDialog() {
        ActionSheetDialog dialog = new ActionSheetDialog(_mActivity);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(false);
        dialog.setTitle(getString(R.string.my_member_6));
        for (int i = 0; i < changeSortBean.size(); i++) {
            if (changeSortBean.get(i).getType() == 1) {
                dialog.addSheetItemArrow(changeSortBean.get(i).getName(),
                        ActionSheetDialog.SheetItemColor.Theme, changeSortBean.get(i).getOrder(), i, selectTypeListener);
            } else {
                dialog.addSheetItem(changeSortBean.get(i).getName(),
                        ActionSheetDialog.SheetItemColor.BlackTheme, selectTypeListener);
            }
        }
        dialog.show();
    }


    /**
     * Removes focus from the search box and hides the keyboard if the input method is active.
     */
    private void hide() {
        mineMemberEdit.setFocusableInTouchMode(false);
        if (mInputMethodManager.isActive()) {
            mInputMethodManager.hideSoftInputFromWindow(mineMemberEdit.getWindowToken(), 0);
        }
    }

    /**
     * Returns false so the touch still reaches the view's own handling, such as editing or
     * scrolling.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.mine_member_edit://点击搜索栏
                mineMemberSearchTv.setVisibility(View.VISIBLE);
                break;
            case R.id.xrefreshview:
                hide();
                break;
        }
        return false;
    }

    @Override
    public void onItemOnclick(int position) {
        Constants.RETURN_VISIT_TYPE = 1;
        start(MemberInfoFragment.newInstance(String.valueOf(visitDataBeanList.get(position).getMi_id())));
    }

    @Override
    public void onItemOnclickHead(int position) {
        // Passes the member's id and name to the member-info editor.
        UIHelper.updateMemberInfo(_mActivity, visitDataBeanList.get(position).getMi_id(), visitDataBeanList.get(position).getMi_name());
    }

    @Override
    public void onItemOnclickMobile(int position) {
        // Asks for confirmation before calling the member's mobile number.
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

    /**
     * "which" is 1-based, so the index is which - 1. Example: tapping the third option marks index
     * 2 (mi_times) as selected, flips its stored "asc" to "desc", applies mi_times desc, and
     * reloads page 0. Tapping the selected option again reverses its direction.
     */
    private ActionSheetDialog.OnSheetItemClickListener selectTypeListener = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onClick(int which, int typePosition) {
            for (int i = 0; i < changeSortBean.size(); i++) {
                // Marks only the tapped option as selected, so showBottomDialog draws the arrow on
                // it next time.
                if (i == which - 1) {
                    changeSortBean.get(i).setType(1);
                } else {
                    changeSortBean.get(i).setType(0);
                }
            }
            int position = which - 1;
            if ("desc".equals(changeSortBean.get(position).getOrder())) {
                changeSortBean.get(position).setOrder("asc");
            } else {
                changeSortBean.get(position).setOrder("desc");
            }
            //排序方式（desc|asc）
            order = changeSortBean.get(position).getOrder();
            //排序字段（mi_totalmoney:累计消费|mi_times:消费次数|mi_lastbuydate:最后消费时间|
            // mi_vistdate:最后回访时间|mi_date:最新添加）
            orderBy = changeSortBean.get(position).getOrderBy();
            // A new sort always restarts from the first page with an empty list.
            refreshType = 1;
            pageIndex = 0;
            visitDataBeanList.clear();
            showDialog(false, getString(R.string.loading));
            getMemberList();
        }
    };


    /**
     * Shows the number in a confirmation dialog. The positive button dials it; the negative button
     * does nothing beyond closing.
     */
    private void sureAlertDialog(final String phone) {
        new AlertDialog(_mActivity).builder()
                .setMsg("\n" + String.format(getString(R.string.alert_content_2, phone)) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_1), view -> {
                    UIHelper.takePhone(_mActivity, phone);
                }).setNegativeButton(getResources().getString(R.string.alert_cancel_1), view -> {
        }).show();
    }

    /**
     * Same flow as sureAlertDialog, but the positive button opens an SMS to the number.
     */
    private void sureMessageAlertDialog(final String phone) {
        new AlertDialog(_mActivity).builder()
                .setMsg("\n" + String.format(getString(R.string.alert_content_1, phone)) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_2), view -> {
                    UIHelper.sendSMSTo(_mActivity, phone);
                }).setNegativeButton(getResources().getString(R.string.alert_cancel_2), view -> {
        }).show();
    }
}
