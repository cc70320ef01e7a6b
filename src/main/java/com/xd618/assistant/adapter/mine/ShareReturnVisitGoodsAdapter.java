/*
 * Shows a list of goods as RecyclerView rows for choosing several goods at once. Each row has an
 * image, name, number, type, price, stock and a checkbox. Callers hand in the list with setData,
 * and onBindViewHolder copies each ShareGoodsBean onto its row. The checkbox listener writes the
 * user's choice back into the same bean through the holder's localPosition, so selection lives in
 * the beans and survives row recycling. Views the base adapter supplies outside the item rows come
 * through getViewHolder and get no child lookups.
 */
package com.xd618.assistant.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.xd618.assistant.R;
import com.xd618.assistant.bean.MinePageBean.ShareGoodsBean;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员回访-赠送商品列表(多选)适配器
 */

public class ShareReturnVisitGoodsAdapter extends BaseRecyclerAdapter<ShareReturnVisitGoodsAdapter.HomeViewHolder> {

    /**
     * Starts empty, so the item count is zero until setData supplies a list; after that it is the
     * caller's own list object, not a copy.
     */
    private List<ShareGoodsBean> shareGoodsBeanList = new ArrayList<ShareGoodsBean>();
    /**
     * Used only to read string resources for the price and stock labels.
     */
    private Context context;

    public ShareReturnVisitGoodsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public HomeViewHolder getViewHolder(View view) {
        // Wraps views the base adapter supplies outside the item rows; false skips every
        // findViewById, so these holders have no child views to bind.
        return new HomeViewHolder(view, false);
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflated without a parent, so the root's layout parameters are dropped; the next line
        // sets full width and wrapping height explicitly.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_return_visit_goods_item, null);
        itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new HomeViewHolder(itemView, true);
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, int position, boolean isItem) {
        ShareGoodsBean shareGoodsBean = shareGoodsBeanList.get(position);
        // Must be set before setChecked below, because that call fires the checkbox listener,
        // which writes to the bean at localPosition; setting it first makes the write land on this
        // row's own bean rather than the bean the recycled holder showed before.
        holder.localPosition = position;
        // The first row hides haveToImg1; every later row shows it.
        if (position == 0) {
            holder.haveToImg1.setVisibility(View.GONE);
        } else {
            holder.haveToImg1.setVisibility(View.VISIBLE);
        }
        // Restores the saved choice, since a recycled row would otherwise keep the previous item's
        // check mark.
        if (shareGoodsBean.isSelectState()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // The stored image path is appended to a fixed host prefix, and icon_noimg is the
        // placeholder passed in the display options.
        ImageLoaderUtils.getImageLoader().displayImage("http://images.example:8080"
                        + shareGoodsBean.getPrp_imgpath(),
                holder.shopImg,
                ImageLoaderUtils.getDisplayImageOptions(R.mipmap.icon_noimg));
        holder.shopNameTv.setText(shareGoodsBean.getPi_name());
        holder.shopNumberTv.setText("(" + shareGoodsBean.getPi_no() + ")");
        // Category and brand names share one line, separated by a tab.
        holder.shopTypeTv.setText(shareGoodsBean.getCt_name() + "\t" + shareGoodsBean.getBd_name());
        // getString inserts the price text from AppUtils.getDoubleDecimalFormatTWO into the
        // resource pattern.
        holder.shopPriceTv.setText(String.format(context.getString(R.string.member_return_visit_dpfa_4, AppUtils.getDoubleDecimalFormatTWO(shareGoodsBean.getPi_retailprice()))));
        // Appending "" turns the stock amount into a string for the resource pattern.
        holder.shopStockTv.setText(String.format(context.getString(R.string.member_return_visit_dpfa_5, shareGoodsBean.getSoamount() + "")));
    }

    @Override
    public int getAdapterItemCount() {
        return shareGoodsBeanList.size();
    }

    class HomeViewHolder extends RecyclerView.ViewHolder {

        private ImageView shopImg;
        private ImageView haveToImg1;
        private ImageView haveToImg2;
        private ImageView haveToImg3;
        private TextView shopNameTv;
        private TextView shopNumberTv;
        private TextView shopTypeTv;
        private TextView shopPriceTv;
        private TextView shopStockTv;
        private CheckBox checkBox;
        /**
         * Index of the bean this holder currently shows; the checkbox listener reads it, so it has
         * to follow every rebind.
         */
        private int localPosition = 0;

        public HomeViewHolder(View view, boolean isItem) {
            super(view);
            if (isItem) {
                shopImg = (ImageView) view.findViewById(R.id.shop_img);
                haveToImg1 = (ImageView) view.findViewById(R.id.have_to_img1);
                haveToImg2 = (ImageView) view.findViewById(R.id.have_to_img2);
                haveToImg3 = (ImageView) view.findViewById(R.id.have_to_img3);
                shopNameTv = (TextView) view.findViewById(R.id.shop_name_tv);
                shopNumberTv = (TextView) view.findViewById(R.id.shop_number_tv);
                shopTypeTv = (TextView) view.findViewById(R.id.shop_type_tv);
                shopPriceTv = (TextView) view.findViewById(R.id.shop_price_tv);
                shopStockTv = (TextView) view.findViewById(R.id.shop_stock_tv);
                checkBox = (CheckBox) view.findViewById(R.id.check_box);
                // Keeps the bean's select flag in step with the checkbox; it also runs when
                // binding calls setChecked.
                checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            shareGoodsBeanList.get(localPosition).setSelectState(true);
                        } else {
                            shareGoodsBeanList.get(localPosition).setSelectState(false);
                        }
                    }
                });
            }
        }
    }

    /**
     * 保存所赠送商品的数据
     *
     * @param shareGoodsBeanList
     */
    public void setData(List<ShareGoodsBean> shareGoodsBeanList) {
        // Keeps the reference, so selection changes are written into the caller's beans and the
        // caller can read them back from its own list.
        this.shareGoodsBeanList = shareGoodsBeanList;
        notifyDataSetChanged();
    }
}
