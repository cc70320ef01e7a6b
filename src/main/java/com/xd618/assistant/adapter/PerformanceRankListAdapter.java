/*
 * Renders a performance ranking in which each row's rank number is its position plus one, styled
 * by rank. The first three rows get their own corner badges with white text, and every later row
 * shares a fourth badge with dark text. Each row also loads the employee photo and shows the name,
 * a sum formatted to two decimals and a sell rate followed by a percent sign. setDataRefresh
 * replaces the whole list, so the order given is the rank shown. A tap on a row reports its bound
 * position to the ItemClickListener.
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
import com.xd618.assistant.bean.RankBean;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class PerformanceRankListAdapter extends RecyclerView.Adapter<PerformanceRankListAdapter.ViewHolder> {
    private List<RankBean> rankBeanList = new ArrayList<>();
    private Context mContext;
    /**
     * Null until setItemClickListener is called; onClick invokes it unchecked, so it must be
     * registered before rows are tapped.
     */
    private ItemClickListener itemClickListener = null;

    public PerformanceRankListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.performance_rank_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RankBean rankBean = rankBeanList.get(position);
        holder.localPosition = position;
        // Every branch sets divider visibility, badge background and text color, so a recycled
        // holder never keeps styling from a different rank; the divider image is visible only on
        // the first row.
        if (position == 0) {
            holder.diverImg.setVisibility(View.VISIBLE);
            holder.rankTv.setBackgroundResource(R.drawable.corner_rank_1);
            holder.rankTv.setTextColor(mContext.getResources().getColor(R.color.color_white));
        } else if (position == 1) {
            holder.diverImg.setVisibility(View.GONE);
            holder.rankTv.setBackgroundResource(R.drawable.corner_rank_2);
            holder.rankTv.setTextColor(mContext.getResources().getColor(R.color.color_white));
        } else if (position == 2) {
            holder.diverImg.setVisibility(View.GONE);
            holder.rankTv.setBackgroundResource(R.drawable.corner_rank_3);
            holder.rankTv.setTextColor(mContext.getResources().getColor(R.color.color_white));
        } else {
            holder.diverImg.setVisibility(View.GONE);
            holder.rankTv.setBackgroundResource(R.drawable.corner_rank_4);
            holder.rankTv.setTextColor(mContext.getResources().getColor(R.color.color_black_theme));
        }
        // Rank text is derived from the position: position 0 shows "1" and position 9 shows "10".
        // Concatenating with the empty string turns the int into text.
        holder.rankTv.setText("" + (position + 1));
        // The photo path is appended to a fixed server prefix and loaded with rounded options of
        // radius 1000.
        ImageLoaderUtils.getImageLoader().displayImage("http://files.example:8080" + rankBean.getEmp_photo(),
                holder.headImg, ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
        holder.nameTv.setText(rankBean.getEmp_name());
        // summoney arrives as a string and goes through Double.parseDouble, so a null or
        // non-numeric value throws during binding instead of showing text.
        holder.rankPrice1Tv.setText(AppUtils.getDoubleDecimalFormatTWO(Double.parseDouble(rankBean.getSummoney())));
        // sellrate is shown as given with "%" appended; no rounding is applied here.
        holder.rankPrice2Tv.setText(rankBean.getSellrate() + "%");
    }

    @Override
    public int getItemCount() {
        return rankBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private int localPosition = -1;
        private TextView rankTv;
        private TextView nameTv;
        private TextView rankPrice1Tv;
        private TextView rankPrice2Tv;
        private ImageView diverImg;
        private ImageView headImg;
        private LinearLayout item;

        public ViewHolder(View itemView) {
            super(itemView);
            rankTv = itemView.findViewById(R.id.rank_tv);
            nameTv = itemView.findViewById(R.id.name_tv);
            rankPrice1Tv = itemView.findViewById(R.id.rank_price_1_tv);
            rankPrice2Tv = itemView.findViewById(R.id.rank_price_2_tv);
            diverImg = itemView.findViewById(R.id.diver_img);
            headImg = itemView.findViewById(R.id.head_img);
            item = itemView.findViewById(R.id.item);
            // The item layout, not the whole itemView, receives the click.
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

    public void setDataRefresh(List<RankBean> rankBeanList) {
        this.rankBeanList = rankBeanList;
        notifyDataSetChanged();
    }
}
