/*
 * Lists red packets as selectable rows in a RecyclerView and reports a tap on a row to a
 * registered listener. setDataRefresh swaps in the list and rebinds every row. Each bound row
 * shows the amount, the end date, and a tick image when the packet's select flag is true. The flag
 * is only read here, so the owner must change it in the beans and call setDataRefresh again for
 * the tick to move. setItemClickListener must be called before the first tap, since the click
 * handler calls the listener unchecked.
 */
package com.xd618.assistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xd618.assistant.R;
import com.xd618.assistant.bean.MyRedPacketBean;

import java.util.ArrayList;
import java.util.List;


public class ReceptionShopWDHBAdapter extends RecyclerView.Adapter<ReceptionShopWDHBAdapter.ViewHolder> {

    private Context mContext;
    private List<MyRedPacketBean> myRedPacketBeanList = new ArrayList<>();

    private ItemClickListener itemClickListener = null;

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RelativeLayout wdhbRelative;
        private TextView priceTv;
        private TextView timeTv;
        private ImageView selectImg;

        /**
         * Position from the latest bind, or -1 before any bind. This value is passed to the
         * listener on click.
         */
        private int localPosition = -1;

        public ViewHolder(View view) {
            super(view);
            wdhbRelative = (RelativeLayout) view.findViewById(R.id.wdhb_relative);
            // The whole row layout is the click target, so a tap anywhere on the row counts.
            wdhbRelative.setOnClickListener(this);
            priceTv = (TextView) view.findViewById(R.id.price_tv);
            timeTv = (TextView) view.findViewById(R.id.time_tv);
            selectImg = (ImageView) view.findViewById(R.id.select_img);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.wdhb_relative) {
                itemClickListener.onItemClick(localPosition);
            }
        }
    }

    public ReceptionShopWDHBAdapter(Context context) {
        mContext = context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reception_shop_wdhb_item,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MyRedPacketBean myRedPacketBean = myRedPacketBeanList.get(position);
        holder.localPosition = position;
        holder.priceTv.setText("\u00a5" + myRedPacketBean.getRpr_money());
        // The end date is inserted into the template as the bean returns it, without date
        // formatting.
        holder.timeTv.setText(String.format(mContext.getString(R.string.reception_shop_order_czk_12), myRedPacketBean.getRpr_endate()));
        // Both branches set visibility, so a recycled holder never keeps the tick from the row it
        // showed before.
        if (myRedPacketBean.isSelect()) {
            holder.selectImg.setVisibility(View.VISIBLE);
        } else {
            holder.selectImg.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return myRedPacketBeanList.size();
    }

    public void setDataRefresh(List<MyRedPacketBean> myRedPacketBeanList) {
        this.myRedPacketBeanList = myRedPacketBeanList;
        notifyDataSetChanged();
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
