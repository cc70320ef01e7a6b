/*
 * Lets the user load the items behind a typed or scanned number, choose which items and how many
 * to return, pick a reason and remark, and submit the return. getQueryShopInfoList fills
 * returnOfGoodsBeanList and the adapter. Every change to selection or quantity then runs
 * calSelectPrice, which rebuilds the totals and the comma-joined codes and amounts, followed by
 * setSelectPrice, which redraws them. Submitting posts straight through dealSalesReturn when all
 * four discount amounts format to zero; otherwise a confirmation screen's result first chooses
 * which discounts to subtract. Both network calls repeat after a successful token refresh on code
 * "098" and log the user out when the refresh fails.
 */
package com.xd618.assistant.fragment.Mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.activity.ReturnOfGoodsSureActivity;
import com.xd618.assistant.adapter.ReturnOfGoodsAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.ReturnOfGoodsBean;
import com.xd618.assistant.bean.ReturnOfGoodsTotalBean;
import com.xd618.assistant.bean.VisitTypeBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.event.UpdateSearchOrderEvent;
import com.xd618.assistant.fragment.SearchOrderFragment;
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
import com.xd618.assistant.view.AlertDialog;
import com.xd618.assistant.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReturnOfGoodsFragment extends BaseFragment implements View.OnTouchListener, ReturnOfGoodsAdapter.OnItemOnClickListener {

    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_NUMBER = "number";
    private static final String ARG_ENTER_TYPE = "enterType";

    /**
     * Number whose items are loaded; it is set from the arguments, the search box or a scan, and
     * read by getQueryShopInfoList. Empty means there is nothing to look up.
     */
    private String searchParam;

    private InputMethodManager mInputMethodManager;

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

    @Bind(R.id.reason_tv)
    TextView reasonTv;
    @Bind(R.id.reason_relative)
    RelativeLayout reasonRelative;
    @Bind(R.id.remark_et)
    EditText remarkEt;

    @Bind(R.id.scroll_view)
    ScrollView scrollView;

    @Bind(R.id.no_data_img)
    ImageView noDataImg;
    @Bind(R.id.no_data_tv)
    TextView noDataTv;
    @Bind(R.id.no_data_relative)
    RelativeLayout noDataRelative;

    @Bind(R.id.total_number_tv)
    TextView totalNumberTv;
    @Bind(R.id.total_price_tv)
    TextView totalPriceTv;
    @Bind(R.id.search_img)
    ImageView searchImg;

    /**
     * Return reasons built by initSelectValue; the bottom sheet lists them in this order and
     * selectPosition indexes into it, with -1 meaning no reason chosen, which sends an empty
     * reason to the server.
     */
    private List<VisitTypeBean> visitTypeBeanList = new ArrayList<>();
    private int selectPosition = -1;

    private ReturnOfGoodsTotalBean returnOfGoodsTotalBean = new ReturnOfGoodsTotalBean();
    private List<ReturnOfGoodsBean> returnOfGoodsBeanList = new ArrayList<>();
    private ReturnOfGoodsAdapter returnOfGoodsAdapter;

    /**
     * Rebuilt from scratch by calSelectPrice. number ends up holding the shl_number of the last
     * selected item, while piCodes and amounts hold comma-joined values in list order.
     */
    private int totalNumber = 0;
    private double totalPrice = 0;
    /**
     * Computed only in dealSalesReturn, as totalPrice less each discount whose flag is set.
     */
    private double payPrice = 0;
    private String number;
    private String piCodes;
    private String amounts;
    /**
     * Discount flags start false and are changed only by the confirmation screen's result (request
     * 1000, result 1001).
     */
    private boolean isDzq = false;
    private boolean isYhq = false;
    private boolean isJf = false;
    private boolean isMl = false;
    /**
     * 1 resets this page after a successful return; 2 notifies the search page and pops back to
     * it. Defaults to 1 when the argument is absent.
     */
    private int enterType = 1;

    /**
     * onCreate reads both values from the arguments without a check, so a fragment built other
     * than through this factory has no arguments bundle for it to read.
     */
    public static ReturnOfGoodsFragment newInstance(String number, int enterType) {
        ReturnOfGoodsFragment fragment = new ReturnOfGoodsFragment();

        Bundle bundle = new Bundle();
        bundle.putString(ARG_NUMBER, number);
        bundle.putInt(ARG_ENTER_TYPE, enterType);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_return_of_goods, container, false);
        // Binding has to come before initView, which uses the bound fields at once.
        ButterKnife.bind(this, view);

        initView(view);

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        searchParam = getArguments().getString(ARG_NUMBER);
        // enterType falls back to 1 if the key is missing; searchParam may be null or empty, which
        // onEnterAnimationEnd treats as nothing to load.
        enterType = getArguments().getInt(ARG_ENTER_TYPE, 1);
    }

    /**
     * 初始化相关View控件
     *
     * @param view View基本对象
     */
    private void initView(View view) {
        setTitle(appBarTitle, this.getString(R.string.pick_up));

        initToolbarNav(toolbar);
        setToolbarRightTv(appBarRightTv, this.getString(R.string.member_feature_9));

        mInputMethodManager = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both the search box and the scroll area report touches to onTouch, which shows the
        // search button or hides the keyboard.
        mineMemberEdit.setOnTouchListener(this);
        scrollView.setOnTouchListener(this);

        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(_mActivity);
        fullyLinearLayoutManager.setScrollEnable(false);
        recyclerView.setLayoutManager(fullyLinearLayoutManager);
        returnOfGoodsAdapter = new ReturnOfGoodsAdapter(_mActivity);
        // Row events for selection and quantity come back through onItemOnclick, onItemAddClick
        // and onItemReduceClick.
        returnOfGoodsAdapter.setOnItemOnClickListener(this);
        recyclerView.setAdapter(returnOfGoodsAdapter);

        // Shows zero totals before any data arrives, then builds the reason list that the bottom
        // sheet reads.
        setSelectPrice();
        initSelectValue();
    }

    private void initSelectValue() {

        // Five reasons with rts_day 1 through 5; rts_day is the value dealSalesReturn sends for
        // the chosen reason.
        visitTypeBeanList = new ArrayList<>();
        VisitTypeBean visitTypeBean = new VisitTypeBean();
        visitTypeBean.setRts_day(1);
        visitTypeBean.setRts_name(this.getString(R.string.return_of_goods_6));
        VisitTypeBean visitTypeBean1 = new VisitTypeBean();
        visitTypeBean1.setRts_day(2);
        visitTypeBean1.setRts_name(this.getString(R.string.return_of_goods_7));
        VisitTypeBean visitTypeBean2 = new VisitTypeBean();
        visitTypeBean2.setRts_day(3);
        visitTypeBean2.setRts_name(this.getString(R.string.return_of_goods_8));
        VisitTypeBean visitTypeBean3 = new VisitTypeBean();
        visitTypeBean3.setRts_day(4);
        visitTypeBean3.setRts_name(this.getString(R.string.return_of_goods_9));
        VisitTypeBean visitTypeBean4 = new VisitTypeBean();
        visitTypeBean4.setRts_day(5);
        visitTypeBean4.setRts_name(this.getString(R.string.return_of_goods_10));

        visitTypeBeanList.add(visitTypeBean);
        visitTypeBeanList.add(visitTypeBean1);
        visitTypeBeanList.add(visitTypeBean2);
        visitTypeBeanList.add(visitTypeBean3);
        visitTypeBeanList.add(visitTypeBean4);
    }

    @Override
    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Loading waits until the enter animation has ended; with no number the page shows the
        // empty view with the no_data_39 text instead of querying.
        if (AppUtils.isStringEmpty(searchParam)) {
            setEmptyView();
        } else {
            showDialog(false, this.getString(R.string.loading));
            getQueryShopInfoList();
        }
    }

    /**
     * 调用查询店铺商品接口，显示
     */
    private void getQueryShopInfoList() {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        // Without a stored token no request is sent, and the loading dialog opened by the caller
        // is dismissed here.
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, this.getString(R.string.no_token));
        } else {
            OkHttpClientManager.postAsyn("http://api.retail-assistant.example:8081/RXAPI/smart/my/queryShopListByNumber", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, e.getMessage());
                }

                @Override
                public void onResponse(String response) {
                    // onDestroyView unbinds the fields, so a null recyclerView means the view is
                    // gone and the response is dropped without touching any widget.
                    if (recyclerView == null) {
                        return;
                    }
                    CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                    if ("0".equals(commonBean.getCode())) {
                        disDialog();
                        returnOfGoodsTotalBean = JsonUtils.getReturnOfGoods(_mActivity, JsonUtils.commonData(_mActivity, response));
                        returnOfGoodsBeanList.clear();
                        returnOfGoodsBeanList.addAll(returnOfGoodsTotalBean.getProlist());
                        for (int i = 0; i < returnOfGoodsBeanList.size(); i++) {
                            // Each item starts with its full quantity chosen, so the selected
                            // amount equals shl_amount until the user changes it.
                            returnOfGoodsBeanList.get(i).setSelect_shl_amount(returnOfGoodsBeanList.get(i).getShl_amount());
                        }
                        returnOfGoodsAdapter.setDataRefresh(returnOfGoodsBeanList);
                        // Totals are recomputed from the fresh list; items whose isSelect is false
                        // add nothing.
                        calSelectPrice();
                        setSelectPrice();
                        if (returnOfGoodsBeanList.size() != 0) {
                            setViewNoData(true);
                        } else {
                            setViewNoData(false);
                            ToastUtils.displayShortToast(_mActivity, ReturnOfGoodsFragment.this.getString(R.string.no_data_38));
                        }
                    } else if ("098".equals(commonBean.getCode())) {
                        // The loading dialog stays open during the refresh, and refreshToken
                        // reruns this same lookup with the new token.
                        refreshToken();
                    } else {
                        disDialog();
                        ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                    }
                }
            }, MapService.queryShopListByNumberParam(token, searchParam));
        }
    }

    /**
     * 失败之后刷新token
     */
    private void refreshToken() {
        // On success the lookup repeats, and a further "098" would start another refresh; on
        // failure the dialog is dismissed and the user is logged out.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getQueryShopInfoList();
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
     * 相关接口有数据返回时候，设置页面
     *
     * @param isShowData 页面是否显示具体内容
     */
    private void setViewNoData(boolean isShowData) {
        // true shows the item list; false hides it and shows the no-results image with the
        // no_data_38 text.
        if (isShowData) {
            scrollView.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        } else {
            scrollView.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            noDataImg.setBackgroundResource(R.mipmap.no_data_sp);
            noDataTv.setText(this.getString(R.string.no_data_38));
        }
    }

    /**
     * 初始化相关页面提示
     */
    private void setEmptyView() {
        // Same layout as setViewNoData(false) but with the no_data_39 text; used before any search
        // and after a completed return when enterType is 1.
        scrollView.setVisibility(View.GONE);
        noDataRelative.setVisibility(View.VISIBLE);
        noDataImg.setBackgroundResource(R.mipmap.no_data_sp);
        noDataTv.setText(this.getString(R.string.no_data_39));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound field, so callbacks still in flight must check for null, as the
        // lookup does with recyclerView.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.app_bar_right_tv, R.id.mine_member_edit, R.id.mine_member_search_tv, R.id.reason_relative, R.id.search_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.app_bar_right_tv:
                // totalNumber is 0 when nothing is loaded or no item is selected, and then
                // submitting only shows a toast.
                if (totalNumber == 0) {
                    ToastUtils.displayShortToast(_mActivity, this.getString(R.string.return_of_goods_13));
                } else if ("0.00".equals(AppUtils.getDoubleDecimalFormatTWO(returnOfGoodsTotalBean.getYouhuiinfo().getDzqmoney()))
                        && "0.00".equals(AppUtils.getDoubleDecimalFormatTWO(returnOfGoodsTotalBean.getYouhuiinfo().getYhqmoney()))
                        && "0.00".equals(AppUtils.getDoubleDecimalFormatTWO(returnOfGoodsTotalBean.getYouhuiinfo().getJfmoney()))
                        && "0.00".equals(AppUtils.getDoubleDecimalFormatTWO(returnOfGoodsTotalBean.getYouhuiinfo().getMlmoney()))) {
                    // When every discount amount formats to "0.00" there is nothing to choose, so
                    // the return is submitted at once with the discount flags as they currently
                    // stand.
                    showDialog(false, this.getString(R.string.loading));
                    dealSalesReturn();
                } else {
                    // Otherwise the confirmation screen receives the discount info and totalPrice,
                    // and its result arrives in onActivityResult under request 1000.
                    Intent intent = new Intent(_mActivity, ReturnOfGoodsSureActivity.class);
                    intent.putExtra("youhuiinfoBean", returnOfGoodsTotalBean.getYouhuiinfo());
                    intent.putExtra("totalPrice", totalPrice);
                    startActivityForResult(intent, 1000);
                }
                break;
            case R.id.mine_member_edit:
                // Restores the touch focus that hide() turned off.
                mineMemberEdit.setFocusableInTouchMode(true);
                break;
            case R.id.mine_member_search_tv:
                if (AppUtils.isStringEmpty(mineMemberEdit.getText().toString().trim())) {
                    ToastUtils.displayShortToast(_mActivity, this.getString(R.string.return_of_goods_1));
                } else {
                    hide();
                    // The trimmed text replaces searchParam, so a retry after a token refresh uses
                    // the new number.
                    searchParam = mineMemberEdit.getText().toString().trim();
                    showDialog(false, this.getString(R.string.loading));
                    getQueryShopInfoList();
                }
                break;
            case R.id.reason_relative:
                hide();
                showBottomDialog();
                break;
            case R.id.search_img:
                // The scanner's result comes back under request code 100.
                startActivityForResult(new Intent(_mActivity, SimpleCaptureActivity.class), 100);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these two request and result pairs are handled; any other result, including a
        // cancelled scan or confirmation, leaves the page unchanged.
        if (requestCode == 100 && resultCode == 101) {
            searchParam = data.getStringExtra("resultString");
            showDialog(false, this.getString(R.string.loading));
            getQueryShopInfoList();
        } else if (requestCode == 1000 && resultCode == 1001) {
            // Each flag defaults to false when its extra is missing.
            isDzq = data.getBooleanExtra("isDzq", false);
            isYhq = data.getBooleanExtra("isYhq", false);
            isJf = data.getBooleanExtra("isJf", false);
            isMl = data.getBooleanExtra("isMl", false);

            showDialog(false, this.getString(R.string.loading));
            dealSalesReturn();
        }
    }

    /**
     * bottomSheet
     */
    private void showBottomDialog() {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(_mActivity);
        actionSheetDialog.builder().setCancelable(true).setCanceledOnTouchOutside(false);
        // Items are added in list order, which selectReasonTypeObjectListener depends on when it
        // maps the clicked item back to a list index.
        for (int i = 0; i < visitTypeBeanList.size(); i++) {
            actionSheetDialog.addSheetItem(visitTypeBeanList.get(i).getRts_name(), ActionSheetDialog.SheetItemColor.BlackTheme, selectReasonTypeObjectListener);
        }
        actionSheetDialog.show();
    }

    /**
     * bottomSheet操作方法
     */
    private ActionSheetDialog.OnSheetItemClickListener selectReasonTypeObjectListener = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onClick(int which, int position) {
            // which is treated as one-based: picking the first item gives which 1 and
            // selectPosition 0, the entry whose rts_day is 1.
            selectPosition = which - 1;
            reasonTv.setText(visitTypeBeanList.get(selectPosition).getRts_name());
        }
    };

    /**
     * 控制软键盘输入
     */
    private void hide() {
        // Turning off touch focus stops the edit box from taking focus again until the user taps
        // it, and onViewClicked then turns it back on.
        mineMemberEdit.setFocusableInTouchMode(false);
        if (mInputMethodManager.isActive()) {
            mInputMethodManager.hideSoftInputFromWindow(mineMemberEdit.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.mine_member_edit:
                mineMemberSearchTv.setVisibility(View.VISIBLE);
                break;
            case R.id.scroll_view:
                hide();
                break;
        }
        // Returning false leaves the event to normal handling, so taps still reach onViewClicked
        // and the scroll view still scrolls.
        return false;
    }

    @Override
    public void onItemOnclick(int position) {
        // Recomputes the totals from the current isSelect flags of the list shared with the
        // adapter.
        calSelectPrice();
        setSelectPrice();
    }

    @Override
    public void onItemAddClick(int position) {
        // Caps the selected quantity at the item's shl_amount: with shl_amount "3", a selected
        // amount of 2 becomes 3, and a further tap only shows a toast.
        int maxNumber = Integer.parseInt(returnOfGoodsBeanList.get(position).getShl_amount());
        int selectedAmount = Integer.parseInt(returnOfGoodsBeanList.get(position).getSelect_shl_amount());
        if (selectedAmount >= maxNumber) {
            ToastUtils.displayShortToast(_mActivity, this.getString(R.string.return_of_goods_15));
        } else {
            selectedAmount++;
            returnOfGoodsBeanList.get(position).setSelect_shl_amount(String.valueOf(selectedAmount));
            returnOfGoodsAdapter.setDataRefresh(returnOfGoodsBeanList);
            calSelectPrice();
            setSelectPrice();
        }
    }

    @Override
    public void onItemReduceClick(int position) {
        int selectedAmount = Integer.parseInt(returnOfGoodsBeanList.get(position).getSelect_shl_amount());
        // The floor is 1: at an amount of 1 the value stays and a toast appears.
        if (selectedAmount <= 1) {
            ToastUtils.displayShortToast(_mActivity, this.getString(R.string.return_of_goods_16));
        } else {
            selectedAmount--;
            returnOfGoodsBeanList.get(position).setSelect_shl_amount(String.valueOf(selectedAmount));
            returnOfGoodsAdapter.setDataRefresh(returnOfGoodsBeanList);
            calSelectPrice();
            setSelectPrice();
        }
    }

    /**
     * 计算相关数量、金额
     */
    private void calSelectPrice() {
        // Everything is reset first so that repeated calls do not accumulate.
        totalNumber = 0;
        totalPrice = 0.0;
        number = "";
        piCodes = "";
        amounts = "";
        for (int i = 0; i < returnOfGoodsBeanList.size(); i++) {
            if (returnOfGoodsBeanList.get(i).isSelect()) {
                number = returnOfGoodsBeanList.get(i).getShl_number();
                // totalNumber is still 0 until the first selected item is counted, so that item
                // starts both strings without a leading comma. Example: selected items with codes
                // A (amount 2, rebate price 10.5) and B (amount 1, price 4) give piCodes "A,B",
                // amounts "2,1", totalNumber 3 and totalPrice 25.0.
                if (totalNumber == 0) {
                    piCodes = returnOfGoodsBeanList.get(i).getShl_pi_code();
                    amounts = returnOfGoodsBeanList.get(i).getSelect_shl_amount();
                } else {
                    piCodes += "," + returnOfGoodsBeanList.get(i).getShl_pi_code();
                    amounts += "," + returnOfGoodsBeanList.get(i).getSelect_shl_amount();
                }
                totalNumber += Integer.parseInt(returnOfGoodsBeanList.get(i).getSelect_shl_amount());
                totalPrice += Double.parseDouble(returnOfGoodsBeanList.get(i).getShl_rebateprice()) * Integer.parseInt(returnOfGoodsBeanList.get(i).getSelect_shl_amount());
            }
        }
    }

    /**
     * 设置相关VIew对应数量、金额
     */
    private void setSelectPrice() {
        // Only displays values; they come from calSelectPrice or from the reset in
        // dealsAlertDialog, and the price is shown to two decimals.
        totalNumberTv.setText(String.format(this.getString(R.string.return_of_goods_11), totalNumber + ""));
        totalPriceTv.setText(String.format(this.getString(R.string.return_of_goods_12), AppUtils.getDoubleDecimalFormatTWO(totalPrice)));
        AppUtils.setTextPositionColor(totalNumberTv, 3, totalNumberTv.getText().length() - 1);
        AppUtils.setTextPositionColor(totalPriceTv, 3, totalPriceTv.getText().length());
    }

    /**
     * 提交退货信息
     */
    private void dealSalesReturn() {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, this.getString(R.string.no_token));
        } else {
            // Example: totalPrice 100 with isDzq (dzqmoney 10) and isJf (jfmoney 5) gives payPrice
            // 85.0 and sends dzq "10.0", jf "5.0", yhq "0" and ml "0".
            payPrice = totalPrice;
            String dzq = "0";
            String yhq = "0";
            String jf = "0";
            String ml = "0";
            if (isDzq) {
                payPrice -= returnOfGoodsTotalBean.getYouhuiinfo().getDzqmoney();
                dzq = String.valueOf(returnOfGoodsTotalBean.getYouhuiinfo().getDzqmoney());
            }
            if (isYhq) {
                payPrice -= returnOfGoodsTotalBean.getYouhuiinfo().getYhqmoney();
                yhq = String.valueOf(returnOfGoodsTotalBean.getYouhuiinfo().getYhqmoney());
            }
            if (isJf) {
                payPrice -= returnOfGoodsTotalBean.getYouhuiinfo().getJfmoney();
                jf = String.valueOf(returnOfGoodsTotalBean.getYouhuiinfo().getJfmoney());
            }
            if (isMl) {
                payPrice -= returnOfGoodsTotalBean.getYouhuiinfo().getMlmoney();
                ml = String.valueOf(returnOfGoodsTotalBean.getYouhuiinfo().getMlmoney());
            }

            // The request carries the strings from the last calSelectPrice, the remark text, and
            // the chosen reason's rts_day, or an empty string when selectPosition is -1.
            OkHttpClientManager.postAsyn("http://api.retail-assistant.example:8081/RXAPI/smart/my/dealSalesReturn", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, e.getMessage());
                }

                @Override
                public void onResponse(String response) {
                    CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                    if ("0".equals(commonBean.getCode())) {
                        disDialog();
                        dealsAlertDialog();
                    } else if ("098".equals(commonBean.getCode())) {
                        // Refreshes the token and resubmits the return, keeping the loading dialog
                        // open meanwhile.
                        refreshTokenDeals();
                    } else {
                        disDialog();
                        ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                    }
                }
            }, MapService.dealSalesReturnParam(token, number, piCodes, amounts, String.valueOf(payPrice), dzq, yhq, jf, ml,
                    remarkEt.getText().toString(), selectPosition != -1 ? String.valueOf(visitTypeBeanList.get(selectPosition).getRts_day()) : ""));
        }
    }

    /**
     * 失败之后刷新token
     */
    private void refreshTokenDeals() {
        // Same recovery as refreshToken, except that it resubmits the return instead of repeating
        // the lookup.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                dealSalesReturn();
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
     * 提交相关信息成功之后操作
     */
    private void dealsAlertDialog() {
        // The dialog is not cancelable, so the page moves on only through the positive button.
        new AlertDialog(_mActivity).builder().setCancelable(false).setMsg("\n" + this.getString(R.string.return_of_goods_14) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_3), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (enterType == 1) {
                            // For enterType 1 the page is reset for the next return: the list,
                            // totals, search box and reason are cleared and the empty view is
                            // shown.
                            returnOfGoodsBeanList.clear();
                            returnOfGoodsAdapter.setDataRefresh(returnOfGoodsBeanList);
                            setEmptyView();
                            totalNumber = 0;
                            totalPrice = 0;
                            setSelectPrice();
                            mineMemberEdit.setText("");
                            selectPosition = -1;
                            reasonTv.setText("");
                        } else if (enterType == 2) {
                            // For enterType 2 the search page is notified through EventBus and the
                            // fragment stack pops back to SearchOrderFragment; any other enterType
                            // leaves the page as it is.
                            EventBus.getDefault().post(new UpdateSearchOrderEvent());
                            ReturnOfGoodsFragment.this.popTo(SearchOrderFragment.class, false);
                        }
                    }
                }).show();
    }
}
