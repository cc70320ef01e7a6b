/*
 * Shows a paged, searchable list of goods fetched from the server, lets the user tick items, and
 * posts the ticked ones through EventBus when the user confirms. Typed search text, a scanned code
 * or a chosen goods type each reset paging and call getGoodsList, while pull-to-refresh and
 * load-more move pageIndex through the XRefreshView listener. Every request reads the shared state
 * goodsList, pageIndex, refreshType, searchParam and ltState. The response callback appends to
 * goodsList and uses refreshType to decide how to end the animation. A response code of "098"
 * refreshes the token and repeats the request, and the goods-type list fetched after the enter
 * animation fills the bottom type picker.
 */
package com.xd618.assistant.fragment.Mine;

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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.xd618.assistant.R;
import com.xd618.assistant.adapter.mine.ShareReturnVisitGoodsAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.MinePageBean.ShareGoodsBean;
import com.xd618.assistant.bean.MinePageBean.ShareGoodsTypeBean;
import com.xd618.assistant.common.SearchMapService;
import com.xd618.assistant.event.ShareGoodsEvent;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SearchJsonUtils;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.SimpleCaptureActivity;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.ActionSheetDialog;
import com.xd618.assistant.view.CustomGifHeader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我-分享推单-选择商品
 */
public class ShareReturnVisitGoodsFragment extends BaseFragment implements View.OnTouchListener, View.OnClickListener {
    /**
     * Key under which newInstance stores the count of goods already added and from which onCreate
     * reads it back.
     */
    private static final String ARG_ADDED_COUNT = "miId";

    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @Bind(R.id.mine_member_search_tv)
    TextView mineMemberSearchTv;
    @Bind(R.id.no_data_tv)
    TextView noDataTv;
    @Bind(R.id.no_data_relative)
    RelativeLayout noDataRelative;
    @Bind(R.id.mine_member_edit)
    EditText mineMemberEdit;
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

    //已添加的商品数量
    private int addedCount;

    /**
     * Holds every page received since the last reset. The adapter is always given this same list,
     * and the confirm button scans it for selected items.
     */
    private List<ShareGoodsBean> goodsList = new ArrayList<>();
    private InputMethodManager mInputMethodManager;
    private ShareReturnVisitGoodsAdapter shareReturnVisitGoodsAdapter;
    /**
     * Page number sent with each query. It is reset to 0 for a new query and raised by one for
     * each load-more.
     */
    private int pageIndex = 0;
    /**
     * 1 marks a fresh load (refresh, search, scan or type change) and 2 marks a load-more; the
     * success and failure handling branch on it.
     */
    private int refreshType = 1;
    //搜索条件,商品类型
    private String searchParam = "", ltState;
    //商品类型list
    private List<ShareGoodsTypeBean> goodsTypeList = new ArrayList<>();

    /**
     * The fragment must be created here, because onCreate reads addedCount from the arguments
     * bundle, and getArguments() returns null if no bundle was set.
     */
    public static ShareReturnVisitGoodsFragment newInstance(int addedCount) {
        Bundle args = new Bundle();
        ShareReturnVisitGoodsFragment fragment = new ShareReturnVisitGoodsFragment();
        args.putInt(ARG_ADDED_COUNT, addedCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_return_visit_goods, container, false);
        // Binding must come before initView, which uses the bound fields.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addedCount = getArguments().getInt(ARG_ADDED_COUNT);
    }

    /**
     * 初始化组件
     *
     * @param view
     */
    private void initView(View view) {
        setTitle(appBarTitle, getString(R.string.member_return_visit_goods_title));
        initToolbarNav(toolbar);
        mInputMethodManager = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The same touch listener serves both views: touching the box shows the search button, and
        // touching the list area hides the keyboard (see onTouch).
        mineMemberEdit.setOnTouchListener(this);
        xrefreshview.setOnTouchListener(this);

        mineMemberEdit.setOnClickListener(this);
        mineMemberSearchTv.setOnClickListener(this);
        searchImg.setOnClickListener(this);
        selectStyleTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.closeKeybord(mineMemberEdit, _mActivity);
                _mActivity.onBackPressed();
            }
        });
        // Load-more is enabled but not automatic, so the user has to pull up at the bottom to ask
        // for the next page.
        xrefreshview.setPullLoadEnable(true);
        CustomGifHeader customGifHeader = new CustomGifHeader(_mActivity);
        xrefreshview.setCustomHeaderView(customGifHeader);
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        shareReturnVisitGoodsAdapter = new ShareReturnVisitGoodsAdapter(_mActivity);
        shareReturnVisitGoodsAdapter.setCustomLoadMoreView(new XRefreshViewFooter(_mActivity));
        recyclerView.setAdapter(shareReturnVisitGoodsAdapter);
    }

    @Override
    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        AppUtils.closeKeybord(mineMemberEdit, _mActivity);
        // The type list is requested and the refresh listener installed only here, once the enter
        // animation has ended.
        getGoodsTypeList();

        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Both handlers wait 500 ms before changing state. A refresh first clears
                // goodsList and the adapter, so the response fills the list again from page 0.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        refreshType = 1;
                        pageIndex = 0;
                        goodsList.clear();
                        shareReturnVisitGoodsAdapter.setData(goodsList);
                        getGoodsList();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        refreshType = 2;
                        // If this request fails, stopLoading undoes the increment, so the next
                        // pull-up asks for the same page again.
                        pageIndex = pageIndex + 1;
                        getGoodsList();
                    }
                }, 500);
            }
        });


    }

    /**
     * 从服务器获取商品分享列表
     */
    private void getGoodsList() {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        // Without a stored token no request is sent; the loading dialog is closed and a message is
        // shown instead.
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }

        OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                disDialog();
                stopLoading();
                ToastUtils.displayShortToast(_mActivity, e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                // After onDestroyView, ButterKnife has nulled the views, so a response that
                // arrives late only closes the dialog and is otherwise dropped.
                if (xrefreshview == null) {
                    disDialog();
                    return;
                }
                CommonBean comBean = JsonUtils.commonParse(_mActivity, response);
                // "0" means success. "098" is handled as an expired token: it runs refreshToken,
                // which calls getGoodsList again with the same state. Any other code stops the
                // animation and shows the server's message.
                if ("0".equals(comBean.getCode())) {
                    disDialog();
                    //得到部分的数据,在Data内
                    response = JsonUtils.commonData(_mActivity, response);
                    List<ShareGoodsBean> list = SearchJsonUtils.getShareGoodsList(_mActivity, response);
                    // The page is appended, not swapped in, so every caller that starts a new
                    // query clears goodsList before calling.
                    goodsList.addAll(list);
                    shareReturnVisitGoodsAdapter.setData(goodsList);
                    // The empty-state panel appears only when the whole accumulated list is empty,
                    // so an empty later page leaves earlier items on screen.
                    if (goodsList.size() != 0) {
                        setViewNoData(true);
                    } else {
                        setViewNoData(false);
                    }

                    if (refreshType == 1) {
                        xrefreshview.stopRefresh();
                        // A page with fewer than 50 items counts as the last: a reply of 30 items
                        // marks loading complete, while exactly 50 keeps load-more available.
                        if (list.size() < 50) {
                            xrefreshview.setLoadComplete(true);
                        } else {
                            xrefreshview.setLoadComplete(false);
                        }
                    } else if (refreshType == 2) {
                        if (list.size() < 50) {
                            xrefreshview.setLoadComplete(true);
                        } else {
                            xrefreshview.stopLoadMore();
                        }
                    }
                } else if ("098".equals(comBean.getCode())) {
                    //token失效重新请求
                    refreshToken();
                } else {
                    disDialog();
                    stopLoading();
                    ToastUtils.displayShortToast(_mActivity, comBean.getMsg());
                }
            }
        };

        // The query carries the token, the search text, the current page and the selected type
        // code. ltState stays null until a type is picked in the sheet.
        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/query/queryProList", resultCallback, SearchMapService.goodsQurey(token, searchParam, String.valueOf(pageIndex), ltState));
    }

    private void stopLoading() {
        // Rolls back a failed load-more. For example, pageIndex raised from 2 to 3 drops back to
        // 2, so the next pull-up requests 3 again. The pageIndex > 0 test keeps it from going
        // below zero.
        if (refreshType == 2 && pageIndex > 0) {
            pageIndex--;
        }
        // The rollback runs before this check, so it applies even when the views are already gone.
        if (xrefreshview == null) {
            return;
        }
        if (refreshType == 1) {
            xrefreshview.stopRefresh();
        } else if (refreshType == 2) {
            xrefreshview.stopLoadMore();
        }
    }

    //token失效，重新请求token
    private void refreshToken() {
        // On success the goods request runs again and reads the token from preferences anew. On
        // failure the dialog is closed and the user is logged out.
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

    /**
     * 从服务器获取商品类型
     */
    private void getGoodsTypeList() {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }

        OkHttpClientManager.ResultCallback resultCallback = new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                // A failure here only closes the dialog, so goodsTypeList keeps its earlier
                // contents, which start out empty.
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                // Same guard as in getGoodsList: once the views are unbound, the reply is ignored.
                if (xrefreshview == null) {
                    disDialog();
                    return;
                }
                CommonBean comBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(comBean.getCode())) {
                    disDialog();
                    //得到部分的数据,在Data内
                    response = JsonUtils.commonData(_mActivity, response);
                    // Replaces the type list with the server's types, then puts an entry with an
                    // empty code, labelled member_return_visit_goods_2, in front of them. The
                    // picker's first item therefore selects that empty code.
                    goodsTypeList = SearchJsonUtils.getShareGoodsTypeList(_mActivity, response);
                    ShareGoodsTypeBean shareGoodsTypeBean = new ShareGoodsTypeBean();
                    shareGoodsTypeBean.setCt_name(getString(R.string.member_return_visit_goods_2));
                    shareGoodsTypeBean.setCt_code("");
                    goodsTypeList.add(0, shareGoodsTypeBean);
                } else if ("098".equals(comBean.getCode())) {
                    //token失效重新请求
                    refreshTokenType();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, comBean.getMsg());
                }
            }
        };

        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/dealtWith/chooseGoods", resultCallback, SearchMapService.goodsType(token));
    }

    //token失效，重新请求token
    private void refreshTokenType() {
        // Same as refreshToken, but on success it repeats the type-list request.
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

    //商品是否为空
    private void setViewNoData(boolean dataYes) {
        // true shows the list and hides the empty-state panel. false does the opposite and fills
        // the panel with its image and text.
        if (dataYes) {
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
        // Clears the bound fields. Callbacks still pending then find xrefreshview null and return
        // early.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mine_member_edit:
                // Tapping the box makes it editable again after hide() switched touch focus off.
                mineMemberEdit.setFocusableInTouchMode(true);
                break;
            case R.id.mine_member_search_tv:
                hide();
                //搜索
                searchParam = mineMemberEdit.getText().toString().trim();

                // A new search restarts from page 0 with an empty list, then shows the loading
                // dialog, which the response callback closes.
                refreshType = 1;
                pageIndex = 0;
                goodsList.clear();

                showDialog(false, getString(R.string.loading));
                getGoodsList();
                break;
            case R.id.search_img:
                //调用摄像头
                startActivityForResult(new Intent(_mActivity, SimpleCaptureActivity.class), 100);
                break;
            case R.id.select_style_tv:
                hide();
                showBottomDialog();
                break;
            case R.id.sure_tv:
                //选出的商品
                List<ShareGoodsBean> shareGoodsBeanList = new ArrayList<>();
                // Collects the ticked items in list order from every loaded page.
                for (int i = 0; i < goodsList.size(); i++) {
                    if (goodsList.get(i).isSelectState()) {
                        shareGoodsBeanList.add(goodsList.get(i));
                    }
                }
                // At most five goods in total. With addedCount 3 and 3 selected, 6 > 5, so the
                // toast says 2 more can be added and nothing is sent. With 2 selected, the list is
                // posted as a ShareGoodsEvent and the fragment closes. An empty selection also
                // passes and posts an empty list.
                if ((addedCount + shareGoodsBeanList.size()) > 5) {
                    Toast.makeText(_mActivity,
                            "最多只能添加5个商品," + "您已添加" + addedCount + "件," + "还可添加" + String.valueOf(5 - addedCount) + "件",
                            Toast.LENGTH_SHORT).show();
                } else {
                    EventBus.getDefault().post(new ShareGoodsEvent(shareGoodsBeanList));
                    _mActivity.onBackPressed();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a scan returned with result code 101 is used. Its "resultString" extra replaces the
        // search text, and the list restarts from page 0 without showing the loading dialog.
        if (requestCode == 100) {
            //扫描摄像头回来的扫描信息
            if (resultCode == 101) {
                refreshType = 1;
                pageIndex = 0;
                searchParam = data.getStringExtra("resultString");
                goodsList.clear();
                shareReturnVisitGoodsAdapter.setData(goodsList);
                //请求网络
                getGoodsList();
            }
        }
    }

    /**
     * 弹出底部对话框
     */
    private void showBottomDialog() {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(_mActivity);
        actionSheetDialog.builder().setCancelable(true).setCanceledOnTouchOutside(false);
        actionSheetDialog.setTitle(getString(R.string.member_return_visit_goods_4));
        // Sheet items are added in goodsTypeList order, so item n maps to goodsTypeList index n -
        // 1.
        for (int i = 0; i < goodsTypeList.size(); i++) {
            actionSheetDialog.addSheetItem(goodsTypeList.get(i).getCt_name(), ActionSheetDialog.SheetItemColor.BlackTheme, selectTypeListener);
        }
        actionSheetDialog.show();
    }

    private ActionSheetDialog.OnSheetItemClickListener selectTypeListener = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onClick(int which, int position) {//1,2,3,4
            // which counts from 1: which 1 picks index 0, the entry with the empty code added
            // after the type list loads. Picking a type then reloads the list from page 0.
            selectStyleTv.setText(goodsTypeList.get(which - 1).getCt_name());
            ltState = goodsTypeList.get(which - 1).getCt_code();
            //更换类型重新请求
            refreshType = 1;
            pageIndex = 0;
            goodsList.clear();
            showDialog(false, getString(R.string.loading));
            getGoodsList();
        }
    };

    //隐藏光标
    private void hide() {
        //隐藏光标
        mineMemberEdit.setFocusableInTouchMode(false);
        //隐藏软键盘
        if (mInputMethodManager.isActive()) {
            // The keyboard is hidden only when the input method reports itself active, using the
            // window token of the search box.
            mInputMethodManager.hideSoftInputFromWindow(mineMemberEdit.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.mine_member_edit:
                mineMemberSearchTv.setVisibility(View.VISIBLE);
                break;
            case R.id.xrefreshview:
                //隐藏光标
                hide();
                break;
            default:
                break;

        }
        // Returning false leaves the event unconsumed, so the edit box still gets its click and
        // the refresh view still handles pulls and scrolling.
        return false;
    }
}
