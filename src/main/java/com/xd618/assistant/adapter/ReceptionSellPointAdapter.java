/*
 * Lists selling points, each row showing the text, the author's rounded photo, a delete icon and a
 * divider. onBindViewHolder compares the logged-in employee code from ShopApplication with each
 * point's author code to decide whether the delete icon shows. Only that icon is clickable, and
 * its tap passes the bound position to the ItemClickListener.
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
import com.xd618.assistant.bean.searchbean.SellPointBean;
import com.xd618.assistant.common.ShopApplication;
import com.xd618.assistant.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class ReceptionSellPointAdapter extends RecyclerView.Adapter<ReceptionSellPointAdapter.ViewHolder> {

    private List<SellPointBean.DataBean> sellPointBeanList = new ArrayList<>();
    private ItemClickListener itemClickListener = null;
    private Context mContext;

    public ReceptionSellPointAdapter(Context context) {
        this.mContext = context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reception_sell_point_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        SellPointBean.DataBean dataBean = sellPointBeanList.get(position);
        holder.localPosition = position;

        // String.valueOf turns the value into text before it reaches setText.
        holder.sellPointTv.setText(String.valueOf(dataBean.getPil_sellpoint()));

        // The photo path is appended to a fixed image server base and drawn with rounded options,
        // falling back to the default head image.
        ImageLoaderUtils.getImageLoader().displayImage("http://ftp.shop-images.example:8080" + dataBean.getEmp_photo(),
                holder.headImg, ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));

        // Only the employee who wrote the selling point may delete it
        if (ShopApplication.getInstance().getMemberInfoBean().getEmp_code().equals(dataBean.getPil_emp_code())) {
            // Reached when equals on the logged-in code matches the author code; the logged-in
            // code must be non-null, while a null author code simply falls to the hidden branch.
            holder.deleteImg.setVisibility(View.VISIBLE);
        } else {
            holder.deleteImg.setVisibility(View.GONE);
        }

        // The divider is hidden only on the final row, at index size - 1, and is shown again on
        // recycled holders.
        if (position == sellPointBeanList.size() - 1) {
            holder.lineImg.setVisibility(View.GONE);
        } else {
            holder.lineImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return sellPointBeanList.size();
    }

    /**
     * Keeps the caller's list by reference and redraws every row, so the delete visibility is
     * re-evaluated against the current employee each time.
     */
    public void setDataRefresh(List<SellPointBean.DataBean> sellPointBeanList) {
        this.sellPointBeanList = sellPointBeanList;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private int localPosition = -1;
        private TextView sellPointTv;
        private ImageView headImg;
        private ImageView lineImg;
        private ImageView deleteImg;

        public ViewHolder(View view) {
            super(view);
            sellPointTv = (TextView) view.findViewById(R.id.sell_point_tv);
            headImg = (ImageView) view.findViewById(R.id.head_img);
            lineImg = (ImageView) view.findViewById(R.id.line_img);
            deleteImg = (ImageView) view.findViewById(R.id.delete_img);
            // The row itself has no listener, and the icon is GONE on other authors' points, so
            // only the current employee's rows can trigger onItemClick.
            deleteImg.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.delete_img:
                    // A listener from setItemClickListener is needed first, because there is no
                    // null check.
                    itemClickListener.onItemClick(localPosition);
                    break;
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
