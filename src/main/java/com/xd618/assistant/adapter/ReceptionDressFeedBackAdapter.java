/*
 * Shows a list of DressFeedBackBean options, each row with a name, a check icon that is selected
 * or unselected according to isSelect, and a divider that is hidden under the last row. A row tap
 * sends the position saved at bind time to the ItemClickListener. The adapter never flips isSelect
 * itself, so the caller updates the beans and passes the list back through setDataRefresh to
 * redraw the icons.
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
import com.xd618.assistant.bean.DressFeedBackBean;

import java.util.ArrayList;
import java.util.List;

public class ReceptionDressFeedBackAdapter extends RecyclerView.Adapter<ReceptionDressFeedBackAdapter.ViewHolder> {

    private List<DressFeedBackBean> dressFeedBackBeanList = new ArrayList<>();
    private ItemClickListener itemClickListener = null;
    private Context mContext;

    public ReceptionDressFeedBackAdapter(Context context) {
        this.mContext = context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reception_dress_feed_back_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        DressFeedBackBean dressFeedBackBean = dressFeedBackBeanList.get(position);
        holder.localPosition = position;

        // Both branches set the icon, because a recycled holder otherwise keeps the previous row's
        // background.
        if (dressFeedBackBean.isSelect()) {
            holder.checkImg.setBackgroundResource(R.mipmap.icon_selected);
        } else {
            holder.checkImg.setBackgroundResource(R.mipmap.icon_select);
        }

        holder.dressTv.setText(dressFeedBackBean.getDrf_name());

        // The last index is size - 1, so with three items only position 2 loses its divider; the
        // else branch restores the divider on recycled views.
        if (position == dressFeedBackBeanList.size() - 1) {
            holder.lineImg.setVisibility(View.GONE);
        } else {
            holder.lineImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return dressFeedBackBeanList.size();
    }

    /**
     * Stores the given list by reference and redraws every row; a null list would fail in
     * getItemCount.
     */
    public void setDataRefresh(List<DressFeedBackBean> dressFeedBackBeanList) {
        this.dressFeedBackBeanList = dressFeedBackBeanList;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private int localPosition = -1;
        private TextView dressTv;
        private ImageView checkImg;
        private ImageView lineImg;
        private LinearLayout itemLinear;

        public ViewHolder(View view) {
            super(view);
            dressTv = (TextView) view.findViewById(R.id.dress_tv);
            checkImg = (ImageView) view.findViewById(R.id.check_img);
            lineImg = (ImageView) view.findViewById(R.id.line_img);
            itemLinear = (LinearLayout) view.findViewById(R.id.item_linear);
            // Only the row container is wired, so the check icon has no click handling of its own
            // beyond the row tap.
            itemLinear.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_linear:
                    // Calls the listener without a null check, so one must be set before any row
                    // can be tapped.
                    itemClickListener.onItemClick(localPosition);
                    break;
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
