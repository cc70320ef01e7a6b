/*
 * A dialog-style screen that adds one product to a member's cart. It shows product data passed in
 * the intent, then loads the product's colour, size and cup options with per-SKU stock rows. The
 * user picks one option per group, the matching stock row becomes the chosen SKU, and the quantity
 * is checked against that row before the add-cart request is sent. The selection positions,
 * qrStockBean, selectSkuPosition and storage are shared by the click handlers, the tag adapters
 * and the requests. Each request re-runs itself after a token refresh when the server answers
 * "098", and logs the user out if that refresh fails.
 */
package com.xd618.assistant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.base.BaseDialogActivity;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.searchbean.OtherStockBean;
import com.xd618.assistant.bean.searchbean.QRBean;
import com.xd618.assistant.bean.searchbean.QRStockBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.common.SearchMapService;
import com.xd618.assistant.common.ShopApplication;
import com.xd618.assistant.event.UpdateJoinCartEvent;
import com.xd618.assistant.utils.ActionUtils;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.ImageLoaderUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SearchJsonUtils;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.utils.listener.ServiceSyncListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;

import q.rorbin.badgeview.QBadgeView;

/**
 * Description:加入购物车Activity
 */
public class ReceptionJoinCartActivity extends BaseDialogActivity implements View.OnClickListener {

    @Bind(R.id.shop_img)
    ImageView shopImg;
    @Bind(R.id.shop_name_tv)
    TextView shopNameTv;
    @Bind(R.id.shop_type_tv)
    TextView shopTypeTv;
    @Bind(R.id.shop_price_tv)
    TextView shopPriceTv;
    @Bind(R.id.shop_number_tv)
    TextView shopNumberTv;
    @Bind(R.id.cancel_tv)
    TextView cancelTv;
    @Bind(R.id.join_tv)
    TextView joinTv;

    @Bind(R.id.color_flow_layout)
    TagFlowLayout colorFlowLayout;//颜色
    @Bind(R.id.color_linear)
    LinearLayout colorLinear;//颜色的线
    @Bind(R.id.color_img)
    ImageView colorImg;//颜色的箭头

    @Bind(R.id.size_flow_layout)
    TagFlowLayout sizeFlowLayout;//尺码
    @Bind(R.id.size_linear)
    LinearLayout sizeLinear;//尺码的线
    @Bind(R.id.size_img)
    ImageView sizeImg;//尺码的箭头

    @Bind(R.id.beixing_flow_layout)
    TagFlowLayout beixingFlowLayout;//杯型
    @Bind(R.id.beixing_linear)
    LinearLayout beixingLinear;//杯型的线
    @Bind(R.id.beixing_img)
    ImageView beixingImg;//杯型的箭头

    @Bind(R.id.reduce_relative)
    RelativeLayout reduceRelative;//减少数量的相对布局
    @Bind(R.id.shop_number_et)
    EditText shopNumberEt;//商品的数量
    @Bind(R.id.add_relative)
    RelativeLayout addRelative;//增加数量的相对布局
    @Bind(R.id.storage_tv)
    TextView storageTv;//最大库存
    @Bind(R.id.other_img)
    ImageView otherImg;//其他仓库的箭头
    @Bind(R.id.flow_layout)
    TagFlowLayout flowLayout;//其他库存的流式布局
    @Bind(R.id.other_storage_relative)
    RelativeLayout otherStorageRelative;//其他库存的展开按钮
    @Bind(R.id.no_data_tv)
    TextView noDataTv;//无其他仓库的具体文字
    @Bind(R.id.storage_relative)
    RelativeLayout storageRelative;//其他库存的标签
    @Bind(R.id.no_data_linear)
    LinearLayout noDataLinear;//无数据的线性布局
    @Bind(R.id.number_tv)
    TextView numberTv;
    @Bind(R.id.number_img)
    ImageView numberImg;
    @Bind(R.id.no_data_img)
    ImageView noDataImg;
    /**
     * Read once in init to size the dialog window.
     */
    private int screenWidth;//屏幕宽度
    /**
     * Upper limit for the plus button. It starts as qrBean's amount and is replaced by the matched
     * SKU's stock, or by 0 when no row matches.
     */
    private int storage = 0;//当前颜色尺码最大的库存

    /**
     * Sent unchanged with the add-cart request.
     */
    private String cardId;//卡号
    /**
     * Each selection position indexes the matching qrStockBean list; -1 means nothing is chosen in
     * that group.
     */
    private int colorSelectPosition = -1;//颜色选择的位置
    private int sizeSelectPosition = -1;// 尺码选择的位置
    private int beiXingSelectPosition = -1;//杯型选择的位置
    private QRBean qrBean;
    /**
     * The three option adapters are rebuilt from scratch on every related tap, so badge counts and
     * selection states are recomputed from qrStockBean each time.
     */
    private TagAdapter<QRStockBean.ColorsBean> mColorAdapter;
    private TagAdapter<QRStockBean.SizesBean> mSizeAdapter;
    private TagAdapter<QRStockBean.BrasizesBean> mBraSizeAdapter;
    /**
     * Stays null until queryShopDetail succeeds, and the join button does nothing while it is
     * null.
     */
    private QRStockBean qrStockBean;
    /**
     * Index into qrStockBean.getStocks(), or -1 when the current choices match no row.
     */
    private int selectSkuPosition = -1;//选择最终SKU的位置
    private TagAdapter<OtherStockBean.DataBean> storageAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // ButterKnife.bind must come before init, because init reads the bound views straight
        // away.
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_reception_join_cart);
        ButterKnife.bind(this);
        // Touching outside the dialog window does not close it, so only cancel, a successful add
        // or a failed detail load ends the screen.
        setFinishOnTouchOutside(false);
        init();
    }

    /**
     * 初始化屏幕的宽度
     */
    private void init() {
        // The window is centred at five sixths of the screen width; a 1080-pixel screen gives 1080
        // * 5 / 6 = 900.
        screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();//获得窗体的属性
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = screenWidth * 5 / 6;
        getWindow().setAttributes(layoutParams);//设置窗体的属性
        intiView();
    }

    /**
     * 初始化数据
     */
    private void intiView() {
        // The caller must supply a QRBean under "qrBean", because every line below dereferences
        // it.
        qrBean = (QRBean) getIntent().getSerializableExtra("qrBean");
        cardId = getIntent().getStringExtra("cardId");
        ImageLoaderUtils.getImageLoader().displayImage("http://ftp.shop-assistant.example:8080" + qrBean.getPi_imgpath(),
                shopImg, ImageLoaderUtils.getDisplayImageOptions(R.mipmap.icon_noimg));

        shopNameTv.setText(qrBean.getPi_name());
        shopNumberTv.setText("(" + qrBean.getPi_no() + ")");
        shopTypeTv.setText(qrBean.getCt_name() + "/" + qrBean.getBd_name());
        //设置价格的红色字体
        shopPriceTv.setText(String.format(getString(R.string.reception_store_shop_8, AppUtils.getDoubleDecimalFormatTWO(qrBean.getPi_retailprice()))));
        // Recolours the price text from index 4 to its end, so the first four characters of the
        // formatted price string keep their normal colour.
        AppUtils.setTextPositionColor(shopPriceTv, 4, shopPriceTv.getText().length());
        // Shows the product's overall amount until a SKU is resolved by querySelectSku.
        storage = qrBean.getAmount();
        storageTv.setText(String.format(getString(R.string.reception_store_shop_17, String.valueOf(storage))));
        cancelTv.setOnClickListener(this);
        joinTv.setOnClickListener(this);
        addRelative.setOnClickListener(this);
        reduceRelative.setOnClickListener(this);
        otherStorageRelative.setOnClickListener(this);
        // Both requests are sent asynchronously, so their replies can arrive in either order. They
        // touch different views: the permission reply only sets the other-stock toggle's
        // visibility.
        getPermissionById();//获取权限
        queryShopDetail();//查询商品面详情
    }

    @Override
    public void finish() {
        // Replaces the default close transition with the dialog exit animation.
        super.finish();
        overridePendingTransition(0, R.anim.dialog_exit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.join_tv://加入购物车.
                // Before the stock data has loaded, the join button does nothing at all.
                if (qrStockBean == null) {
                    return;
                }
                // Every group that has options must be chosen. Colour is checked first, then size,
                // then cup, which fixes which message is shown when several are missing.
                if (qrStockBean.getColors().size() != 0 && colorSelectPosition == -1) {
                    ToastUtils.displayShortToast(ReceptionJoinCartActivity.this, getString(R.string.reception_store_shop_26));
                    return;
                }
                if (qrStockBean.getSizes().size() != 0 && sizeSelectPosition == -1) {
                    ToastUtils.displayShortToast(ReceptionJoinCartActivity.this, getString(R.string.reception_store_shop_27));
                    return;
                }
                if (qrStockBean.getBrasizes().size() != 0 && beiXingSelectPosition == -1) {
                    ToastUtils.displayShortToast(ReceptionJoinCartActivity.this, getString(R.string.reception_store_shop_28));
                    return;
                }
                // All groups are chosen but no stock row matched that combination.
                if (selectSkuPosition == -1) {
                    ToastUtils.displayShortToast(ReceptionJoinCartActivity.this, getString(R.string.reception_store_shop_20));
                } else {
                    // When the member settings' no-stock-sale flag is 0, the add is refused if the
                    // SKU's stock is zero or less, or is below the entered quantity. For example,
                    // stock 3 with quantity 5 is refused, while any other flag value lets the same
                    // add through.
                    if(ShopApplication.getInstance().getMemberInfoBean().getSt_no_stock_sale() == 0
                            &&(qrStockBean.getStocks().get(selectSkuPosition).getSo_amount()<=0
                            ||qrStockBean.getStocks().get(selectSkuPosition).getSo_amount()<getInputNumber())
                            ){//禁止负库存销售
                        ToastUtils.displayShortToast(ReceptionJoinCartActivity.this, getString(R.string.no_stock_sale));
                        break;
                    }
                    // The loading dialog opened here is closed by joinCart's callbacks, or by its
                    // missing-token branch.
                    showDialog(false, getString(R.string.loading));
                    joinCart();
                }
                break;
            case R.id.reduce_relative://减少数量
                // The count never drops below 1 through this button. An unparsable entry reads as
                // 0 and is left unchanged.
                int numberReduce = getInputNumber();
                if (numberReduce <= 1) {
                    return;
                } else {
                    shopNumberEt.setText(numberReduce - 1 + "");
                }
                break;
            case R.id.add_relative://增加数量
                int number = getInputNumber();
                // The count cannot be raised to the current storage or beyond. With storage 5 and
                // a count of 5 the toast is shown; with storage 0, for example when no SKU
                // matched, every press shows it.
                if (storage <= number) {
                    ToastUtils.displayShortToast(this, getString(R.string.reception_store_shop_18));
                } else {
                    shopNumberEt.setText(number + 1 + "");
                }
                break;
            case R.id.other_storage_relative://其他库存的布局
                // Toggles the other-stock panel and swaps the arrow icon to match. Any other
                // visibility state, such as INVISIBLE, is left alone.
                if (storageRelative.getVisibility() == View.GONE) {
                    otherImg.setImageResource(R.mipmap.icon_fold);//展开
                    storageRelative.setVisibility(View.VISIBLE);
                } else if (storageRelative.getVisibility() == View.VISIBLE) {
                    otherImg.setImageResource(R.mipmap.icon_unfold);
                    storageRelative.setVisibility(View.GONE);

                }
                break;
        }
    }

    /**
     * 查询商品面详情的数据
     */
    private void queryShopDetail() {
        // The token stored in shared preferences is required for every request. When it is empty,
        // only a toast is shown and no request is made.
        String token = (String) SharedPreferencesUtils.getParam(this, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(this, this.getString(R.string.no_token));
        } else {
            OkHttpClientManager.postAsyn("http://api.shop-assistant.example:8081/RXAPI/smart/query/stock/queryProductStockInfo",
                    new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // Without the stock data nothing can be selected, so a network failure
                            // closes the screen.
                            disDialog();
                            ToastUtils.displayShortToast(ReceptionJoinCartActivity.this, e.toString());
                            finish();
                        }

                        @Override
                        public void onResponse(String response) {
                            CommonBean commonBean = JsonUtils.commonParse(ReceptionJoinCartActivity.this, response);
                            //请求成功
                            if ("0".equals(commonBean.getCode())) {
                                disDialog();
                                // setSelectView applies the default choices only after the parsed
                                // stock data is stored in qrStockBean.
                                qrStockBean = SearchJsonUtils.getQrCommonStockDataCommon(ReceptionJoinCartActivity.this, JsonUtils.commonData(ReceptionJoinCartActivity.this, response));
                                setSelectView();
                            } else if ("098".equals(commonBean.getCode())) {//调刷新token接口
                                refreshToken();
                            } else {
                                disDialog();
                                ToastUtils.displayShortToast(ReceptionJoinCartActivity.this, commonBean.getMsg());
                            }

                        }
                    }, SearchMapService.qrStockDeatilQuery(token, qrBean.getPi_no()));
        }
    }

    /**
     * 请求刷新token的接口.
     */
    private void refreshToken() {
        // On a successful refresh the detail query is repeated with the new token; a failed
        // refresh logs the user out.
        ActionUtils.refreshToken(this, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                queryShopDetail();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(ReceptionJoinCartActivity.this);
            }
        });
    }

    /**
     * 查询其他卖场的的仓库库存
     */
    private void queryOtherStorage() {

        // Each unselected group adds an empty string, so the variant code is the product number
        // followed by whichever option codes are chosen. For example, product "P1" with colour
        // "01" and no size or cup gives "P101".
        String color;
        if (colorSelectPosition == -1) {
            color = "";
        } else {
            color = qrStockBean.getColors().get(colorSelectPosition).getCr_code();
        }
        String size;
        if (sizeSelectPosition == -1) {
            size = "";
        } else {
            size = qrStockBean.getSizes().get(sizeSelectPosition).getSz_code();
        }
        String beixing;
        if (beiXingSelectPosition == -1) {
            beixing = "";
        } else {
            beixing = qrStockBean.getBrasizes().get(beiXingSelectPosition).getBs_code();
        }
        //具体型号编码
        String specificNumber = qrBean.getPi_no() + color + size + beixing;
        String token = (String) SharedPreferencesUtils.getParam(this, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(this, this.getString(R.string.no_token));
        } else {
            OkHttpClientManager.postAsyn("http://api.shop-assistant.example:8081/RXAPI/smart/query/stock/queryProductDepotAllStock",
                    new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            disDialog();
                        }

                        @Override
                        public void onResponse(String response) {
                            CommonBean commonBean = JsonUtils.commonParse(ReceptionJoinCartActivity.this, response);
                            //请求成功
                            if ("0".equals(commonBean.getCode())) {
                                disDialog();
                                // The whole response is parsed here. An empty data list shows the
                                // no-data row in place of the store list.
                                OtherStockBean otherStockBean = SearchJsonUtils.getOtherStockDataCommon(response);

                                setOtherStorage(otherStockBean);
                                if (otherStockBean.getData().size() != 0) {
                                    setViewNoData(true);
                                } else {
                                    setViewNoData(false);
                                }

                            } else if ("098".equals(commonBean.getCode())) {//调刷新token接口
                                // Code "098" refreshes the token and then repeats this query.
                                refreshTokenOther();
                            } else {
                                disDialog();
                                ToastUtils.displayShortToast(ReceptionJoinCartActivity.this, commonBean.getMsg());
                            }

                        }
                    }, SearchMapService.otherStockQuery(token, specificNumber));
        }
    }

    /**
     * 请求刷新token的接口.
     */
    private void refreshTokenOther() {
        ActionUtils.refreshToken(this, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                queryOtherStorage();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(ReceptionJoinCartActivity.this);
            }
        });
    }

    /**
     * 设置没有数据的界面
     */
    private void setViewNoData(boolean isMainView) {
        // true shows the store list and hides the no-data row; false does the reverse and fills in
        // the no-data image and text.
        if (isMainView) {
            flowLayout.setVisibility(View.VISIBLE);
            noDataLinear.setVisibility(View.GONE);
        } else {
            flowLayout.setVisibility(View.GONE);
            noDataLinear.setVisibility(View.VISIBLE);
            noDataImg.setBackgroundResource(R.mipmap.no_data_kc);
            noDataTv.setText(getString(R.string.no_data_32));
        }

    }


    /**
     * 向购物车添加商品
     */
    private void joinCart() {
        // Reads selectSkuPosition and qrStockBean directly, so it must only run once a SKU has
        // been matched, as onClick ensures.
        String token = (String) SharedPreferencesUtils.getParam(this, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(this, this.getString(R.string.no_token));
        } else {
            OkHttpClientManager.postAsyn("http://api.shop-assistant.example:8081/RXAPI/smart/receive/addCart",
                    new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            disDialog();
                        }

                        @Override
                        public void onResponse(String response) {
                            CommonBean commonBean = JsonUtils.commonParse(ReceptionJoinCartActivity.this, response);
                            //请求成功
                            if ("0".equals(commonBean.getCode())) {
                                disDialog();
                                ToastUtils.displayShortToast(ReceptionJoinCartActivity.this, getString(R.string.reception_store_shop_21));
                                // On success the cart update event is posted to EventBus
                                // subscribers, result code 102 is set for the caller, and the
                                // screen closes.
                                EventBus.getDefault().post(new UpdateJoinCartEvent());
                                setResult(102);
                                finish();
                            } else if ("098".equals(commonBean.getCode())) {//调刷新token接口
                                // Code "098" refreshes the token and then repeats the add.
                                refreshTokenJoin();
                            } else {
                                disDialog();
                                ToastUtils.displayShortToast(ReceptionJoinCartActivity.this, commonBean.getMsg());
                            }

                        }
                    }, MapService.addCartParam(token, qrBean.getPi_no(),
                    qrStockBean.getStocks().get(selectSkuPosition).getSo_cr_code(),
                    qrStockBean.getStocks().get(selectSkuPosition).getSo_sz_code(),
                    qrStockBean.getStocks().get(selectSkuPosition).getSo_bs_code(),
                    cardId, shopNumberEt.getText().toString()));
        }
    }

    /**
     * 请求刷新token的接口.
     */
    private void refreshTokenJoin() {
        // A successful refresh resends the add with the current selection and quantity.
        ActionUtils.refreshToken(this, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                joinCart();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(ReceptionJoinCartActivity.this);
            }
        });

    }

    /**
     * 设置其他库存的数据
     */
    private void setOtherStorage(OtherStockBean otherStockBean) {
        // Every store row gets a tag, but a row with amount 0 keeps the layout's default text,
        // because only non-zero amounts are written.
        storageAdapter = new TagAdapter<OtherStockBean.DataBean>(otherStockBean.getData()) {
            @Override
            public View getView(FlowLayout parent, int position, OtherStockBean.DataBean dataBean) {
                View view = LayoutInflater.from(ReceptionJoinCartActivity.this).inflate(R.layout.other_storage_tv, flowLayout, false);
                TextView otherStorageTv = (TextView) view.findViewById(R.id.storage_tv);
                if (dataBean.getAmount() != 0) {
                    // Each tag reads "[store name<TAB>amount]".
                    otherStorageTv.setText("[" + dataBean.getDi_name() + "\t" + dataBean.getAmount() + "]");
                }

                return view;
            }
        };
        flowLayout.setAdapter(storageAdapter);
    }

    /**
     * 设置是否显示属性的布局
     */
    private void setSelectView() {
        // Colour defaults to its first option whenever colours exist. Size defaults to its first
        // option only when cup sizes also exist, and cup never gets a default. querySelectSku is
        // not called here, so selectSkuPosition stays -1 and storage keeps qrBean's amount until
        // the user taps a tag.
        if (qrStockBean.getColors().size() == 0) {//隐藏选择颜色的布局
            colorLinear.setVisibility(View.GONE);
            colorImg.setVisibility(View.GONE);
        } else {
            colorLinear.setVisibility(View.VISIBLE);
            colorImg.setVisibility(View.VISIBLE);
            if (qrStockBean.getColors().size() != 0) {
                qrStockBean.getColors().get(0).setState(true);
                colorSelectPosition = 0;
            }
            initFlowLayoutColor();
        }
        if (qrStockBean.getSizes().size() == 0) {//隐藏选择尺码的布局
            sizeLinear.setVisibility(View.GONE);
            sizeImg.setVisibility(View.GONE);
        } else {
            sizeLinear.setVisibility(View.VISIBLE);
            sizeImg.setVisibility(View.VISIBLE);

            if (qrStockBean.getBrasizes().size() != 0 && qrStockBean.getSizes().size() != 0) {
                qrStockBean.getSizes().get(0).setState(true);
                sizeSelectPosition = 0;
            }
            initFlowLayoutSize();
        }


        if (qrStockBean.getBrasizes().size() == 0) {//隐藏选择杯型的布局
            beixingLinear.setVisibility(View.GONE);
            beixingImg.setVisibility(View.GONE);
        } else {
            beixingLinear.setVisibility(View.VISIBLE);
            beixingImg.setVisibility(View.VISIBLE);
            initFlowLayoutBeiXing();

        }
    }

    /**
     * 初始化颜色标签的数据
     */
    private void initFlowLayoutColor() {
        // Each tag's badge is the sum of stock over all rows with that colour code, whatever their
        // size or cup. For example, rows (red, S, 3) and (red, M, 2) give a red badge of 5. A
        // total of 0 shows no badge, the selected tag's badge keeps the default colour, and the
        // others are grey.
        mColorAdapter = new TagAdapter<QRStockBean.ColorsBean>(qrStockBean.getColors()) {
            @Override
            public View getView(FlowLayout parent, int position, QRStockBean.ColorsBean colorsBean) {
                View view = LayoutInflater.from(ReceptionJoinCartActivity.this).inflate(R.layout.select_tv,
                        colorFlowLayout, false);
                TextView codeTv = (TextView) view.findViewById(R.id.code_tv_cs);
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_bubble);
                codeTv.setText(colorsBean.getCr_name());
                // The tag's selected look comes from the bean's state flag, which the click
                // listeners maintain.
                codeTv.setSelected(qrStockBean.getColors().get(position).isState());


                int stockCount = 0;
                //徽标数量只按颜色累计
                for (int i = 0; i < qrStockBean.getStocks().size(); i++) {
                    String cr_code = qrStockBean.getStocks().get(i).getSo_cr_code();
                    if (colorsBean.getCr_code().equals(cr_code)) {

                        stockCount += qrStockBean.getStocks().get(i).getSo_amount();

                    }
                }

                if (stockCount != 0) {
                    if (qrStockBean.getColors().get(position).isState()) {
                        new QBadgeView(ReceptionJoinCartActivity.this).bindTarget(linearLayout).setBadgeText(String.valueOf(stockCount)).setExactMode(true);
                    } else {
                        new QBadgeView(ReceptionJoinCartActivity.this).bindTarget(linearLayout).setBadgeText(String.valueOf(stockCount))
                                .setBadgeBackgroundColor(getResources().getColor(R.color.color_dfdcdc_line)).setExactMode(true);
                    }
                }

                return view;
            }
        };
        colorFlowLayout.setAdapter(mColorAdapter);
        // A tap clears every colour's state and then negates the tapped one's, so the tapped
        // colour always ends up selected and tapping it again never clears it. All three groups
        // are rebuilt because the size and cup badges depend on the chosen colour.
        colorFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //变换选择颜色的状态
                for (int i = 0; i < qrStockBean.getColors().size(); i++) {
                    qrStockBean.getColors().get(i).setState(false);
                }
                colorSelectPosition = position;
                qrStockBean.getColors().get(position).setState(!qrStockBean.getColors().get(position).isState());
                //关联选择
                initFlowLayoutColor();
                initFlowLayoutSize();
                initFlowLayoutBeiXing();
                // Every tap also reloads other-store stock for the new variant code and re-matches
                // the SKU.
                queryOtherStorage();//查询其他仓库的的库存信息
                querySelectSku();//查询最终匹配的sku
                return true;
            }
        });
    }

    /**
     * 初始化尺码标签的数据
     */
    private void initFlowLayoutSize() {
        // The size badge counts rows of that size, restricted to the chosen colour once one is
        // set. For example, with red chosen, rows (red, S, 3) and (blue, S, 4) give S a badge of
        // 3.
        mSizeAdapter = new TagAdapter<QRStockBean.SizesBean>(qrStockBean.getSizes()) {
            @Override
            public View getView(FlowLayout parent, int position, QRStockBean.SizesBean sizesBean) {
                View view = LayoutInflater.from(ReceptionJoinCartActivity.this).inflate(R.layout.select_tv,
                        sizeFlowLayout, false);
                TextView sizeTv = (TextView) view.findViewById(R.id.code_tv_cs);
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_bubble);

                sizeTv.setText(sizesBean.getSz_name());

                sizeTv.setSelected(qrStockBean.getSizes().get(position).isState());
                //维护徽标显示的数据
                int stockCount = 0;
                for (int i = 0; i < qrStockBean.getStocks().size(); i++) {
                    String sz_code = qrStockBean.getStocks().get(i).getSo_sz_code();
                    String cr_code = qrStockBean.getStocks().get(i).getSo_cr_code();
                    //已选颜色时只累计该颜色下的库存
                    if (colorSelectPosition == -1) {
                        if (sizesBean.getSz_code().equals(sz_code)) {
                            stockCount += qrStockBean.getStocks().get(i).getSo_amount();
                        }
                    } else {
                        if (sizesBean.getSz_code().equals(sz_code) && qrStockBean.getColors().get(colorSelectPosition).getCr_code().equals(cr_code)) {
                            stockCount += qrStockBean.getStocks().get(i).getSo_amount();
                        }
                    }

                }


                if (stockCount != 0) {
                    if (qrStockBean.getSizes().get(position).isState()) {
                        new QBadgeView(ReceptionJoinCartActivity.this).bindTarget(linearLayout).setBadgeText(String.valueOf(stockCount)).setExactMode(true);
                    } else {
                        new QBadgeView(ReceptionJoinCartActivity.this).bindTarget(linearLayout).setBadgeText(String.valueOf(stockCount)).setBadgeBackgroundColor(getResources().getColor(R.color.color_dfdcdc_line)).setExactMode(true);
                    }
                }

                return view;
            }
        };
        sizeFlowLayout.setAdapter(mSizeAdapter);
        // A size tap rebuilds only sizes and cups, because colour badges do not depend on size.
        sizeFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //变换选择尺码的状态
                for (int i = 0; i < qrStockBean.getSizes().size(); i++) {
                    qrStockBean.getSizes().get(i).setState(false);
                }

                sizeSelectPosition = position;
                qrStockBean.getSizes().get(position).setState(!qrStockBean.getSizes().get(position).isState());

                //关联选择
                initFlowLayoutSize();
                initFlowLayoutBeiXing();

                queryOtherStorage();//查询其他仓库的的库存信息
                querySelectSku();//查询最终匹配的sku
                return true;
            }
        });
    }

    /**
     * 初始化杯型标签的数据
     */
    private void initFlowLayoutBeiXing() {
        // The cup badge is filtered by colour and size only when both are chosen; otherwise it
        // counts every row with that cup code, ignoring whichever one is chosen.
        mBraSizeAdapter = new TagAdapter<QRStockBean.BrasizesBean>(qrStockBean.getBrasizes()) {
            @Override
            public View getView(FlowLayout parent, int position, QRStockBean.BrasizesBean brasizesBean) {
                View view = LayoutInflater.from(ReceptionJoinCartActivity.this).inflate(R.layout.select_tv,
                        beixingFlowLayout, false);
                TextView brasizeTv = (TextView) view.findViewById(R.id.code_tv_cs);
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_bubble);
                brasizeTv.setText(brasizesBean.getBs_name());
                brasizeTv.setSelected(qrStockBean.getBrasizes().get(position).isState());
                int stockCount = 0;
                for (int i = 0; i < qrStockBean.getStocks().size(); i++) {
                    String sz_code = qrStockBean.getStocks().get(i).getSo_sz_code();
                    String cr_code = qrStockBean.getStocks().get(i).getSo_cr_code();
                    String bs_code = qrStockBean.getStocks().get(i).getSo_bs_code();
                    if (colorSelectPosition == -1 || sizeSelectPosition == -1) {
                        if (brasizesBean.getBs_code().equals(bs_code)) {
                            stockCount += qrStockBean.getStocks().get(i).getSo_amount();
                        }
                    } else {
                        if (brasizesBean.getBs_code().equals(bs_code) && qrStockBean.getColors().get(colorSelectPosition).getCr_code().equals(cr_code)
                                && qrStockBean.getSizes().get(sizeSelectPosition).getSz_code().equals(sz_code)) {
                            stockCount += qrStockBean.getStocks().get(i).getSo_amount();
                        }
                    }

                }
                if (stockCount != 0) {
                    if (qrStockBean.getBrasizes().get(position).isState()) {
                        new QBadgeView(ReceptionJoinCartActivity.this).bindTarget(linearLayout).setBadgeText(String.valueOf(stockCount)).setExactMode(true);
                    } else {
                        new QBadgeView(ReceptionJoinCartActivity.this).bindTarget(linearLayout).setBadgeText(String.valueOf(stockCount))
                                .setBadgeBackgroundColor(getResources().getColor(R.color.color_dfdcdc_line)).setExactMode(true);
                    }
                }
                return view;
            }
        };
        beixingFlowLayout.setAdapter(mBraSizeAdapter);
        // A cup tap rebuilds only the cup tags, because no other group's badges depend on the cup.
        beixingFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //变换选择杯型的状态
                for (int i = 0; i < qrStockBean.getBrasizes().size(); i++) {
                    qrStockBean.getBrasizes().get(i).setState(false);
                }
                beiXingSelectPosition = position;
                qrStockBean.getBrasizes().get(position).setState(!qrStockBean.getBrasizes().get(position).isState());

                //关联选择
                initFlowLayoutBeiXing();

                queryOtherStorage();//查询其他仓库的的库存信息
                querySelectSku();//查询最终匹配的sku
                return true;
            }
        });
    }

    /**
     * 查询哪个sku的信息
     */
    private void querySelectSku() {
        //必选的标签都没有选择之前，不进行判断
        if (qrStockBean.getColors().size() != 0 && colorSelectPosition == -1) {
            // The early returns leave selectSkuPosition and storage as they were, so they still
            // hold the last resolved values until every group with options is chosen.
            return;
        }
        if (qrStockBean.getSizes().size() != 0 && sizeSelectPosition == -1) {
            return;
        }
        if (qrStockBean.getBrasizes().size() != 0 && beiXingSelectPosition == -1) {
            return;
        }
        selectSkuPosition = -1;
        // A -1 position only survives the checks above when its list is empty, and then it matches
        // any row. When several rows match, the last one wins. For example, with colour red, size
        // M and no cups, the row (red, M) is picked.
        for (int i = 0; i < qrStockBean.getStocks().size(); i++) {
            String cr_code = qrStockBean.getStocks().get(i).getSo_cr_code();
            String sz_code = qrStockBean.getStocks().get(i).getSo_sz_code();
            String bs_code = qrStockBean.getStocks().get(i).getSo_bs_code();
            //没有杯型的情况
            if (qrStockBean.getBrasizes().size() == 0) {
                if ((colorSelectPosition == -1 || qrStockBean.getColors().get(colorSelectPosition).getCr_code().equals(cr_code))
                        && (sizeSelectPosition == -1 || qrStockBean.getSizes().get(sizeSelectPosition).getSz_code().equals(sz_code))) {
                    selectSkuPosition = i;
                }
            } else {
                // When cups exist, beiXingSelectPosition is valid here because the check above
                // returned early otherwise.
                if ((colorSelectPosition == -1 || qrStockBean.getColors().get(colorSelectPosition).getCr_code().equals(cr_code))
                        && (sizeSelectPosition == -1 || qrStockBean.getSizes().get(sizeSelectPosition).getSz_code().equals(sz_code))
                        && qrStockBean.getBrasizes().get(beiXingSelectPosition).getBs_code().equals(bs_code)) {
                    selectSkuPosition = i;
                }
            }

        }
        // The matched row's stock becomes the plus-button limit and the displayed maximum; with no
        // match both become 0, which blocks the plus button.
        if (selectSkuPosition != -1) {//标明已经选中了sku了，把库存list里面的库存数量给库存，不然就是0了
            storage = qrStockBean.getStocks().get(selectSkuPosition).getSo_amount();
            storageTv.setText(String.format(getString(R.string.reception_store_shop_17, String.valueOf(qrStockBean.getStocks().get(selectSkuPosition).getSo_amount()))));
        } else {
            storage = 0;
            storageTv.setText(String.format(getString(R.string.reception_store_shop_17, "0")));
        }
    }

    /**
     * 读取输入的商品数量，无法解析时为0
     */
    private int getInputNumber() {
        // Surrounding spaces are trimmed. Empty, non-numeric or out-of-int-range text such as
        // "99999999999" returns 0 instead of throwing.
        try {
            return Integer.parseInt(shopNumberEt.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }


    /**
     * 获取权限
     */
    private void getPermissionById() {
        // Decides whether the other-stock toggle is shown. A network error changes nothing, so the
        // toggle keeps the layout's visibility.
        String token = (String) SharedPreferencesUtils.getParam(this, "token", "");
        if (TextUtils.isEmpty(token)) {
            ToastUtils.displayShortToast(this, this.getString(R.string.no_token));
        } else {
            OkHttpClientManager.postAsyn("http://api.shop-assistant.example:8081/RXAPI/smart/query/queryEmpSet",
                    new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(String response) {
                            CommonBean commonBean = JsonUtils.commonParse(ReceptionJoinCartActivity.this, response);
                            //请求成功
                            if ("0".equals(commonBean.getCode())) {
                                // Only the value "0" for the other-store permission shows the
                                // toggle; any other value hides it.
                                if ("0".equals(SearchJsonUtils.getShoppingGuidePermissionCommon(JsonUtils.commonData(ReceptionJoinCartActivity.this, response)).getBes_view_other_store_stock())) {
                                    otherStorageRelative.setVisibility(View.VISIBLE);
                                } else {//不显示其他仓的库存
                                    otherStorageRelative.setVisibility(View.GONE);
                                }
                            } else if ("098".equals(commonBean.getCode())) {//调刷新token接口
                                refreshTokenById();
                            } else {
                                ToastUtils.displayShortToast(ReceptionJoinCartActivity.this, commonBean.getMsg());
                            }

                        }
                    }, SearchMapService.getPermissionById(token));
        }
    }

    /**
     * 请求刷新token的接口.
     */
    private void refreshTokenById() {
        // A successful refresh repeats the permission query, and a failed one logs the user out.
        ActionUtils.refreshToken(this, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getPermissionById();
            }

            @Override
            public void onError() {
                super.onError();

                UIHelper.loginOut(ReceptionJoinCartActivity.this);
            }
        });
    }


}
