/*
 * Binds product search results into expandable RecyclerView rows, each showing the image, name,
 * number, price and stock. A row opened through setDataShowRefresh expands to show color, size and
 * cup tag pickers, a store-stock / sell-point tab pair, and a switchable list of stock held
 * elsewhere. Tag clicks update selected codes held in shared adapter fields (crCode, szCode,
 * cupCode and the *_select copies). Those codes filter the badge counts drawn on the tags and form
 * the stock code sent to the other-stock query. Each request reads a token from shared
 * preferences, and a "098" reply code triggers a token refresh that reloads data, while a failed
 * refresh logs out. Expansion is driven by clickedPosition, lastPosition and toggleShow:
 * onBindViewHolder consumes toggleShow once per click, so the clicked row toggles and the
 * previously opened row collapses.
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
import com.xd618.assistant.activity.searchactivity.StockSearchPicture;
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

import q.rorbin.badgeview.QBadgeView;

/**
 * The adapter is also the click listener for every inflated row view; onClick forwards the Integer
 * tag that onBindViewHolder stores on the row.
 */
public class QRRecyclerViewAdapter extends BaseRecyclerAdapter<QRRecyclerViewAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * The list reference is replaced, not copied, by setDataRefresh and setDataShowRefresh; each
     * bean's show flag records whether its row is currently expanded.
     */
    private List<QRBean> qrBeans = new ArrayList<>();

    private Context mContext;

    /**
     * Stays null until setItemClickListener is called; onClick checks for null before forwarding.
     */
    private QRItemClickListener qrItemClickListener = null;

    private TagAdapter<QRStockBean.ColorsBean> mColorAdapter;
    private TagAdapter<QRStockBean.SizesBean> mSizeAdapter;
    private RecyclerView recyclerView;

    //售点
    private SellPointAdapter sellPointAdapter;
    /**
     * A new list is created on every initSellPoint call, so this field and sellPointAdapter belong
     * to whichever row loaded sell points last.
     */
    private List<SellPointBean.DataBean> sellPointBeans;

    private TagAdapter<QRStockBean.BrasizesBean> mBraSizeAdapter;
    /**
     * The selected color, size and cup codes are shared by all rows, not kept per row.
     * setDataShowRefresh and the tag clicks set them, and initOtherStock appends them to the
     * product number.
     */
    private String crCode;
    private String szCode;
    private String cupCode;

    //其它精细
    private OtherStockAdapter otherStockAdapter;
    /**
     * Recreated on every initOtherStock call, like sellPointBeans.
     */
    private List<OtherStockBean.DataBean> otherStockBeans;

    /**
     * The context inflates tags, reads resources and starts the picture screen; the token-refresh
     * failure path casts it to Activity, so it must be one there.
     */
    public QRRecyclerViewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setItemClickListener(QRItemClickListener qrItemClickListener) {
        this.qrItemClickListener = qrItemClickListener;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        // Passing false makes the holder skip every view lookup, so all its view fields stay null
        // for these non-item views.
        return new ViewHolder(view,false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.qr_item, parent, false);
        // Marks the holder as an item so it looks up its child views; attachToRoot is false
        // because the RecyclerView attaches the row itself.
        ViewHolder itemViewHolder = new ViewHolder(v,true);

        //选项槽点击事件
        v.setOnClickListener(this);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, boolean isItem) {

        // The position indexes qrBeans directly, so the list must already hold at least position +
        // 1 beans.
        final QRBean qrBean = qrBeans.get(position);
        // The stored image path is appended to a fixed host prefix; the display options are built
        // from the no-image icon.
        ImageLoaderUtils.getImageLoader().displayImage(
                "http://ftp.retail.example:8080"+qrBean.getPi_imgpath(), holder.qrImg,
                ImageLoaderUtils.getDisplayImageOptions(R.mipmap.icon_noimg));

        //点击图片查看大图
        holder.qrImgXia.setImageResource(R.mipmap.icon_downx);
        // The picture screen receives the whole bean as a Serializable extra, plus the product
        // number read back from the num view.
        holder.qrImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, StockSearchPicture.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("qrBean",qrBean);
                intent.putExtras(bundle);
                intent.putExtra("piNo",holder.num.getText().toString());
                mContext.startActivity(intent);
            }
        });

        holder.arrow.setImageResource(R.mipmap.to_do_right_arrow);
        /*
         * 首次显示
        */
        holder.name.setText(qrBean.getPi_name());
        // The num view doubles as the source of piNo for the picture screen, the sell-point
        // requests and the other-stock code, so it must hold the bean's number before any of those
        // run.
        holder.num.setText(String.valueOf(qrBean.getPi_no()));
        holder.sort.setText(qrBean.getCt_name());
        holder.price.setText(mContext.getString(R.string.price) + "¥" + AppUtils.getDoubleDecimalFormatTWO(qrBean.getPi_retailprice()));
        holder.sales.setText(mContext.getString(R.string.store) + String.valueOf(qrBean.getAmount()));
        holder.bdName.setText(qrBean.getBd_name());
        holder.qrStock.setText(mContext.getString(R.string.store) + String.valueOf(qrBean.getAmount()));

        //有没有杯型
        holder.cupLinearLayout.setVisibility(View.GONE);
        // The cup row is reset to GONE first because holders are recycled; it is shown only when
        // the stock bean exists and pi_isbras parses to 1.
        if (qrBean.getQrStockBean() != null){
            if (Integer.valueOf(qrBean.getQrStockBean().getInfo().getPi_isbras()) ==1){
                holder.cupLinearLayout.setVisibility(View.VISIBLE);
            }
        }


        /*
         * 填充款色，款码
         * 库存查询显示
         */
        if (qrBean.getQrStockBean() != null){
            // The tag pickers are built only once the bean carries stock data; otherwise the flow
            // layouts keep whatever a recycled holder last showed.
            initFlowLayout(holder, qrBean, position);
            initFlowLayoutSize(holder, qrBean, position);
            initFlowLayoutCup(holder, qrBean, position);
        }

        //店铺库存,售点切换,精细
        //防止隐藏时点击滑动框掉下来
        holder.linearLayout.setOnTouchListener(new View.OnTouchListener() {
            // Returning true consumes every touch on the expanded panel, so touches stop here
            // instead of reaching the views behind it.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        //点击的条目展开或收起，其它条目收起
        if (clickedPosition!=-1){
            // Skipped entirely until the first setDataShowRefresh call. Example: opening row 3
            // sets clickedPosition 3 and toggleShow true; binding row 3 finds show false, rotates
            // the arrow up, expands and sets show true. Tapping row 3 again finds show true and
            // collapses it. Any other row bound meanwhile is collapsed. Every bound row then
            // fetches permissions.
            if (clickedPosition==position){
                if (!toggleShow){
                    // A rebind with no pending toggle, such as after scrolling, restores the
                    // stored show state instead of flipping it.
                    holder.linearLayout.setVisibility(qrBeans.get(position).isShow() ? View.VISIBLE : View.GONE);
                } else if (!qrBeans.get(clickedPosition).isShow()){

                    //箭头向上
                    rotateToUp(holder,holder.rota,position);
                    // rotateToUp also loads the sell-point list for this row.
                    holder.linearLayout.setVisibility(View.VISIBLE);
                    qrBeans.get(position).setShow(true);
                } else {

                    //加个动画隐藏
                    rotateToDown(holder.rota);
                    holder.linearLayout.setVisibility(View.GONE);
                    qrBeans.get(position).setShow(false);
                }
                // The toggle is consumed here, so a later rebind of the same row does not flip it
                // a second time.
                toggleShow = false;
            } else {
                // Covers the previously opened row that setDataShowRefresh re-notifies: it
                // collapses because it is no longer the clicked position.
                holder.linearLayout.setVisibility(View.GONE);
                qrBeans.get(position).setShow(false);
            }

            //权限设置,其它精细
            getPermissionById(holder,position,qrBean);
        }

        /*
         * 店铺库存，售点切换
         */
        holder.qrStock.setOnClickListener(new View.OnClickListener() {
            // The store tab only swaps label colors and panels; its content comes from binding,
            // with no request.
            @Override
            public void onClick(View v) {

                holder.qrStock.setTextColor(mContext.getResources().getColor(R.color.color_f84e4e));
                holder.sellPoint.setTextColor(Color.GRAY);
                holder.llStock.setVisibility(View.VISIBLE);
                holder.llSellPoint.setVisibility(View.GONE);
            }
        });

        // Choosing the sell-point tab reloads the list from the server each time.
        holder.sellPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                holder.qrStock.setTextColor(Color.GRAY);
                holder.sellPoint.setTextColor(mContext.getResources().getColor(R.color.color_f84e4e));
                holder.llSellPoint.setVisibility(View.VISIBLE);
                holder.llStock.setVisibility(View.GONE);

                //售点显示
                initSellPoint(holder, position);
            }
        });

        //添加售点
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A missing token yields the default "", which the check below treats as empty: it
                // shows a toast and sends nothing.
                String token = (String) SharedPreferencesUtils.getParam(mContext, "token", "");

                if (TextUtils.isEmpty(token)){

                    ToastUtils.displayShortToast(mContext,mContext.getString(R.string.no_token));
                    return;
                }
                
                // The new sell point is sent with the product number from the num view and the
                // typed name, which can be empty.
                String piNo = holder.num.getText().toString();
                String sellName = holder.editText.getText().toString();

                OkHttpClientManager.postAsyn("http://api.retail.example:8081/RXAPI/smart/receive/addSellPoint", new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // String.valueOf keeps a null exception message from throwing; the toast
                        // shows the text "null" instead.
                        ToastUtils.displayShortToast(mContext, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onResponse(String response) {

                        CommonBean commonBean = JsonUtils.commonParse(mContext, response);

                        // The constant goes first, so a null code from the parser fails each
                        // comparison instead of throwing.
                        if ("0".equals(commonBean.getCode())){

                            // On success the list reloads from the server and the input is
                            // cleared, so the new entry appears only once the follow-up query
                            // returns.
                            Toast.makeText(mContext,mContext.getString(R.string.add_sell_point_success),Toast.LENGTH_SHORT).show();
                            //加载新的数据
                            initSellPoint(holder, position);
                            //清空输入框
                            holder.editText.setText("");
                        } else if ("098".equals(commonBean.getCode())){
                            // After a refresh the sell points are reloaded, but the add request
                            // itself is not re-sent.
                            refreshToken(holder, position);
                        } else if (!"0".equals(commonBean.getCode())){
                            ToastUtils.displayShortToast(mContext,commonBean.getMsg());
                        }
                    }
                }, SearchMapService.addSellPoint(token,piNo, sellName));

            }
        });

        // The tag is rewritten on every bind, so onClick reports the position this recycled view
        // is currently showing.
        holder.itemView.setTag(position);
    }

    /*
     * 权限设置，根据自己id
     */
    private void getPermissionById(final ViewHolder holder, final int position, final QRBean qrBean) {
        // Fetches the employee's settings. If bes_view_other_store_stock is "0", the switch gets a
        // listener that shows and loads other stock when turned on. Otherwise the switch is made
        // unclickable and grayed. A "098" code refreshes the token and repeats this call, and a
        // network error is ignored silently.
        String token = (String) SharedPreferencesUtils.getParam(mContext, "token", "");

        if (TextUtils.isEmpty(token)){
            ToastUtils.displayShortToast(mContext,mContext.getString(R.string.no_token));
            return;
        }

        OkHttpClientManager.postAsyn("http://api.retail.example:8081/RXAPI/smart/query/queryEmpSet", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {

                CommonBean commonBean = JsonUtils.commonParse(mContext, response);

                if ("0".equals(commonBean.getCode())){

                    //权限1表示没有
                    if ("0".equals(SearchJsonUtils.getShoppingGuidePermissionCommon(JsonUtils.commonData(mContext, response)).getBes_view_other_store_stock())){
                        // A new listener replaces any one left on a recycled holder, so it
                        // captures this row's position and bean.
                        holder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                if (isChecked){

                                    holder.otherStockRV.setVisibility(View.VISIBLE);
                                    //加载数据
                                    initOtherStock(holder,position,qrBean);
                                } else if (!isChecked){

                                    // Turning the switch off hides both the list and the
                                    // empty-state text; the loaded data stays in the adapter.
                                    holder.otherStockRV.setVisibility(View.GONE);
                                    holder.nullText.setVisibility(View.GONE);
                                }
                            }
                        });
                    } else {
                        // Only clicking is blocked here; checked state and any earlier listener on
                        // the holder are left as they are.
                        holder.switchButton.setClickable(false);
                        holder.switchButton.setBackDrawable(mContext.getDrawable(R.drawable.ios_back_drawable_gray));
                    }
                } else if ("098".equals(commonBean.getCode())){
                    // refreshTokenById re-runs this method with the same holder, position and bean
                    // once the token is renewed.
                    refreshTokenById(holder, position, qrBean);
                } else {
                    ToastUtils.displayShortToast(mContext,commonBean.getMsg());
                }
            }
        }, SearchMapService.getPermissionById(token));
    }

    /*
     * 售点
     */
    private void initSellPoint(final ViewHolder holder, final int position) {

        /*
         * 售点RecycleView
         */
        holder.sellPointRv.setNestedScrollingEnabled(false);

        // Each call builds a new list, layout manager and adapter and attaches them to this holder
        // before the request, so the panel starts empty until the reply arrives.
        sellPointBeans = new ArrayList<SellPointBean.DataBean>();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.sellPointRv.setLayoutManager(manager);

        sellPointAdapter = new SellPointAdapter(mContext);
        holder.sellPointRv.setAdapter(sellPointAdapter);

        // The product number is read from the view, not the bean, so it matches what
        // onBindViewHolder last wrote.
        String piNo = holder.num.getText().toString();

        String token = (String) SharedPreferencesUtils.getParam(mContext, "token", "");

        if (TextUtils.isEmpty(token)){
            ToastUtils.displayShortToast(mContext,mContext.getString(R.string.no_token));
            return;
        }

        OkHttpClientManager.postAsyn("http://api.retail.example:8081/RXAPI/smart/receive/querySellPoints", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(mContext, response);

                if ("0".equals(commonBean.getCode())){
                    // The whole response is parsed again as SellPointBean; clearing before addAll
                    // replaces rather than appends the list.
                    SellPointBean sellPointBean = SearchJsonUtils.getSellPointDataCommon(response);
                    sellPointBeans.clear();
                    sellPointBeans.addAll(sellPointBean.getData());
                    sellPointAdapter.setDataRefresh(sellPointBeans);
                } else if ("098".equals(commonBean.getCode())){
                    // refreshToken reloads sell points and, when color and size codes exist, other
                    // stock too.
                    refreshToken(holder, position);
                } else if (!"0".equals(commonBean.getCode())){
                    ToastUtils.displayShortToast(mContext,commonBean.getMsg());
                }
            }
        }, SearchMapService.sellPointQurey(token,piNo));
    }

    /*
     * 其它精细
     *
     */
    private void initOtherStock(final ViewHolder holder, final int position, final QRBean qrBean) {

        /*
         * RecyclerView初始化
         */
        holder.otherStockRV.setNestedScrollingEnabled(false);

        // The list and adapter are rebuilt on every tag click that triggers a query, so the old
        // rows disappear until the new reply arrives.
        otherStockBeans = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.otherStockRV.setLayoutManager(manager);

        otherStockAdapter = new OtherStockAdapter(mContext);
        holder.otherStockRV.setAdapter(otherStockAdapter);

        // The code is the product number plus color and size codes, with the cup code added for
        // bra items. Example: number "1001", color "01", size "M" gives "100101M", and cup "B"
        // gives "100101MB".
        String stockCode;

        if (Integer.valueOf(qrBean.getQrStockBean().getInfo().getPi_isbras()) == 0){

            stockCode = holder.num.getText().toString() + crCode + szCode;
        } else {
            if (cupCode == null){
                // For a bra item with no cup chosen yet, no request is sent; the freshly attached
                // empty adapter is left showing.
                return;
            }
            stockCode = holder.num.getText().toString() + crCode + szCode + cupCode;
        }

        String token = (String) SharedPreferencesUtils.getParam(mContext, "token", "");

        if (TextUtils.isEmpty(token)){
            ToastUtils.displayShortToast(mContext,mContext.getString(R.string.no_token));
            return;
        }

        OkHttpClientManager.postAsyn("http://api.retail.example:8081/RXAPI/smart/query/stock/queryProductDepotAllStock", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // On a network failure the empty text appears only if the switch is still on.
                ToastUtils.displayShortToast(mContext, String.valueOf(e.getMessage()));
                if (holder.switchButton.isChecked()){
                    holder.nullText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponse(String response) {
                CommonBean commonBean = JsonUtils.commonParse(mContext, response);

                if ("0".equals(commonBean.getCode())){
                    OtherStockBean otherStockBean = SearchJsonUtils.getOtherStockDataCommon(response);
                    otherStockBeans.clear();
                    otherStockBeans.addAll(otherStockBean.getData());
                    //开关打开且无数据时显示空提示
                    if (holder.switchButton.isChecked()){
                        if (otherStockBeans.size() ==0){
                            holder.nullText.setVisibility(View.VISIBLE);
                        } else {
                            holder.nullText.setVisibility(View.GONE);
                        }
                    } else {
                        holder.nullText.setVisibility(View.GONE);
                    }

                    otherStockAdapter.setDataRefresh(otherStockBeans);
                } else if ("098".equals(commonBean.getCode())){
                    // After the token refresh, other stock is re-queried only when the row's stock
                    // bean and both codes are present.
                    refreshToken(holder, position);
                } else if (!"0".equals(commonBean.getCode())){
                    ToastUtils.displayShortToast(mContext,commonBean.getMsg());
                }
            }
        }, SearchMapService.otherStockQuery(token,stockCode));
    }

    @Override
    public void onClick(View v) {

        if (qrItemClickListener != null) {
            // The tag is the Integer stored during binding; the listener receives the clicked row
            // view itself.
            qrItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    @Override
    public int getAdapterItemCount() {
        return qrBeans.size();
    }

    /**
     * Only the list is swapped; the expansion fields and selected codes are left as they are.
     */
    public void setDataRefresh(List<QRBean> datas){
        this.qrBeans = datas;
        notifyDataSetChanged();
    }

    private int clickedPosition = -1;
    private int lastPosition = -1;
    private boolean toggleShow;

    /**
     * The bean at position must carry a stock bean, because its selected codes are read
     * immediately. Copying them into both the query codes and the badge filter codes makes the
     * badges and other-stock query start from the row's current selection.
     */
    public void setDataShowRefresh(List<QRBean> datas, int position){

        this.qrBeans = datas;
        this.clickedPosition = position;
        // the codes follow the tags that the opened row shows as chosen
        QRStockBean stockBean = qrBeans.get(clickedPosition).getQrStockBean();
        crCode = cr_code_select = stockBean.getSelectedCrCode();
        szCode = sz_code_select = stockBean.getSelectedSzCode();
        cupCode = stockBean.getSelectedBsCode();
        qrBeans.get(clickedPosition).isShow();
        toggleShow = true;
        // Only the clicked row is rebound, which runs the toggle branch in onBindViewHolder.
        notifyItemChanged(clickedPosition);    //刷新限制显示的哪一个

        //刷新上一个打开的条目，使其收起
        if (lastPosition != -1 && clickedPosition != lastPosition){
            // Re-notifies the previous row so it collapses; skipped when the same row is clicked
            // again, so the row isn't notified twice.
            notifyItemChanged(lastPosition);
        }
        // Records this row so the next click on a different row can collapse it.
        lastPosition = position;
    }

    /**
     * Each color tag's badge is the sum of so_amount over stocks with that color. Example: stocks
     * (A,2), (A,3), (B,0) give A a badge of 5 and B none. A selected tag keeps the default badge
     * color, an unselected one gets the gray line color.
     */
    private void initFlowLayout(final ViewHolder viewHolder, final QRBean qrBean, final int position) {

        final LayoutInflater mInflater = LayoutInflater.from(mContext);
        mColorAdapter = new TagAdapter<QRStockBean.ColorsBean>(qrBean.getQrStockBean().getColors()) {

            @Override
            public View getView(FlowLayout parent, int colorPosition, QRStockBean.ColorsBean colorsBean) {

                View view = mInflater.inflate(R.layout.tv,
                        viewHolder.mFlowLayout, false);
                TextView tagTv = (TextView) view.findViewById(R.id.code_tv_cs);
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_bubble);

                tagTv.setText(colorsBean.getCr_name());
                //拿到每次点击好的position
                tagTv.setSelected(qrBean.getQrStockBean().getColors().get(colorPosition).isState());

                // This local hides the crCode field inside getView, so drawing tags never changes
                // the selected code.
                String crCode = qrBean.getQrStockBean().getColors().get(colorPosition).getCr_code();
                int colorStock = 0;
                //显示的库存=款色里面的
                for (int i=0; i<qrBean.getQrStockBean().getStocks().size(); i++) {

                    /*
                     * 款色所有库存数量
                     */
                    if (crCode.equals(qrBean.getQrStockBean().getStocks().get(i).getSo_cr_code())
                            && qrBean.getQrStockBean().getStocks().get(i).getSo_amount() != 0) {
                        colorStock += qrBean.getQrStockBean().getStocks().get(i).getSo_amount();
                    }
                }
                // A color with no stock gets no badge at all rather than a zero.
                if (colorStock != 0){

                        if (qrBean.getQrStockBean().getColors().get(colorPosition).isState()){

                            new QBadgeView(mContext).bindTarget(linearLayout)
                                    .setBadgeText(String.valueOf(colorStock))
                                    .setExactMode(true);
                        } else {
                            new QBadgeView(mContext).bindTarget(linearLayout)
                                    .setBadgeText(String.valueOf(colorStock))
                                    .setBadgeBackgroundColor(mContext.getResources().getColor(R.color.color_dfdcdc_line))
                                    .setExactMode(true);
                        }
                }
                return view;
            }
        };
        viewHolder.mFlowLayout.setAdapter(mColorAdapter);
        // itemPosition is copied because onTagClick's own position parameter hides the row
        // position inside the listener.
        final int itemPosition = position;

        viewHolder.mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            // Every color state is cleared and then the clicked one is negated from false. A tap
            // therefore always leaves exactly that tag selected, and tapping it again does not
            // deselect it.
            @Override
            public boolean onTagClick(View view, final int position, FlowLayout parent) {

                /*
                 * 设置规格全部初始化为false
                 */
                for (int i = 0; i < qrBean.getQrStockBean().getColors().size(); i++) {
                    qrBean.getQrStockBean().getColors().get(i).setState(false);
                }
                // 选中的取反
                qrBean.getQrStockBean().getColors().get(position).setState(!qrBean.getQrStockBean().getColors().get(position).isState());

                //筛选时需要的款色
                crCode = qrBean.getQrStockBean().getColors().get(position).getCr_code();

                //其它精细,款色和尺码确认后才请求
                if (crCode != null && szCode != null){
                    // The query waits until both color and size codes exist; a bra item still
                    // needs a cup, which initOtherStock checks.
                    initOtherStock(viewHolder, itemPosition, qrBean);
                }

                //初始化数据改变，其它
                cr_code_select = qrBean.getQrStockBean().getColors().get(position).getCr_code();
                // All three pickers are rebuilt: the color picker to redraw selection, and size
                // and cup because their badges filter on cr_code_select.
                initFlowLayout(viewHolder, qrBean, itemPosition);
                initFlowLayoutSize(viewHolder, qrBean, itemPosition);
                initFlowLayoutCup(viewHolder, qrBean, itemPosition);

                return true;
            }
        });
    }

    /**
     * The color filter for the size and cup badges; it is set alongside crCode in
     * setDataShowRefresh and on color clicks.
     */
    private String cr_code_select;

    /**
     * Each size badge sums amounts for stocks with that size and a color equal to cr_code_select.
     * Example: with color A selected, stocks (A,M,2), (B,M,4), (A,M,1) give M a badge of 3. While
     * cr_code_select is null, nothing matches and no size badges appear.
     */
    private void initFlowLayoutSize(final ViewHolder viewHolder, final QRBean qrBean, final int position) {

        final LayoutInflater mInflater = LayoutInflater.from(mContext);
        mSizeAdapter = new TagAdapter<QRStockBean.SizesBean>(qrBean.getQrStockBean().getSizes()) {

            @Override
            public View getView(FlowLayout parent, final int sizePosition, QRStockBean.SizesBean sizesBean) {

                View view = mInflater.inflate(R.layout.tv,
                        viewHolder.mFlowLayoutSize, false);
                TextView tagTv = (TextView) view.findViewById(R.id.code_tv_cs);
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_bubble);

                tagTv.setText(sizesBean.getSz_name());
                //拿到每次点击好的position
                tagTv.setSelected(qrBean.getQrStockBean().getSizes().get(sizePosition).isState());

                String szCode = qrBean.getQrStockBean().getSizes().get(sizePosition).getSz_code();
                int sizeStock = 0;
                //显示的库存=款色和尺码里面的库存
                for (int i=0; i<qrBean.getQrStockBean().getStocks().size(); i++) {
                    /*
                     * 尺码的所有库存数量
                     */
                    if (szCode.equals(qrBean.getQrStockBean().getStocks().get(i).getSo_sz_code())
                            && qrBean.getQrStockBean().getStocks().get(i).getSo_amount() != 0 && qrBean.getQrStockBean().getStocks().get(i).getSo_cr_code().equals(cr_code_select)) {
                        sizeStock += qrBean.getQrStockBean().getStocks().get(i).getSo_amount();
                    }
                }
                if (sizeStock != 0){

                    if (qrBean.getQrStockBean().getSizes().get(sizePosition).isState()){

                        new QBadgeView(mContext).bindTarget(linearLayout)
                                .setBadgeText(String.valueOf(sizeStock))
                                .setExactMode(true);
                    } else {
                        new QBadgeView(mContext).bindTarget(linearLayout)
                                .setBadgeText(String.valueOf(sizeStock))
                                .setBadgeBackgroundColor(mContext.getResources().getColor(R.color.color_dfdcdc_line))
                                .setExactMode(true);
                    }
                }
                return view;
            }
        };
        viewHolder.mFlowLayoutSize.setAdapter(mSizeAdapter);
        final int itemPosition = position;

        viewHolder.mFlowLayoutSize.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            // Single selection works as for colors. The color picker isn't rebuilt because color
            // badges do not depend on the chosen size.
            @Override
            public boolean onTagClick(View view, final int position, FlowLayout parent) {

                /*
                 * 设置规格全部初始化为false
                 */
                for (int i = 0; i < qrBean.getQrStockBean().getSizes().size(); i++) {
                    qrBean.getQrStockBean().getSizes().get(i).setState(false);
                }
                // 选中的取反
                qrBean.getQrStockBean().getSizes().get(position).setState(!qrBean.getQrStockBean().getSizes().get(position).isState());

                //筛选时需要的尺码
                szCode = qrBean.getQrStockBean().getSizes().get(position).getSz_code();

                //其它精细
                if (crCode != null && szCode != null){
                    initOtherStock(viewHolder, itemPosition, qrBean);
                }

                //初始化数据改变，其它
                sz_code_select = qrBean.getQrStockBean().getSizes().get(position).getSz_code();
                initFlowLayoutSize(viewHolder, qrBean, itemPosition);
                initFlowLayoutCup(viewHolder, qrBean, itemPosition);

                return true;
            }
        });
    }

    /**
     * The size filter for cup badges; it is set alongside szCode in setDataShowRefresh and on size
     * clicks.
     */
    private String sz_code_select;

    /*
     * 初始化杯型
     */
    private void initFlowLayoutCup(final ViewHolder viewHolder, final QRBean qrBean, final int position) {

        // Unlike color and size, cup badges are not summed: each stock record matching the cup,
        // selected color and selected size binds a badge showing that record's own amount.
        final LayoutInflater mInflater = LayoutInflater.from(mContext);
        mBraSizeAdapter = new TagAdapter<QRStockBean.BrasizesBean>(qrBean.getQrStockBean().getBrasizes()) {

            @Override
            public View getView(FlowLayout parent, final int cupPosition, QRStockBean.BrasizesBean brasizesBean) {

                View view = mInflater.inflate(R.layout.tv,
                        viewHolder.mFlowLayoutCup, false);
                TextView tagTv = (TextView) view.findViewById(R.id.code_tv_cs);
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_bubble);

                tagTv.setText(brasizesBean.getBs_name());
                //拿到每次点击好的position
                tagTv.setSelected(qrBean.getQrStockBean().getBrasizes().get(cupPosition).isState());

                String bsCode = qrBean.getQrStockBean().getBrasizes().get(cupPosition).getBs_code();
                for (int i=0; i<qrBean.getQrStockBean().getStocks().size(); i++) {
                    /*
                     * 杯型的所有库存数量
                     */
                    if (bsCode.equals(qrBean.getQrStockBean().getStocks().get(i).getSo_bs_code())
                            && qrBean.getQrStockBean().getStocks().get(i).getSo_amount() != 0
                            && qrBean.getQrStockBean().getStocks().get(i).getSo_cr_code().equals(cr_code_select)
                            && qrBean.getQrStockBean().getStocks().get(i).getSo_sz_code().equals(sz_code_select)) {

                        if (qrBean.getQrStockBean().getBrasizes().get(cupPosition).isState()){

                            new QBadgeView(mContext).bindTarget(linearLayout)
                                    .setBadgeText(String.valueOf(qrBean.getQrStockBean().getStocks().get(i).getSo_amount()))
                                    .setExactMode(true);
                        } else {
                            new QBadgeView(mContext).bindTarget(linearLayout)
                                    .setBadgeText(String.valueOf(qrBean.getQrStockBean().getStocks().get(i).getSo_amount()))
                                    .setBadgeBackgroundColor(mContext.getResources().getColor(R.color.color_dfdcdc_line))
                                    .setExactMode(true);
                        }
                    }
                }
                return view;
            }
        };
        viewHolder.mFlowLayoutCup.setAdapter(mBraSizeAdapter);
        final int itemPosition = position;

        viewHolder.mFlowLayoutCup.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            // Only cupCode changes and only the cup picker is rebuilt, since no other badges
            // filter on cup. The other-stock query still needs color and size codes to be set.
            @Override
            public boolean onTagClick(View view, final int position, FlowLayout parent) {

                /*
                 * 设置规格全部初始化为false
                 */
                for (int i = 0; i < qrBean.getQrStockBean().getBrasizes().size(); i++) {
                    qrBean.getQrStockBean().getBrasizes().get(i).setState(false);
                }
                // 选中的取反
                qrBean.getQrStockBean().getBrasizes().get(position).setState(!qrBean.getQrStockBean().getBrasizes().get(position).isState());
                //筛选时需要的杯型

                cupCode = qrBean.getQrStockBean().getBrasizes().get(position).getBs_code();

                if (crCode != null && szCode != null){
                    initOtherStock(viewHolder, itemPosition, qrBean);
                }

                initFlowLayoutCup(viewHolder, qrBean, itemPosition);

                return true;
            }
        });
    }


    //箭头向上旋转，同时显示售点
    public void rotateToUp(final ViewHolder holder,final View view,final int position){

        //多重动画需要清除之前的
        view.clearAnimation();
        // The arrow turns from 0 to 180 degrees about its own center over 500 ms, and fillAfter
        // keeps it flipped. clearAnimation first stops any rotation still running on the view.
        Animation animation = new RotateAnimation(0.0f,180.0f,RotateAnimation.RELATIVE_TO_SELF,0.5f,RotateAnimation.RELATIVE_TO_SELF,0.5f);//绕着z轴旋转（Z轴是垂直屏幕的）

        animation.setDuration(500);
        animation.setFillAfter(true);//xml 中android:fillAfter="true，设置保持动画的最后状态
        animation.setRepeatMode(Animation.REVERSE);

        // The sell-point load starts here, before the animation, so expanding a row also fetches
        // its sell points.
        view.setAnimation(animation);

        //并且显示售点
        initSellPoint(holder,position);

        animation.start();
    }

    //箭头向下旋转
    public void rotateToDown(final View view){

        //多重动画需要清除之前的
        view.clearAnimation();
        // Mirrors rotateToUp from 180 back to 0 to restore the arrow, without loading any data.
        Animation animation = new RotateAnimation(180.0f,0.0f,RotateAnimation.RELATIVE_TO_SELF,0.5f,RotateAnimation.RELATIVE_TO_SELF,0.5f);

        animation.setDuration(500);
        animation.setFillAfter(true);
        animation.setRepeatMode(Animation.REVERSE);

        view.setAnimation(animation);

        animation.start();
    }

    /*
     * 刷新token
     */
    private void refreshToken(final ViewHolder holder, final int position) {
        // Used by the sell-point and other-stock requests. On success it repeats other stock only
        // when the row has a stock bean and color and size codes, then reloads sell points. On
        // failure it logs out through the context cast to Activity.
        ActionUtils.refreshToken(mContext, new ServiceSyncListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                if (qrBeans.get(position).getQrStockBean() != null && crCode != null && szCode != null){
                    initOtherStock(holder,position,qrBeans.get(position));
                }
                initSellPoint(holder,position);
            }

            @Override
            public void onError() {
                super.onError();
                UIHelper.loginOut((Activity) mContext);
            }
        });
    }

    private void refreshTokenById(final ViewHolder holder, final int position, final QRBean qrBean) {
        // Used only by getPermissionById, which it calls again once the token is renewed; a failed
        // refresh logs out.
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

    /**
     * Views are looked up only for item holders. rota and qrImgXia both resolve the qrimgXia view,
     * so the arrow that rotates is the image bound to icon_downx.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView qrImg;
        private TextView name;
        private TextView num;
        private TextView sort;
        private TextView price;
        private TextView sales;
        private ImageView qrImgXia;
        private ImageView arrow;
        private LinearLayout linearLayout;

        private TagFlowLayout mFlowLayout;
        private TagFlowLayout mFlowLayoutSize;
        private TagFlowLayout mFlowLayoutCup;
        private TextView bdName;

        //店铺库存，售点
        private TextView qrStock;
        private View llStock;
        private View llSellPoint;
        private TextView sellPoint;

        //其它精细打开
        private SwitchButton switchButton;
        private RecyclerView otherStockRV;
        private TextView nullText;

        //售点
        private RecyclerView sellPointRv;
        private EditText editText;
        private Button button;
        private View rota;
        private LinearLayout cupLinearLayout;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem){
                //旋转动画的箭头
                rota = itemView.findViewById(R.id.qrimgXia);
                //平铺layout
                linearLayout = (LinearLayout) itemView.findViewById(R.id.ll);
                qrImg = (ImageView) itemView.findViewById(R.id.qrIm);
                name = (TextView) itemView.findViewById(R.id.qrName);
                num = (TextView) itemView.findViewById(R.id.qrnum);
                sort = (TextView) itemView.findViewById(R.id.qrsort);
                price = (TextView) itemView.findViewById(R.id.qrprice);
                sales = (TextView) itemView.findViewById(R.id.qrsales);
                qrImgXia = (ImageView) itemView.findViewById(R.id.qrimgXia);
                //点击切换
                arrow = (ImageView) itemView.findViewById(R.id.qr_arrow);
                //颜色size
                mFlowLayout = (TagFlowLayout) itemView.findViewById(R.id.flowlayout);
                mFlowLayoutSize = (TagFlowLayout) itemView.findViewById(R.id.flowlayoutSize);
                bdName = (TextView) itemView.findViewById(R.id.qr_bd_name);

                //店铺库存，售点
                qrStock = (TextView) itemView.findViewById(R.id.qr_stock);
                llStock = itemView.findViewById(R.id.ll_stock);
                llSellPoint = itemView.findViewById(R.id.ll_sell_point);
                sellPoint = (TextView) itemView.findViewById(R.id.sell_point);

                //精细查询
                switchButton = (SwitchButton) itemView.findViewById(R.id.other_switch_btn);
                otherStockRV = (RecyclerView) itemView.findViewById(R.id.other_stock_rv);
                nullText = (TextView)itemView.findViewById(R.id.null_Text);

                //售点
                sellPointRv = (RecyclerView) itemView.findViewById(R.id.sell_point_rv);
                editText = (EditText) itemView.findViewById(R.id.edit_add_sell_point);
                button = (Button) itemView.findViewById(R.id.button_add_sell_point);

                //杯型
                cupLinearLayout = (LinearLayout) itemView.findViewById(R.id.qr_cup_ll);
                mFlowLayoutCup = (TagFlowLayout) itemView.findViewById(R.id.flowlayoutCup);
            }
        }
    }

    public interface QRItemClickListener {
        /**
         * position is the row's bound index, taken from the tag set in onBindViewHolder.
         */
        void onItemClick(View view, int position);
    }

}
