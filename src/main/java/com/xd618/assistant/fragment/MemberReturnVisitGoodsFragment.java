/*
 * Shows a paged, searchable list of goods for one member and sends the selected goods to the
 * server. newInstance stores the member id in the arguments, and onCreate reads it back.
 * onCreateView binds and configures the views, then onEnterAnimationEnd starts the first goods
 * query and the category query together and installs the pull-to-refresh listener. Text search,
 * scan search, choosing a category and pull-to-refresh all reset the page index to 0, clear the
 * list and query again, while load-more raises the index and appends. pageIndex, refreshType,
 * ltState and searchParam are shared state that getGoodsList reads when it builds its request, so
 * they must be set before each call. Any request answered with code "098" refreshes the token and
 * then repeats itself, and it logs the user out if the refresh fails.
 */
package com.xd618.assistant.fragment;

import android.content.Context;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.adapter.MemberReturnVisitGoodsAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.MemberGoodsBean;
import com.xd618.assistant.bean.MemberGoodsTypeBean;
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
import com.xd618.assistant.utils.SimpleCaptureActivity;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.ActionSheetDialog;
import com.xd618.assistant.view.CustomGifHeader;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MemberReturnVisitGoodsFragment extends BaseFragment implements View.OnTouchListener, View.OnClickListener {

    /**
     * Bundle key under which newInstance stores the member id and onCreate reads it back.
     */
    private static final String ARG_MI_ID = "miId";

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
    @Bind(R.id.search_img)
    ImageView searchImg;
    @Bind(R.id.select_style_tv)
    TextView selectStyleTv;
    @Bind(R.id.sure_tv)
    TextView sureTv;
    @Bind(R.id.line_img)
    ImageView lineImg;
    @Bind(R.id.no_data_img)
    ImageView noDataImg;

    /**
     * Obtained in initView and used by hide to close the soft keyboard.
     */
    private InputMethodManager mInputMethodManager;
    private MemberReturnVisitGoodsAdapter memberReturnVisitGoodsAdapter;
    /**
     * Goods accumulated across pages. The list is cleared before every fresh query and appended to
     * on each successful response. sendGoods reads it to find the selected items.
     */
    private List<MemberGoodsBean> memberGoodsBeanList = new ArrayList<>();

    /**
     * Zero-based page number sent with the goods query. It is incremented before a load-more and
     * stepped back by stopLoading if that load fails.
     */
    private int pageIndex = 0;
    /**
     * 1 marks a query that starts from a cleared list and ends a pull-refresh, and 2 marks a
     * load-more that appends. getGoodsList and stopLoading use it to choose which XRefreshView
     * call to make.
     */
    private int refreshType = 1;
    /**
     * Category id of the chosen filter. It is null until a category is picked, then holds the
     * picked entry's id, which is "" for the entry inserted at index 0.
     */
    private String ltState;
    /**
     * Keyword sent with the goods query. It is set from the search box or a scan result and
     * cleared when a category is chosen.
     */
    private String searchParam = "";

    /**
     * Categories offered in the bottom sheet. The category response replaces this list and adds
     * one extra entry at index 0, and selectTypeListener indexes into it.
     */
    private List<MemberGoodsTypeBean> memberGoodsTypeBeanList = new ArrayList<>();

    /**
     * Member id sent with the send-goods request; read from the arguments in onCreate.
     */
    private String miId;

    /**
     * Puts the member id in the fragment arguments, which Android keeps when it re-creates the
     * fragment; onCreate reads it from there.
     */
    public static MemberReturnVisitGoodsFragment newInstance(String miId) {
        Bundle args = new Bundle();
        MemberReturnVisitGoodsFragment fragment = new MemberReturnVisitGoodsFragment();
        args.putString(ARG_MI_ID, miId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_return_visit_goods, container, false);
        // Binding must come before initView, which uses the bound fields straight away.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Relies on the arguments that newInstance set.
        miId = args.getString(ARG_MI_ID);
    }

    private void initView(View view) {
        setTitle(appBarTitle, getString(R.string.member_return_visit_goods_title));
        initToolbarNav(toolbar);

        mInputMethodManager = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The edit box and the list share onTouch. Touching the box shows the search button, and
        // touching the list hides the keyboard.
        mineMemberEdit.setOnTouchListener(this);
        xrefreshview.setOnTouchListener(this);
        mineMemberEdit.setOnClickListener(this);
        mineMemberSearchTv.setOnClickListener(this);
        searchImg.setOnClickListener(this);
        selectStyleTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);

        // Pull-up loading is enabled but starts only when the user pulls, since auto load-more is
        // off. The header stays pinned for 1000 ms after a refresh.
        xrefreshview.setPullLoadEnable(true);
        CustomGifHeader header = new CustomGifHeader(_mActivity);
        xrefreshview.setCustomHeaderView(header);
        xrefreshview.setAutoLoadMore(false);//false不允许自动加载
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The footer set on the adapter shows the load-more indicator at the end of the list.
        memberReturnVisitGoodsAdapter = new MemberReturnVisitGoodsAdapter(_mActivity);
        XRefreshViewFooter footer = new XRefreshViewFooter(_mActivity);
        memberReturnVisitGoodsAdapter.setCustomLoadMoreView(footer);
        recyclerView.setAdapter(memberReturnVisitGoodsAdapter);

    }

    @Override
    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Both requests call disDialog when they finish without a token refresh, so whichever
        // finishes first closes the loading dialog.
        showDialog(false, getString(R.string.loading));
        getGoodsList();
        getGoodsTypeList();

        // The listener is installed only after the first load has started. Each callback delays
        // its work by 500 ms with a new Handler, which posts to the main thread because it is
        // created there.
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Pull-to-refresh restarts from page 0 and clears the old items, so the
                        // response replaces the list instead of extending it.
                        refreshType = 1;
                        pageIndex = 0;
                        memberGoodsBeanList.clear();
                        getGoodsList();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(boolean silence) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advances to the next page; the response is appended to the items already
                        // shown.
                        refreshType = 2;
                        pageIndex++;
                        getGoodsList();
                    }
                }, 500);
            }
        });
    }

    //获取商品列表
    private void getGoodsList() {

        // The token is read on every call, so a retry after refreshToken picks up the newly stored
        // token.
        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        // Without a token no request is sent; the loading dialog is closed and a message is shown.
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }

        OkHttpClientManager.postAsyn("http://api.assistant.example:8081/RXAPI/smart/dealtWith/QueryProduct", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                // Undoes the load-more page increment and stops the header or footer animation.
                stopLoading();
                ToastUtils.displayShortToast(_mActivity, e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                // xrefreshview is null once onDestroyView has unbound the views, so a late
                // response only closes the dialog and touches no views.
                if (xrefreshview == null) {
                    disDialog();
                    return;
                }
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    String data = JsonUtils.commonData(_mActivity, response);
                    List<MemberGoodsBean> memberGoodsBeanList1 = JsonUtils.getMemberGoodsList(_mActivity, data);
                    // For a refresh the list was already cleared, so this holds exactly page 0.
                    // For later pages it extends what is already there.
                    memberGoodsBeanList.addAll(memberGoodsBeanList1);
                    memberReturnVisitGoodsAdapter.setData(memberGoodsBeanList);

                    // Shows the list when at least one item has accumulated; otherwise shows the
                    // empty-state image and text.
                    if (memberGoodsBeanList.size() != 0) {
                        setViewNoData(true);
                    } else {
                        setViewNoData(false);
                    }

                    // A page with fewer than 50 items marks loading complete, so no further page
                    // is offered. For example, a refresh returning 37 items calls
                    // setLoadComplete(true), while one returning 50 calls setLoadComplete(false)
                    // so load-more stays possible.
                    if (refreshType == 1) {
                        xrefreshview.stopRefresh();
                        if (memberGoodsBeanList1.size() < 50) {
                            xrefreshview.setLoadComplete(true);
                        } else {
                            xrefreshview.setLoadComplete(false);
                        }
                    } else if (refreshType == 2) {
                        // On load-more, a full page of 50 only ends the footer animation so
                        // another page can be requested; fewer marks loading complete.
                        if (memberGoodsBeanList1.size() < 50) {
                            xrefreshview.setLoadComplete(true);
                        } else {
                            xrefreshview.stopLoadMore();
                        }
                    }
                } else if ("098".equals(commonBean.getCode())) {
                    // The dialog stays open while refreshToken gets a new token and repeats the
                    // query with the same state.
                    refreshToken();
                } else {
                    disDialog();
                    stopLoading();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }

        }, MapService.queryGoodsParam(token, ltState, searchParam, String.valueOf(pageIndex)));

    }

    /**
     * Called when a goods query fails. During load-more the index is stepped back, for example
     * from 3 to 2, so the next pull asks for the failed page again. This runs before the null
     * check, so the index is corrected even after the view is gone.
     */
    private void stopLoading() {
        if (refreshType == 2 && pageIndex > 0) {
            pageIndex--;
        }
        if (xrefreshview == null) {
            return;
        }
        if (refreshType == 1) {
            xrefreshview.stopRefresh();
        } else if (refreshType == 2) {
            xrefreshview.stopLoadMore();
        }
    }

    //刷新token
    private void refreshToken() {
        // On success the goods query runs again with unchanged paging and filter state. On failure
        // the dialog is closed and the user is logged out.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {

            @Override
            public void onSuccess() {
                super.onSuccess();
                getGoodsList();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(_mActivity);
            }

        });
    }

    //获取商品分类
    private void getGoodsTypeList() {
        // Same token check as in getGoodsList.
        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }

        OkHttpClientManager.postAsyn("http://api.assistant.example:8081/RXAPI/smart/dealtWith/QueryProDuctType", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure the category list keeps whatever it held before, possibly nothing.
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    String data = JsonUtils.commonData(_mActivity, response);
                    // Replaces the whole list with the parsed categories, then puts an entry with
                    // empty id at index 0. The server's categories therefore start at index 1.
                    memberGoodsTypeBeanList = JsonUtils.getMemberGoodsTypeList(_mActivity, data);
                    MemberGoodsTypeBean memberGoodsTypeBean = new MemberGoodsTypeBean();
                    memberGoodsTypeBean.setTopc_name(getString(R.string.member_return_visit_goods_2));
                    memberGoodsTypeBean.setTopc_id("");
                    memberGoodsTypeBeanList.add(0, memberGoodsTypeBean);

                } else if ("098".equals(commonBean.getCode())) {
                    // Retries the category query once the token has been refreshed.
                    refreshTokenType();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }

        }, MapService.tokenParam(token));

    }

    //刷新token
    private void refreshTokenType() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {

            @Override
            public void onSuccess() {
                super.onSuccess();
                getGoodsTypeList();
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
     * true shows the refresh view; false hides it and shows the empty-state image and text
     * instead.
     */
    private void setViewNoData(boolean hasData) {
        if (hasData) {
            xrefreshview.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        } else {
            xrefreshview.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            noDataImg.setBackgroundResource(R.mipmap.no_data_sp);
            noDataTv.setText(getString(R.string.no_data_29));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields. The goods query callback detects this by finding xrefreshview
        // null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mine_member_edit:
                // Makes the box typeable again after hide turned touch focus off.
                mineMemberEdit.setFocusableInTouchMode(true);
                break;
            case R.id.mine_member_search_tv:
                hide();
                // New keyword search. ltState keeps the current category filter, and the list
                // restarts from page 0.
                searchParam = mineMemberEdit.getText().toString().trim();
                refreshType = 1;
                pageIndex = 0;
                memberGoodsBeanList.clear();
                showDialog(false, getString(R.string.loading));
                getGoodsList();
                break;
            case R.id.search_img:
                // Request code 100 is the one onActivityResult checks for.
                startActivityForResult(new Intent(_mActivity, SimpleCaptureActivity.class), 100);
                break;
            case R.id.select_style_tv:
                // Hides the keyboard before the category sheet opens.
                hide();
                showBottomDialog();
                break;
            case R.id.sure_tv:
                showDialog(false, getString(R.string.loading));
                // sendGoods closes the dialog on every outcome except a "098" reply. In that case
                // the token is refreshed and sendGoods runs again.
                sendGoods();
                break;
        }
    }

    //发送货品
    private void sendGoods() {
        // Joins the pt_uuid of every selected item with commas, in list order. For example, the
        // first and third items selected with ids A and C give "A,C"; an empty result means
        // nothing was selected.
        String uuid = "";
        for (int i = 0; i < memberGoodsBeanList.size(); i++) {
            if (memberGoodsBeanList.get(i).isSelectState()) {
                if (AppUtils.isStringEmpty(uuid)) {
                    uuid = "" + memberGoodsBeanList.get(i).getPt_uuid();
                } else {
                    uuid = uuid + "," + memberGoodsBeanList.get(i).getPt_uuid();
                }
            }
        }
        // Nothing selected: a message is shown and nothing is sent.
        if (AppUtils.isStringEmpty(uuid)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.member_return_visit_goods_5));
            return;
        }

        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }

        // Maps Constants.RETURN_VISIT_TYPE to the type sent: 1→"1", 2→"3", 3→"2", 4→"4", 5→"5".
        // Any other value leaves it "".
        String type = "";
        if (Constants.RETURN_VISIT_TYPE == 1) {
            type = "1";
        } else if (Constants.RETURN_VISIT_TYPE == 2) {
            type = "3";
        } else if (Constants.RETURN_VISIT_TYPE == 3) {
            type = "2";
        } else if (Constants.RETURN_VISIT_TYPE == 4) {
            type = "4";
        } else if (Constants.RETURN_VISIT_TYPE == 5) {
            type = "5";
        }

        OkHttpClientManager.postAsyn("http://api.assistant.example:8081/RXAPI/smart/dealtWith/sendPro", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                ToastUtils.displayShortToast(_mActivity, e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                // Success for this request is code "8018", unlike the "0" used by the queries. It
                // posts three EventBus events so other screens update, then closes this screen.
                if ("8018".equals(commonBean.getCode())) {
                    disDialog();
                    EventBus.getDefault().post(new UpdateMemberEvent());
                    EventBus.getDefault().post(new UpdateMemberInfoEvent());
                    EventBus.getDefault().post(new UpdateToDoEvent());
                    ToastUtils.displayShortToast(_mActivity, getString(R.string.member_return_visit_goods_6));
                    _mActivity.onBackPressed();
                } else if ("098".equals(commonBean.getCode())) {
                    // Repeats the whole send once the token is refreshed, including rebuilding the
                    // id list.
                    refreshTokenSend();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }

        }, MapService.SendGoodsParam(token, miId, uuid, type));
    }

    //刷新token
    private void refreshTokenSend() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {

            @Override
            public void onSuccess() {
                super.onSuccess();
                sendGoods();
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scan started with request code 100 and finishing with result code 101 triggers
        // a query. The scanned text becomes the keyword, while ltState keeps its category.
        if (requestCode == 100 && resultCode == 101) {
            refreshType = 1;
            pageIndex = 0;
            searchParam = data.getStringExtra("resultString");
            memberGoodsBeanList.clear();
            getGoodsList();

        }
    }


    //查询分类弹出框
    private ActionSheetDialog.OnSheetItemClickListener selectTypeListener = new ActionSheetDialog.OnSheetItemClickListener() {
        // which is used as 1-based: the first sheet item gives which = 1 and picks index 0, the
        // entry with an empty id.
        @Override
        public void onClick(int which, int actionSheetPopupWindowId) {
            selectStyleTv.setText(memberGoodsTypeBeanList.get(which - 1).getTopc_name());
            ltState = memberGoodsTypeBeanList.get(which - 1).getTopc_id();
            // Choosing a category clears the keyword, resets to page 0 and queries again.
            searchParam = "";
            refreshType = 1;
            pageIndex = 0;
            memberGoodsBeanList.clear();
            showDialog(false, getString(R.string.loading));
            getGoodsList();
        }
    };

    private void showBottomDialog() {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(_mActivity);
        actionSheetDialog.builder().setCancelable(true).setCanceledOnTouchOutside(false);
        actionSheetDialog.setTitle(getString(R.string.member_return_visit_goods_4));
        // Items are added in list order, which the which - 1 lookup in selectTypeListener depends
        // on.
        for (int i = 0; i < memberGoodsTypeBeanList.size(); i++) {
            actionSheetDialog.addSheetItem(memberGoodsTypeBeanList.get(i).getTopc_name(), ActionSheetDialog.SheetItemColor.BlackTheme, selectTypeListener);
        }
        actionSheetDialog.show();
    }


    private void hide() {
        // With touch focus off, touching the box does not bring the keyboard back until onClick
        // turns it on again.
        mineMemberEdit.setFocusableInTouchMode(false);
        if (mInputMethodManager.isActive()) {
            mInputMethodManager.hideSoftInputFromWindow(mineMemberEdit.getWindowToken(), 0);  //隐藏键盘
        }
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns false so the event is not consumed. The views still handle the touch as usual,
        // including the click that reaches onClick.
        switch (view.getId()) {
            case R.id.mine_member_edit:
                mineMemberSearchTv.setVisibility(View.VISIBLE);
                break;
            case R.id.xrefreshview:
                hide();
                break;
        }
        return false;
    }

}
