/*
 * Shows a grid or list of products, one row per QRBean, with image, name, category/brand and a
 * formatted retail price. setDataRefresh swaps in the list and triggers a full redraw.
 * onBindViewHolder fills a ViewHolder and records its position. A tap on the row's item container
 * passes that position to the OnItemClickListener.
 */
package com.xd618.assistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xd618.assistant.R;
import com.xd618.assistant.bean.searchbean.QRBean;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器
 */
public class RecommendShopAdapter extends RecyclerView.Adapter<RecommendShopAdapter.ViewHolder> {
    /**
     * Needed to resolve the price string resource at bind time.
     */
    private Context context;
    /**
     * Empty until setDataRefresh, so getItemCount returns 0 before then.
     */
    private List<QRBean> qrBeanList = new ArrayList<>();
    /**
     * Starts null and is called directly on tap, so it must be set before rows can be clicked.
     */
    private OnItemClickListener onItemClickListener = null;

    public RecommendShopAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so the layout's own params are kept and the
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_shop_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        QRBean qrBean = qrBeanList.get(position);
        // Stored so a later tap reports the row this recycled holder currently shows.
        holder.localPosition = position;

        // The relative image path is appended to a fixed server base; the no-image placeholder is
        // used while loading or on failure.
        ImageLoaderUtils.getImageLoader().displayImage("http://images.example:8080" + qrBean.getPi_imgpath(), holder.shopImg, ImageLoaderUtils.getDisplayImageOptions(R.mipmap.icon_noimg));

        holder.shopNameTv.setText(qrBean.getPi_name());
        // Category and brand names are joined with a slash, for example "Shoes/Acme".
        holder.shopTypeTv.setText(qrBean.getCt_name() + "/" + qrBean.getBd_name());
        // The price is passed through AppUtils.getDoubleDecimalFormatTWO and then substituted into
        // the price resource.
        holder.shopPriceTv.setText(String.format(context.getString(R.string.reception_store_shop_8, AppUtils.getDoubleDecimalFormatTWO(qrBean.getPi_retailprice()))));
        // The AppUtils styling covers the text from index 4 to its end. A change to the length of
        // the resource's leading text shifts which characters get it.
        AppUtils.setTextPositionColor(holder.shopPriceTv,4,holder.shopPriceTv.getText().length());
    }

    @Override
    public int getItemCount() {
        return qrBeanList.size();
    }

    /**
     * Finds the row's views once and listens for taps on the item container only.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout item;
        private ImageView shopImg;
        private TextView shopNameTv;
        private TextView shopTypeTv;
        private TextView shopPriceTv;
        private int localPosition = 0;

        public ViewHolder(View itemView) {
            super(itemView);
            shopImg = (ImageView) itemView.findViewById(R.id.shop_img);
            shopNameTv = (TextView) itemView.findViewById(R.id.shop_name_tv);
            shopTypeTv = (TextView) itemView.findViewById(R.id.shop_type_tv);
            shopPriceTv = (TextView) itemView.findViewById(R.id.shop_price_tv);
            item = (LinearLayout) itemView.findViewById(R.id.item);
            item.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the item container's id is handled; other ids fall through with no effect.
            switch (v.getId()) {
                case R.id.item:
                    onItemClickListener.onItemClick(localPosition);
                    break;
            }
        }
    }

    // 暴露接口 参数position为了传递被点击的Item的位置
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setDataRefresh(List<QRBean> qrBeanList) {
        // Keeps the caller's list reference and redraws all rows.
        this.qrBeanList = qrBeanList;
        notifyDataSetChanged();
    }

}
