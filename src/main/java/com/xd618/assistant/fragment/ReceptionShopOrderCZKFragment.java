/*
 * Lets the user split an order's payable amount across a customer's stored-value cards. After the
 * enter animation, the fragment fetches the cards that the customer's mobile number can use, lists
 * them, and setTopView totals the amounts already assigned to them. Tapping a card, after a
 * password check when required, opens an activity with the most that card may cover, and its
 * result writes the card's new amount and recomputes the totals. The use button hands the total
 * and the chosen cards back to the previous fragment, and reset zeroes every card. When a call
 * returns the invalid-token code "098", the token is refreshed and the call retried, or the user
 * is logged out if the refresh fails.
 */
package com.xd618.assistant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.activity.ReceptionShopOrderCZKActivity;
import com.xd618.assistant.adapter.ReceptionShopCZKAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.MyCardBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.DialogListener;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.AlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReceptionShopOrderCZKFragment extends BaseFragment implements View.OnClickListener, ReceptionShopCZKAdapter.ItemClickListener {

    private static final String ARG_MOBILE = "mobile";
    private static final String ARG_PRICE = "price";
    private static final String ARG_TYPE = "type";
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.no_data_tv)
    TextView noDataTv;
    @Bind(R.id.no_data_relative)
    RelativeLayout noDataRelative;
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.need_pay_tv)
    TextView needPayTv;
    @Bind(R.id.already_pay_tv)
    TextView alreadyPayTv;
    @Bind(R.id.re_use_tv)
    TextView reUseTv;
    @Bind(R.id.use_tv)
    TextView useTv;
    @Bind(R.id.top_linear)
    LinearLayout topLinear;
    @Bind(R.id.no_data_img)
    ImageView noDataImg;
    @Bind(R.id.bottom_linear)
    LinearLayout bottomLinear;
    /**
     * Created in initView, so it exists only after onCreateView has run.
     */
    private ReceptionShopCZKAdapter receptionShopCZKAdapter;

    /**
     * Replaced wholesale by each successful card fetch, and updated in place by item results and
     * by reset.
     */
    private List<MyCardBean> myCardBeanList = new ArrayList<>();

    private String mobile;
    private String price;
    /**
     * "0" lets a tapped card go straight to the order screen and "1" asks for the card password
     * first; any other value makes item taps do nothing.
     */
    private String cardCheckWay;
    /**
     * Sum of every card's assigned amount, rebuilt from scratch by setTopView.
     */
    private double alreadyPrice = 0;
    /**
     * Comma-separated cd_id values of the cards with a nonzero assigned amount, kept parallel to
     * cardVals; for example "5,9" pairs with "10.00,2.50".
     */
    private String retailCardIds;
    private String cardVals;

    /**
     * The only place the arguments bundle is filled, and onCreate reads all three keys from it, so
     * the fragment must be created through this method.
     */
    public static ReceptionShopOrderCZKFragment newInstance(String mobile, String price, String cardCheckWay) {
        ReceptionShopOrderCZKFragment fragment = new ReceptionShopOrderCZKFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MOBILE, mobile);
        args.putString(ARG_PRICE, price);
        args.putString(ARG_TYPE, cardCheckWay);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reception_shop_czk, container, false);
        // Binding must happen before initView, which uses the bound toolbar, text views and
        // recycler view.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mobile = getArguments().getString(ARG_MOBILE);
        price = getArguments().getString(ARG_PRICE);
        cardCheckWay = getArguments().getString(ARG_TYPE);

    }

    private void initView(View view) {
        //初始化toolbar
        setTitle(appBarTitle, getString(R.string.reception_shop_order_yhq_title));
        initToolbarNav(toolbar);
        useTv.setOnClickListener(this);
        reUseTv.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        recyclerView.setLayoutManager(manager);
        receptionShopCZKAdapter = new ReceptionShopCZKAdapter(_mActivity);
        receptionShopCZKAdapter.setItemClickListener(this);
        recyclerView.setAdapter(receptionShopCZKAdapter);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The loading dialog shown here stays up until one of getCanUseCard's exit paths calls
        // disDialog.
        showDialog(false, getString(R.string.loading));
        getCanUseCard();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which the network callbacks check so they don't touch a
        // destroyed view.
        ButterKnife.unbind(this);
    }

    /**
     * 获取顾客可用储值卡
     */

    private void getCanUseCard() {
        // An empty token ends the request before any network call, closing the dialog that the
        // caller opened.
        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.ResultCallback<String> resultCallback = new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                // The view may already have been unbound when the callback arrives, so the empty
                // state is shown only if the fields still exist.
                if (recyclerView != null) {
                    setViewNoData(false);
                }
                ToastUtils.displayShortToast(_mActivity, e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                // A null recyclerView means onDestroyView has already run, so the response is
                // dropped and only the dialog is closed.
                if (recyclerView == null) {
                    disDialog();
                    return;
                }
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    // The list is replaced, not merged, so every amount assigned earlier is reset
                    // to what the server returns.
                    myCardBeanList = JsonUtils.getMyCardList(_mActivity, JsonUtils.commonData(_mActivity, response));
                    setTopView();
                    if (myCardBeanList.size() != 0) {
                        setViewNoData(true);
                    } else {
                        setViewNoData(false);
                    }

                } else if ("098".equals(commonBean.getCode())) {//token无效
                    // The loading dialog is left open on this path because refreshToken either
                    // retries the fetch or closes the dialog itself.
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        };
        String reqUrl = "http://api.assistant.example:8081/RXAPI/smart/receive/showCanUseCard";
        Map<String, String> params = MapService.canUseCardParam(token, mobile);
        OkHttpClientManager.postAsyn(reqUrl, resultCallback, params);
    }

    /**
     * Rebuilds the totals from the list. Empty amounts are set to "0.00"; every card's amount is
     * added to alreadyPrice, and cards whose amount is not exactly "0.00" are appended to the id
     * and value lists and counted. Example: A(cd_id 5, "10.00"), B("0.00"), C(cd_id 9, "2.50")
     * give ids "5,9", values "10.00,2.50", count 2 and alreadyPrice 12.5.
     */
    private void setTopView() {
        receptionShopCZKAdapter.setDataRefresh(myCardBeanList);
        needPayTv.setText(String.format(getString(R.string.reception_shop_order_czk_7), price));
        // Passes the span from index 4 to the end of the text to setTextPositionColor.
        AppUtils.setTextPositionColor(needPayTv, 4, needPayTv.getText().length());
        alreadyPrice = 0;
        retailCardIds = "";
        cardVals = "";
        int num = 0;
        for (int i = 0; i < myCardBeanList.size(); i++) {
            if (AppUtils.isStringEmpty(myCardBeanList.get(i).getAlready_price())) {
                myCardBeanList.get(i).setAlready_price("0.00");
            }
            if (!"0.00".equals(myCardBeanList.get(i).getAlready_price())) {
                // The first matching card starts the lists and later ones are joined with a comma,
                // so there is no leading separator.
                if (num == 0) {
                    retailCardIds = String.valueOf(myCardBeanList.get(i).getCd_id());
                    cardVals = myCardBeanList.get(i).getAlready_price();
                } else {
                    retailCardIds = retailCardIds + "," + String.valueOf(myCardBeanList.get(i).getCd_id());
                    cardVals = cardVals + "," + myCardBeanList.get(i).getAlready_price();
                }
                num++;
            }
            // Parses the amount string, so a non-numeric value here throws NumberFormatException.
            alreadyPrice = alreadyPrice + Double.parseDouble(myCardBeanList.get(i).getAlready_price());
        }
        alreadyPayTv.setText(String.format(getString(R.string.reception_shop_order_czk_8), num, AppUtils.getDoubleDecimalFormatTWO(alreadyPrice)));
        // The span begins one character before the formatted amount and runs to the end. For
        // example, text of length 20 with amount "12.50" gives a start of 20 - 5 - 1 = 14.
        AppUtils.setTextPositionColor(alreadyPayTv, alreadyPayTv.getText().length() - AppUtils.getDoubleDecimalFormatTWO(alreadyPrice).length() - 1, alreadyPayTv.getText().length());
    }

    /**
     * 获取新的token
     */
    private void refreshToken() {
        // Re-runs the whole card fetch after a refresh. On failure the user is logged out, and the
        // dialog is closed first.
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getCanUseCard();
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
     * 根据数据量判断，界面的显示状态
     */

    private void setViewNoData(boolean isData) {
        // True shows the list; false shows the empty view and fills in its image and text.
        if (isData) {
            //显示recyclerView
            recyclerView.setVisibility(View.VISIBLE);
            noDataRelative.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataRelative.setVisibility(View.VISIBLE);
            noDataImg.setBackgroundResource(R.mipmap.no_data_ka);
            noDataTv.setText(getString(R.string.no_data_35));
        }
    }

    /**
     * ItemClick
     *
     * @param position 点击的下表
     */

    @Override
    public void onItemClick(final int position) {
        if (cardCheckWay.equals("0")) {
            toShopOrder(position);
        } else if (cardCheckWay.equals("1")) {//1:密码验证项目
            // The typed password goes to checkCardPassword together with the same position, and
            // cancel does nothing further.
            new AlertDialog(_mActivity).builder().setTitle(getString(R.string.please_input_czk_password))
                    .setPasswordEt("", "", getString(R.string.password_cant_null))
                    .setPasswordPositiveButton(getResources().getString(R.string.alert_sure_3),
                            new DialogListener() {
                                @Override
                                public void onClick(String content) {
                                    super.onClick(content);
                                    checkCardPassword(position, content);
                                }
                            }).setNegativeButton(getResources().getString(R.string.alert_cancel_3),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
        }
    }

    /**
     * Checks the typed password for the card at position, and only on a confirmed match continues
     * to toShopOrder.
     */
    private void checkCardPassword(final int position, final String password) {
        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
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
                    // A "0" code alone does not accept the password: the message must also equal
                    // the check_success string, and otherwise it is shown as a toast.
                    if (commonBean.getMsg().equals(getString(R.string.check_success))) {
                        toShopOrder(position);
                    } else {
                        ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                    }
                } else if ("098".equals(commonBean.getCode())) {//token无效
                    // After a refresh the same position and password are sent again, so the check
                    // retries without asking the user again.
                    ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                            checkCardPassword(position, password);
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
        };
        String reqUrl = "http://api.assistant.example:8081/RXAPI/smart/receive/checkCardPassword";
        // The password is sent as its AppUtils.md5 digest, never in the form the user typed it.
        Map<String, String> params = MapService.checkCardPassword(token, String.valueOf(myCardBeanList.get(position).getCd_id()), AppUtils.md5(password));
        OkHttpClientManager.postAsyn(reqUrl, resultCallback, params);
    }

    /**
     * 进入确认订单
     */
    private void toShopOrder(int position) {
        Intent intent = new Intent(_mActivity, ReceptionShopOrderCZKActivity.class);
        // The most this card may cover is the order price minus what the other cards already
        // cover. Example: price "100", alreadyPrice 30 of which this card holds 10 gives 100 + 10
        // - 30 = 80.
        double price_d = Double.parseDouble(price) + Double.parseDouble(myCardBeanList.get(position).getAlready_price()) - alreadyPrice;
        intent.putExtra("price", AppUtils.getDoubleDecimalFormatTWO(price_d));
        intent.putExtra("myCardBean", myCardBeanList.get(position));
        intent.putExtra("position", position);
        // Request code 100 pairs with the check in onActivityResult.
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 101 from the order screen counts; it carries the card's new amount and
        // the list position it applies to.
        if (requestCode == 100 && resultCode == 101) {
            String price = data.getStringExtra("price");
            // A missing position extra falls back to 0, the first card.
            int position = data.getIntExtra("position", 0);
            myCardBeanList.get(position).setAlready_price(price);
            // Recomputes the totals and the id and value lists so they include the changed card.
            setTopView();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_use_tv://重置
                // Zeroes each card's amount; setTopView then resets alreadyPrice to 0 and
                // refreshes the adapter and both totals.
                for (int i = 0; i < myCardBeanList.size(); i++) {
                    myCardBeanList.get(i).setAlready_price("0.00");
                }
                retailCardIds = "";
                cardVals = "";
                setTopView();
                break;
            case R.id.use_tv://使用
                Bundle bundle = new Bundle();
                // Returns the two-decimal total with the parallel id and value lists under result
                // code 103, then leaves the fragment through the activity's back press.
                bundle.putString("price", AppUtils.getDoubleDecimalFormatTWO(alreadyPrice));
                bundle.putString("retailCardIds", retailCardIds);
                bundle.putString("cardVals", cardVals);
                setFragmentResult(103, bundle);
                _mActivity.onBackPressed();
                break;
        }
    }
}
