/*
 * Lists the products of one order detail. Each row shows an image, the name with its code,
 * color/size with an optional extra spec, the price and the amount. The type passed to the
 * constructor picks which ProlistBean fields are read. Type 1 uses the plain fields, type 2 uses
 * getProimg and the sc_ prefixed fields, and any other type leaves rows unbound. setDataRefresh
 * swaps in the product list and redraws.
 */
package com.xd618.assistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xd618.assistant.R;
import com.xd618.assistant.bean.OrderInfoDetailBean;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchOrderDetailAdapter extends RecyclerView.Adapter<SearchOrderDetailAdapter.ViewHolder> {
    private Context mContext;
    private List<OrderInfoDetailBean.ProlistBean> prolistBeanList = new ArrayList<>();

    /**
     * Fixed after construction, so one adapter instance reads one field set throughout.
     */
    private int type = 1;

    public SearchOrderDetailAdapter(Context context, int type) {
        this.mContext = context;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached to it, so the XML layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_order_detail_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderInfoDetailBean.ProlistBean prolistBean = prolistBeanList.get(position);
        holder.localPosition = position;
        // Both branches build the same text shapes from different getters. Name "Shirt" with code
        // "A1" shows "Shirt(A1)", and amount 2 shows "x2".
        if (type == 1) {
            // 商品图片
            ImageLoaderUtils.getImageLoader().displayImage("http://ftp.shop.example:8080" + prolistBean.getPi_imgpath(),
                    holder.shopImg, ImageLoaderUtils.getDisplayImageOptions(R.mipmap.icon_noimg));
            holder.nameTv.setText(prolistBean.getPi_name() + "(" + prolistBean.getShl_pi_code() + ")");
            // The third spec segment is added only when present, e.g. "Red/M/Long".
            if (AppUtils.isStringEmpty(prolistBean.getBs_name())) {
                holder.paramTv.setText(prolistBean.getCr_name() + "/" + prolistBean.getSz_name());
            } else {
                holder.paramTv.setText(prolistBean.getCr_name() + "/" + prolistBean.getSz_name() + "/" + prolistBean.getBs_name());
            }
            holder.priceTv.setText("¥" + prolistBean.getShl_rebateprice());
            holder.numberTv.setText("x" + prolistBean.getShl_amount());
        } else if (type == 2) {
            // 商品图片
            ImageLoaderUtils.getImageLoader().displayImage("http://ftp.shop.example:8080" + prolistBean.getProimg(),
                    holder.shopImg, ImageLoaderUtils.getDisplayImageOptions(R.mipmap.icon_noimg));
            // Type 2 takes the image from getProimg and all text from the sc_ fields.
            holder.nameTv.setText(prolistBean.getSc_pi_name() + "(" + prolistBean.getSc_pi_code() + ")");
            if (AppUtils.isStringEmpty(prolistBean.getSc_bs_name())) {
                holder.paramTv.setText(prolistBean.getSc_cr_name() + "/" + prolistBean.getSc_sz_name());
            } else {
                holder.paramTv.setText(prolistBean.getSc_cr_name() + "/" + prolistBean.getSc_sz_name() + "/" + prolistBean.getSc_bs_name());
            }
            holder.priceTv.setText("¥" + prolistBean.getSc_price());
            holder.numberTv.setText("x" + prolistBean.getSc_amount());
        }
    }

    @Override
    public int getItemCount() {
        return prolistBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private int localPosition = -1;
        private ImageView shopImg;
        private TextView nameTv, paramTv, priceTv, numberTv;

        public ViewHolder(View view) {
            super(view);
            shopImg = ((ImageView) view.findViewById(R.id.shop_img));
            nameTv = ((TextView) view.findViewById(R.id.name_tv));
            paramTv = ((TextView) view.findViewById(R.id.param_tv));
            priceTv = ((TextView) view.findViewById(R.id.price_tv));
            numberTv = ((TextView) view.findViewById(R.id.number_tv));
        }
    }

    /**
     * Keeps the caller's list reference without copying it.
     */
    public void setDataRefresh(List<OrderInfoDetailBean.ProlistBean> prolistBeanList) {
        this.prolistBeanList = prolistBeanList;
        notifyDataSetChanged();
    }
}
