/*
 * Shows a centered dialog-style window for one product passed in the launching intent, lists that
 * product's selling points, and lets the user add or delete them on the server. Setup runs
 * onCreate, then init, then intiView, which fills the header from the product and starts the first
 * query. Add, query and delete each read the stored token and post asynchronously. Each treats
 * code "0" as success and "098" as an expired token, in which case a matching refresh method
 * renews the token and repeats the same call, or logs the user out. sellPointBeanList is the data
 * shared with the adapter.
 */
package com.xd618.assistant.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.adapter.ReceptionSellPointAdapter;
import com.xd618.assistant.base.BaseDialogActivity;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.searchbean.QRBean;
import com.xd618.assistant.bean.searchbean.SellPointBean;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 商品卖点弹窗：查询、添加、删除卖点
 */
public class ReceptionSellPointActivity extends BaseDialogActivity implements View.OnClickListener, ReceptionSellPointAdapter.ItemClickListener {
    @Bind(R.id.close_img)
    ImageView closeImg;
    @Bind(R.id.shop_img)
    ImageView shopImg;
    @Bind(R.id.shop_name_tv)
    TextView shopNameTv;
    @Bind(R.id.shop_number_tv)
    TextView shopNumberTv;
    @Bind(R.id.shop_type_tv)
    TextView shopTypeTv;
    @Bind(R.id.shop_price_tv)
    TextView shopPriceTv;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.sell_point_et)
    EditText sellPointEt;
    @Bind(R.id.add_tv)
    TextView addTv;

    /**
     * Display width in pixels, read once in init to size the window.
     */
    private int screenWidth;

    /**
     * Product taken from the intent; its pi_no identifies the product in the query and add
     * requests.
     */
    private QRBean qrBean;

    private ReceptionSellPointAdapter receptionSellPointAdapter;

    /**
     * Backing list for the adapter: a query replaces its contents and a delete removes one entry,
     * so its indexes are the adapter positions that onItemClick receives.
     */
    private List<SellPointBean.DataBean> sellPointBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_reception_sell_point);
        ButterKnife.bind(this);
        // Touches outside the window do not close it, so the user leaves through the close icon
        // and the overridden finish.
        setFinishOnTouchOutside(false);
        init();
    }

    private void init() {
        screenWidth = this.getWindow().getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // Integer math keeps five sixths of the width: a 1080 px display gives 1080 * 5 / 6 = 900
        // px, and a 720 px display gives 600 px.
        lp.width = screenWidth * 5 / 6;
        this.getWindow().setAttributes(lp);
        intiView();
    }

    private void intiView() {
        // The intent must carry a QRBean under "qrBean"; it is used here and in every request with
        // no null check.
        qrBean = (QRBean) getIntent().getSerializableExtra("qrBean");
        ImageLoaderUtils.getImageLoader().displayImage("http://ftp.shop.example:8080" + qrBean.getPi_imgpath(),
                shopImg, ImageLoaderUtils.getDisplayImageOptions(R.mipmap.icon_noimg));
        shopNameTv.setText(qrBean.getPi_name());
        shopNumberTv.setText("(" + qrBean.getPi_no() + ")");
        shopTypeTv.setText(qrBean.getCt_name() + "/" + qrBean.getBd_name());
        shopPriceTv.setText(String.format(getString(R.string.reception_store_shop_8,
                AppUtils.getDoubleDecimalFormatTWO(qrBean.getPi_retailprice()))));
        // The range handed over starts at character 4 and runs to the end of the formatted price
        // text, so it follows the length of the price.
        AppUtils.setTextPositionColor(shopPriceTv, 4, shopPriceTv.getText().length());
        addTv.setOnClickListener(this);
        closeImg.setOnClickListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        receptionSellPointAdapter = new ReceptionSellPointAdapter(this);
        receptionSellPointAdapter.setItemClickListener(this);
        recyclerView.setAdapter(receptionSellPointAdapter);
        // The first load runs without a loading dialog, yet querySellPoint still calls disDialog
        // on its paths.
        querySellPoint();
    }

    @Override
    public void finish() {
        super.finish();
        // Swaps the default exit animation for dialog_exit with no enter animation, on every call
        // to finish, including the one from the close icon.
        this.overridePendingTransition(0, R.anim.dialog_exit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_img:
                finish();
                break;
            case R.id.add_tv:
                // Whitespace-only input counts as empty and only shows a hint toast; otherwise the
                // loading dialog is opened here, and addSellPoint must dismiss it.
                if (!AppUtils.isStringEmpty(sellPointEt.getText().toString().trim())) {
                    showDialog(false, getString(R.string.loading));
                    addSellPoint();
                } else {
                    ToastUtils.displayShortToast(this, getString(R.string.reception_store_shop_24));
                }
                break;
            default:
                break;
        }
    }

    private void addSellPoint() {
        // A missing token ends the attempt at once and closes the dialog opened by onClick.
        String token = (String) SharedPreferencesUtils.getParam(this, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(this, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/receive/addSellPoint", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                disDialog();
                ToastUtils.displayShortToast(ReceptionSellPointActivity.this, getString(R.string.add_sell_point_fail));
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(ReceptionSellPointActivity.this, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    sellPointEt.setText("");
                    ToastUtils.displayShortToast(ReceptionSellPointActivity.this,
                            getString(R.string.reception_store_shop_25));
                    // The list is reloaded from the server rather than appended to locally, so the
                    // new entry arrives with its pil_id, which deleteSellPoint sends later.
                    querySellPoint();
                } else if ("098".equals(commonBean.getCode())) {
                    // The loading dialog stays open during the refresh; refreshTokenSubmit closes
                    // it only on failure, and the retried addSellPoint closes it otherwise.
                    refreshTokenSubmit();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(ReceptionSellPointActivity.this, commonBean.getMsg());
                }
            }
        }, SearchMapService.addSellPoint(token, qrBean.getPi_no(), sellPointEt.getText().toString().trim()));
    }

    private void refreshTokenSubmit() {
        ActionUtils.refreshToken(this, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                // addSellPoint reads the token from preferences again, so the retry uses the value
                // stored after the refresh.
                addSellPoint();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                // A failed refresh ends the session through UIHelper.loginOut instead of retrying.
                UIHelper.loginOut(ReceptionSellPointActivity.this);
            }
        });
    }

    private void querySellPoint() {
        String token = (String) SharedPreferencesUtils.getParam(this, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(this, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/receive/querySellPoints", new OkHttpClientManager.ResultCallback<String>() {


            @Override
            public void onError(Request request, Exception e) {
                // A failed query leaves the current list and adapter unchanged and shows no
                // message.
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(ReceptionSellPointActivity.this, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    SellPointBean sellPointBean = SearchJsonUtils.getSellPointDataCommon(response);
                    // Clearing before addAll makes the list mirror the server's data exactly; the
                    // same list object is passed to the adapter on every refresh.
                    sellPointBeanList.clear();
                    sellPointBeanList.addAll(sellPointBean.getData());
                    receptionSellPointAdapter.setDataRefresh(sellPointBeanList);
                } else if ("098".equals(commonBean.getCode())) {
                    refreshToken();
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(ReceptionSellPointActivity.this, commonBean.getMsg());
                }
            }
        }, SearchMapService.sellPointQurey(token, qrBean.getPi_no()));
    }

    private void refreshToken() {
        ActionUtils.refreshToken(this, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                querySellPoint();
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(ReceptionSellPointActivity.this);
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // position comes from the adapter and must index sellPointBeanList. The dialog opened here
        // is closed by deleteSellPoint on every path except while a token refresh is running.
        showDialog(false, getString(R.string.loading));
        deleteSellPoint(position);
    }

    private void deleteSellPoint(final int position) {
        String token = (String) SharedPreferencesUtils.getParam(this, "token", "");
        if (TextUtils.isEmpty(token)) {
            disDialog();
            ToastUtils.displayShortToast(this, getString(R.string.no_token));
            return;
        }
        OkHttpClientManager.postAsyn("http://api.shop.example:8081/RXAPI/smart/receive/delSellPoint", new OkHttpClientManager.ResultCallback<String>() {


            @Override
            public void onError(Request request, Exception e) {
                disDialog();
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(ReceptionSellPointActivity.this, response);
                if ("0".equals(commonBean.getCode())) {
                    disDialog();
                    // Removing the entry locally by position avoids a reload, but it relies on the
                    // list not having changed since the click, because the request id came from
                    // this same index. For example, deleting position 2 of five entries sends the
                    // id of the third entry and leaves four entries.
                    sellPointBeanList.remove(position);
                    receptionSellPointAdapter.setDataRefresh(sellPointBeanList);
                } else if ("098".equals(commonBean.getCode())) {
                    refreshTokenDelete(position);
                } else {
                    disDialog();
                    ToastUtils.displayShortToast(ReceptionSellPointActivity.this, commonBean.getMsg());
                }
            }
        }, SearchMapService.delSellPoint(token, String.valueOf(sellPointBeanList.get(position).getPil_id())));
    }

    private void refreshTokenDelete(final int position) {
        ActionUtils.refreshToken(this, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                // The same position is retried, so the list must still hold the clicked entry at
                // that index.
                deleteSellPoint(position);
            }

            @Override
            public void onError() {
                super.onError();
                disDialog();
                UIHelper.loginOut(ReceptionSellPointActivity.this);
            }
        });
    }
}
