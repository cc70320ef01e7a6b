/*
 * Shows order search results in a pull-to-refresh list, grouped by sale date. A row shows a date
 * header only when its date differs from the row above, and the last row has no bottom line. Each
 * row shows the order number, the amount and total in one formatted line, and the sale time.
 * getAdapterItemViewType splits rows by order state, but onCreateViewHolder builds the same layout
 * for both types. Tapping a row's view area reports the bound position to the ItemClickListener.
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

public class SearchOrderAdapter extends BaseRecyclerAdapter<SearchOrderAdapter.ViewHolder> {
    private Context context;
    private List<OrderInfoBean> orderInfoBeanList = new ArrayList<>();
    private ItemClickListener itemClickListener = null;

    public SearchOrderAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Non-item holders skip the view lookups and keep null fields.
     */
    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflated with a null parent, so width and height are set by hand on the next line.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_order_item, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {
        holder.localPosition = position;
        OrderInfoBean orderInfoBean = orderInfoBeanList.get(position);
        // The last row gets no separator line below it.
        if (position == orderInfoBeanList.size() - 1) {
            holder.bottomLineImg.setVisibility(View.GONE);
        } else {
            holder.bottomLineImg.setVisibility(View.VISIBLE);
        }
        // A header appears on row 0 and wherever the date changes. For dates A, A, B, headers show
        // on rows 0 and 2 only. Equal dates are grouped only if they sit next to each other in the
        // list.
        if (position != 0) {
            if (orderInfoBean.getSelldate().equals(orderInfoBeanList.get(position - 1).getSelldate())) {
                holder.topRelative.setVisibility(View.GONE);
            } else {
                holder.topRelative.setVisibility(View.VISIBLE);
            }
        } else {
            holder.topRelative.setVisibility(View.VISIBLE);
        }
        holder.dateTv.setText(orderInfoBean.getSelldate());
        holder.numberTv.setText(String.format(context.getString(R.string.search_order_6), orderInfoBean.getSh_number()));
        // The amount and total fill the two placeholders of the format string.
        holder.infoTv.setText(String.format(context.getString(R.string.search_order_7), orderInfoBean.getSellamount(), orderInfoBean.getTotalmoney()));
        holder.timeTv.setText(orderInfoBean.getSelltime());
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // State "0" gives type 0, and any other value, including null, gives 1. The constant-first
        // equals keeps a null state from being dereferenced.
        if ("0".equals(orderInfoBeanList.get(position).getSh_state())) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getAdapterItemCount() {
        return orderInfoBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private int localPosition = -1;
        private TextView dateTv, numberTv, infoTv, timeTv;
        private ImageView bottomLineImg;
        private RelativeLayout topRelative, viewRelative;

        public ViewHolder(View view, boolean isItem) {
            super(view);
            if (isItem) {
                dateTv = (TextView) view.findViewById(R.id.date_tv);
                numberTv = (TextView) view.findViewById(R.id.number_tv);
                infoTv = (TextView) view.findViewById(R.id.info_tv);
                timeTv = (TextView) view.findViewById(R.id.time_tv);
                bottomLineImg = (ImageView) view.findViewById(R.id.bottom_line_img);
                topRelative = (RelativeLayout) view.findViewById(R.id.top_relative);
                viewRelative = (RelativeLayout) view.findViewById(R.id.view_relative);
                viewRelative.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.view_relative:
                    // Reports the position from the last bind. The listener has to be set before
                    // rows are tapped.
                    itemClickListener.onItemClick(localPosition);
                    break;
                default:
                    break;
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Replaces the list reference. The header logic compares neighbours in this list, so its order
     * matters.
     */
    public void setDataRefresh(List<OrderInfoBean> orderInfoBeanList) {
        this.orderInfoBeanList = orderInfoBeanList;
        notifyDataSetChanged();
    }
}
