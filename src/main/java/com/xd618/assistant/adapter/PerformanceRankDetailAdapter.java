/*
 * Lists ranking detail rows that set a personal value beside a store value, with a trend icon and
 * color taken from the bean's trend code. A fixed set of row indexes gets a percent sign appended
 * to both values. The row order passed to setDataRefresh therefore has to line up with those
 * indexes. Taps on a row's item layout send the holder's last bound position to the
 * ItemClickListener.
 */
package com.xd618.assistant.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xd618.assistant.R;
import com.xd618.assistant.bean.RankDetailBean;

import java.util.ArrayList;
import java.util.List;

public class PerformanceRankDetailAdapter extends RecyclerView.Adapter<PerformanceRankDetailAdapter.ViewHolder> {
    private List<RankDetailBean> rankDetailBeanList = new ArrayList<>();
    private Context mContext;
    /**
     * Null until setItemClickListener is called; onClick uses it without a check, so it must be
     * set before rows are tapped.
     */
    private ItemClickListener itemClickListener = null;

    public PerformanceRankDetailAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.performance_rank_detail_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RankDetailBean rankDetailBean = rankDetailBeanList.get(position);
        holder.localPosition = position;
        holder.nameTv.setText(rankDetailBean.getName());
        // Trend codes are compared as strings with the constant first, so a null trend matches no
        // branch and changes nothing. "0" shows icon_sheng, "1" shows icon_jiang and "2" shows
        // icon_ping. In each case the personal value text takes the same color as the icon tint.
        if ("0".equals(rankDetailBean.getTrend())) {
            holder.personalValueTv.setTextColor(mContext.getResources().getColor(R.color.color_5dd194));
            holder.trendImg.setImageResource(R.mipmap.icon_sheng);
            holder.trendImg.setColorFilter(ContextCompat.getColor(mContext, R.color.color_5dd194));
        } else if ("1".equals(rankDetailBean.getTrend())) {
            holder.personalValueTv.setTextColor(mContext.getResources().getColor(R.color.color_theme));
            holder.trendImg.setImageResource(R.mipmap.icon_jiang);
            holder.trendImg.setColorFilter(ContextCompat.getColor(mContext, R.color.color_theme));
        } else if ("2".equals(rankDetailBean.getTrend())) {
            holder.personalValueTv.setTextColor(mContext.getResources().getColor(R.color.color_black_theme));
            holder.trendImg.setImageResource(R.mipmap.icon_ping);
            // The filter is cleared because a recycled holder may still carry the tint from an
            // earlier "0" or "1" row.
            holder.trendImg.clearColorFilter();
        }
        // Percent formatting depends only on the row index, never on the bean. For example, the
        // row at position 4 with values "12.5" and "10" shows "12.5%" and "10%", while position 6
        // shows them unchanged.
        if (position == 3 || position == 4 || position == 5 || position == 7 || position == 9 || position == 10 || position == 14) {
            holder.personalValueTv.setText(rankDetailBean.getPersonal_value() + "%");
            holder.storeValueTv.setText(rankDetailBean.getStore_value() + "%");
        } else {
            holder.personalValueTv.setText(rankDetailBean.getPersonal_value());
            holder.storeValueTv.setText(rankDetailBean.getStore_value());
        }
    }

    @Override
    public int getItemCount() {
        return rankDetailBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private int localPosition = -1;
        private TextView nameTv;
        private TextView personalValueTv;
        private TextView storeValueTv;
        private ImageView trendImg;
        private LinearLayout item;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.name_tv);
            personalValueTv = itemView.findViewById(R.id.personal_value_tv);
            storeValueTv = itemView.findViewById(R.id.store_value_tv);
            trendImg = itemView.findViewById(R.id.trend_img);
            item = itemView.findViewById(R.id.item);
            // The whole item layout is the click target for the row.
            item.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item:
                    itemClickListener.onItemClick(localPosition);
                    break;
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public void setDataRefresh(List<RankDetailBean> rankDetailBeanList) {
        this.rankDetailBeanList = rankDetailBeanList;
        notifyDataSetChanged();
    }
}
