/*
 * Shows a list of monthly earnings rows, each with a year-month label and a real-pay amount
 * formatted through AppUtils.getDoubleDecimalFormatTWO. The caller hands over a whole list through
 * setDataRefresh, which swaps the reference and redraws every row. Each ViewHolder remembers the
 * position it was last bound to. A tap on its detail view passes that position to the registered
 * ItemClickListener.
 */
package com.xd618.assistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xd618.assistant.R;
import com.xd618.assistant.bean.MyEarningsBean;
import com.xd618.assistant.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MyEarningsAdapter extends RecyclerView.Adapter<MyEarningsAdapter.ViewHolder> {
    /**
     * Starts empty so getItemCount returns 0 before any data arrives; setDataRefresh replaces this
     * reference rather than copying entries into it.
     */
    private List<MyEarningsBean.WagelistBean> wagelistBeanList = new ArrayList<>();
    private Context mContext;
    private ItemClickListener itemClickListener;

    public MyEarningsAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_earnings_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MyEarningsBean.WagelistBean wagelistBean = wagelistBeanList.get(position);
        // Stored on the holder so the detail click handler can report which row was tapped without
        // asking the adapter.
        holder.localPosition = position;
        holder.timeTv.setText(wagelistBean.getWa_yearmonth());
        holder.priceTv.setText(AppUtils.getDoubleDecimalFormatTWO(wagelistBean.getWa_realpay()));
    }

    @Override
    public int getItemCount() {
        return wagelistBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Stays -1 until the holder is bound for the first time.
         */
        private int localPosition = -1;
        private TextView timeTv;
        private TextView priceTv;
        private TextView detailTv;

        public ViewHolder(View itemView) {
            super(itemView);
            timeTv = itemView.findViewById(R.id.time_tv);
            priceTv = itemView.findViewById(R.id.price_tv);
            detailTv = itemView.findViewById(R.id.detail_tv);
            // Only the detail view is wired, so taps elsewhere on the row never reach the
            // listener.
            detailTv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.detail_tv:
                    // The listener is called without a null check, so setItemClickListener must be
                    // called before any detail view can be tapped.
                    itemClickListener.onItemClick(localPosition);
                    break;
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public void setDataRefresh(List<MyEarningsBean.WagelistBean> wagelistBeanList) {
        // The adapter keeps the caller's list itself, so later edits to that list show only after
        // another notify call.
        this.wagelistBeanList = wagelistBeanList;
        notifyDataSetChanged();
    }
}
