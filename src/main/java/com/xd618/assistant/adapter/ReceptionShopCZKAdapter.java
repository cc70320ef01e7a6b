/*
 * Shows MyCardBean cards as coloured rows with a store, a balance, an end date, a card code and a
 * select label. onBindViewHolder picks one of four colours by position and shows a bottom image
 * only under the last card. It also chooses between two select-label strings according to
 * getAlready_price. Tapping the select area passes the bound position to the ItemClickListener,
 * and the caller changes the beans and calls setDataRefresh to redraw.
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

import com.xd618.assistant.R;
import com.xd618.assistant.bean.MyCardBean;
import com.xd618.assistant.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ReceptionShopCZKAdapter extends RecyclerView.Adapter<ReceptionShopCZKAdapter.ViewHolder> {

    private List<MyCardBean> myCardBeanList = new ArrayList<>();
    private ItemClickListener itemClickListener = null;
    private Context mContext;

    public ReceptionShopCZKAdapter(Context context) {
        this.mContext = context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reception_shop_czk_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        MyCardBean myCardBean = myCardBeanList.get(position);
        holder.localPosition = position;

        // This works the reverse of a divider: the bottom image appears only at index size - 1,
        // such as position 2 of three cards, and is hidden on every other row, including recycled
        // holders.
        if (position == myCardBeanList.size() - 1) {
            holder.bottomImg.setVisibility(View.VISIBLE);
        } else {
            holder.bottomImg.setVisibility(View.GONE);
        }

        // Cards cycle through four background colours
        final int colorIndex = position % 4;

        // position is never negative, so colorIndex is 0 to 3 and exactly one branch runs. For example,
        // position 5 gives 5 % 4 = 1, the second colour.
        if (colorIndex == 0) {
            holder.czkRelative.setBackgroundColor(mContext.getResources().getColor(R.color.color_f39b00));
        } else if (colorIndex == 1) {
            holder.czkRelative.setBackgroundColor(mContext.getResources().getColor(R.color.color_d24161));
        } else if (colorIndex == 2) {
            holder.czkRelative.setBackgroundColor(mContext.getResources().getColor(R.color.color_7cab1d));
        } else if (colorIndex == 3) {
            holder.czkRelative.setBackgroundColor(mContext.getResources().getColor(R.color.color_51add4));
        }

        // Only an empty value or the exact text 0.00 chooses the plain label; anything else, even
        // 0 or 0.0, takes the formatted label, where a value such as 12.50 is substituted into the
        // template.
        if (AppUtils.isStringEmpty(myCardBean.getAlready_price()) || "0.00".equals(myCardBean.getAlready_price())) {
            holder.selectTv.setText(mContext.getString(R.string.reception_shop_order_czk_6));
        } else {
            holder.selectTv.setText(String.format(mContext.getString(R.string.reception_shop_order_czk_9), myCardBean.getAlready_price()));
        }

        // Each of these text fields fills its own string template through String.format with one
        // bean value.
        holder.storeTv.setText(String.format(mContext.getString(R.string.reception_shop_order_czk_3), myCardBean.getSi_name()));
        // The balance is formatted to two decimals by AppUtils and placed after a fixed text
        // prefix.
        holder.priceTv.setText("余额: ¥" + AppUtils.getDoubleDecimalFormatTWO(myCardBean.getCd_balance()));
        holder.timeTv.setText(String.format(mContext.getString(R.string.reception_shop_order_czk_4), myCardBean.getCd_enddate()));
        holder.noTv.setText(String.format(mContext.getString(R.string.reception_shop_order_czk_5), myCardBean.getCd_cardcode()));
    }

    @Override
    public int getItemCount() {
        return myCardBeanList.size();
    }

    /**
     * Keeps the list reference and redraws every card, so colours are reassigned according to each
     * card's new position.
     */
    public void setDataRefresh(List<MyCardBean> myCardBeanList) {
        this.myCardBeanList = myCardBeanList;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private int localPosition = -1;
        private RelativeLayout czkRelative;
        private TextView storeTv;
        private TextView priceTv;
        private TextView timeTv;
        private TextView noTv;
        private ImageView bottomImg;
        private TextView selectTv;
        private LinearLayout selectLinear;

        public ViewHolder(View view) {
            super(view);
            czkRelative = (RelativeLayout) view.findViewById(R.id.czk_relative);
            storeTv = (TextView) view.findViewById(R.id.store_tv);
            priceTv = (TextView) view.findViewById(R.id.price_tv);
            timeTv = (TextView) view.findViewById(R.id.time_tv);
            noTv = (TextView) view.findViewById(R.id.no_tv);
            bottomImg = (ImageView) view.findViewById(R.id.bottom_img);
            selectTv = (TextView) view.findViewById(R.id.select_tv);
            selectLinear = (LinearLayout) view.findViewById(R.id.select_linear);
            // Only the select area is clickable; tapping elsewhere on the card does nothing.
            selectLinear.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.select_linear:
                    // Calls the listener without a null check, so setItemClickListener must be
                    // called before any tap.
                    itemClickListener.onItemClick(localPosition);
                    break;
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
