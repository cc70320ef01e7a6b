/*
 * Shows a centered dialog-style screen where staff record one try-on feedback entry for a product
 * and a member card. On creation it reads the product and card id from the intent, fills the
 * header, and starts two requests with no fixed order: one loads the feedback choices into a list,
 * the other loads the product's colors, sizes, brasizes and stock rows. Each tag tap rebuilds the
 * dependent tag groups so their stock badges reflect earlier choices, then tries to resolve one
 * stock row. Submit posts only when every non-empty group, a stock row and a feedback item are
 * chosen. On code 098 each request repeats after a token refresh, and it logs out if the refresh
 * fails.
 */
package com.xd618.assistant.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.adapter.ReceptionDressFeedBackAdapter;
import com.xd618.assistant.base.BaseDialogActivity;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.DressFeedBackBean;
import com.xd618.assistant.bean.searchbean.QRBean;
import com.xd618.assistant.bean.searchbean.QRStockBean;
import com.xd618.assistant.common.MapService;
import com.xd618.assistant.common.SearchMapService;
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

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

public class ReceptionDressFeedBackActivity extends BaseDialogActivity implements View.OnClickListener, ReceptionDressFeedBackAdapter.ItemClickListener {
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
    @Bind(R.id.submit_tv)
    TextView submitTv;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.color_flow_layout)
    TagFlowLayout colorFlowLayout;
    @Bind(R.id.color_linear)
    LinearLayout colorLinear;
    @Bind(R.id.color_img)
    ImageView colorImg;
    @Bind(R.id.size_flow_layout)
    TagFlowLayout sizeFlowLayout;
    @Bind(R.id.size_linear)
    LinearLayout sizeLinear;
    @Bind(R.id.size_img)
    ImageView sizeImg;
    @Bind(R.id.beixing_flow_layout)
    TagFlowLayout beixingFlowLayout;
    @Bind(R.id.beixing_linear)
    LinearLayout beixingLinear;
    @Bind(R.id.beixing_img)
    ImageView beixingImg;
    /**
     * Read once in init and used only to size the window.
     */
    private int screenWidth;
    /**
     * Starts empty and is replaced by each successful feedback query; selectPosition indexes into
     * it.
     */
    private List<DressFeedBackBean> dressFeedBackBeanList = new ArrayList<>();
    private ReceptionDressFeedBackAdapter receptionDressFeedBackAdapter;
    /**
     * Taken from the intent and dereferenced without a null check, so the extra must be present.
     */
    private QRBean qrBean;
    private String cardId;
    /**
     * -1 means no feedback item is chosen; set by onItemClick and checked by submit.
     */
    private int selectPosition = -1;
    private TagAdapter<QRStockBean.ColorsBean> mColorAdapter;
    private TagAdapter<QRStockBean.SizesBean> mSizeAdapter;
    private TagAdapter<QRStockBean.BrasizesBean> mBraSizeAdapter;
    /**
     * Stays null until the stock query succeeds, so submit checks it before anything else.
     */
    private QRStockBean qrStockBean;
    /**
     * The three group indexes below use -1 for no choice. They index into the colors, sizes and
     * brasizes lists of qrStockBean.
     */
    private int colorSelectPosition = -1;
    private int sizeSelectPosition = -1;
    private int beiXingSelectPosition = -1;
    /**
     * Index into qrStockBean's stocks of the row matching all chosen tags, or -1; only
     * querySelectSku sets it, and submit reads that row's codes.
     */
    private int selectSkuPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar while the dialog is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_reception_dress_feedback);
        // Must run before init, which reads the bound fields.
        ButterKnife.bind(this);
        // Taps outside the window do not close it, so only cancel, back or a successful submit
        // ends the screen.
        setFinishOnTouchOutside(false);
        init();
    }

    private void init() {
        //设置窗口显示位置
        screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Example: a 1080-pixel-wide display gives a 900-pixel window (1080 * 5 / 6), centered by
        // the gravity set above.
        layoutParams.width = screenWidth * 5 / 6;
        getWindow().setAttributes(layoutParams);
        intiView();
    }

    private void intiView() {
        qrBean = (QRBean) getIntent().getSerializableExtra("qrBean");
        cardId = getIntent().getStringExtra("cardId");
        // The stored image path is appended to a fixed server prefix; the no-image icon is the
        // display option passed to the loader.
        ImageLoaderUtils.getImageLoader().displayImage("http://ftp.shop.example:8080" + qrBean.getPi_imgpath(), shopImg, ImageLoaderUtils.getDisplayImageOptions(R.mipmap.icon_noimg));
        shopNameTv.setText(qrBean.getPi_name());
        shopNumberTv.setText("(" + qrBean.getPi_no() + ")");
        shopTypeTv.setText(qrBean.getCt_name() + "/" + qrBean.getBd_name());
        // The price is formatted to two decimals by the helper and placed into the
        // reception_store_shop_8 string.
        shopPriceTv.setText(String.format(getString(R.string.reception_store_shop_8, AppUtils.getDoubleDecimalFormatTWO(qrBean.getPi_retailprice()))));
        // Passes the range from index 4 to the end of the price text, so changing the prefix text
        // in reception_store_shop_8 shifts which characters are styled.
        AppUtils.setTextPositionColor(shopPriceTv, 4, shopPriceTv.getText().length());
        cancelTv.setOnClickListener(this);
        submitTv.setOnClickListener(this);
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        receptionDressFeedBackAdapter = new ReceptionDressFeedBackAdapter(this);
        // Item taps come back to onItemClick.
        receptionDressFeedBackAdapter.setItemClickListener(this);
        recyclerView.setAdapter(receptionDressFeedBackAdapter);
        //查询款单试穿反馈
        queryDressFeedBack();
        queryShopDetail();
    }

    @Override
    public void finish() {
        super.finish();
        // Because this overrides finish, the exit animation plays for cancel, back and a
        // successful submit alike.
        overridePendingTransition(0, R.anim.dialog_exit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.submit_tv:
                // Checks run in a fixed order, and the first failure shows its message and stops.
                // Example: with colors present and none chosen, the color message appears even if
                // no feedback item is chosen either.
                if (qrStockBean == null) {
                    ToastUtils.displayShortToast(this, getString(R.string.reception_store_shop_20));
                    return;
                }
                if (qrStockBean.getColors().size() != 0 && colorSelectPosition == -1) {
                    ToastUtils.displayShortToast(this, getString(R.string.reception_store_shop_26));
                    return;
                }
                if (qrStockBean.getSizes().size() != 0 && sizeSelectPosition == -1) {
                    ToastUtils.displayShortToast(this, getString(R.string.reception_store_shop_27));
                    return;
                }
                if (qrStockBean.getBrasizes().size() != 0 && beiXingSelectPosition == -1) {
                    ToastUtils.displayShortToast(this, getString(R.string.reception_store_shop_28));
                    return;
                }
                // Reached when every non-empty group has a choice but querySelectSku found no
                // stock row with that combination. It shows the same message as a missing stock
                // load.
                if (selectSkuPosition == -1) {
                    ToastUtils.displayShortToast(this, getString(R.string.reception_store_shop_20));
                    return;
                }
                if (selectPosition == -1) {
                    ToastUtils.displayShortToast(this, getString(R.string.reception_store_shop_11));
                    return;
                }
                // The loading dialog stays up until a callback calls disDialog; on code 098 it
                // stays through the token refresh.
                showDialog(false, getString(R.string.loading));
                submitDressFeedBack();
                break;
        }
    }

    //根据商品码查询商品详情
    private void queryShopDetail() {
        String token = (String) SharedPreferencesUtils.getParam(ReceptionDressFeedBackActivity.this, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(ReceptionDressFeedBackActivity.this, getString(R.string.no_token));
            return;
        }
        // Code "0" means success and "098" triggers a token refresh and a repeat of this query.
        // Any other code shows the server's message. A network error only dismisses the dialog,
        // with no message.
        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/query/stock/queryProductStockInfo", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(ReceptionDressFeedBackActivity.this, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    // Parses the stock data part of the response, then builds the tag groups from
                    // it. querySelectSku is not called here, so selectSkuPosition stays -1 until a
                    // tag is tapped.
                    qrStockBean = SearchJsonUtils.getQrCommonStockDataCommon(ReceptionDressFeedBackActivity.this, JsonUtils.commonData(ReceptionDressFeedBackActivity.this, response));
                    setSelectView();
                } else if ("098".equals(commonBean.getCode())) {
                    refreshTokenDetail();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(ReceptionDressFeedBackActivity.this, commonBean.getMsg());
                }
            }
        }, SearchMapService.qrStockDeatilQuery(token, qrBean.getPi_no()));
    }

    /**
     * On a successful refresh the same query runs again with the new token read from preferences;
     * if the refresh fails, the user is logged out.
     */
    private void refreshTokenDetail() {
        ActionUtils.refreshToken(ReceptionDressFeedBackActivity.this, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                queryShopDetail();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(ReceptionDressFeedBackActivity.this);
            }
        });
    }

    //设置颜色、尺码、杯型选择
    private void setSelectView() {
        // An empty group hides both its container and its image. A non-empty color group starts
        // with its first color chosen.
        if (qrStockBean.getColors().size() == 0) {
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
        if (qrStockBean.getSizes().size() == 0) {
            sizeLinear.setVisibility(View.GONE);
            sizeImg.setVisibility(View.GONE);
        } else {
            sizeLinear.setVisibility(View.VISIBLE);
            sizeImg.setVisibility(View.VISIBLE);
            // The first size is preselected only when brasizes is also non-empty. Otherwise
            // sizeSelectPosition stays -1 until a size is tapped.
            if (qrStockBean.getBrasizes().size() != 0 && qrStockBean.getSizes().size() != 0) {
                qrStockBean.getSizes().get(0).setState(true);
                sizeSelectPosition = 0;
            }
            initFlowLayoutSize();
        }
        if (qrStockBean.getBrasizes().size() == 0) {
            beixingLinear.setVisibility(View.GONE);
            beixingImg.setVisibility(View.GONE);
        } else {
            beixingLinear.setVisibility(View.VISIBLE);
            beixingImg.setVisibility(View.VISIBLE);
            // No brasize is preselected, so a product with brasizes always needs a tap in that
            // group before submit.
            initFlowLayoutBeiXing();
        }
    }

    private void initFlowLayoutColor() {
        // Built over the live colors list, so the state flags set by taps are read directly when
        // views are rebuilt.
        mColorAdapter = new TagAdapter<QRStockBean.ColorsBean>(qrStockBean.getColors()) {
            @Override
            public View getView(FlowLayout parent, int position, QRStockBean.ColorsBean cr) {
                View view = LayoutInflater.from(ReceptionDressFeedBackActivity.this).inflate(R.layout.select_tv, colorFlowLayout, false);
                TextView codeTv = (TextView) view.findViewById(R.id.code_tv_cs);
                LinearLayout bubbleLayout = (LinearLayout) view.findViewById(R.id.ll_bubble);
                codeTv.setText(cr.getCr_name());
                codeTv.setSelected(qrStockBean.getColors().get(position).isState());
                // Sums stock amounts over all rows of this color, whatever their size or brasize.
                // Example: rows red 3, red 2 and blue 5 give red a badge of 5 and blue a badge of
                // 5.
                int totalCount = 0;
                for (int i = 0; i < qrStockBean.getStocks().size(); i++) {
                    String crCode = qrStockBean.getStocks().get(i).getSo_cr_code();
                    if (cr.getCr_code().equals(crCode)) {
                        totalCount += qrStockBean.getStocks().get(i).getSo_amount();
                    }
                }
                // A total of zero shows no badge. A selected tag gets the library's default badge
                // color, and an unselected one gets the gray line color.
                if (totalCount != 0) {
                    if (qrStockBean.getColors().get(position).isState()) {
                        new QBadgeView(ReceptionDressFeedBackActivity.this).bindTarget(bubbleLayout).setBadgeText(String.valueOf(totalCount)).setExactMode(true);
                    } else {
                        new QBadgeView(ReceptionDressFeedBackActivity.this).bindTarget(bubbleLayout).setBadgeText(String.valueOf(totalCount)).setBadgeBackgroundColor(getResources().getColor(R.color.color_dfdcdc_line)).setExactMode(true);
                    }
                }
                return view;
            }
        };
        colorFlowLayout.setAdapter(mColorAdapter);
        colorFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Every flag is cleared before the tapped one is toggled, so the toggle always
                // sets it true; a tapped tag therefore cannot be deselected.
                for (int i = 0; i < qrStockBean.getColors().size(); i++) {
                    qrStockBean.getColors().get(i).setState(false);
                }
                colorSelectPosition = position;
                qrStockBean.getColors().get(position).setState(!qrStockBean.getColors().get(position).isState());
                // All three groups are rebuilt because size and beixing badges filter by the
                // chosen color. Size and beixing choices keep their indexes across a color change.
                initFlowLayoutColor();
                initFlowLayoutSize();
                initFlowLayoutBeiXing();
                // Recomputes the stock row as soon as every non-empty group has a choice.
                querySelectSku();
                return true;
            }
        });
    }

    private void initFlowLayoutSize() {
        mSizeAdapter = new TagAdapter<QRStockBean.SizesBean>(qrStockBean.getSizes()) {
            @Override
            public View getView(FlowLayout parent, int position, QRStockBean.SizesBean sz) {
                View view = LayoutInflater.from(ReceptionDressFeedBackActivity.this).inflate(R.layout.select_tv, sizeFlowLayout, false);
                TextView codeTv = (TextView) view.findViewById(R.id.code_tv_cs);
                LinearLayout bubbleLayout = (LinearLayout) view.findViewById(R.id.ll_bubble);
                codeTv.setText(sz.getSz_name());
                codeTv.setSelected(qrStockBean.getSizes().get(position).isState());
                int totalCount = 0;
                for (int i = 0; i < qrStockBean.getStocks().size(); i++) {
                    String szCode = qrStockBean.getStocks().get(i).getSo_sz_code();
                    String crCode = qrStockBean.getStocks().get(i).getSo_cr_code();
                    // With no color chosen, sizes count stock across all colors; otherwise only
                    // rows of the chosen color count. Example: rows red/M 3 and blue/M 4 give M a
                    // badge of 7 with no color chosen, or 3 with red chosen.
                    if (colorSelectPosition == -1) {
                        if (sz.getSz_code().equals(szCode)) {
                            totalCount += qrStockBean.getStocks().get(i).getSo_amount();
                        }
                    } else {
                        if (sz.getSz_code().equals(szCode) && qrStockBean.getColors().get(colorSelectPosition).getCr_code().equals(crCode)) {
                            totalCount += qrStockBean.getStocks().get(i).getSo_amount();
                        }
                    }
                }
                if (totalCount != 0) {
                    if (qrStockBean.getSizes().get(position).isState()) {
                        new QBadgeView(ReceptionDressFeedBackActivity.this).bindTarget(bubbleLayout).setBadgeText(String.valueOf(totalCount)).setExactMode(true);
                    } else {
                        new QBadgeView(ReceptionDressFeedBackActivity.this).bindTarget(bubbleLayout).setBadgeText(String.valueOf(totalCount)).setBadgeBackgroundColor(getResources().getColor(R.color.color_dfdcdc_line)).setExactMode(true);
                    }
                }
                return view;
            }
        };
        sizeFlowLayout.setAdapter(mSizeAdapter);
        sizeFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                for (int i = 0; i < qrStockBean.getSizes().size(); i++) {
                    qrStockBean.getSizes().get(i).setState(false);
                }
                // A size change rebuilds only its own group and the beixing group, since color
                // badges do not depend on size.
                sizeSelectPosition = position;
                qrStockBean.getSizes().get(position).setState(!qrStockBean.getSizes().get(position).isState());
                initFlowLayoutSize();
                initFlowLayoutBeiXing();
                querySelectSku();
                return true;
            }
        });
    }

    private void initFlowLayoutBeiXing() {
        mBraSizeAdapter = new TagAdapter<QRStockBean.BrasizesBean>(qrStockBean.getBrasizes()) {
            @Override
            public View getView(FlowLayout parent, int position, QRStockBean.BrasizesBean brasizesBean) {
                View view = LayoutInflater.from(ReceptionDressFeedBackActivity.this).inflate(R.layout.select_tv, beixingFlowLayout, false);
                TextView codeTv = (TextView) view.findViewById(R.id.code_tv_cs);
                LinearLayout bubbleLayout = (LinearLayout) view.findViewById(R.id.ll_bubble);
                codeTv.setText(brasizesBean.getBs_name());
                codeTv.setSelected(qrStockBean.getBrasizes().get(position).isState());
                int totalCount = 0;
                for (int i = 0; i < qrStockBean.getStocks().size(); i++) {
                    String szCode = qrStockBean.getStocks().get(i).getSo_sz_code();
                    String crCode = qrStockBean.getStocks().get(i).getSo_cr_code();
                    String bsCode = qrStockBean.getStocks().get(i).getSo_bs_code();
                    // Counts are narrowed by color and size only when both have a choice; if
                    // either is -1, including a product with no colors, each brasize counts stock
                    // across all rows with its code.
                    if (colorSelectPosition == -1 || sizeSelectPosition == -1) {
                        if (brasizesBean.getBs_code().equals(bsCode)) {
                            totalCount += qrStockBean.getStocks().get(i).getSo_amount();
                        }
                    } else {
                        if (brasizesBean.getBs_code().equals(bsCode) && qrStockBean.getColors().get(colorSelectPosition).getCr_code().equals(crCode)
                                && qrStockBean.getSizes().get(sizeSelectPosition).getSz_code().equals(szCode)) {
                            totalCount += qrStockBean.getStocks().get(i).getSo_amount();
                        }
                    }
                }
                if (totalCount != 0) {
                    if (qrStockBean.getBrasizes().get(position).isState()) {
                        new QBadgeView(ReceptionDressFeedBackActivity.this).bindTarget(bubbleLayout).setBadgeText(String.valueOf(totalCount)).setExactMode(true);
                    } else {
                        new QBadgeView(ReceptionDressFeedBackActivity.this).bindTarget(bubbleLayout).setBadgeText(String.valueOf(totalCount)).setBadgeBackgroundColor(getResources().getColor(R.color.color_dfdcdc_line)).setExactMode(true);
                    }
                }
                return view;
            }
        };
        beixingFlowLayout.setAdapter(mBraSizeAdapter);
        beixingFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                for (int i = 0; i < qrStockBean.getBrasizes().size(); i++) {
                    qrStockBean.getBrasizes().get(i).setState(false);
                }
                // Only this group is rebuilt, because no other group's badges depend on the
                // brasize choice.
                beiXingSelectPosition = position;
                qrStockBean.getBrasizes().get(position).setState(!qrStockBean.getBrasizes().get(position).isState());
                initFlowLayoutBeiXing();
                querySelectSku();
                return true;
            }
        });
    }

    //通过颜色，尺码，杯型组合查询最终的商品信息
    private void querySelectSku() {
        // Returns while a non-empty group still has no choice, leaving selectSkuPosition
        // unchanged.
        if (qrStockBean.getColors().size() != 0 && colorSelectPosition == -1) {
            return;
        }
        if (qrStockBean.getSizes().size() != 0 && sizeSelectPosition == -1) {
            return;
        }
        if (qrStockBean.getBrasizes().size() != 0 && beiXingSelectPosition == -1) {
            return;
        }
        // The loop has no break, so the last matching row wins. Example: if rows 2 and 5 both
        // match the chosen codes, selectSkuPosition ends as 5.
        selectSkuPosition = -1;
        for (int i = 0; i < qrStockBean.getStocks().size(); i++) {
            String crCode = qrStockBean.getStocks().get(i).getSo_cr_code();
            String szCode = qrStockBean.getStocks().get(i).getSo_sz_code();
            String bsCode = qrStockBean.getStocks().get(i).getSo_bs_code();
            // A group with no entries matches every row. Without brasizes the row's bs code is
            // ignored entirely.
            if (qrStockBean.getBrasizes().size() == 0) {
                if ((qrStockBean.getColors().size() == 0 || qrStockBean.getColors().get(colorSelectPosition).getCr_code().equals(crCode))
                        && (qrStockBean.getSizes().size() == 0 || qrStockBean.getSizes().get(sizeSelectPosition).getSz_code().equals(szCode))) {
                    selectSkuPosition = i;
                }
            } else {
                if ((qrStockBean.getColors().size() == 0 || qrStockBean.getColors().get(colorSelectPosition).getCr_code().equals(crCode))
                        && (qrStockBean.getSizes().size() == 0 || qrStockBean.getSizes().get(sizeSelectPosition).getSz_code().equals(szCode)) && qrStockBean.getBrasizes().get(beiXingSelectPosition).getBs_code().equals(bsCode)) {
                    selectSkuPosition = i;
                }
            }
        }
    }

    //提交款单试衣反馈信息
    private void submitDressFeedBack() {
        // The request sends the chosen stock row's color, size and bs codes with the card id and
        // the chosen feedback item's drf_id. onClick has already ensured that selectSkuPosition
        // and selectPosition are valid.
        String token = (String) SharedPreferencesUtils.getParam(ReceptionDressFeedBackActivity.this, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(ReceptionDressFeedBackActivity.this, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/receive/addDressRoom", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(ReceptionDressFeedBackActivity.this, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    ToastUtils.displayShortToast(ReceptionDressFeedBackActivity.this, getString(R.string.reception_store_shop_22));
                    // Success closes the screen, with the exit animation from finish.
                    finish();
                } else if ("098".equals(commonBean.getCode())) {
                    // Refreshes the token and resubmits with the same selections; the loading
                    // dialog stays up meanwhile.
                    refreshTokenSubmit();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(ReceptionDressFeedBackActivity.this, commonBean.getMsg());
                }
            }
        }, MapService.tryDressParam(token, qrBean.getPi_no(), qrStockBean.getStocks().get(selectSkuPosition).getSo_cr_code(), qrStockBean.getStocks().get(selectSkuPosition).getSo_sz_code(),
                qrStockBean.getStocks().get(selectSkuPosition).getSo_bs_code(), cardId, String.valueOf(dressFeedBackBeanList.get(selectPosition).getDrf_id())));
    }

    /**
     * Mirrors refreshTokenDetail but repeats the submit instead of the stock query.
     */
    private void refreshTokenSubmit() {
        ActionUtils.refreshToken(ReceptionDressFeedBackActivity.this, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                submitDressFeedBack();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(ReceptionDressFeedBackActivity.this);
            }
        });
    }

    //查询款单试穿反馈
    private void queryDressFeedBack() {
        String token = (String) SharedPreferencesUtils.getParam(ReceptionDressFeedBackActivity.this, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(ReceptionDressFeedBackActivity.this, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/receive/queryDressFeedback", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(ReceptionDressFeedBackActivity.this, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    // Replaces the list object that onItemClick and submit index into, and passes
                    // it to the adapter so selection flags set later are shown.
                    dressFeedBackBeanList = JsonUtils.getDressFeedBackList(ReceptionDressFeedBackActivity.this, JsonUtils.commonData(ReceptionDressFeedBackActivity.this, response));
                    receptionDressFeedBackAdapter.setDataRefresh(dressFeedBackBeanList);
                } else if ("098".equals(commonBean.getCode())) {
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(ReceptionDressFeedBackActivity.this, commonBean.getMsg());
                }
            }
        }, MapService.tokenParam(token));
    }

    /**
     * Mirrors the other refresh helpers but repeats the feedback query.
     */
    private void refreshToken() {
        ActionUtils.refreshToken(ReceptionDressFeedBackActivity.this, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                queryDressFeedBack();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(ReceptionDressFeedBackActivity.this);
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // Single selection: every flag is cleared before the tapped item is marked, and the same
        // list is handed back to the adapter to redraw.
        for (int i = 0; i < dressFeedBackBeanList.size(); i++) {
            dressFeedBackBeanList.get(i).setSelect(false);
        }
        selectPosition = position;
        dressFeedBackBeanList.get(position).setSelect(true);
        receptionDressFeedBackAdapter.setDataRefresh(dressFeedBackBeanList);
    }
}
