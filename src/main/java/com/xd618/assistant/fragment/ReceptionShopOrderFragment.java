/*
 * Runs the checkout screen for one reception card. It loads the settlement for the card held in
 * ReceptionShopBean and shows the cart lines and totals. It then shows the deduction and payment
 * rows that the guide settings allow, and the user picks deductions and a payment style before
 * submitting. Each deduction picker starts with request code 100 and answers with its own result
 * code, which the result handlers turn into a price field and a new amount due from calPrice.
 * Submission branches on the chosen deductions, the payment style, the member's concentrate flag
 * and isYHPay into four paths: direct confirmation, a QR pay screen, a server cloud-pay request
 * polled by a Timer, or a scheme-URI launch of a local payment app. Most server calls retry
 * through a token refresh on code 098, and success paths pop back to ReceptionShopFragment and
 * post three refresh events.
 */
package com.xd618.assistant.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.xd618.assistant.activity.ReceptionShopOrderMLActivity;
import com.xd618.assistant.activity.ReceptionShopOrderSCKActivity;
import com.xd618.assistant.activity.ReceptionShopOrderSGRLActivity;
import com.xd618.assistant.activity.ReceptionShopOrderSendCodeActivity;
import com.xd618.assistant.activity.ReceptionShopOrderWDJFActivity;
import com.xd618.assistant.activity.ReceptionShopOrderWDZHActivity;
import com.xd618.assistant.adapter.ReceptionShopOrderAdapter;
import com.xd618.assistant.base.BaseFragment;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.ConfirmOrderReqBean;
import com.xd618.assistant.bean.ConfirmOrderReqJZBean;
import com.xd618.assistant.bean.ReceptionShopBean;
import com.xd618.assistant.bean.ReceptionShopOrderBean;
import com.xd618.assistant.bean.SubmitOrderBean;
import com.xd618.assistant.bean.YsToAPPBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.common.ShopApplication;
import com.xd618.assistant.event.FinishReceptionRefreshEvent;
import com.xd618.assistant.event.UpdateJoinCartEvent;
import com.xd618.assistant.event.UpdateReceptionEvent;
import com.xd618.assistant.event.UpdateReceptionNumberEvent;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.xd618.assistant.view.AlertDialog;
import com.xd618.assistant.view.FullyLinearLayoutManager;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description : 支付
 */
public class ReceptionShopOrderFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The views below are injected by ButterKnife.bind in onCreateView and released by
     * ButterKnife.unbind in onDestroyView, so none of them may be used before the first call or
     * after the second.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.app_bar_title)
    TextView appBarTitle;
    @Bind(R.id.app_bar_right_tv)
    TextView appBarRightTv;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.open_img)
    ImageView openImg;
    @Bind(R.id.open_tv)
    TextView openTv;
    @Bind(R.id.open_relative)
    RelativeLayout openRelative;
    @Bind(R.id.total_number_tv)
    TextView totalNumberTv;
    @Bind(R.id.total_money_tv)
    TextView totalMoneyTv;
    /**
     * Row for the hyzk discount. setDataView hides it when that discount is zero, and also when an
     * sgrl amount is shown, because the sgrl row then carries the combined sum.
     */
    @Bind(R.id.zkj_reduce_tv)
    TextView zkjReduceTv;
    @Bind(R.id.zkj_reduce_relative)
    RelativeLayout zkjReduceRelative;
    @Bind(R.id.img_1)
    ImageView img1;
    @Bind(R.id.tv_1)
    TextView tv1;
    /**
     * Each deduction group that follows works the same way. A clickable relative row opens the
     * picker, a number text shows the chosen amount, and a reduce row with its text is visible
     * only while that amount is non-zero.
     */
    @Bind(R.id.sgrl_number_tv)
    TextView sgrlNumberTv;
    @Bind(R.id.sgrl_img)
    ImageView sgrlImg;
    @Bind(R.id.sgrl_reduce_tv)
    TextView sgrlReduceTv;
    @Bind(R.id.sgrl_reduce_relative)
    RelativeLayout sgrlReduceRelative;
    @Bind(R.id.sgrl_relative)
    RelativeLayout sgrlRelative;
    @Bind(R.id.img_2)
    ImageView img2;
    @Bind(R.id.tv_2)
    TextView tv2;
    @Bind(R.id.sck_img)
    ImageView sckImg;
    @Bind(R.id.sck_number_tv)
    TextView sckNumberTv;
    @Bind(R.id.sck_reduce_tv)
    TextView sckReduceTv;
    @Bind(R.id.sck_reduce_relative)
    RelativeLayout sckReduceRelative;
    @Bind(R.id.sck_relative)
    RelativeLayout sckRelative;
    @Bind(R.id.img_3)
    ImageView img3;
    @Bind(R.id.tv_3)
    TextView tv3;
    @Bind(R.id.ml_img)
    ImageView mlImg;
    @Bind(R.id.ml_number_tv)
    TextView mlNumberTv;
    @Bind(R.id.ml_reduce_tv)
    TextView mlReduceTv;
    @Bind(R.id.ml_reduce_relative)
    RelativeLayout mlReduceRelative;
    @Bind(R.id.ml_relative)
    RelativeLayout mlRelative;
    /**
     * Hidden by setDataView when the sgrl, sck and ml rows are all gone; nothing in this class
     * makes it visible again.
     */
    @Bind(R.id.all_img_1)
    ImageView allImg1;
    @Bind(R.id.img_4)
    ImageView img4;
    @Bind(R.id.yhq_tv)
    TextView yhqTv;
    @Bind(R.id.yhq_img)
    ImageView yhqImg;
    @Bind(R.id.yhq_number_tv)
    TextView yhqNumberTv;
    @Bind(R.id.yhq_reduce_tv)
    TextView yhqReduceTv;
    @Bind(R.id.yhq_reduce_relative)
    RelativeLayout yhqReduceRelative;
    @Bind(R.id.yhq_relative)
    RelativeLayout yhqRelative;
    @Bind(R.id.img_5)
    ImageView img5;
    @Bind(R.id.dzq_tv)
    TextView dzqTv;
    @Bind(R.id.dzq_img)
    ImageView dzqImg;
    @Bind(R.id.dzq_number_tv)
    TextView dzqNumberTv;
    @Bind(R.id.dzq_reduce_tv)
    TextView dzqReduceTv;
    @Bind(R.id.dzq_reduce_relative)
    RelativeLayout dzqReduceRelative;
    @Bind(R.id.dzq_relative)
    RelativeLayout dzqRelative;
    @Bind(R.id.img_6)
    ImageView img6;
    @Bind(R.id.czk_tv)
    TextView czkTv;
    @Bind(R.id.czk_img)
    ImageView czkImg;
    @Bind(R.id.czk_number_tv)
    TextView czkNumberTv;
    @Bind(R.id.czk_reduce_tv)
    TextView czkReduceTv;
    @Bind(R.id.czk_reduce_relative)
    RelativeLayout czkReduceRelative;
    @Bind(R.id.czk_relative)
    RelativeLayout czkRelative;
    @Bind(R.id.img_7)
    ImageView img7;
    @Bind(R.id.wdhb_tv)
    TextView wdhbTv;
    @Bind(R.id.wdhb_img)
    ImageView wdhbImg;
    @Bind(R.id.wdhb_number_tv)
    TextView wdhbNumberTv;
    @Bind(R.id.wdhb_reduce_tv)
    TextView wdhbReduceTv;
    @Bind(R.id.wdhb_reduce_relative)
    RelativeLayout wdhbReduceRelative;
    @Bind(R.id.wdhb_relative)
    RelativeLayout wdhbRelative;
    @Bind(R.id.img_8)
    ImageView img8;
    @Bind(R.id.wdzh_tv)
    TextView wdzhTv;
    @Bind(R.id.wdzh_img)
    ImageView wdzhImg;
    @Bind(R.id.wdzh_number_tv)
    TextView wdzhNumberTv;
    @Bind(R.id.wdzh_reduce_tv)
    TextView wdzhReduceTv;
    @Bind(R.id.wdzh_reduce_relative)
    RelativeLayout wdzhReduceRelative;
    @Bind(R.id.wdzh_relative)
    RelativeLayout wdzhRelative;
    @Bind(R.id.img_9)
    ImageView img9;
    @Bind(R.id.wdjf_tv)
    TextView wdjfTv;
    @Bind(R.id.wdjf_img)
    ImageView wdjfImg;
    @Bind(R.id.wdjf_number_tv)
    TextView wdjfNumberTv;
    @Bind(R.id.wdjf_reduce_tv)
    TextView wdjfReduceTv;
    @Bind(R.id.wdjf_reduce_relative)
    RelativeLayout wdjfReduceRelative;
    @Bind(R.id.wdjf_relative)
    RelativeLayout wdjfRelative;
    /**
     * Visible while at least one of the yhq, dzq, czk, wdhb, wdzh and wdjf rows is shown, and
     * hidden when all six are gone.
     */
    @Bind(R.id.all_img)
    ImageView allImg;
    /**
     * Shows the amount due from calPrice. It is rewritten after the settlement loads and after
     * every picker result.
     */
    @Bind(R.id.pay_money_tv)
    TextView payMoneyTv;
    /**
     * Check-mark images for the payment styles; setPayStyle gives the selected icon to exactly one
     * of them, chosen by selectPayStyle.
     */
    @Bind(R.id.xj_img)
    ImageView xjImg;
    @Bind(R.id.tv_4)
    TextView tv4;
    @Bind(R.id.wx_img)
    ImageView wxImg;
    @Bind(R.id.tv_5)
    TextView tv5;
    @Bind(R.id.zfb_img)
    ImageView zfbImg;
    @Bind(R.id.tv_6)
    TextView tv6;
    @Bind(R.id.xj_relative)
    RelativeLayout xjRelative;
    @Bind(R.id.xj_line_img)
    ImageView xjLineImg;
    @Bind(R.id.wx_relative)
    RelativeLayout wxRelative;
    @Bind(R.id.wx_line_img)
    ImageView wxLineImg;
    @Bind(R.id.zfb_relative)
    RelativeLayout zfbRelative;
    @Bind(R.id.zfb_line_img)
    ImageView zfbLineImg;
    /**
     * The ylk row is hidden by setDataView when the guide setting bgs_xyk_is_used is 1.
     */
    @Bind(R.id.ylk_img)
    ImageView ylkImg;
    @Bind(R.id.ylk_relative)
    RelativeLayout ylkRelative;
    @Bind(R.id.ylk_line_img)
    ImageView ylkLineImg;
    /**
     * The yl row is shown or hidden by isYHPay() according to the server's answer.
     */
    @Bind(R.id.yl_img)
    ImageView ylImg;
    @Bind(R.id.yl_relative)
    RelativeLayout ylRelative;
    @Bind(R.id.yl_line_img)
    ImageView ylLineImg;
    @Bind(R.id.submit_tv)
    TextView submitTv;
    @Bind(R.id.bottom_linear)
    LinearLayout bottomLinear;
    /**
     * Waiting dialog for a pending payment, built by payAlertDialog or payAlertDialogToApp. It is
     * dismissed from the button of the success or cancel dialog.
     */
    private AlertDialog alertDialog;
    /**
     * Created on the first success and then kept, so later calls to paySuccessAlertDialog in the
     * same fragment instance build nothing new.
     */
    private AlertDialog alertDialogFinish;
    private static final String ARG_RECEPTION_SHOP_BEAN = "receptionShopBean";
    private ReceptionShopOrderAdapter receptionShopOrderAdapter;
    /**
     * Set from the arguments in onCreate; its card id keys every settlement and order request.
     */
    private ReceptionShopBean receptionShopBean;
    /**
     * Null until the first successful settlement response. calPrice and the click handlers read
     * it, so they need a settlement to have loaded.
     */
    private ReceptionShopOrderBean receptionShopOrderBean;
    /**
     * Payment style sent to the server as its string value: 2 for the xj row, 1 for wx, 0 for zfb,
     * 3 for ylk and 4 for yl, matching the branches of setPayStyle. 2 is the starting value.
     */
    private int selectPayStyle = 2;
    /**
     * True while the full cart list is shown rather than the first two lines.
     */
    private boolean isOpen = false;
    /**
     * Deduction amounts. Each one is subtracted in calPrice and sent with the order. hyzkPrice and
     * sgrlPrice are overwritten by every settlement load, while the others change only through
     * picker results.
     */
    private double hyzkPrice = 0.0;
    private double yhqPrice = 0.0;
    private double dzqPrice = 0.0;
    private double czkPrice = 0.0;
    private double wdhbPrice = 0.0;
    private double wdzhPrice = 0.0;
    private double wdjfPrice = 0.0;
    private double sgrlPrice = 0.0;
    private double sckPrice = 0.0;
    private double mlPrice = 0.0;
    /**
     * Available counts read from the settlement; a zero hides the matching row. wdzhNumber is a
     * two-decimal balance string instead, and the value 0.00 hides its row.
     */
    private int yhqNumber = 0;
    private int dzqNumber = 0;
    private int czkNumber = 0;
    private int wdhbNumber = 0;
    private String wdzhNumber = "0.00";
    private int wdjfNumber = 0;
    /**
     * Selection ids returned by the pickers: rcId from yhq, vdrId from dzq, retailCardIds and
     * cardVals from czk, and hbIds from wdhb. jfAmount is the point count derived for wdjf. They
     * stay null until the matching picker returns and are forwarded as they are in every order
     * request.
     */
    private String rcId;
    private String vdrId;
    private String retailCardIds;
    private String cardVals;
    private String hbIds;
    private String jfAmount;
    /**
     * "1" when the server reports the yl option as allowed, otherwise "0". It chooses the payment
     * branch in submitOrder and is passed to the send-code activity.
     */
    private String isYHPay = "0";
    /**
     * Order number that PaySuccessRequestApp polls. It is set by cloudPayRequestApp or by result
     * code 111.
     */
    private String orderNo;
    /**
     * Created here together with its task so the first payAlertDialog can schedule at once.
     * stopTimer cancels it and sets it to null, and payAlertDialog then builds a new Timer and
     * task, because a cancelled Timer or an already scheduled TimerTask cannot be scheduled again.
     */
    private Timer timer = new Timer();
    /**
     * Lets setDataView choose the default payment style only on the first settlement, so a reload
     * after a cart change keeps the user's choice.
     */
    private boolean isFirstLoad = true;
    /**
     * Bound to the looper of the thread that constructs the fragment. Ticks posted from the
     * Timer's background thread therefore run PaySuccessRequestApp on that thread, where views and
     * dialogs are used.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Message 1 is the only message sent, once per poll tick from the TimerTask.
                    PaySuccessRequestApp();
                    break;
            }
        }
    };
    /**
     * Runs on the Timer thread and only forwards a message with what set to 1, so network and UI
     * work stay off that thread.
     */
    TimerTask task = new TimerTask() {
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };

    /**
     * Stores the bean as a Serializable argument so it survives re-creation of the fragment;
     * onCreate reads it back under the same key.
     */
    public static ReceptionShopOrderFragment newInstance(ReceptionShopBean receptionShopBean) {
        Bundle args = new Bundle();
        ReceptionShopOrderFragment fragment = new ReceptionShopOrderFragment();
        args.putSerializable(ARG_RECEPTION_SHOP_BEAN, receptionShopBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_reception_shop_order, container, false);
        // Binding must come before initView, which sets listeners on the bound views.
        ButterKnife.bind(this, view);
        // Registration is paired with the unregister in onDestroyView, so cart-change events reach
        // this fragment only while its view exists.
        EventBus.getDefault().register(this);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView and onEnterAnimationEnd, so the card id is available
        // before any request is built.
        receptionShopBean = (ReceptionShopBean) getArguments().getSerializable(ARG_RECEPTION_SHOP_BEAN);
    }

    /**
     * Sends every clickable row and the submit button to onClick, and sets up the cart list.
     */
    private void initView(View view) {
        setTitle(appBarTitle, getString(R.string.reception_shop_order_title));
        initToolbarNav(toolbar);
        openRelative.setOnClickListener(this);
        yhqRelative.setOnClickListener(this);
        dzqRelative.setOnClickListener(this);
        czkRelative.setOnClickListener(this);
        wdhbRelative.setOnClickListener(this);
        wdzhRelative.setOnClickListener(this);
        wdjfRelative.setOnClickListener(this);
        sgrlRelative.setOnClickListener(this);
        sckRelative.setOnClickListener(this);
        mlRelative.setOnClickListener(this);
        xjRelative.setOnClickListener(this);
        wxRelative.setOnClickListener(this);
        zfbRelative.setOnClickListener(this);
        ylkRelative.setOnClickListener(this);
        ylRelative.setOnClickListener(this);
        submitTv.setOnClickListener(this);

        // Scrolling is switched off on this layout manager and the list is marked as fixed-size.
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(_mActivity);
        fullyLinearLayoutManager.setScrollEnable(false);
        recyclerView.setLayoutManager(fullyLinearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter starts empty; setDataView and the expand toggle fill it from the cart list.
        receptionShopOrderAdapter = new ReceptionShopOrderAdapter(_mActivity);
        recyclerView.setAdapter(receptionShopOrderAdapter);
    }

    /**
     * Loading waits for the enter transition to end. Both requests go out together under one
     * loading dialog: the settlement outcomes dismiss it, and a network error on either request
     * also dismisses it.
     */
    @Override
    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        showDialog(false, getString(R.string.loading));
        toSettlementReception();
        isYHPay();
    }

    /**
     * Asks the server whether the yl payment is allowed for the employee's ei id and si code. Code
     * 1 sets the flag to "1" and shows the yl row and its divider; any other code sets "0" and
     * hides both. A network error only dismisses the dialog and leaves the flag at its current
     * value.
     */
    private void isYHPay() {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        // An empty stored token ends the call with a toast before any request is sent.
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.retail.example:8081/RXAPI/proxyPay/judgeIsAbleYHpay", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                isYHPay = "1".equals(commonBean.getCode()) ? "1" : "0";
                if ("0".equals(isYHPay)) {
                    ylRelative.setVisibility(View.GONE);
                    ylLineImg.setVisibility(View.GONE);
                } else if ("1".equals(isYHPay)) {
                    ylRelative.setVisibility(View.VISIBLE);
                    ylLineImg.setVisibility(View.VISIBLE);
                }
            }
        }, MapService.isYHPayParam(token, String.valueOf(ShopApplication.getInstance().getMemberInfoBean().getEmp_ei_id()),
                String.valueOf(ShopApplication.getInstance().getMemberInfoBean().getEmp_si_code())));
    }

    /**
     * Loads the settlement for the card. Code 0 parses the data into receptionShopOrderBean and
     * redraws the screen through setDataView. Code 098 refreshes the token and runs this method
     * again while the dialog stays up. Any other code shows the server message.
     */
    private void toSettlementReception() {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.retail.example:8081/RXAPI/smart/receive/toSettlement", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    receptionShopOrderBean = JsonUtils.getReceptionshopOrder(_mActivity, JsonUtils.commonData(_mActivity, response));
                    setDataView();
                } else if ("098".equals(commonBean.getCode())) {
                    refreshTokenToSettlement();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, MapService.finishReceptionParam(token, receptionShopBean.getCardid()));
    }

    /**
     * The refresh success repeats the settlement load, which reads the newly stored token. A
     * failed refresh dismisses the dialog and logs the user out. The other refreshToken helpers
     * have the same structure for their own calls.
     */
    private void refreshTokenToSettlement() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                toSettlementReception();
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
     * Redraws the whole screen from receptionShopOrderBean after each settlement load. It
     * collapses the list, overwrites hyzkPrice and sgrlPrice with the server values and reads the
     * counts again. Amounts chosen in the other pickers stay in their fields.
     */
    private void setDataView() {
        isOpen = false;

        //商品清单列表
        if (receptionShopOrderBean.getCartlist().size() > 2) {
            // With more than two cart lines, only the first two are shown and the expand toggle
            // appears; five lines, for example, show two until open_relative is tapped. subList
            // gives a view over the bean's list, not a separate list.
            openRelative.setVisibility(View.VISIBLE);
            openImg.setVisibility(View.VISIBLE);
            receptionShopOrderAdapter.setDataRefresh(receptionShopOrderBean.getCartlist().subList(0, 2));
            openTv.setText(getString(R.string.reception_shop_order_31));
            openTv.setTextColor(getResources().getColor(R.color.color_gray_888888));
            Drawable downDrawable = getResources().getDrawable(R.mipmap.icon_downs);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so its intrinsic
            // minimum size is set first.
            downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
            openTv.setCompoundDrawables(downDrawable, null, null, null);
            openTv.setCompoundDrawablePadding(10);
        } else {
            // With two or fewer lines, the toggle is hidden and every line is listed.
            openRelative.setVisibility(View.GONE);
            openImg.setVisibility(View.GONE);
            receptionShopOrderAdapter.setDataRefresh(receptionShopOrderBean.getCartlist());
        }

        //总数量和总价
        totalNumberTv.setText("" + receptionShopOrderBean.getTotalnum());
        // The total is formatted to two decimals and followed by the currency suffix string.
        totalMoneyTv.setText(AppUtils.getDoubleDecimalFormatTWO(receptionShopOrderBean.getTotalmoney()) + getString(R.string.reception_store_shop_5));

        //会员折扣金额
        hyzkPrice = receptionShopOrderBean.getHyzkmoney();
        // The discount row appears only when the server's hyzk amount is non-zero.
        if (receptionShopOrderBean.getHyzkmoney() == 0 || receptionShopOrderBean.getHyzkmoney() == 0.0 || receptionShopOrderBean.getHyzkmoney() == 0.00) {
            zkjReduceRelative.setVisibility(View.GONE);
        } else {
            zkjReduceRelative.setVisibility(View.VISIBLE);
            zkjReduceTv.setText(String.format(getString(R.string.reception_shop_order_35), AppUtils.getDoubleDecimalFormatTWO(receptionShopOrderBean.getHyzkmoney())));
        }

        //认零金额
        sgrlPrice = receptionShopOrderBean.getRlmoney();
        // Compares the two-decimal formatted string with "0.00" rather than testing the double. A
        // non-zero rl is shown together with hyzk as one reduction and the separate zkj row is
        // hidden; for example rl 0.40 and hyzk 5.00 show 5.40.
        if ("0.00".equals(AppUtils.getDoubleDecimalFormatTWO(sgrlPrice))) {
            sgrlNumberTv.setText("0");
            sgrlNumberTv.setTextColor(getResources().getColor(R.color.color_black_theme));
            sgrlReduceRelative.setVisibility(View.GONE);
        } else {
            sgrlNumberTv.setText(AppUtils.getDoubleDecimalFormatTWO(sgrlPrice + receptionShopOrderBean.getHyzkmoney()) + getString(R.string.reception_store_shop_5));
            sgrlNumberTv.setTextColor(getResources().getColor(R.color.color_theme));
            sgrlReduceRelative.setVisibility(View.VISIBLE);
            zkjReduceRelative.setVisibility(View.GONE);
            sgrlReduceTv.setText(String.format(getString(R.string.reception_shop_order_35), AppUtils.getDoubleDecimalFormatTWO(sgrlPrice + receptionShopOrderBean.getHyzkmoney())));
        }

        //显示应付多少钱
        payMoneyTv.setText(String.format(getString(R.string.reception_shop_order_1), AppUtils.getDoubleDecimalFormatTWO(calPrice())));
        // The colour range starts at index 4 and ends one before the text length, so it follows
        // however long the formatted amount is.
        AppUtils.setTextPositionColor(payMoneyTv, 4, payMoneyTv.getText().length() - 1);


        //获取各种优惠券数量
        yhqNumber = receptionShopOrderBean.getDzqandyhqmap().getYhqnum();
        dzqNumber = receptionShopOrderBean.getDzqandyhqmap().getDzqnum();
        // Maps each pay param by type: 1 to czk, 2 to wdhb, 3 to wdzh and 4 to wdjf. Totals are
        // cast to int, so 12.9 becomes 12, while type 3 keeps two decimals as a string. Other
        // types are ignored and a repeated type keeps its last value. A type missing on reload
        // keeps the earlier count, because these fields are not reset here.
        for (int x = 0; x < receptionShopOrderBean.getPayparams().size(); x++) {
            if (receptionShopOrderBean.getPayparams().get(x).getType() == 1) {
                czkNumber = (int) receptionShopOrderBean.getPayparams().get(x).getTotal();
            } else if (receptionShopOrderBean.getPayparams().get(x).getType() == 2) {
                wdhbNumber = (int) receptionShopOrderBean.getPayparams().get(x).getTotal();
            } else if (receptionShopOrderBean.getPayparams().get(x).getType() == 3) {
                wdzhNumber = AppUtils.getDoubleDecimalFormatTWO(receptionShopOrderBean.getPayparams().get(x).getTotal());
            } else if (receptionShopOrderBean.getPayparams().get(x).getType() == 4) {
                wdjfNumber = (int) receptionShopOrderBean.getPayparams().get(x).getTotal();
            }
        }
        // Each of these rows is hidden when nothing is available or when its guide-setting flag is
        // 1; otherwise it is shown with its label formatted from the count.
        if (yhqNumber == 0 || "1".equals(receptionShopOrderBean.getGuide_set().getBgs_yhq_is_used())) {
            yhqRelative.setVisibility(View.GONE);
            yhqImg.setVisibility(View.GONE);
        } else {
            yhqRelative.setVisibility(View.VISIBLE);
            yhqImg.setVisibility(View.VISIBLE);
            yhqTv.setText(String.format(getString(R.string.reception_shop_order_18), "" + yhqNumber));
        }
        if (dzqNumber == 0 || "1".equals(receptionShopOrderBean.getGuide_set().getBgs_dzq_is_used())) {
            dzqRelative.setVisibility(View.GONE);
            dzqImg.setVisibility(View.GONE);
        } else {
            dzqRelative.setVisibility(View.VISIBLE);
            dzqImg.setVisibility(View.VISIBLE);
            dzqTv.setText(String.format(getString(R.string.reception_shop_order_18), "" + dzqNumber));
        }
        if (czkNumber == 0 || "1".equals(receptionShopOrderBean.getGuide_set().getBgs_czk_is_used())) {
            czkRelative.setVisibility(View.GONE);
            czkImg.setVisibility(View.GONE);
        } else {
            czkRelative.setVisibility(View.VISIBLE);
            czkImg.setVisibility(View.VISIBLE);
            czkTv.setText(String.format(getString(R.string.reception_shop_order_18), "" + czkNumber));
        }
        if (wdhbNumber == 0 || "1".equals(receptionShopOrderBean.getGuide_set().getBgs_hb_is_used())) {
            wdhbRelative.setVisibility(View.GONE);
            wdhbImg.setVisibility(View.GONE);
        } else {
            wdhbRelative.setVisibility(View.VISIBLE);
            wdhbImg.setVisibility(View.VISIBLE);
            wdhbTv.setText(String.format(getString(R.string.reception_shop_order_30), "" + wdhbNumber));
        }
        // The wdzh balance is a formatted string, so the zero test compares it with "0.00".
        if ("0.00".equals(wdzhNumber) || "1".equals(receptionShopOrderBean.getGuide_set().getBgs_zh_is_used())) {
            wdzhRelative.setVisibility(View.GONE);
            wdzhImg.setVisibility(View.GONE);
        } else {
            wdzhRelative.setVisibility(View.VISIBLE);
            wdzhImg.setVisibility(View.VISIBLE);
            wdzhTv.setText(String.format(getString(R.string.reception_shop_order_19), wdzhNumber));
        }
        if (wdjfNumber == 0 || "1".equals(receptionShopOrderBean.getGuide_set().getBgs_jf_is_used())) {
            wdjfRelative.setVisibility(View.GONE);
            wdjfImg.setVisibility(View.GONE);
        } else {
            wdjfRelative.setVisibility(View.VISIBLE);
            wdjfImg.setVisibility(View.VISIBLE);
            wdjfTv.setText(String.format(getString(R.string.reception_shop_order_20), "" + wdjfNumber));
        }
        // The shared image is hidden only when all six deduction rows above are gone.
        if (yhqRelative.getVisibility() == View.GONE && dzqRelative.getVisibility() == View.GONE && czkRelative.getVisibility() == View.GONE && wdhbRelative.getVisibility() == View.GONE
                && wdzhRelative.getVisibility() == View.GONE && wdjfRelative.getVisibility() == View.GONE) {
            allImg.setVisibility(View.GONE);
        } else {
            allImg.setVisibility(View.VISIBLE);
        }
        // The rl, sck and ml rows depend only on their flags, not on counts, and once hidden they
        // are not shown again by a reload.
        if ("1".equals(receptionShopOrderBean.getGuide_set().getBgs_rl_is_used())) {
            sgrlRelative.setVisibility(View.GONE);
            sgrlImg.setVisibility(View.GONE);
        }
        if ("1".equals(receptionShopOrderBean.getGuide_set().getBgs_sck_is_used())) {
            sckRelative.setVisibility(View.GONE);
            sckImg.setVisibility(View.GONE);
        }
        if ("1".equals(receptionShopOrderBean.getGuide_set().getBgs_ml_is_used())) {
            mlRelative.setVisibility(View.GONE);
            mlImg.setVisibility(View.GONE);
        }
        // allImg1 is hidden only when all three of these rows are gone.
        if (sgrlRelative.getVisibility() == View.GONE && sckRelative.getVisibility() == View.GONE && mlRelative.getVisibility() == View.GONE) {
            allImg1.setVisibility(View.GONE);
        }

        //默认支付方式
        if (isFirstLoad) {
            // If the cash row is switched off by flag 1, it is hidden together with its divider
            // and style 1 becomes the default; otherwise style 2, cash, is selected.
            if ("1".equals(receptionShopOrderBean.getGuide_set().getBgs_xj_is_used())) {
                xjRelative.setVisibility(View.GONE);
                xjLineImg.setVisibility(View.GONE);
                selectPayStyle = 1;
                setPayStyle();
            } else {
                selectPayStyle = 2;
                setPayStyle();
            }
            isFirstLoad = false;
        }
        // The ylk row is hidden whenever its flag is 1, on every load, not only the first.
        if ("1".equals(receptionShopOrderBean.getGuide_set().getBgs_xyk_is_used())) {
            ylkRelative.setVisibility(View.GONE);
            ylkLineImg.setVisibility(View.GONE);
        }
    }

    /**
     * A cart change posted on the EventBus reloads the settlement without showing the loading
     * dialog. setDataView then redraws while the deductions already picked stay in their fields.
     */
    @Subscribe
    public void onUpdateJoinCartEvent(UpdateJoinCartEvent updateJoinCartEvent) {
        toSettlementReception();
    }

    /**
     * Unbinds the views, stops event delivery and cancels payment polling, so no tick or event
     * reaches views that no longer exist.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        stopTimer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open_relative:
                // The toggle is reachable only with more than two lines, because it is hidden
                // otherwise; collapsing shows the first two again.
                if (!isOpen) {
                    isOpen = true;
                    receptionShopOrderAdapter.setDataRefresh(receptionShopOrderBean.getCartlist());
                    openTv.setText(getString(R.string.reception_shop_order_32));
                    openTv.setTextColor(getResources().getColor(R.color.color_theme));
                    Drawable upDrawable = getResources().getDrawable(R.mipmap.icon_ups);
                    upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
                    openTv.setCompoundDrawables(upDrawable, null, null, null);
                    openTv.setCompoundDrawablePadding(10);
                } else {
                    isOpen = false;
                    receptionShopOrderAdapter.setDataRefresh(receptionShopOrderBean.getCartlist().subList(0, 2));
                    openTv.setText(getString(R.string.reception_shop_order_31));
                    openTv.setTextColor(getResources().getColor(R.color.color_gray_888888));
                    Drawable downDrawable = getResources().getDrawable(R.mipmap.icon_downs);
                    downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
                    openTv.setCompoundDrawables(downDrawable, null, null, null);
                    openTv.setCompoundDrawablePadding(10);
                }
                break;
            case R.id.yhq_relative:
                // Each picker receives the amount due as it would be without its own current
                // deduction, so picking again can reuse that amount. For example, total 100.00
                // with hyzk 5.00 and yhq 10.00 gives calPrice 85.00, and 95.00 is passed. Fragment
                // pickers report back through onFragmentResult with codes 101 to 104.
                startForResult(ReceptionShopOrderYHQFragment.newInstance(receptionShopOrderBean.getDzqandyhqmap().getYhqids(), AppUtils.getDoubleDecimalFormatTWO(calPrice() + yhqPrice)), 100);
                break;
            case R.id.dzq_relative:
                startForResult(ReceptionShopOrderDZQFragment.newInstance(receptionShopOrderBean.getDzqandyhqmap().getDzqids(), AppUtils.getDoubleDecimalFormatTWO(calPrice() + dzqPrice)), 100);
                break;
            case R.id.czk_relative:
                // The czk picker also receives the member's mobile number and the card check way
                // setting.
                startForResult(ReceptionShopOrderCZKFragment.newInstance(receptionShopBean.getMi_mobile(), AppUtils.getDoubleDecimalFormatTWO(calPrice() + czkPrice),
                        receptionShopOrderBean.getGuide_set().getBgs_card_check_way()), 100);
                break;
            case R.id.wdhb_relative:
                startForResult(ReceptionShopOrderWDHBFragment.newInstance(receptionShopBean.getMi_mobile(), AppUtils.getDoubleDecimalFormatTWO(calPrice() + wdhbPrice)), 100);
                break;
            case R.id.wdzh_relative:
                // The wdzh activity also receives the balance string and answers with result code
                // 105 in onActivityResult.
                Intent intentZh = new Intent(_mActivity, ReceptionShopOrderWDZHActivity.class);
                intentZh.putExtra("price", AppUtils.getDoubleDecimalFormatTWO(calPrice() + wdzhPrice));
                intentZh.putExtra("myYe", wdzhNumber);
                startActivityForResult(intentZh, 100);
                break;
            case R.id.wdjf_relative:
                Intent intentJf = new Intent(_mActivity, ReceptionShopOrderWDJFActivity.class);
                // Unlike the other pickers, the price here goes as a raw double, not a two-decimal
                // string. The point count and the point conversion rate go with it, and the answer
                // comes back as code 106.
                intentJf.putExtra("price", calPrice() + wdjfPrice);
                intentJf.putExtra("myPoint", wdjfNumber);
                intentJf.putExtra("mt_integraltomoney", receptionShopOrderBean.getCart().getMt_integraltomoney());
                startActivityForResult(intentJf, 100);
                break;
            case R.id.sgrl_relative:
                Intent intentSgrl = new Intent(_mActivity, ReceptionShopOrderSGRLActivity.class);
                // Passes the total minus hyzk rather than calPrice, so the rl picker works from
                // that figure whatever else is chosen; 100.00 and 5.00 give 95.00. The rl settings
                // and the card id go with it, and the answer is code 107.
                intentSgrl.putExtra("price", AppUtils.getDoubleDecimalFormatTWO(receptionShopOrderBean.getTotalmoney() - hyzkPrice));
                intentSgrl.putExtra("isZsz", receptionShopOrderBean.getGuide_set().getBgs_zsz_is_used());
                intentSgrl.putExtra("bgs_rl_money", receptionShopOrderBean.getGuide_set().getBgs_rl_money());
                intentSgrl.putExtra("bgs_rl_ratio", receptionShopOrderBean.getGuide_set().getBgs_rl_ratio());
                intentSgrl.putExtra("card_id", receptionShopBean.getCardid());
                startActivityForResult(intentSgrl, 100);
                break;
            case R.id.sck_relative:
                Intent intentSck = new Intent(_mActivity, ReceptionShopOrderSCKActivity.class);
                // The sck activity answers with code 108.
                intentSck.putExtra("price", AppUtils.getDoubleDecimalFormatTWO(calPrice() + sckPrice));
                startActivityForResult(intentSck, 100);
                break;
            case R.id.ml_relative:
                Intent intentMl = new Intent(_mActivity, ReceptionShopOrderMLActivity.class);
                intentMl.putExtra("price", AppUtils.getDoubleDecimalFormatTWO(calPrice() + mlPrice));
                // The ml activity also receives the bgs_ml_money limit as a two-decimal string and
                // answers with code 109.
                intentMl.putExtra("maxPrice", AppUtils.getDoubleDecimalFormatTWO(receptionShopOrderBean.getGuide_set().getBgs_ml_money()));
                startActivityForResult(intentMl, 100);
                break;
            case R.id.xj_relative:
                // The payment-style rows only change selectPayStyle and redraw the check marks;
                // nothing is sent until submit.
                selectPayStyle = 2;
                setPayStyle();
                break;
            case R.id.wx_relative:
                selectPayStyle = 1;
                setPayStyle();
                break;
            case R.id.zfb_relative:
                selectPayStyle = 0;
                setPayStyle();
                break;
            case R.id.ylk_relative:
                selectPayStyle = 3;
                setPayStyle();
                break;
            case R.id.yl_relative:
                selectPayStyle = 4;
                setPayStyle();
                break;
            case R.id.submit_tv:
                // The four amounts are formatted to two decimals so the zero tests below compare
                // strings.
                String paramCzkPrice = AppUtils.getDoubleDecimalFormatTWO(czkPrice);
                String paramHbPrice = AppUtils.getDoubleDecimalFormatTWO(wdhbPrice);
                String paramZhPrice = AppUtils.getDoubleDecimalFormatTWO(wdzhPrice);
                String paramJfPrice = AppUtils.getDoubleDecimalFormatTWO(wdjfPrice);
                // The direct path applies when czk is zero or the card check way is 1, and the hb,
                // zh and jf amounts are all zero. A yhq deduction of 10.00 alone therefore goes
                // direct, while any wdjf amount leads to the send-code activity.
                if (("0.00".equals(paramCzkPrice) || receptionShopOrderBean.getGuide_set().getBgs_card_check_way().equals("1")) &&
                        "0.00".equals(paramHbPrice) && "0.00".equals(paramZhPrice) && "0.00".equals(paramJfPrice)) {
                    // A member whose bes_concentrate_isable is 1 and who pays in cash settles in
                    // one concentrate request carrying every amount and id. Any other case goes
                    // through the two-step submitOrder.
                    if (("1".equals(ShopApplication.getInstance().getMemberInfoBean().getBes_concentrate_isable())) &&
                            (selectPayStyle == 2)) {
                        showDialog(false, getString(R.string.loading));
                        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
                        ConfirmOrderReqJZBean confirmOrderReqJZBean = new ConfirmOrderReqJZBean();
                        confirmOrderReqJZBean.setToken(token);
                        confirmOrderReqJZBean.setCardId(receptionShopBean.getCardid());
                        confirmOrderReqJZBean.setRcId(rcId);
                        confirmOrderReqJZBean.setVdrId(vdrId);
                        confirmOrderReqJZBean.setJfAmount(jfAmount);
                        confirmOrderReqJZBean.setRetailCardIds(retailCardIds);
                        confirmOrderReqJZBean.setCardVals(cardVals);
                        confirmOrderReqJZBean.setHbIds(hbIds);
                        // Amounts are sent as String.valueOf of the doubles, for example 10.0, not
                        // in the two-decimal display form.
                        confirmOrderReqJZBean.setDzqMoney(String.valueOf(dzqPrice));
                        confirmOrderReqJZBean.setYhqMoney(String.valueOf(yhqPrice));
                        confirmOrderReqJZBean.setHbMoney(String.valueOf(wdhbPrice));
                        confirmOrderReqJZBean.setCzkMoney(String.valueOf(czkPrice));
                        confirmOrderReqJZBean.setAccountMoney(String.valueOf(wdzhPrice));
                        confirmOrderReqJZBean.setJfMoney(String.valueOf(wdjfPrice));
                        confirmOrderReqJZBean.setSckMoney(String.valueOf(sckPrice));
                        confirmOrderReqJZBean.setMlMoney(String.valueOf(mlPrice));
                        confirmOrderReqJZBean.setRlMoney(String.valueOf(sgrlPrice));
                        confirmOrderJZ(confirmOrderReqJZBean);
                    } else {
                        showDialog(false, getString(R.string.loading));
                        submitOrder();
                    }
                } else {
                    // The send-code activity receives all deduction amounts, ids, the payment
                    // style and isYHPay; its outcome comes back as result codes 110 to 113.
                    Intent intent = new Intent(_mActivity, ReceptionShopOrderSendCodeActivity.class);
                    intent.putExtra("receptionShopBean", receptionShopBean);
                    intent.putExtra("yhqPrice", yhqPrice);
                    intent.putExtra("dzqPrice", dzqPrice);
                    intent.putExtra("czkPrice", czkPrice);
                    intent.putExtra("wdhbPrice", wdhbPrice);
                    intent.putExtra("wdzhPrice", wdzhPrice);
                    intent.putExtra("wdjfPrice", wdjfPrice);
                    intent.putExtra("sgrlPrice", sgrlPrice);
                    intent.putExtra("sckPrice", sckPrice);
                    intent.putExtra("mlPrice", mlPrice);
                    intent.putExtra("selectPayStyle", selectPayStyle);
                    intent.putExtra("rcId", rcId);
                    intent.putExtra("vdrId", vdrId);
                    intent.putExtra("retailCardIds", retailCardIds);
                    intent.putExtra("cardVals", cardVals);
                    intent.putExtra("hbIds", hbIds);
                    intent.putExtra("jfAmount", jfAmount);
                    intent.putExtra("isYHPay", isYHPay);
                    startActivityForResult(intent, 100);
                }
                break;
        }
    }

    /**
     * Handles the four pickers started with startForResult. Each branch stores the selection ids,
     * parses the returned price string into its field and switches the row between the empty label
     * and the amount with its reduction line. It then rewrites the amount due. A price string that
     * is not a number makes Double.parseDouble throw.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 101) {
            String showYhq = data.getString("price");
            // The rcId from the yhq picker is kept for the order requests even when the returned
            // price is 0.00.
            rcId = data.getString("rcId");
            yhqPrice = Double.parseDouble(showYhq);
            // A returned price of 0.00 means the deduction was cleared, so the row goes back to
            // its empty label and the reduction line is hidden.
            if ("0.00".equals(showYhq)) {
                yhqNumberTv.setText(getString(R.string.reception_shop_order_17));
                yhqNumberTv.setTextColor(getResources().getColor(R.color.color_black_theme));
                yhqReduceRelative.setVisibility(View.GONE);
            } else {
                yhqNumberTv.setText(showYhq + getString(R.string.reception_store_shop_5));
                yhqNumberTv.setTextColor(getResources().getColor(R.color.color_theme));
                yhqReduceRelative.setVisibility(View.VISIBLE);
                yhqReduceTv.setText(String.format(getString(R.string.reception_shop_order_35), showYhq));
            }
            payMoneyTv.setText(String.format(getString(R.string.reception_shop_order_1), AppUtils.getDoubleDecimalFormatTWO(calPrice())));
            AppUtils.setTextPositionColor(payMoneyTv, 4, payMoneyTv.getText().length() - 1);
        } else if (requestCode == 100 && resultCode == 102) { //顾客电子券
            String showDzq = data.getString("price");
            // vdrId is replaced by each dzq result, including a cleared one.
            vdrId = data.getString("vdrId");
            dzqPrice = Double.parseDouble(showDzq);
            if ("0.00".equals(showDzq)) {
                dzqNumberTv.setText(getString(R.string.reception_shop_order_17));
                dzqNumberTv.setTextColor(getResources().getColor(R.color.color_black_theme));
                dzqReduceRelative.setVisibility(View.GONE);
            } else {
                dzqNumberTv.setText(showDzq + getString(R.string.reception_store_shop_5));
                dzqNumberTv.setTextColor(getResources().getColor(R.color.color_theme));
                dzqReduceRelative.setVisibility(View.VISIBLE);
                dzqReduceTv.setText(String.format(getString(R.string.reception_shop_order_35), showDzq));
            }
            payMoneyTv.setText(String.format(getString(R.string.reception_shop_order_1), AppUtils.getDoubleDecimalFormatTWO(calPrice())));
            AppUtils.setTextPositionColor(payMoneyTv, 4, payMoneyTv.getText().length() - 1);
        } else if (requestCode == 100 && resultCode == 103) {
            String showCzk = data.getString("price");
            // The czk picker returns two strings, the chosen card ids and their values, both
            // forwarded as they are.
            retailCardIds = data.getString("retailCardIds");
            cardVals = data.getString("cardVals");
            czkPrice = Double.parseDouble(showCzk);
            if ("0.00".equals(showCzk)) {
                czkNumberTv.setText(getString(R.string.reception_shop_order_17));
                czkNumberTv.setTextColor(getResources().getColor(R.color.color_black_theme));
                czkReduceRelative.setVisibility(View.GONE);
            } else {
                czkNumberTv.setText(showCzk + getString(R.string.reception_store_shop_5));
                czkNumberTv.setTextColor(getResources().getColor(R.color.color_theme));
                czkReduceRelative.setVisibility(View.VISIBLE);
                czkReduceTv.setText(String.format(getString(R.string.reception_shop_order_35), showCzk));
            }
            payMoneyTv.setText(String.format(getString(R.string.reception_shop_order_1), AppUtils.getDoubleDecimalFormatTWO(calPrice())));
            AppUtils.setTextPositionColor(payMoneyTv, 4, payMoneyTv.getText().length() - 1);
        } else if (requestCode == 100 && resultCode == 104) {
            String showWdhb = data.getString("price");
            // hbIds is replaced by each wdhb result.
            hbIds = data.getString("hbIds");
            wdhbPrice = Double.parseDouble(showWdhb);

            if ("0.00".equals(showWdhb)) {
                wdhbNumberTv.setText(getString(R.string.reception_shop_order_17));
                wdhbNumberTv.setTextColor(getResources().getColor(R.color.color_black_theme));
                wdhbReduceRelative.setVisibility(View.GONE);
            } else {
                wdhbNumberTv.setText(showWdhb + getString(R.string.reception_store_shop_5));
                wdhbNumberTv.setTextColor(getResources().getColor(R.color.color_theme));
                wdhbReduceRelative.setVisibility(View.VISIBLE);
                wdhbReduceTv.setText(String.format(getString(R.string.reception_shop_order_35), showWdhb));
            }
            payMoneyTv.setText(String.format(getString(R.string.reception_shop_order_1), AppUtils.getDoubleDecimalFormatTWO(calPrice())));
            AppUtils.setTextPositionColor(payMoneyTv, 4, payMoneyTv.getText().length() - 1);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Handles activities started with code 100: wdzh 105, wdjf 106, sgrl 107, sck 108 and ml 109,
     * plus send-code outcomes 110 to 113. It also handles the local payment app launched with code
     * 10. Code 11 from getLocalPrint has no branch, so print results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 105) {
            // wdzh returns only an amount; no ids go with it.
            String showZh = data.getStringExtra("price");
            wdzhPrice = Double.parseDouble(showZh);
            if ("0.00".equals(showZh)) {
                wdzhNumberTv.setText(getString(R.string.reception_shop_order_17));
                wdzhNumberTv.setTextColor(getResources().getColor(R.color.color_black_theme));
                wdzhReduceRelative.setVisibility(View.GONE);
            } else {
                wdzhNumberTv.setText(showZh + getString(R.string.reception_store_shop_5));
                wdzhNumberTv.setTextColor(getResources().getColor(R.color.color_theme));
                wdzhReduceRelative.setVisibility(View.VISIBLE);
                wdzhReduceTv.setText(String.format(getString(R.string.reception_shop_order_35), showZh));
            }
            payMoneyTv.setText(String.format(getString(R.string.reception_shop_order_1), AppUtils.getDoubleDecimalFormatTWO(calPrice())));
            AppUtils.setTextPositionColor(payMoneyTv, 4, payMoneyTv.getText().length() - 1);
        } else if (requestCode == 100 && resultCode == 106) {
            String showJf = data.getStringExtra("price");
            wdjfPrice = Double.parseDouble(showJf);
            // Converts the money back to points with the settlement's rate and rounds; 2.50 at a
            // rate of 100 gives 250.
            jfAmount = String.valueOf(Math.round(wdjfPrice * receptionShopOrderBean.getCart().getMt_integraltomoney()));
            if ("0.00".equals(showJf)) {
                wdjfNumberTv.setText(getString(R.string.reception_shop_order_17));
                wdjfNumberTv.setTextColor(getResources().getColor(R.color.color_black_theme));
                wdjfReduceRelative.setVisibility(View.GONE);
            } else {
                wdjfNumberTv.setText(AppUtils.getDoubleDecimalFormatTWO(wdjfPrice) + getString(R.string.reception_store_shop_5));
                wdjfNumberTv.setTextColor(getResources().getColor(R.color.color_theme));
                wdjfReduceRelative.setVisibility(View.VISIBLE);
                wdjfReduceTv.setText(String.format(getString(R.string.reception_shop_order_35), AppUtils.getDoubleDecimalFormatTWO(wdjfPrice)));
            }
            payMoneyTv.setText(String.format(getString(R.string.reception_shop_order_1), AppUtils.getDoubleDecimalFormatTWO(calPrice())));
            AppUtils.setTextPositionColor(payMoneyTv, 4, payMoneyTv.getText().length() - 1);
        } else if (requestCode == 100 && resultCode == 107) {
            // The amount shown here is the returned value as it is, without adding hyzk as
            // setDataView does.
            String showSgrl = data.getStringExtra("price");
            sgrlPrice = Double.parseDouble(showSgrl);
            if ("0.00".equals(showSgrl)) {
                // The sgrl, sck and ml rows show "0" when cleared instead of the empty label used
                // by the other deductions.
                sgrlNumberTv.setText("0");
                sgrlNumberTv.setTextColor(getResources().getColor(R.color.color_black_theme));
                sgrlReduceRelative.setVisibility(View.GONE);
            } else {
                sgrlNumberTv.setText(showSgrl + getString(R.string.reception_store_shop_5));
                sgrlNumberTv.setTextColor(getResources().getColor(R.color.color_theme));
                sgrlReduceRelative.setVisibility(View.VISIBLE);
                sgrlReduceTv.setText(String.format(getString(R.string.reception_shop_order_35), showSgrl));
            }
            payMoneyTv.setText(String.format(getString(R.string.reception_shop_order_1), AppUtils.getDoubleDecimalFormatTWO(calPrice())));
            AppUtils.setTextPositionColor(payMoneyTv, 4, payMoneyTv.getText().length() - 1);
        } else if (requestCode == 100 && resultCode == 108) {
            String showSck = data.getStringExtra("price");
            sckPrice = Double.parseDouble(showSck);
            if ("0.00".equals(showSck)) {
                sckNumberTv.setText("0");
                sckNumberTv.setTextColor(getResources().getColor(R.color.color_black_theme));
                sckReduceRelative.setVisibility(View.GONE);
            } else {
                sckNumberTv.setText(showSck + getString(R.string.reception_store_shop_5));
                sckNumberTv.setTextColor(getResources().getColor(R.color.color_theme));
                sckReduceRelative.setVisibility(View.VISIBLE);
                sckReduceTv.setText(String.format(getString(R.string.reception_shop_order_35), showSck));
            }
            payMoneyTv.setText(String.format(getString(R.string.reception_shop_order_1), AppUtils.getDoubleDecimalFormatTWO(calPrice())));
            AppUtils.setTextPositionColor(payMoneyTv, 4, payMoneyTv.getText().length() - 1);
        } else if (requestCode == 100 && resultCode == 109) {
            String showMl = data.getStringExtra("price");
            mlPrice = Double.parseDouble(showMl);
            if ("0.00".equals(showMl)) {
                mlNumberTv.setText("0");
                mlNumberTv.setTextColor(getResources().getColor(R.color.color_black_theme));
                mlReduceRelative.setVisibility(View.GONE);
            } else {
                mlNumberTv.setText(showMl + getString(R.string.reception_store_shop_5));
                mlNumberTv.setTextColor(getResources().getColor(R.color.color_theme));
                mlReduceRelative.setVisibility(View.VISIBLE);
                mlReduceTv.setText(String.format(getString(R.string.reception_shop_order_35), showMl));
            }
            payMoneyTv.setText(String.format(getString(R.string.reception_shop_order_1), AppUtils.getDoubleDecimalFormatTWO(calPrice())));
            AppUtils.setTextPositionColor(payMoneyTv, 4, payMoneyTv.getText().length() - 1);
        } else if (requestCode == 100 && resultCode == 110) {
            // Result 110 is an order completed in the send-code flow. When isApp is Y, its print
            // info is sent to the local app before leaving.
            String isApp = data.getStringExtra("isApp");
            if ("Y".equals(isApp)) {
                String printInfo = data.getStringExtra("printInfo");
                getLocalPrint(printInfo);
            }
            // popTo with false keeps ReceptionShopFragment itself and removes everything above it;
            // the three events then ask listeners to refresh.
            popTo(ReceptionShopFragment.class, false);
            EventBus.getDefault().post(new FinishReceptionRefreshEvent());
            EventBus.getDefault().post(new UpdateReceptionNumberEvent());
            EventBus.getDefault().post(new UpdateReceptionEvent());
        } else if (requestCode == 100 && resultCode == 111) {
            // Result 111 carries an order number to poll, which starts the timer and waiting
            // dialog in the same way as cloudPayRequestApp.
            orderNo = data.getStringExtra("orderNo");
            payAlertDialog();
        } else if (requestCode == 100 && resultCode == 112) {
            // Result 112 is a concentrate payment finished in the send-code flow; printing happens
            // only when the local app is available.
            paySuccessAlertDialogJZ();
            if (AppUtils.isYinShiAvilible(_mActivity)) {
                String printInfo = data.getStringExtra("printInfo");
                getLocalPrint(printInfo);
            }
        } else if (requestCode == 100 && resultCode == 113) {
            // Result 113 hands back payment data to launch the local payment app from here.
            YsToAPPBean ysToAPPBean = (YsToAPPBean) data.getSerializableExtra("ysToAPPBean");
            getLocalPay(ysToAPPBean);
        } else if (requestCode == 10) {
            // Missing result data is treated as "XX", a cancel. Any RespCode other than the three
            // below is ignored and the waiting dialog stays up.
            String respCode = data == null ? "XX" : data.getStringExtra("RespCode");
            if ("00".equals(respCode)) {//00	表示交易成功
                // A local success is reported to the server before the success dialog is shown.
                appPayReturn();
            } else if ("X0".equals(respCode)) {//X0	表示交易失败
                cancelPayAlertDialog(getString(R.string.reception_shop_order_55));
            } else if ("XX".equals(respCode)) { //XX	表示交易取消
                cancelPayAlertDialog(getString(R.string.reception_shop_order_55));
            }
        }
    }

    /**
     * 计算应付的价格
     *
     * @return
     */
    private double calPrice() {
        // Subtracts all ten deductions from the settlement total. For example, 100.00 − 5.00 hyzk
        // − 10.00 yhq − 0.40 sgrl gives 84.60. It needs receptionShopOrderBean to be loaded.
        return receptionShopOrderBean.getTotalmoney() - hyzkPrice - yhqPrice - dzqPrice - czkPrice - wdhbPrice - wdzhPrice - wdjfPrice - sgrlPrice - sckPrice - mlPrice;
    }

    /**
     * 设置支付方式选中的图标样式
     */
    private void setPayStyle() {
        // A selectPayStyle outside 0 to 4 matches no branch and leaves every icon as it was.
        if (selectPayStyle == 2) { //现金
            xjImg.setImageResource(R.mipmap.icon_selected);
            wxImg.setImageResource(R.mipmap.icon_select);
            zfbImg.setImageResource(R.mipmap.icon_select);
            ylkImg.setImageResource(R.mipmap.icon_select);
            ylImg.setImageResource(R.mipmap.icon_select);
        } else if (selectPayStyle == 1) { //微信
            xjImg.setImageResource(R.mipmap.icon_select);
            wxImg.setImageResource(R.mipmap.icon_selected);
            zfbImg.setImageResource(R.mipmap.icon_select);
            ylkImg.setImageResource(R.mipmap.icon_select);
            ylImg.setImageResource(R.mipmap.icon_select);
        } else if (selectPayStyle == 0) { //支付宝
            xjImg.setImageResource(R.mipmap.icon_select);
            wxImg.setImageResource(R.mipmap.icon_select);
            zfbImg.setImageResource(R.mipmap.icon_selected);
            ylkImg.setImageResource(R.mipmap.icon_select);
            ylImg.setImageResource(R.mipmap.icon_select);
        } else if (selectPayStyle == 3) { //银联卡
            xjImg.setImageResource(R.mipmap.icon_select);
            wxImg.setImageResource(R.mipmap.icon_select);
            zfbImg.setImageResource(R.mipmap.icon_select);
            ylkImg.setImageResource(R.mipmap.icon_selected);
            ylImg.setImageResource(R.mipmap.icon_select);
        } else if (selectPayStyle == 4) {//云闪付
            xjImg.setImageResource(R.mipmap.icon_select);
            wxImg.setImageResource(R.mipmap.icon_select);
            zfbImg.setImageResource(R.mipmap.icon_select);
            ylkImg.setImageResource(R.mipmap.icon_select);
            ylImg.setImageResource(R.mipmap.icon_selected);
        }
    }

    /**
     * 第一步提交订单
     */
    private void submitOrder() {
        // First step: sends the payment style and every deduction amount. On code 0 it builds a
        // ConfirmOrderReqBean from the response's pay money, the employee and the picked ids, then
        // branches by payment style and isYHPay. The token is final because the callback copies it
        // into that bean.
        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.retail.example:8081/RXAPI/smart/receive/getPayQRCode", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    SubmitOrderBean submitOrderBean = JsonUtils.submitOrder(_mActivity, JsonUtils.commonData(_mActivity, response));
                    ConfirmOrderReqBean confirmOrderReqBean = new ConfirmOrderReqBean();
                    confirmOrderReqBean.setToken(token);
                    // Employee ei id and code come from the member info held by the application
                    // singleton.
                    confirmOrderReqBean.setEi_id(String.valueOf(ShopApplication.getInstance().getMemberInfoBean().getEmp_ei_id()));
                    confirmOrderReqBean.setEmpCode(ShopApplication.getInstance().getMemberInfoBean().getEmp_code());
                    confirmOrderReqBean.setCardId(receptionShopBean.getCardid());
                    confirmOrderReqBean.setRcId(rcId);
                    confirmOrderReqBean.setVdrId(vdrId);
                    confirmOrderReqBean.setJfAmount(jfAmount);
                    confirmOrderReqBean.setRetailCardIds(retailCardIds);
                    confirmOrderReqBean.setCardVals(cardVals);
                    confirmOrderReqBean.setHbIds(hbIds);
                    confirmOrderReqBean.setAccountMoney(String.valueOf(wdzhPrice));
                    confirmOrderReqBean.setMlMoney(String.valueOf(mlPrice));
                    confirmOrderReqBean.setSckMoney(String.valueOf(sckPrice));
                    confirmOrderReqBean.setRlMoney(String.valueOf(sgrlPrice));
                    confirmOrderReqBean.setPayType(String.valueOf(selectPayStyle));
                    // The pay money comes from the server response, not from calPrice.
                    confirmOrderReqBean.setPayMoney(submitOrderBean.getPaymoney());

                    // With isYHPay at 0, or with cash even when it is 1, styles 1 and 0 open
                    // ReceptionShopOrderPayFragment with both beans. Styles 2, 3 and 4 confirm at
                    // once, with isApp Y when AppUtils.isYinShiAvilible is true. With isYHPay 1
                    // and a non-cash style, a cloud-pay request is made instead, chosen by the
                    // same availability check.
                    if ("0".equals(isYHPay) || selectPayStyle == 2) {
                        if ((selectPayStyle == 1) || (selectPayStyle == 0)) {//微信和支付宝扫码
                            start(ReceptionShopOrderPayFragment.newInstance(submitOrderBean, confirmOrderReqBean));
                        } else {
                            if (AppUtils.isYinShiAvilible(_mActivity)) {
                                confirmOrderReqBean.setIsApp("Y");
                                confirmOrder(confirmOrderReqBean, "Y");
                            } else {
                                confirmOrderReqBean.setIsApp("N");
                                confirmOrder(confirmOrderReqBean, "N");
                            }
                        }
                    } else if ("1".equals(isYHPay)) {
                        if (AppUtils.isYinShiAvilible(_mActivity)) {
                            cloudPayRequestToYsApp(confirmOrderReqBean);
                        } else {
                            cloudPayRequestApp(confirmOrderReqBean);
                        }
                    }
                } else if ("098".equals(commonBean.getCode())) {
                    refreshTokenSubmit();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, MapService.submitOrderParam(token, String.valueOf(selectPayStyle),
                receptionShopBean.getCardid(), String.valueOf(dzqPrice), String.valueOf(yhqPrice), String.valueOf(wdhbPrice),
                String.valueOf(czkPrice), String.valueOf(wdzhPrice), String.valueOf(wdjfPrice), String.valueOf(sckPrice),
                String.valueOf(mlPrice), String.valueOf(sgrlPrice)));
    }

    /**
     * Retries the first step after a token refresh; a failed refresh logs the user out.
     */
    private void refreshTokenSubmit() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                submitOrder();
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
     * 第二步提交订单
     */
    private void confirmOrder(final ConfirmOrderReqBean confirmOrderReqBean, final String isApp) {
        // Second step. On code 0 it toasts, sends the response message to the local app as print
        // text when isApp is Y, pops back and posts the refresh events. Code 098 refreshes and
        // retries with the same bean and flag.
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        // The token is written into the bean on every attempt, so a retry after a refresh sends
        // the new token.
        confirmOrderReqBean.setToken(token);
        OkHttpClientManager.postAsyn("http://api.retail.example:8081/RXAPI/smart/receive/confirmOrder", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, getString(R.string.reception_shop_submit_order_5));
                    if ("Y".equals(isApp)) {
                        getLocalPrint(commonBean.getMsg());
                    }
                    popTo(ReceptionShopFragment.class, false);
                    EventBus.getDefault().post(new FinishReceptionRefreshEvent());
                    EventBus.getDefault().post(new UpdateReceptionNumberEvent());
                    EventBus.getDefault().post(new UpdateReceptionEvent());
                } else if ("098".equals(commonBean.getCode())) {
                    refreshTokenConfirm(confirmOrderReqBean, isApp);
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, MapService.confirmOrder(confirmOrderReqBean));
    }

    private void refreshTokenConfirm(final ConfirmOrderReqBean confirmOrderReqBean, final String isApp) {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                confirmOrder(confirmOrderReqBean, isApp);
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
     * Starts a server-side cloud payment. Its success code is 20, not 0, and the response data is
     * taken as the order number that payAlertDialog then polls.
     */
    private void cloudPayRequestApp(final ConfirmOrderReqBean confirmOrderReqBean) {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        confirmOrderReqBean.setToken(token);
        OkHttpClientManager.postAsyn("http://api.retail.example:8081/RXAPI/proxyPay/cloudPayRequestApp", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("20".equals(commonBean.getCode())) {
                    disDialog();
                    // orderNo must be set before payAlertDialog, because the first poll reads it.
                    orderNo = JsonUtils.commonData(_mActivity, response);
                    payAlertDialog();
                } else if ("098".equals(commonBean.getCode())) {
                    refreshTokenYhPay(confirmOrderReqBean);
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, MapService.confirmOrderYh(confirmOrderReqBean));
    }

    private void refreshTokenYhPay(final ConfirmOrderReqBean confirmOrderReqBean) {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                cloudPayRequestApp(confirmOrderReqBean);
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
     * The Timer and task are rebuilt only after stopTimer has set the timer to null; the first
     * call uses the pair from the field initializers. The waiting dialog cannot be cancelled and
     * has no positive button, so it stays until a success or cancel path dismisses it.
     */
    private void payAlertDialog() {
        if (timer == null) {//十秒后开始，三秒查询一次支付结果
            timer = new Timer();
            task = new TimerTask() {
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            };
        }
        timer.schedule(task, 10000, 3000);
        alertDialog = new AlertDialog(_mActivity);
        alertDialog.builder();
        alertDialog.setCancelable(false);
        alertDialog.setMsg("\n" + getString(R.string.reception_shop_order_53));
        alertDialog.setMsg2(getString(R.string.reception_shop_order_56) + "\n");
        alertDialog.setNoPositiveButton();
        alertDialog.show();
    }

    /**
     * Shows a message that cannot be cancelled; its sure button dismisses the waiting dialog held
     * in alertDialog, so both close together.
     */
    private void cancelPayAlertDialog(String message) {
        new AlertDialog(_mActivity).builder().setCancelable(false)
                .setMsg("\n" + message + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_3), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.disMiss();
                    }
                }).show();
    }

    /**
     * Cancelling also drops queued ticks. Setting the field to null makes a second call a no-op
     * and tells payAlertDialog to build a new Timer.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Runs on each poll tick and asks the server whether orderNo is paid. Only X0 leaves the timer
     * running for the next tick; success, cancel, timeout and any other code stop it. Code 098
     * refreshes the token and polls once more at once while the timer keeps running. An empty
     * token only toasts, so it repeats on every tick.
     */
    private void PaySuccessRequestApp() {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.retail.example:8081/RXAPI/proxyPay/judgePayIsFinish", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("00".equals(commonBean.getCode())) {//表示交易成功
                    stopTimer();
                    paySuccessAlertDialog();
                } else if ("X0".equals(commonBean.getCode())) {//X0	表示交易失败，不做任何处理，下次还要调
                } else if ("XX".equals(commonBean.getCode())) {//XX	表示交易取消
                    stopTimer();
                    cancelPayAlertDialog(getString(R.string.reception_shop_order_55));
                } else if ("098".equals(commonBean.getCode())) {
                    refreshTokenYhPaySuccess();
                } else if ("X4".equals(commonBean.getCode())) {//交易超时
                    stopTimer();
                    cancelPayAlertDialog(getString(R.string.reception_shop_order_57));
                } else { //其他全部都是这个
                    stopTimer();
                    cancelPayAlertDialog(getString(R.string.reception_shop_order_55));
                }
            }
        }, MapService.isYHPayFinishParam(token, orderNo, String.valueOf(ShopApplication.getInstance().getMemberInfoBean().getEmp_ei_id()),
                String.valueOf(ShopApplication.getInstance().getMemberInfoBean().getEmp_code())));
    }

    /**
     * A successful refresh runs one extra poll directly, alongside the ticks the timer keeps
     * sending.
     */
    private void refreshTokenYhPaySuccess() {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                PaySuccessRequestApp();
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
     * Built and shown only if no success dialog exists yet for this fragment. Its button dismisses
     * the waiting dialog, pops back to ReceptionShopFragment and posts the three refresh events.
     */
    private void paySuccessAlertDialog() {
        if (alertDialogFinish == null) {
            alertDialogFinish = new AlertDialog(_mActivity);
            alertDialogFinish.builder().setCancelable(false)
                    .setMsg("\n" + getString(R.string.reception_shop_order_54) + "\n")
                    .setPositiveButton(getResources().getString(R.string.alert_sure_3), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.disMiss();
                            popTo(ReceptionShopFragment.class, false);
                            EventBus.getDefault().post(new FinishReceptionRefreshEvent());
                            EventBus.getDefault().post(new UpdateReceptionNumberEvent());
                            EventBus.getDefault().post(new UpdateReceptionEvent());
                        }
                    }).show();
        }
    }

    /**
     * Single-request concentrate settlement for cash. On code 0 it shows the success dialog with
     * the card id and, when the local app is available, sends the response message to it for
     * printing.
     */
    private void confirmOrderJZ(final ConfirmOrderReqJZBean confirmOrderReqJZBean) {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        confirmOrderReqJZBean.setToken(token);
        OkHttpClientManager.postAsyn("http://api.retail.example:8081/RXAPI/smart/receive/concentratePay", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    paySuccessAlertDialogJZ();
                    if (AppUtils.isYinShiAvilible(_mActivity)) {
                        getLocalPrint(commonBean.getMsg());
                    }
                } else if ("098".equals(commonBean.getCode())) {
                    refreshTokenConfirmJZ(confirmOrderReqJZBean);
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, MapService.confirmOrderJZ(confirmOrderReqJZBean));
    }

    /**
     * Retries the concentrate request with the same bean after a token refresh.
     */
    private void refreshTokenConfirmJZ(final ConfirmOrderReqJZBean confirmOrderReqJZBean) {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                confirmOrderJZ(confirmOrderReqJZBean);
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
     * A new dialog is built on every call. There is no waiting dialog on this path, so its button
     * only pops back and posts the refresh events.
     */
    private void paySuccessAlertDialogJZ() {
        new AlertDialog(_mActivity).builder().setCancelable(false)
                .setMsg("\n" + String.format(getString(R.string.reception_shop_order_58), receptionShopBean.getCardid()) + "\n")
                .setPositiveButton(getResources().getString(R.string.alert_sure_3), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popTo(ReceptionShopFragment.class, false);
                        EventBus.getDefault().post(new FinishReceptionRefreshEvent());
                        EventBus.getDefault().post(new UpdateReceptionNumberEvent());
                        EventBus.getDefault().post(new UpdateReceptionEvent());
                    }
                }).show();
    }

    /**
     * Sends the same request bean as cloudPayRequestApp to a different endpoint. Success here is
     * code 00, and the data is parsed into a YsToAPPBean and handed to the local payment app.
     */
    private void cloudPayRequestToYsApp(final ConfirmOrderReqBean confirmOrderReqBean) {
        String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        confirmOrderReqBean.setToken(token);
        OkHttpClientManager.postAsyn("http://api.retail.example:8081/RXAPI/proxyPay/appToRequestPayCheck", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("00".equals(commonBean.getCode())) {
                    disDialog();
                    YsToAPPBean ysToApp = JsonUtils.getYsToApp(_mActivity, JsonUtils.commonData(_mActivity, response));
                    getLocalPay(ysToApp);
                } else if ("098".equals(commonBean.getCode())) {
                    refreshTokenYhPayToApp(confirmOrderReqBean);
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(_mActivity, commonBean.getMsg());
                }
            }
        }, MapService.confirmOrderYh(confirmOrderReqBean));
    }

    /**
     * Retries the local-app payment request after a token refresh.
     */
    private void refreshTokenYhPayToApp(final ConfirmOrderReqBean confirmOrderReqBean) {
        ActionUtils.refreshToken(_mActivity, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                cloudPayRequestToYsApp(confirmOrderReqBean);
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
     * The same waiting dialog as payAlertDialog, but without a timer; the outcome arrives through
     * request code 10 in onActivityResult.
     */
    private void payAlertDialogToApp() {
        alertDialog = new AlertDialog(_mActivity);
        alertDialog.builder();
        alertDialog.setCancelable(false);
        alertDialog.setMsg("\n" + getString(R.string.reception_shop_order_53));
        alertDialog.setMsg2(getString(R.string.reception_shop_order_56) + "\n");
        alertDialog.setNoPositiveButton();
        alertDialog.show();
    }

    /**
     * Shows the waiting dialog, then builds a scheme URI whose query carries the bean's
     * transaction type, amount, mode, numbers, currency and request time, and starts it through an
     * implicit intent with request code 10. Any exception, for example when no activity answers
     * the intent, is only printed.
     */
    private void getLocalPay(YsToAPPBean ysToAPPBean) {
        payAlertDialogToApp();
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("sssoft://sssoft.uri.activity/payTrans");
            sb.append("?TxnType=").append(ysToAPPBean.getTxntype());
            sb.append("&TxnAmt=").append(ysToAPPBean.getTxnamt());
            sb.append("&PayMode=").append(ysToAPPBean.getPaymode());
            sb.append("&MerchantTxnNo=").append(ysToAPPBean.getMerchanttxnno());
            sb.append("&MerchantOrderNo=").append(ysToAPPBean.getMerchantorderno());
            sb.append("&CurrencyCode=").append(ysToAPPBean.getCurrencycode());
            sb.append("&TxnReqTime=").append(ysToAPPBean.getTxnreqtime());
            // Only the print info is URI-encoded, because free text containing characters such as
            // & or = would otherwise break the query.
            sb.append("&PrintInfo=").append(Uri.encode(ysToAPPBean.getPrintinfo()));
            Uri uri = Uri.parse(sb.toString());
            Intent intent = new Intent("android.sssoft.schemeurl.activity");
            intent.setData(uri);
            startActivityForResult(intent, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a successful local payment for the card to the server. Code 00 shows the success
     * dialog; anything else shows the cancel message. A network error only dismisses the loading
     * dialog.
     */
    private void appPayReturn() {
        final String token = (String) SharedPreferencesUtils.getParam(_mActivity, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(_mActivity, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://smart.retail.example/login/appPayReturn", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(_mActivity, response);
                if ("00".equals(commonBean.getCode())) {
                    paySuccessAlertDialog();
                } else {
                    cancelPayAlertDialog(getString(R.string.reception_shop_order_55));
                }
            }
        }, MapService.delDzfOrderParam(token, receptionShopBean.getCardid()));
    }

    /**
     * Asks the local app to print with transaction type 105 and the encoded text. The launch uses
     * request code 11, which onActivityResult does not handle.
     */
    private void getLocalPrint(String info) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("sssoft://sssoft.uri.activity/payTrans");
            sb.append("?TxnType=105");
            sb.append("&PrintInfo=").append(Uri.encode(info));
            Uri uri = Uri.parse(sb.toString());
            Intent intent = new Intent("android.sssoft.schemeurl.activity");
            intent.setData(uri);
            startActivityForResult(intent, 11);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
