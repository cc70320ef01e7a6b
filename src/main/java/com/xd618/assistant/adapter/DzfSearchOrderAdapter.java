/*
 * Lists order search results as RecyclerView rows grouped under date headers, on top of the
 * refresh library's BaseRecyclerAdapter. onBindViewHolder compares each order's date with the
 * previous order's date to decide whether to show the header, and hides the divider under the last
 * row. Orders with equal dates must therefore be adjacent in the list, or their date is repeated.
 * A tap on a row reaches ItemClickListener with the index stored in the holder at bind time.
 */
package com.xd618.assistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.xd618.assistant.R;
import com.xd618.assistant.bean.OrderInfoBean;

import java.util.ArrayList;
import java.util.List;

public class DzfSearchOrderAdapter extends BaseRecyclerAdapter<DzfSearchOrderAdapter.ViewHolder> {

    /**
     * Empty until setDataRefresh, so the list starts with no rows.
     */
    private List<OrderInfoBean> orderInfoBeanList = new ArrayList<>();
    /**
     * Must be set before a row is tapped, since onClick calls it without a null check.
     */
    private ItemClickListener itemClickListener = null;
    private Context context;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public DzfSearchOrderAdapter(Context mContext) {
        this.context = mContext;
    }

    /**
     * Builds a holder for a non-data view; false skips the lookups, leaving its fields null.
     */
    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType, boolean isItem) {
        // A null parent drops the XML root's layout params, so full-width, wrap-content params are
        // applied by hand.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_order_item, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {

        // Stored so onClick can report which row was tapped.
        holder.localPosition = position;

        OrderInfoBean orderInfoBean = orderInfoBeanList.get(position);

        //底部的分割线
        if (position == orderInfoBeanList.size() - 1) {
            // Only the final row hides its divider; with 5 orders that is index 4.
            holder.bottomLineImg.setVisibility(View.GONE);
        } else {
            holder.bottomLineImg.setVisibility(View.VISIBLE);
        }

        // With dates D1, D1, D2, row 0 shows a header as the first row, row 1 hides it because it
        // matches row 0, and row 2 shows it because the date changed.
        if (position != 0) {
            //判断是不是显示日期
            if (orderInfoBean.getOrderdate().equals(orderInfoBeanList.get(position - 1).getOrderdate())) {
                holder.topRelative.setVisibility(View.GONE);
            } else {
                holder.topRelative.setVisibility(View.VISIBLE);
            }
        } else {
            holder.topRelative.setVisibility(View.VISIBLE);
        }

        // The date text is set even when the header is hidden, so a recycled holder shows the
        // right date once its header becomes visible.
        holder.dateTv.setText(orderInfoBean.getOrderdate());

        // Shows the order's card id through the search_order_6 format.
        holder.numberTv.setText(String.format(context.getString(R.string.search_order_6), orderInfoBean.getCardid()));
        // Fills quantity and amount into the search_order_7 format, in that order.
        holder.infoTv.setText(String.format(context.getString(R.string.search_order_7), orderInfoBean.getSellamount(), orderInfoBean.getSellmoney()));

        holder.timeTv.setText(orderInfoBean.getOrdertime());
    }

    @Override
    public int getAdapterItemCount() {
        return orderInfoBeanList.size();
    }

    /**
     * Every data row uses the same single view type, 0.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView dateTv;
        private TextView numberTv;
        private TextView infoTv;
        private TextView timeTv;
        private ImageView bottomLineImg;
        private RelativeLayout topRelative;
        private RelativeLayout viewRelative;

        /**
         * -1 until bound; replaced with the row index on every bind.
         */
        private int localPosition = -1;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);

            if (isItem) {

                dateTv = (TextView) itemView.findViewById(R.id.date_tv);
                numberTv = (TextView) itemView.findViewById(R.id.number_tv);
                infoTv = (TextView) itemView.findViewById(R.id.info_tv);
                timeTv = (TextView) itemView.findViewById(R.id.time_tv);
                bottomLineImg = (ImageView) itemView.findViewById(R.id.bottom_line_img);
                topRelative = (RelativeLayout) itemView.findViewById(R.id.top_relative);
                viewRelative= (RelativeLayout) itemView.findViewById(R.id.view_relative);
                // Only this container is clickable; taps on the header area are not routed to the
                // listener.
                viewRelative.setOnClickListener(this);
            }
        }

        /**
         * Forwards taps on view_relative with the stored index; other ids are ignored.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.view_relative:
                    itemClickListener.onItemClick(localPosition);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 刷新数据
     *
     * @param orderInfoBeanList
     */
    public void setDataRefresh(List<OrderInfoBean> orderInfoBeanList) {
        // Keeps the caller's list by reference and redraws every row, recomputing headers and
        // dividers.
        this.orderInfoBeanList = orderInfoBeanList;
        notifyDataSetChanged();
    }

    /**
     * Receives the tapped row's index into the list passed to setDataRefresh.
     */
    public interface ItemClickListener{
        void onItemClick(int position);
    }
}
