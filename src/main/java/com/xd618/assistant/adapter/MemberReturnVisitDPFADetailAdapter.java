/*
 * Lists the products of one MemberDPFADetailBean as read-only rows in a plain
 * RecyclerView.Adapter. setDataRefresh swaps in the product list and redraws it. onBindViewHolder
 * fills each row with the product image, name, bracketed number, category with brand, and a
 * formatted price. The rows have no selection and no click handling.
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
import com.xd618.assistant.bean.MemberDPFADetailBean;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberReturnVisitDPFADetailAdapter extends RecyclerView.Adapter<MemberReturnVisitDPFADetailAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Empty until setDataRefresh, so getItemCount returns 0 before data arrives.
     */
    private List<MemberDPFADetailBean.ProductlistBean> productlistBeanList = new ArrayList<>();

    public MemberReturnVisitDPFADetailAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public MemberReturnVisitDPFADetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the item XML keeps its own
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_return_visit_dpfa_detail_item, parent, false);
        return new MemberReturnVisitDPFADetailAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MemberReturnVisitDPFADetailAdapter.ViewHolder holder, int position) {
        MemberDPFADetailBean.ProductlistBean productlistBean = productlistBeanList.get(position);

        // The bean's relative image path is appended to a fixed server prefix. The display options
        // are built from the icon_noimg resource.
        ImageLoaderUtils.getImageLoader().displayImage("http://ftp.assistant.example:8080" + productlistBean.getPrp_imgpath(), holder.shopImg, ImageLoaderUtils.getDisplayImageOptions(R.mipmap.icon_noimg));

        holder.shopNameTv.setText(productlistBean.getPt_pi_name());
        // The product number is wrapped in brackets; for example, number A12 shows as "(A12)".
        holder.shopNumberTv.setText("(" + productlistBean.getPt_pi_no() + ")");
        // Category and brand are joined by a tab character.
        holder.shopTypeTv.setText(productlistBean.getTopc_name() + "\t" + productlistBean.getBd_name());
        // The price is formatted by AppUtils.getDoubleDecimalFormatTWO and handed to getString as
        // its format argument; the outer String.format then receives text that is already
        // formatted and no arguments.
        holder.shopPriceTv.setText(String.format(mContext.getString(R.string.member_return_visit_dpfa_4, AppUtils.getDoubleDecimalFormatTWO(productlistBean.getPt_rateprice()))));
    }

    @Override
    public int getItemCount() {
        return productlistBeanList.size();
    }

    /**
     * Static holder that looks up its five views once, so binding only sets their content.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView shopImg;
        private TextView shopNameTv;
        private TextView shopNumberTv;
        private TextView shopTypeTv;
        private TextView shopPriceTv;

        public ViewHolder(View itemView) {
            super(itemView);
            shopImg = (ImageView) itemView.findViewById(R.id.shop_img);
            shopNameTv = (TextView) itemView.findViewById(R.id.shop_name_tv);
            shopNumberTv = (TextView) itemView.findViewById(R.id.shop_number_tv);
            shopTypeTv = (TextView) itemView.findViewById(R.id.shop_type_tv);
            shopPriceTv = (TextView) itemView.findViewById(R.id.shop_price_tv);
        }
    }

    /**
     * Stores the caller's list by reference and redraws every row.
     */
    public void setDataRefresh(List<MemberDPFADetailBean.ProductlistBean> productlistBeanList) {
        this.productlistBeanList = productlistBeanList;
        notifyDataSetChanged();
    }
}
