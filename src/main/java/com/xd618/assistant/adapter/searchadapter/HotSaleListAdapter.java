/*
 * Shows product records (QRBean) as expandable RecyclerView rows. Each row has an image, name,
 * number, price, sales and stock, plus color, size and cup tag flows whose badges carry stock
 * amounts. A caller passes a clicked row to setDataShowRefresh; onBindViewHolder then flips that
 * row's isShow flag, rotates its arrow, loads its sell points and looks up the other-store-stock
 * permission. Tag taps write adapter-wide code fields that every row shares, and selectBean
 * reloads them when another product is touched. Once both a color and a size are set,
 * initOtherStock queries all depots. Each request sends the stored token; a "098" reply refreshes
 * the token and repeats the lookups, and a failed refresh logs out.
 */
package com.xd618.assistant.adapter.searchadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.kyleduo.switchbutton.SwitchButton;
import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.activity.searchactivity.StockSearchPictureHot;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.searchbean.OtherStockBean;
import com.xd618.assistant.bean.searchbean.QRBean;
import com.xd618.assistant.bean.searchbean.QRStockBean;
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
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.QBadgeView;

/**
 * One OnClickListener instance, this adapter, is attached to every item view in
 * onCreateViewHolder. onClick reads the row index from the tag that onBindViewHolder sets, so the
 * same handler serves every row.
 */
public class HotSaleListAdapter extends BaseRecyclerAdapter<HotSaleListAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Used to inflate tags, start activities and read resources. refreshToken and refreshTokenById
     * also cast it to Activity when logging out, so it must be an Activity for that path to work.
     */
    private Context mContext;
    /**
     * The list is taken by reference in setDataRefresh and setDataShowRefresh, not copied.
     * onBindViewHolder writes isShow flags and tag states straight into the caller's beans.
     */
    private List<QRBean> qrBeans = new ArrayList<QRBean>();
    /**
     * Stays null until setItemClickListener is called; onClick checks for null, so row taps do
     * nothing before then.
     */
    private QRItemClickListener qrItemClickListener = null;
    /**
     * These three TagAdapter fields hold the adapters built most recently. They are overwritten on
     * every bind and every tag tap of any row, so each field tracks the last row drawn, not one
     * particular row.
     */
    private TagAdapter<QRStockBean.ColorsBean> mColorAdapter;
    private TagAdapter<QRStockBean.SizesBean> mSizeAdapter;
    private TagAdapter<QRStockBean.BrasizesBean> mBraSizeAdapter;

    /**
     * The row last passed to setDataShowRefresh. While it is -1, onBindViewHolder skips both the
     * expand and collapse logic and the permission lookup.
     */
    private int clickedPosition = -1;
    /**
     * The row that was clicked before the current one. setDataShowRefresh rebinds it so the else
     * branch in onBindViewHolder collapses it.
     */
    private int lastPosition = -1;
    /**
     * Set equal to clickedPosition by setDataShowRefresh and cleared to -1 on the first bind of
     * that row. As a result, only that first bind toggles the row, and later rebinds (for example
     * after scrolling) just reapply isShow.
     */
    private int togglePosition = -1;

    /**
     * crCode, szCode and cupCode build the stock code in initOtherStock, while cr_code_select and
     * sz_code_select filter the size and cup badges. All five are shared by every row. Choosing a
     * color in one row and a size in another therefore combines them, unless selectBean resets
     * them first.
     */
    private String crCode, szCode, cr_code_select, sz_code_select, cupCode;
    /**
     * The product whose selections the code fields currently reflect. selectBean compares it by
     * reference, not with equals.
     */
    private QRBean selectQrBean;

    /**
     * initOtherStock replaces this list on each call. Its callback keeps a local copy, so a later
     * call cannot redirect the items of an earlier response into the new list.
     */
    private List<OtherStockBean.DataBean> otherStockBeans;

    /**
     * Replaced on each initSellPoint call in the same way as the other-stock list, with the
     * callback holding its own local copy.
     */
    private List<SellPointBean.DataBean> sellPointBeans;

    private OtherStockAdapter otherStockAdapter;

    private SellPointAdapter sellPointAdapter;

    public HotSaleListAdapter(Context context) {
        mContext = context;
    }

    public void setItemClickListener(QRItemClickListener qrItemClickListener) {
        this.qrItemClickListener = qrItemClickListener;
    }

    /**
     * Builds a holder with isItem false, so the constructor looks up no row widgets and every
     * field of that holder stays null.
     */
    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // The row layout is inflated per created holder. The click listener is set here, once per
        // view, rather than on every bind.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hotsale_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView, true);
        itemView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, boolean isItem) {
        // Every bind reassigns all listeners on the recycled views. Each closure captures this
        // bind's holder and position, which replaces whatever an earlier bind of the same view
        // attached.
        final QRBean qrBean = qrBeans.get(position);
        // The image path from the bean is appended to a fixed server prefix. The icon_noimg
        // resource is passed to the display options.
        ImageLoaderUtils.getImageLoader().displayImage("http://ftp.retail.example:8080" + qrBean.getPrp_imgpath(), holder.qrImg,
                ImageLoaderUtils.getDisplayImageOptions(R.mipmap.icon_noimg));
        holder.qrImgXia.setImageResource(R.mipmap.icon_downx);
        // Sends the whole bean as a Serializable extra plus the number shown in num. Because num
        // is read when the tap happens, it already holds the value set below.
        holder.qrImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mContext, StockSearchPictureHot.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("qrBean", qrBean);
                intent.putExtras(bundle);
                intent.putExtra("piNo", holder.num.getText().toString());
                mContext.startActivity(intent);
            }
        });
        holder.arrow.setImageResource(R.mipmap.to_do_right_arrow);
        holder.name.setText(qrBean.getPi_name());
        holder.num.setText(String.valueOf(qrBean.getPi_no()));
            // The cup row is shown only when stock details exist and pi_isbras, parsed as an
            // integer, equals 1. Every other case hides it, including a missing QRStockBean.
            if (qrBean.getQrStockBean()!=null&&
                    Integer.valueOf(qrBean.getQrStockBean().getInfo().getPi_isbras())==1){
                holder.cupLinearLayout.setVisibility(View.VISIBLE);
            } else {
                holder.cupLinearLayout.setVisibility(View.GONE);
            }
        holder.sort.setText(qrBean.getCt_name());
        // The price label resource is prefixed to the retail price after it passes through
        // AppUtils' formatter.
        holder.price.setText(mContext.getString(R.string.price) + AppUtils.getDoubleDecimalFormatTWO(qrBean.getPi_retailprice()));
        // The cast to int drops any fraction, so a sell amount of 12.7 shows as 12.
        holder.sales.setText(mContext.getString(R.string.sell) + String.valueOf((int) qrBean.getSellamount()));
        holder.bdName.setText(qrBean.getBd_name());
        holder.qrStock.setText(mContext.getString(R.string.store) + qrBean.getDiamount());
        List<String> colorList = new ArrayList<>();
        List<String> sizeList = new ArrayList<>();
        List<String> cupList = new ArrayList<>();
            // The flows are built only when stock details exist. Color comes first because the
            // size badges filter by cr_code_select and the cup badges filter by both selected
            // codes.
            if (qrBean.getQrStockBean() != null) {
                initFlowLayout(holder, qrBean, position);
                // 尺码流数据
                initFlowLayoutSize(holder, qrBean, position);
                // 罩杯流水数据
                initFlowLayoutCup(holder, qrBean, position);
            }
        // Returning true consumes every touch that reaches the expanded panel itself. Those
        // touches therefore never fall through to the row's own click handling.
        holder.linearLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // item收缩动画实现
        if (clickedPosition != -1) {
            // Worked case: setDataShowRefresh(3) sets clicked=3 and toggle=3. Binding row 3 takes
            // the middle branch, clears toggle and flips isShow. A later rebind of row 3 takes the
            // first branch and only reapplies isShow. Any other row goes to the last branch and is
            // collapsed with its flag cleared.
            if (clickedPosition == position && togglePosition != position) {
                holder.linearLayout.setVisibility(qrBeans.get(position).isShow() ? View.VISIBLE : View.GONE);
            } else if (clickedPosition == position) {
                togglePosition = -1;
                if (!qrBeans.get(clickedPosition).isShow()) {
                    rotateToUp(holder, holder.rota, position);
                    holder.linearLayout.setVisibility(View.VISIBLE);
                    qrBeans.get(position).setShow(true);
                } else {
                    rotateToDown(holder.rota);
                    holder.linearLayout.setVisibility(View.GONE);
                    qrBeans.get(position).setShow(false);
                }
            } else {
                holder.linearLayout.setVisibility(View.GONE);
                qrBeans.get(position).setShow(false);
            }
            // Once any row has been clicked, every bind of every row also sends a permission
            // request. The reply either wires that row's switch or disables it.
            getPermissionById(holder, position, qrBean);
        }
        // qrStock and sellPoint act as two tabs. The tapped one turns red and shows its panel, the
        // other turns gray and its panel is hidden.
        holder.qrStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.qrStock.setTextColor(mContext.getResources().getColor(R.color.color_f84e4e));
                holder.sellPoint.setTextColor(Color.GRAY);
                holder.llStock.setVisibility(View.VISIBLE);
                holder.llSellPoint.setVisibility(View.GONE);
            }
        });
        // Unlike the stock tab, choosing the sell-point tab reloads the list from the server each
        // time.
        holder.sellPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.qrStock.setTextColor(Color.GRAY);
                holder.sellPoint.setTextColor(mContext.getResources().getColor(R.color.color_f84e4e));
                holder.llSellPoint.setVisibility(View.VISIBLE);
                holder.llStock.setVisibility(View.GONE);
                initSellPoint(holder, position);
            }
        });
        /**
         * 添加销售点
         */
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No request is sent without a stored token; the user only sees a toast.
                    String token = (String) SharedPreferencesUtils.getParam(mContext, "token", "");
                    if (TextUtils.isEmpty(token)) {
                        ToastUtils.displayShortToast(mContext, mContext.getString(R.string.no_token));
                        return;
                    }
                    // The product number comes from the num TextView, so it matches what this bind
                    // displayed. The name is sent exactly as typed, including an empty string.
                    String pino = holder.num.getText().toString();
                    String pointName = holder.editText.getText().toString();
                    Map<String, String> params = SearchMapService.addSellPoint(token, pino, pointName);
                    OkHttpClientManager.postAsyn("http://api.retail.example:8081/RXAPI/smart/receive/addSellPoint", new OkHttpClientManager.ResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // String.valueOf turns a null exception message into the text "null"
                            // rather than throwing.
                            ToastUtils.displayShortToast(mContext, String.valueOf(e.getMessage()));
                        }

                        @Override
                        public void onResponse(String response) {
                            CommonBean commonBean = JsonUtils.commonParse(mContext, response);
                            // On success the list is reloaded and the input is cleared. On "098",
                            // refreshToken reloads both lists but does not resend the add.
                            if ("0".equals(commonBean.getCode())) {
                                Toast.makeText(mContext, mContext.getString(R.string.add_sell_point_success), Toast.LENGTH_SHORT).show();
                                initSellPoint(holder, position);
                                holder.editText.setText("");
                            } else if ("098".equals(commonBean.getCode())) {
                                refreshToken(holder, position);
                            } else {
                                ToastUtils.displayShortToast(mContext, commonBean.getMsg());
                            }
                        }
                    }, params);
                }
            });

        // The position stored here is the value onClick passes to QRItemClickListener. It stays as
        // of this bind until the row is bound again.
        holder.itemView.setTag(position);
    }

    /**
     * 初始化销售点数据
     *
     * @param holder
     * @param position
     */
    private void initSellPoint(final ViewHolder holder, final int position) {
            // Each call gives the row's RecyclerView a new layout manager, adapter and empty list
            // before the request goes out. Old items vanish at once, and with no token the list
            // stays empty.
            holder.sellPointRv.setNestedScrollingEnabled(false);
            sellPointBeans = new ArrayList<>();
            // The callback fills this local list and adapter, not the fields. Later calls that
            // replace the fields do not change where this response lands.
            final List<SellPointBean.DataBean> pointBeans = sellPointBeans;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.sellPointRv.setLayoutManager(linearLayoutManager);
            sellPointAdapter = new SellPointAdapter(mContext);
            final SellPointAdapter pointAdapter = sellPointAdapter;
            holder.sellPointRv.setAdapter(sellPointAdapter);
            // Read from the TextView, so the method depends on onBindViewHolder having set num for
            // this holder.
            final String pino = holder.num.getText().toString();
            String token = (String) SharedPreferencesUtils.getParam(mContext, "token", "");
            if (TextUtils.isEmpty(token)) {
                ToastUtils.displayShortToast(mContext, mContext.getString(R.string.no_token));
                return;
            }
            Map<String, String> params = SearchMapService.sellPointQurey(token, pino);
            OkHttpClientManager.postAsyn("http://api.retail.example:8081/RXAPI/smart/receive/querySellPoints", new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    CommonBean commonBean = JsonUtils.commonParse(mContext, response);
                    if ("0".equals(commonBean.getCode())) {
                        SellPointBean sellPointBean = SearchJsonUtils.getSellPointDataCommon(response);
                        // Items are appended to the list created at the start of this call, which
                        // is still empty at that point, so the adapter ends up showing exactly the
                        // server's data.
                        pointBeans.addAll(sellPointBean.getData());
                        pointAdapter.setDataRefresh(pointBeans);
                    } else if ("098".equals(commonBean.getCode())) {
                        // After the token refresh, refreshToken calls initSellPoint again, which
                        // repeats this query.
                        refreshToken(holder, position);
                    } else {
                        ToastUtils.displayShortToast(mContext, commonBean.getMsg());
                    }
                }
            }, params);
        }

    /**
     * 初始化其他仓库数据
     *
     * @param holder
     * @param position
     * @param qrBean
     */
    private void initOtherStock(final ViewHolder holder, final int position, QRBean qrBean) {
        // Like initSellPoint, this resets the row's other-stock list and adapter before any early
        // return. An exit for a missing cup or token therefore leaves the list empty.
        holder.otherStockRV.setNestedScrollingEnabled(false);
        otherStockBeans = new ArrayList<>();
        final List<OtherStockBean.DataBean> stockBeans = otherStockBeans;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.otherStockRV.setLayoutManager(linearLayoutManager);
        otherStockAdapter = new OtherStockAdapter(mContext);
        final OtherStockAdapter stockAdapter = otherStockAdapter;
        holder.otherStockRV.setAdapter(otherStockAdapter);

        // Worked example: num "1001", crCode "01", szCode "M" gives "100101M". For pi_isbras other
        // than 0, a cupCode "B" makes it "100101MB". Without a cup the method returns before any
        // request.
        String stockCode;
        if (Integer.valueOf(qrBean.getQrStockBean().getInfo().getPi_isbras()) ==0){
            stockCode = holder.num.getText().toString() + crCode + szCode;
        }else {
            if (cupCode == null) {
                return;
            }
            stockCode = holder.num.getText().toString() + crCode + szCode+cupCode;
        }
        // The token check comes after the stock code is built, so a missing cup returns silently,
        // while a missing token shows a toast.
        String token = (String) SharedPreferencesUtils.getParam(mContext, "token", "");
        if (TextUtils.isEmpty(token)) {
            ToastUtils.displayShortToast(mContext, mContext.getString(R.string.no_token));
            return;
        }
        Map<String, String> params = SearchMapService.otherStockQuery(token, stockCode);
        OkHttpClientManager.postAsyn("http://api.retail.example:8081/RXAPI/smart/query/stock/queryProductDepotAllStock", new OkHttpClientManager.ResultCallback<String>() {
            // On failure the empty-text view is shown only while the switch is on, so a hidden
            // list never shows an empty message.
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.displayShortToast(mContext, String.valueOf(e.getMessage()));
                if (holder.switchButton.isChecked()) {
                    holder.nullText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(mContext, response);
                if ("0".equals(commonBean.getCode())) {
                    OtherStockBean otherStockBean = SearchJsonUtils.getOtherStockDataCommon(response);
                    stockBeans.addAll(otherStockBean.getData());
                    // The empty-text view appears only when the switch is on and the reply has no
                    // items. In every other case it is hidden.
                    if (holder.switchButton.isChecked()) {
                        if (stockBeans.size() == 0) {
                            holder.nullText.setVisibility(View.VISIBLE);
                        } else {
                            holder.nullText.setVisibility(View.GONE);
                        }
                    } else {
                        holder.nullText.setVisibility(View.GONE);
                    }
                    stockAdapter.setDataRefresh(stockBeans);
                } else if ("098".equals(commonBean.getCode())) {
                    // refreshToken repeats this query only if the row has stock details and both
                    // crCode and szCode are still set.
                    refreshToken(holder, position);
                } else {
                    ToastUtils.displayShortToast(mContext, commonBean.getMsg());
                }
            }
        }, params);
    }

    @Override
    public int getAdapterItemCount() {
        // This count covers data rows only; BaseRecyclerAdapter handles any extra views itself.
        return qrBeans.size();
    }

    /**
     * Leaves clickedPosition, lastPosition and togglePosition unchanged. If the new list is
     * shorter, a stored clickedPosition can point past its end on the next bind.
     */
    public void setDataRefresh(List<QRBean> qrBeans) {
        this.qrBeans = qrBeans;
        notifyDataSetChanged();
    }

    /**
     * 记录上时位置刷新
     *
     * @param qrBeans
     * @param position
     */
    public void setDataShowRefresh(List<QRBean> qrBeans, int position) {
        // Worked case: a click on row 2 and then row 5 rebinds 5, which toggles open, and 2, which
        // collapses in the else branch. Clicking 5 again rebinds only 5, which toggles closed.
        this.qrBeans = qrBeans;
        this.clickedPosition = position;
        this.togglePosition = position;
        qrBeans.get(clickedPosition).isShow();
        notifyItemChanged(clickedPosition);
        // The previous row is rebound only when it differs from the current one, so a repeated
        // click on the same row triggers a single rebind.
        if (lastPosition != -1 && !(clickedPosition == lastPosition)) {
            notifyItemChanged(lastPosition);
        }
        lastPosition = clickedPosition;
    }

    /**
     * 颜色流水数据
     *
     * @param viewHolder
     * @param qrBean
     * @param position
     */
    private void initFlowLayout(final ViewHolder viewHolder, final QRBean qrBean, final int position) {
        // The color tag badge sums so_amount over every stock row with that cr_code, across all
        // sizes. Example: (red,S,3), (red,M,0) and (red,L,2) give 5. A total of 0 gets no badge.
        final LayoutInflater mInflater = LayoutInflater.from(mContext);
        // 颜色流
        mColorAdapter = new TagAdapter<QRStockBean.ColorsBean>(qrBean.getQrStockBean().getColors()) {
            // The inner position parameter is the tag index inside the flow and hides the row
            // position of the enclosing method. That is why the row position is copied to
            // itemPosition below.
            @Override
            public View getView(FlowLayout parent, int position, QRStockBean.ColorsBean colorsBean) {
                View view = mInflater.inflate(R.layout.tv, viewHolder.mFlowLayout, false);
                TextView tv = (TextView) view.findViewById(R.id.code_tv_cs);
                LinearLayout ll_bubble = (LinearLayout) view.findViewById(R.id.ll_bubble);
                tv.setText(colorsBean.getCr_name());
                // A tag's selected look comes from the bean's state flag, so selections survive
                // rebinding as long as the bean persists.
                tv.setSelected(qrBean.getQrStockBean().getColors().get(position).isState());
                String cr_code = qrBean.getQrStockBean().getColors().get(position).getCr_code();
                int colorStock = 0;
                for (int i = 0; i < qrBean.getQrStockBean().getStocks().size(); i++) {
                    if (cr_code.equals(qrBean.getQrStockBean().getStocks().get(i).getSo_cr_code())
                            &&qrBean.getQrStockBean().getStocks().get(i).getSo_amount() != 0
                            ) {
                        colorStock = colorStock + qrBean.getQrStockBean().getStocks().get(i).getSo_amount();
                    }
                }
                // Selected tags keep the default badge background, and unselected ones use
                // color_dfdcdc_line, so the chosen tag's count stands out.
                if (colorStock != 0) {
                    if (qrBean.getQrStockBean().getColors().get(position).isState()) {
                        QBadgeView qBadgeView = new QBadgeView(mContext).bindTarget(ll_bubble);
                        qBadgeView.setBadgeText(String.valueOf(colorStock)).setExactMode(true);
                    } else {
                        QBadgeView qBadgeView = new QBadgeView(mContext).bindTarget(ll_bubble);
                        qBadgeView.setBadgeText(String.valueOf(colorStock)).setBadgeBackgroundColor(mContext.getResources().getColor(R.color.color_dfdcdc_line)).setExactMode(true);
                    }
                }
                return view;
            }
        };
        viewHolder.mFlowLayout.setAdapter(mColorAdapter);
        // Captured so the click listener can pass the row position, because its own position
        // parameter is the tag index.
        final int itemPosition = position;
        viewHolder.mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // selectBean runs first. If this is a different product, the shared codes are
                // reloaded from its saved selections before this tap overwrites one of them.
                selectBean(qrBean);
                // All color flags are cleared before the tapped one is toggled, so the tapped tag
                // always ends selected. Tapping a selected color does not deselect it.
                for (int i = 0; i < qrBean.getQrStockBean().getColors().size(); i++) {
                    qrBean.getQrStockBean().getColors().get(i).setState(false);
                }
                qrBean.getQrStockBean().getColors().get(position).setState(!qrBean.getQrStockBean().getColors().get(position).isState());
                crCode = qrBean.getQrStockBean().getColors().get(position).getCr_code();
                // The depot query waits until both color and size are known. A cup is added later
                // only for items where pi_isbras is not 0.
                if (!(crCode == null || szCode == null)) {
                    initOtherStock(viewHolder, itemPosition, qrBean);
                }
                // All three flows are redrawn because the size and cup badges are filtered by the
                // newly selected color.
                cr_code_select = qrBean.getQrStockBean().getColors().get(position).getCr_code();
// 刷新颜色流
                initFlowLayout(viewHolder,qrBean, itemPosition);
// 刷新尺码流
                initFlowLayoutSize(viewHolder, qrBean, itemPosition);
// 刷新罩杯流
                initFlowLayoutCup(viewHolder,qrBean,itemPosition);
                return true;
            }
        });
    }

    /**
     * 尺码流水数据
     *
     * @param viewHolder
     * @param qrBean
     * @param position
     */
    private void initFlowLayoutSize(final ViewHolder viewHolder, final QRBean qrBean, final int position) {
        final LayoutInflater mInflater = LayoutInflater.from(mContext);
        // 尺码流
        mSizeAdapter = new TagAdapter<QRStockBean.SizesBean>(qrBean.getQrStockBean().getSizes()) {
            // Here too the position parameter is the tag index within the size flow, not the row.
            @Override
            public View getView(FlowLayout parent, int position, QRStockBean.SizesBean sizesBean) {
                View view = mInflater.inflate(R.layout.tv, viewHolder.mFlowLayoutSize, false);
                TextView tv = (TextView) view.findViewById(R.id.code_tv_cs);
                LinearLayout ll_bubble = (LinearLayout) view.findViewById(R.id.ll_bubble);
                tv.setText(sizesBean.getSz_name());
                tv.setSelected(qrBean.getQrStockBean().getSizes().get(position).isState());
                String sz_code = qrBean.getQrStockBean().getSizes().get(position).getSz_code();
                // Counts only stock rows that match this size and the selected color. If no color
                // is chosen, cr_code_select is null, equals returns false, and no size badges
                // appear.
                int sizeStock = 0;
                for (int i = 0; i < qrBean.getQrStockBean().getStocks().size(); i++) {
                    if (sz_code.equals(qrBean.getQrStockBean().getStocks().get(i).getSo_sz_code())
                            && qrBean.getQrStockBean().getStocks().get(i).getSo_amount() != 0) {
                        if (qrBean.getQrStockBean().getStocks().get(i).getSo_cr_code().equals(cr_code_select)) {
                            sizeStock = sizeStock + qrBean.getQrStockBean().getStocks().get(i).getSo_amount();
                        }
                    }
                }
                if (sizeStock != 0) {
                    if (qrBean.getQrStockBean().getSizes().get(position).isState()) {
                        QBadgeView qBadgeView = new QBadgeView(mContext).bindTarget(ll_bubble);
                        qBadgeView.setBadgeText(String.valueOf(sizeStock)).setExactMode(true);
                    } else {
                        QBadgeView qBadgeView = new QBadgeView(mContext).bindTarget(ll_bubble);
                        qBadgeView.setBadgeText(String.valueOf(sizeStock)).setBadgeBackgroundColor(mContext.getResources().getColor(R.color.color_dfdcdc_line)).setExactMode(true);
                    }
                }
                return view;
            }
        };
        // Set after the adapter is built so the flow draws using the current selection flags.
        viewHolder.mFlowLayoutSize.setAdapter(mSizeAdapter);
        final int itemPosition = position;
        viewHolder.mFlowLayoutSize.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // This handler follows the same order as the color handler: load the product's
                // codes, select exactly the tapped tag, and record the code.
                selectBean(qrBean);
                for (int i = 0; i < qrBean.getQrStockBean().getSizes().size(); i++) {
                    qrBean.getQrStockBean().getSizes().get(i).setState(false);
                }
                qrBean.getQrStockBean().getSizes().get(position).setState(!qrBean.getQrStockBean().getSizes().get(position).isState());
                szCode = qrBean.getQrStockBean().getSizes().get(position).getSz_code();
                if (!(crCode == null || szCode == null)) {
                    initOtherStock(viewHolder, itemPosition, qrBean);
                }
                // Only the size and cup flows are redrawn, because the color badges ignore size.
                sz_code_select = qrBean.getQrStockBean().getSizes().get(position).getSz_code();
                initFlowLayoutSize(viewHolder, qrBean, itemPosition);
// 刷新罩杯流
                initFlowLayoutCup(viewHolder,qrBean,itemPosition);
                return true;
            }
        });
    }

    /**
     * 罩杯流水数据
     *
     * @param viewHolder
     * @param qrBean
     * @param position
     */
    private void initFlowLayoutCup(final ViewHolder viewHolder, final QRBean qrBean, final int position) {
        final LayoutInflater mInflater = LayoutInflater.from(mContext);
        // Unlike the color and size badges, a cup badge shows the so_amount of a matching stock
        // row rather than a sum. A row matches when its bs_code, color and size all equal the tag
        // and the two selected codes.
        mBraSizeAdapter = new TagAdapter<QRStockBean.BrasizesBean>(qrBean.getQrStockBean().getBrasizes()) {
            @Override
            public View getView(FlowLayout parent, int position, QRStockBean.BrasizesBean brasizesBean) {
                View view = mInflater.inflate(R.layout.tv, viewHolder.mFlowLayoutCup, false);
                TextView tv = (TextView) view.findViewById(R.id.code_tv_cs);
                LinearLayout ll_bubble = (LinearLayout) view.findViewById(R.id.ll_bubble);
                tv.setText(brasizesBean.getBs_name());
                tv.setSelected(qrBean.getQrStockBean().getBrasizes().get(position).isState());
                String bs_code = qrBean.getQrStockBean().getBrasizes().get(position).getBs_code();
                for (int i = 0; i < qrBean.getQrStockBean().getStocks().size(); i++) {
                    if (bs_code.equals(qrBean.getQrStockBean().getStocks().get(i).getSo_bs_code())
                            && qrBean.getQrStockBean().getStocks().get(i).getSo_amount() != 0) {
                        // Both the color and the size must be selected. If either is null, equals
                        // returns false and no cup tag gets a badge.
                        if (qrBean.getQrStockBean().getStocks().get(i).getSo_cr_code().equals(cr_code_select)
                                && qrBean.getQrStockBean().getStocks().get(i).getSo_sz_code().equals(sz_code_select)) {
                            if (qrBean.getQrStockBean().getBrasizes().get(position).isState()) {
                                QBadgeView qBadgeView = new QBadgeView(mContext).bindTarget(ll_bubble);
                                qBadgeView.setBadgeText(String.valueOf(qrBean.getQrStockBean().getStocks().get(i).getSo_amount())).setExactMode(true);
                            } else {
                                QBadgeView qBadgeView = new QBadgeView(mContext).bindTarget(ll_bubble);
                                qBadgeView.setBadgeText(String.valueOf(qrBean.getQrStockBean().getStocks().get(i).getSo_amount())).setBadgeBackgroundColor(mContext.getResources().getColor(R.color.color_dfdcdc_line)).setExactMode(true);
                            }
                        }
                    }
                }

                return view;
            }
        };
        viewHolder.mFlowLayoutCup.setAdapter(mBraSizeAdapter);
        final int itemPosition = position;
        viewHolder.mFlowLayoutCup.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The cup code goes only to cupCode, with no select copy, because no other flow
                // filters by cup.
                selectBean(qrBean);
                for (int i = 0; i < qrBean.getQrStockBean().getBrasizes().size(); i++) {
                    qrBean.getQrStockBean().getBrasizes().get(i).setState(false);
                }
                qrBean.getQrStockBean().getBrasizes().get(position).setState(!qrBean.getQrStockBean().getBrasizes().get(position).isState());
                cupCode = qrBean.getQrStockBean().getBrasizes().get(position).getBs_code();
                // The cup code is read inside initOtherStock only when pi_isbras is not 0, and
                // there a null cup stops the query.
                if (!(crCode == null || szCode == null)) {
                    initOtherStock(viewHolder, itemPosition, qrBean);
                }
                // Only the cup flow is redrawn, since the color and size badges do not depend on
                // the cup.
                initFlowLayoutCup(viewHolder, qrBean, itemPosition);
                return true;
            }
        });
    }

    /**
     * When the same product is touched again, the shared fields stay as they are, so earlier tag
     * choices combine with the new one. Only a switch to another product reloads all five codes
     * from its QRStockBean.
     */
    private void selectBean(QRBean qrBean) {
        if (selectQrBean != qrBean) {
            selectQrBean = qrBean;
            // the codes follow the tags that this product shows as chosen
            crCode = cr_code_select = qrBean.getQrStockBean().getSelectedCrCode();
            szCode = sz_code_select = qrBean.getQrStockBean().getSelectedSzCode();
            cupCode = qrBean.getQrStockBean().getSelectedBsCode();
        }
    }

    @Override
    public void onClick(View view) {
        // Nothing happens while no listener is set. The tag is the position stored by the last
        // bind of this view.
        if (qrItemClickListener != null) {
            qrItemClickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    /**
     * 正向旋转
     *
     * @param view
     * @param pos
     */
    public void rotateToUp(ViewHolder holder, View view, int pos) {
        // Any running animation is cleared first so the new rotation starts from 0.
        view.clearAnimation();
        RotateAnimation animation = null;
        // 角图片初始旋转向下
        animation = new RotateAnimation(0f, 180f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // A 0 to 180 degree turn about the view's centre over 500 ms. FillAfter keeps the arrow
        // turned once the animation ends.
        animation.setDuration(500);
        animation.setFillAfter(true);
        animation.setRepeatMode(Animation.REVERSE);
        view.setAnimation(animation);
        // Expanding a row also reloads its sell-point list. This happens in the middle of setting
        // up the animation, before it starts.
        initSellPoint(holder, pos);
        animation.start();
    }

    /**
     * 反向旋转
     */
    public void rotateToDown(View view) {
        // Mirrors rotateToUp, turning 180 back to 0 over 500 ms without loading any data.
        view.clearAnimation();
        // 角图片初始旋转向下
        RotateAnimation animation = new RotateAnimation(180f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        animation.setRepeatMode(Animation.REVERSE);
        view.setAnimation(animation);
        animation.start();
    }

    /**
     * Holds the row widgets that onBindViewHolder and the network callbacks update. Callbacks keep
     * a reference to it, so a late reply writes into whatever row the holder shows by then.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View rota;
        private ImageView qrImg;
        private TextView name;
        private TextView num;
        private TextView sort;
        private TextView price;
        private TextView sales;
        private ImageView qrImgXia;
        private LinearLayout linearLayout;
        private TagFlowLayout mFlowLayout;
        private TagFlowLayout mFlowLayoutSize, mFlowLayoutCup;
        private ImageView arrow;
        private TextView bdName, qrStock;
        private TextView sellPoint;
        private View llStock, llSellPoint;
        private SwitchButton switchButton;
        private RecyclerView otherStockRV;
        private TextView nullText;
        private RecyclerView sellPointRv;
        private EditText editText;
        private Button button;
        private LinearLayout cupLinearLayout;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            // Only item holders look up widgets. For other holders every field stays null.
            if (isItem) {
                // rota and qrImgXia both look up qrimgXia, so the arrow animation and the down
                // icon act on one view.
                rota = itemView.findViewById(R.id.qrimgXia);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.ll);
                qrImg = (ImageView) itemView.findViewById(R.id.qrIm);
                name = (TextView) itemView.findViewById(R.id.qrName);
                num = (TextView) itemView.findViewById(R.id.qrnum);
                sort = (TextView) itemView.findViewById(R.id.qrsort);
                price = (TextView) itemView.findViewById(R.id.qrprice);
                sales = (TextView) itemView.findViewById(R.id.qrsales);
                qrImgXia = (ImageView) itemView.findViewById(R.id.qrimgXia);
                arrow = (ImageView) itemView.findViewById(R.id.qr_arrow);
                mFlowLayout = (TagFlowLayout) itemView.findViewById(R.id.flowlayout);
                mFlowLayoutSize = (TagFlowLayout) itemView.findViewById(R.id.flowlayoutSize);
                bdName = (TextView) itemView.findViewById(R.id.qr_bd_name);
                qrStock = (TextView) itemView.findViewById(R.id.qr_stock);
                llStock = itemView.findViewById(R.id.ll_stock);
                llSellPoint = itemView.findViewById(R.id.ll_sell_point);
                sellPoint = (TextView) itemView.findViewById(R.id.sell_point);
                switchButton = (SwitchButton) itemView.findViewById(R.id.other_switch_btn);
                otherStockRV = (RecyclerView) itemView.findViewById(R.id.other_stock_rv);
                nullText = (TextView) itemView.findViewById(R.id.null_Text);
                sellPointRv = (RecyclerView) itemView.findViewById(R.id.sell_point_rv);
                editText = (EditText) itemView.findViewById(R.id.edit_add_sell_point);
                button = (Button) itemView.findViewById(R.id.button_add_sell_point);
                mFlowLayoutCup = (TagFlowLayout) itemView.findViewById(R.id.flowlayoutCup);
                cupLinearLayout = (LinearLayout) itemView.findViewById(R.id.hs_cup_ll);
            }
        }
    }

    /**
     * Receives the tapped row view and the position tagged at bind.
     */
    public interface QRItemClickListener {
        void onItemClick(View v, int pos);
    }

    /**
     * After a successful refresh, the depot query is repeated only when the row has stock details
     * and both codes are set; the sell-point list is always reloaded. A failed refresh logs out
     * through the Activity cast of mContext.
     */
    private void refreshToken(final ViewHolder holder, final int position) {
        ActionUtils.refreshToken(mContext, new ServiceSyncListener() {

            @Override
            public void onSuccess() {
                super.onSuccess();
                if (qrBeans.get(position).getQrStockBean() != null && crCode != null && szCode != null) {
                    initOtherStock(holder, position, qrBeans.get(position));
                }
                initSellPoint(holder, position);
            }

            @Override
            public void onError() {
                super.onError();
                UIHelper.loginOut((Activity) mContext);
            }
        });
    }

    /**
     * Looks up the employee's setting bes_view_other_store_stock for one row. If it is "0", the
     * switch is wired to show and load other depots. Any other value makes the switch unclickable
     * and gives it a gray background.
     */
    private void getPermissionById(final ViewHolder holder, final int position, final QRBean qrBean) {
        String token = (String) SharedPreferencesUtils.getParam(mContext, "token", "");
        if (TextUtils.isEmpty(token)) {
            ToastUtils.displayShortToast(mContext, mContext.getString(R.string.no_token));
            return;
        }
        Map<String, String> params = SearchMapService.getPermissionById(token);
        OkHttpClientManager.postAsyn("http://api.retail.example:8081/RXAPI/smart/query/queryEmpSet", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(mContext, response);
                if ("0".equals(commonBean.getCode())) {
                    String dataJson = JsonUtils.commonData(mContext, response);
                    // Each successful reply sets a new change listener on the row's switch.
                    // Checking it shows and loads the depot list, and unchecking hides both the
                    // list and the empty-text view.
                    if ("0".equals(SearchJsonUtils.getShoppingGuidePermissionCommon(dataJson).getBes_view_other_store_stock())) {
                        holder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    holder.otherStockRV.setVisibility(View.VISIBLE);
                                    initOtherStock(holder, position, qrBean);
                                } else if (!isChecked) {
                                    holder.otherStockRV.setVisibility(View.GONE);
                                    holder.nullText.setVisibility(View.GONE);
                                }
                            }
                        });
                    } else {
                        // The switch is only made unclickable here; its current checked state and
                        // any listener from an earlier bind stay as they are.
                        holder.switchButton.setClickable(false);
                        holder.switchButton.setBackDrawable(mContext.getDrawable(R.drawable.ios_back_drawable_gray));
                    }
                } else if ("098".equals(commonBean.getCode())) {
                    // refreshTokenById retries this same permission lookup after refreshing,
                    // rather than reloading the row's lists.
                    refreshTokenById(holder, position, qrBean);
                } else {
                    ToastUtils.displayShortToast(mContext, commonBean.getMsg());
                }
            }
        }, params);
    }

    /**
     * The same refresh flow as refreshToken, but on success it repeats the permission lookup for
     * the given row and product. A failed refresh logs out through the Activity cast of mContext.
     */
    private void refreshTokenById(final ViewHolder holder, final int position, final QRBean qrBean) {
        ActionUtils.refreshToken(mContext, new ServiceSyncListener() {

            @Override
            public void onSuccess() {
                super.onSuccess();
                getPermissionById(holder, position, qrBean);
            }

            @Override
            public void onError() {
                super.onError();
                UIHelper.loginOut((Activity) mContext);
            }
        });
    }
}
