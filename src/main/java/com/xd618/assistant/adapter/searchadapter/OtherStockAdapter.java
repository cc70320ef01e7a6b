/*
 * Lists other stores and their stock amounts for the scanned item. The caller supplies the data
 * through setDataRefresh, which replaces the list and rebinds everything. A store with zero stock
 * keeps its row in the count, but the row's views are hidden, so only stores holding stock are
 * visible.
 */
package com.xd618.assistant.adapter.searchadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xd618.assistant.R;
import com.xd618.assistant.bean.searchbean.OtherStockBean;

import java.util.ArrayList;
import java.util.List;

public class OtherStockAdapter extends RecyclerView.Adapter<OtherStockAdapter.ViewHolder> {
    private List<OtherStockBean.DataBean> otherStockBeans = new ArrayList<>();
    private Context context;

    public OtherStockAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.qr_other_stock, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        OtherStockBean.DataBean dataBean = otherStockBeans.get(position);
        // Both branches set every view's visibility explicitly. A recycled row from a zero-stock
        // store therefore reappears correctly, and one from a stocked store collapses correctly.
        if (dataBean.getAmount() != 0) {
            holder.otherRelative.setVisibility(View.VISIBLE);
            holder.lineImgOther.setVisibility(View.VISIBLE);
            holder.otherStore.setVisibility(View.VISIBLE);
            holder.otherStoreStock.setVisibility(View.VISIBLE);
            // String.valueOf turns a null store name into the text "null".
            holder.otherStore.setText(String.valueOf(dataBean.getDi_name()));
            // The amount is shown as plain digits, for example 5 becomes "5".
            holder.otherStoreStock.setText(String.valueOf(dataBean.getAmount()));
        } else {
            // With zero stock the container, divider and both texts are hidden, so the row takes
            // no visible space.
            holder.otherRelative.setVisibility(View.GONE);
            holder.otherRelative.setPadding(0, 0, 0, 0);
            holder.lineImgOther.setVisibility(View.GONE);
            holder.otherStore.setVisibility(View.GONE);
            holder.otherStoreStock.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return otherStockBeans.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView otherStore;
        TextView otherStoreStock;
        ImageView lineImgOther;
        RelativeLayout otherRelative;

        public ViewHolder(View itemView) {
            super(itemView);
            otherStore = (TextView) itemView.findViewById(R.id.other_store);
            otherStoreStock = (TextView) itemView.findViewById(R.id.other_store_stock);
            lineImgOther = (ImageView) itemView.findViewById(R.id.line_img_other);
            otherRelative = (RelativeLayout) itemView.findViewById(R.id.other_relative);
        }
    }

    /**
     * Keeps the caller's list by reference and rebinds all rows.
     */
    public void setDataRefresh(List<OtherStockBean.DataBean> otherStockBeans) {
        this.otherStockBeans = otherStockBeans;
        notifyDataSetChanged();
    }


}
