/*
 * Runs a product lookup screen tied to one card id taken from a ReceptionShopBean. The clerk types
 * a keyword or scans a barcode, results fill a swipe-menu list, an optional grid offers up to two
 * recommended products, and a footer shows cart count and total. onCreate reads the bean,
 * onCreateView binds and wires views, and onEnterAnimationEnd starts the cart and recommendation
 * queries and attaches the refresh listener. Search state (qrBeanList, pageIndex, refreshType,
 * searchParam) is shared, and each entry point resets it before calling getGoodsList. A server
 * code "098" triggers a token refresh that reruns the same request, or logs out if the refresh
 * fails.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.activity.ReceptionDressFeedBackActivity;
import com.xd618.assistant.activity.ReceptionJoinCartActivity;
import com.xd618.assistant.activity.ReceptionSellPointActivity;
import com.xd618.assistant.adapter.ReceptionAddShopAdapter;
import com.xd618.assistant.adapter.RecommendShopAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.ReceptionShopBean;
import com.xd618.assistant.bean.ReceptionShopCartBean;
import com.xd618.assistant.bean.searchbean.QRBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.common.SearchMapService;
import com.xd618.assistant.common.ShopApplication;
import com.xd618.assistant.event.UpdateJoinCartEvent;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.SimpleCaptureActivity;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.AlertDialog;
import com.xd618.assistant.view.CustomGifHeader;
import com.xd618.assistant.view.FullyGridLayoutManager;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 接待-加购商品清单
 */
public class ReceptionAddShopFragment extends BaseFragment implements View.OnTouchListener, View.OnClickListener,
        RecommendShopAdapter.OnItemClickListener, ReceptionAddShopAdapter.ItemClickListener {

    /**
     * newInstance stores the bean under this key and onCreate reads it back under the same key.
     */
    private static final String ARG_RECEPTION_SHOP_BEAN = "receptionShopBean";

    @Bind(R.id.top_linear)
    LinearLayout topLinear;
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.search_img)
    ImageView searchImg;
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
    @Bind(R.id.no_data_img)
    ImageView noDataImg;
    @Bind(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @Bind(R.id.recommend_linear)
    LinearLayout recommendLinear;
    @Bind(R.id.change_tv)
    TextView changeTv;
    @Bind(R.id.recycler_view_bottom)
    RecyclerView recyclerViewBottom;
    @Bind(R.id.bottom_linear)
    LinearLayout bottomLinear;
    @Bind(R.id.un_number_tv)
    TextView unNumberTv;
    @Bind(R.id.cart_relative)
    RelativeLayout cartRelative;
    @Bind(R.id.total_money_tv)
    TextView totalMoneyTv;
    @Bind(R.id.order_tv)
    TextView orderTv;

    /**
     * Receives qrBeanList itself through setData, so list positions and adapter positions refer to
     * the same entries.
     */
    private ReceptionAddShopAdapter receptionAddShopAdapter;

    /**
     * Current search results. It is appended to on load-more and cleared on each fresh search; the
     * swipe menu and onItemSelectClick index into it by adapter position.
     */
    private List<QRBean> qrBeanList = new ArrayList<>();
    private RecommendShopAdapter recommendShopAdapter;

    private ReceptionShopBean receptionShopBean;

    /**
     * Holds at most two recommended products, filled by queryRecommendGoodsList and read by
     * position in onItemClick.
     */
    private List<QRBean> recommendShopList = new ArrayList<>();

    /**
     * Zero-based page number sent with the stock query. It is reset to 0 for every fresh search,
     * incremented on load-more, and stepped back when a load-more request fails.
     */
    private int pageIndex = 0;
    /**
     * A value of 1 marks the pending getGoodsList call as a refresh and 2 as a load-more; the
     * callbacks branch on it to stop the matching XRefreshView animation.
     */
    private int refreshType = 1;
    private InputMethodManager mInputMethodManager;
    /**
     * The keyword or scanned code last searched; it stays null until the first search or scan.
     */
    private String searchParam;

    /**
     * Cart lines from the last successful queryCart. setLayoutInfo sums them, and the order dialog
     * refuses to continue while the list is empty.
     */
    private List<ReceptionShopCartBean> receptionShopCartBeanList = new ArrayList<>();

    /**
     * The bean must be Serializable to go into the Bundle. Creating the fragment through this
     * factory is what gives onCreate its arguments.
     */
    public static ReceptionAddShopFragment newInstance(ReceptionShopBean receptionShopBean) {

        Bundle args = new Bundle();
        ReceptionAddShopFragment fragment = new ReceptionAddShopFragment();
        args.putSerializable(ARG_RECEPTION_SHOP_BEAN, receptionShopBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reception_add_shop, container, false);
        // Must run before initView, because initView dereferences the bound fields.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the fragment was created through newInstance.
        receptionShopBean = (ReceptionShopBean) getArguments().getSerializable(ARG_RECEPTION_SHOP_BEAN);
    }

    private void initView(View view) {
        //设置标题
        setTitle(appBarTitle, getString(R.string.reception_store_shop_title));
        initToolbarNav(toolbar);
        mInputMethodManager = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Both views report to onTouch: touching the list hides the keyboard, and touching the
        // edit box shows the search button.
        mineMemberEdit.setOnTouchListener(this);
        xrefreshview.setOnTouchListener(this);

        mineMemberEdit.setFocusable(true);
        mineMemberEdit.setFocusableInTouchMode(true);
        // Focuses the search box and opens the keyboard as soon as the view is built, so typing
        // can start at once.
        mineMemberEdit.requestFocus();
        AppUtils.openKeybord(mineMemberEdit, _mActivity);

        mineMemberSearchTv.setVisibility(View.VISIBLE);

        mineMemberEdit.setOnClickListener(this);
        mineMemberSearchTv.setOnClickListener(this);
        searchImg.setOnClickListener(this);
        changeTv.setOnClickListener(this);
        orderTv.setOnClickListener(this);
        cartRelative.setOnClickListener(this);

        //上拉加载更多
        xrefreshview.setPullLoadEnable(true);
        //设置刷新view
        CustomGifHeader header = new CustomGifHeader(_mActivity);
        // A GIF header replaces the default pull-down view; the footer is the library's own.
        xrefreshview.setCustomHeaderView(header);
        xrefreshview.setCustomFooterView(new XRefreshViewFooter(_mActivity));
        //关闭自动加载更多
        xrefreshview.setAutoLoadMore(false);
        //刷新完成后头部停留的时间
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);

        //扫描后商品列表
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // These two listener fields are initialized as the fragment object is constructed, so they
        // are already non-null here even though they are declared at the end of the class.
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        receptionAddShopAdapter = new ReceptionAddShopAdapter(_mActivity);
        receptionAddShopAdapter.setItemClickListener(this);
        recyclerView.setAdapter(receptionAddShopAdapter);

        //推荐商品列表
        FullyGridLayoutManager mFullyGridLayoutManager = new FullyGridLayoutManager(_mActivity, 2,
                LinearLayoutManager.VERTICAL, false);
        // Two-column grid for the recommended products.
        recyclerViewBottom.setLayoutManager(mFullyGridLayoutManager);
        recommendShopAdapter = new RecommendShopAdapter(_mActivity);
        recommendShopAdapter.setItemClickListener(this);
        recyclerViewBottom.setAdapter(recommendShopAdapter);
    }

    @Override
    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Both queryCart and queryRecommendGoodsList call disDialog on every outcome, so whichever
        // finishes first dismisses this dialog.
        showDialog(false, getString(R.string.loading));
        //获取推荐商品
        if ("0".equals(ShopApplication.getInstance().getMemberInfoBean().getEmp_commend_isshow())) {
            // A flag of "0" shows and loads the recommendations and "1" hides them; any other
            // value leaves the layout's own visibility and skips the query.
            recommendLinear.setVisibility(View.VISIBLE);
            queryRecommendGoodsList();
        } else if ("1".equals(ShopApplication.getInstance().getMemberInfoBean().getEmp_commend_isshow())) {
            recommendLinear.setVisibility(View.GONE);
        }
        // The cart is queried on every entry whatever the recommendation flag, so the footer
        // totals are filled in.
        queryCart();

        // Pull-to-refresh and load-more only take effect from this point, because the listener is
        // attached after the enter animation.
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(final boolean isPullDown) {
                // Runs 500 ms later on a Handler tied to the calling thread's looper; the reset
                // and the fetch happen inside the delayed task, not at the moment of the pull.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh starts over from page 0 and empties the results, so the
                        // response replaces the list rather than extending it.
                        refreshType = 1;
                        pageIndex = 0;
                        qrBeanList.clear();
                        //获取商品列表
                        getGoodsList();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(final boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshType = 2;
                        // Asks for the next page; the response is appended to qrBeanList.
                        pageIndex++;
                        getGoodsList();
                    }
                }, 500);
            }
        });
    }

    /**
     * 查询购物车中的商品
     */
    private void queryCart() {
        // An empty or missing token ends the call with a toast and closes the dialog before any
        // request is made; the other three queries use the same guard.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                // Code "0" parses the cart, "098" goes through the token refresh and retries, and
                // any other code shows the server's message.
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    //解析购物车中的商品
                    receptionShopCartBeanList = JsonUtils.getReceptionCartList(_mActivity, JsonUtils.commonData(_mActivity,
                            response));
                    // Recomputes the footer from the freshly parsed list.
                    setLayoutInfo();
                } else if ("098".equals(commonBean.getCode())) {
                    refreshTokenQuery();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        };
        // Sends the token together with the bean's card id.
        OkHttpClientManager.postAsyn("http://api.retail-shop.example:8081/RXAPI/smart/receive/queryRetailCart",
                resultCallback, MapService.finishReceptionParam(token, receptionShopBean.getCardid()));
    }

    /**
     * On success it reruns queryCart with the new token; on failure it closes the dialog and logs
     * the user out.
     */
    private void refreshTokenQuery() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                queryCart();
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
     * 根据返回数据设置购物车信息
     */
    private void setLayoutInfo() {
        // Count is the sum of sc_amount and total is the sum of sc_price × sc_amount. For example,
        // lines (99.5 × 2) and (20 × 1) give a count of 3 and a total of 219.0.
        int cartNum = 0;
        double cartAmount = 0;
        for (int i = 0; i < receptionShopCartBeanList.size(); i++) {
            cartNum = cartNum + receptionShopCartBeanList.get(i).getSc_amount();
            cartAmount = cartAmount + receptionShopCartBeanList.get(i).getSc_price() * receptionShopCartBeanList.get(i)
                    .getSc_amount();
        }
        // The response can arrive after onDestroyView has unbound the views; returning here avoids
        // touching null views.
        if (unNumberTv == null) {
            return;
        }
        // A count of 0 hides the badge rather than showing "0"; the total is still written either
        // way.
        if (cartNum == 0) {
            unNumberTv.setVisibility(View.GONE);
        } else {
            unNumberTv.setVisibility(View.VISIBLE);
            unNumberTv.setText(String.valueOf(cartNum));
        }
        // The formatting of the amount is left to AppUtils.
        totalMoneyTv.setText(AppUtils.getDoubleDecimalFormatTWO(cartAmount));
    }

    /**
     * 获取商品列表
     */
    private void getGoodsList() {
        // Uses the current pageIndex and searchParam, so callers must set both before calling.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                if (xrefreshview != null) {
                    // Stops whichever animation the pending request started; without this the
                    // header or footer would keep spinning.
                    if (refreshType == 1) {
                        xrefreshview.stopRefresh();
                    } else if (refreshType == 2) {
                        // Undoes the increment from onLoadMore, so the next load-more asks for the
                        // same page again. For example, if page 2 fails, pageIndex goes back to 1
                        // and the next pull requests 2 again.
                        pageIndex--;
                        xrefreshview.stopLoadMore();
                    }
                }
                ToastUtils.displayShortToast(_mActivity, e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                // Drops the response if the views were unbound meanwhile.
                if (xrefreshview == null) {
                    return;
                }
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    List<QRBean> stockBeen = JsonUtils.getQRBShop(_mActivity, JsonUtils.commonData(_mActivity, response));

                    // Appends rather than replaces. Fresh searches empty qrBeanList beforehand, so
                    // only a load-more keeps the earlier pages.
                    qrBeanList.addAll(stockBeen);
                    receptionAddShopAdapter.setData(qrBeanList);

                    // The no-data panel depends on the whole accumulated list, not on this page. A
                    // load-more that returns nothing keeps the existing results visible.
                    if (qrBeanList.size() != 0) {
                        setViewNoData(true);
                    } else {
                        setViewNoData(false);
                    }
                    if (refreshType == 1) {
                        xrefreshview.stopRefresh();
                        // A first page with fewer than 50 items is taken as the whole result and
                        // disables further loading. For example, 30 items means the load is
                        // complete, while exactly 50 leaves load-more enabled.
                        if (stockBeen.size() < 50) {
                            xrefreshview.setLoadComplete(true);
                        } else {
                            xrefreshview.setLoadComplete(false);
                        }
                    } else if (refreshType == 2) {
                        // On load-more, only an empty page ends loading; any non-empty page just
                        // stops the footer animation.
                        if (stockBeen.size() == 0) {
                            xrefreshview.setLoadComplete(true);
                        } else {
                            xrefreshview.stopLoadMore();
                        }
                    }
                } else if ("098".equals(commonBean.getCode())) {
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        };
        // Page number travels as a string built with String.valueOf.
        OkHttpClientManager.postAsyn("http://api.retail-shop.example:8081/RXAPI/smart/query/stock/queryProductStockList",
                resultCallback, SearchMapService.qrStockQuery(token, String.valueOf(pageIndex), searchParam));
    }

    /**
     * Retries getGoodsList with the same pageIndex and searchParam once the token is refreshed.
     */
    private void refreshToken() {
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
     * 设置有数据/无数据页面
     *
     * @param isShow 是否有数据
     */
    private void setViewNoData(boolean isShow) {
        // The list and the empty panel are shown one at a time, so exactly one of them is visible
        // after each call.
        if (isShow) {
            xrefreshview.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        } else {
            xrefreshview.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            noDataImg.setBackgroundResource(R.mipmap.no_data_sp);
            noDataTv.setText(getString(R.string.no_data_31));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view through the ViewBinder, which is why the asynchronous callbacks
        // check views for null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // hide() turned off focus-in-touch-mode, so the first tap arrives here as a click;
            // re-enabling it lets the next tap focus the box for typing.
            case R.id.mine_member_edit:
                //允许输入框通过触摸获取焦点
                mineMemberEdit.setFocusableInTouchMode(true);
                break;
            case R.id.mine_member_search_tv:
                hide();
                // The trimmed text becomes the search key, and an empty box is sent as an empty
                // string.
                searchParam = mineMemberEdit.getText().toString().trim();
                refreshType = 1;
                pageIndex = 0;
                // Resets to a first-page refresh so the response replaces the old results.
                qrBeanList.clear();
                showDialog(false, getString(R.string.loading));
                //获取商品列表
                getGoodsList();
                break;
            case R.id.change_tv:
                showDialog(false, getString(R.string.loading));
                queryRecommendGoodsList();
                break;
            case R.id.cart_relative:
                // Tapping the cart area simply leaves this screen.
                _mActivity.onBackPressed();
                break;
            case R.id.order_tv:
                // Ordering goes through a confirmation dialog first.
                dgxdAlertDialog();
                break;
            case R.id.search_img:
                hide();
                Intent intent = new Intent(_mActivity, SimpleCaptureActivity.class);
                // Request code 100 routes the scanner's result to onActivityResult.
                startActivityForResult(intent, 100);
                break;
            default:
                break;
        }
    }

    /**
     * The confirm button checks the cart loaded by the last queryCart and, if it has items, opens
     * the order fragment with the same bean. The cancel listener has an empty body.
     */
    private void dgxdAlertDialog() {
        new AlertDialog(_mActivity).builder()
                .setMsg("\n" + getString(R.string.reception_shop_12) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_2), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The check reads the cached list and makes no new query, so items added
                        // since the last queryCart are not counted.
                        if (receptionShopCartBeanList.size() == 0) {
                            ToastUtils.displayShortToast(_mActivity, getString(R.string.reception_shop_21));
                            return;
                        }
                        //填写订单信息
                        start(ReceptionShopOrderFragment.newInstance(receptionShopBean));
                    }
                })
                // 显示取消
                .setNegativeButton(getResources().getString(R.string.alert_cancel_2), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 is shared by the scanner and by ReceptionJoinCartActivity in onItemSelectClick,
        // so the result code alone picks the branch. 101 runs a barcode query from the returned
        // string, and 102 leaves this screen.
        if (requestCode == 100 && resultCode == 101) {
            refreshType = 1;
            pageIndex = 0;

            // Expects a non-null Intent carrying "resultString"; the scanned value replaces
            // searchParam.
            searchParam = data.getStringExtra("resultString");
            showDialog(false, getString(R.string.loading));
            queryProByBarCode();
        } else if (requestCode == 100 && resultCode == 102) {
            _mActivity.onBackPressed();
        }
    }

    private void hide() {
        // 隐藏软键盘
        mineMemberEdit.setFocusableInTouchMode(false);
        // Only asks the input method to hide when it reports active.
        if (mInputMethodManager.isActive()) {
            mInputMethodManager.hideSoftInputFromWindow(mineMemberEdit.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Other view IDs fall through untouched.
        switch (v.getId()) {
            //xrefreshview触摸事件
            case R.id.xrefreshview:
                hide();
                break;
            case R.id.mine_member_edit:
                mineMemberSearchTv.setVisibility(View.VISIBLE);
                break;
        }
        // Returning false lets the touch continue to normal focus, click and scroll handling.
        return false;
    }


    /**
     * 获取推荐商品
     */
    private void queryRecommendGoodsList() {
        // Each successful call replaces the recommendations, which is how the change button gets a
        // fresh set.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    recommendShopList.clear();
                    List<QRBean> recommendShops = JsonUtils.getQRBShop(_mActivity, JsonUtils.commonData(_mActivity, response));
                    // Keeps only the first two results. For example, 5 returned items leave items
                    // 0 and 1; 0, 1 or 2 items are kept as they are.
                    if (recommendShops.size() > 2) {
                        recommendShopList.addAll(recommendShops.subList(0, 2));
                    } else {
                        recommendShopList.addAll(recommendShops);
                    }
                    // Hands over the same list object that onItemClick later indexes.
                    recommendShopAdapter.setDataRefresh(recommendShopList);
                } else if ("098".equals(commonBean.getCode())) {
                    refreshTokenRecommendGoods();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        };
        OkHttpClientManager.postAsyn("http://api.retail-shop.example:8081/RXAPI/smart/receive/queryRecommendGoods",
                resultCallback, MapService.tokenParam(token));
    }

    /**
     * Reruns queryRecommendGoodsList on success; on failure closes the dialog and logs out.
     */
    private void refreshTokenRecommendGoods() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                queryRecommendGoodsList();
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
     * 点击推荐商品，将其显示在商品列表中
     *
     * @param position
     */
    @Override
    public void onItemClick(int position) {
        // Shows the tapped recommendation as the only search result, with no network call;
        // resetting the paging makes the next pull start again from page 0.
        refreshType = 1;
        pageIndex = 0;

        qrBeanList.clear();
        // The position comes from RecommendShopAdapter and must lie within recommendShopList.
        qrBeanList.add(recommendShopList.get(position));
        setViewNoData(true);
        receptionAddShopAdapter.setData(qrBeanList);

        hide();
    }

    @Override
    public void onItemSelectClick(int position) {
        // Passes the tapped product and the card id. It uses request code 100, the same as the
        // scanner, so onActivityResult treats this activity's results 101 and 102 the same way.
        Intent intent = new Intent(_mActivity, ReceptionJoinCartActivity.class);
        intent.putExtra("qrBean", qrBeanList.get(position));
        intent.putExtra("cardId", receptionShopBean.getCardid());
        startActivityForResult(intent, 100);
        hide();
    }

    /**
     * 根据条形码查询
     */
    private void queryProByBarCode() {
        // Sends searchParam, as set in onActivityResult, together with the card id.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    // On success, posts UpdateJoinCartEvent for subscribers and then leaves this
                    // screen.
                    EventBus.getDefault().post(new UpdateJoinCartEvent());
                    _mActivity.onBackPressed();
                } else if ("098".equals(commonBean.getCode())) {
                    refreshTokenCode();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        };
        OkHttpClientManager.postAsyn("http://api.retail-shop.example:8081/RXAPI/smart/query/queryProByBarCode",
                resultCallback, MapService.queryCodeParam(token, searchParam, receptionShopBean.getCardid()));
    }

    /**
     * Reruns queryProByBarCode with the same searchParam on success; on failure closes the dialog
     * and logs out.
     */
    private void refreshTokenCode() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                queryProByBarCode();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(_mActivity);
            }
        });
    }


    //滑动按钮
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Both buttons share this width and fill the row's height.
            int width = getResources().getDimensionPixelSize(R.dimen.padding_80);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            SwipeMenuItem tryOnFeedbackItem = new SwipeMenuItem(_mActivity)
                    .setBackgroundColor(getResources().getColor(R.color.color_dc733a))
                    .setText(getString(R.string.reception_store_shop_6))
                    .setImage(R.mipmap.icon_try)
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                    .setWidth(width)
                    .setHeight(height);
            // Added first, so it arrives as menu position 0 in mMenuItemClickListener.
            swipeRightMenu.addMenuItem(tryOnFeedbackItem);// 添加菜单到右侧。

            SwipeMenuItem sellPointItem = new SwipeMenuItem(_mActivity)
                    .setBackgroundColor(getResources().getColor(R.color.color_fac833))
                    .setText(getString(R.string.reception_store_shop_7))
                    .setImage(R.mipmap.icon_hot)
                    .setTextColor(_mActivity.getResources().getColor(R.color.color_white))
                    .setWidth(width)
                    .setHeight(height);
            // Added second, so it is menu position 1.
            swipeRightMenu.addMenuItem(sellPointItem);// 添加菜单到右侧。
        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 先关闭菜单
            menuBridge.closeMenu();

            // 左侧还是右侧菜单：
            int direction = menuBridge.getDirection();
            // RecyclerView的Item的position。
            int adapterPosition = menuBridge.getAdapterPosition();
            // 菜单在RecyclerView的Item中的Position。
            int menuPosition = menuBridge.getPosition();
            //右侧菜单
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                // Menu positions follow the order of addMenuItem in swipeMenuCreator: 0 opens
                // try-on feedback and 1 opens the sell point screen. Only right-side menus are
                // handled, since no left menu is created.
                if (menuPosition == 0) {
                    //试穿反馈
                    Intent intent = new Intent(_mActivity, ReceptionDressFeedBackActivity.class);
                    // adapterPosition indexes qrBeanList because the adapter was given that same
                    // list.
                    intent.putExtra("qrBean", qrBeanList.get(adapterPosition));
                    intent.putExtra("cardId", receptionShopBean.getCardid());
                    startActivity(intent);
                } else if (menuPosition == 1) {
                    //销售点
                    Intent intentSell = new Intent(_mActivity, ReceptionSellPointActivity.class);
                    intentSell.putExtra("qrBean", qrBeanList.get(adapterPosition));
                    startActivity(intentSell);
                }
            }
        }
    };
}
