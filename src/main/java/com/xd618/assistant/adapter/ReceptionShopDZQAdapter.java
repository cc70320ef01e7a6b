/*
 * Shows a member's vouchers as coloured coupon cards in a RecyclerView and reports taps on each
 * card's use label to a registered listener. The owner passes a list through setDataRefresh, which
 * replaces the whole data set and rebinds every row. onCreateViewHolder inflates a card, and
 * onBindViewHolder fills it from the voucher at that position. Each holder records the position it
 * was last bound to, so a click on its use label can hand that index back through
 * ItemClickListener. setItemClickListener has to be called before any use label is tapped, because
 * the click handler calls the listener without a null check.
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
import com.xd618.assistant.bean.MemberVoucherBean;

import java.util.ArrayList;
import java.util.List;

import yyydjk.com.library.CouponView;


public class ReceptionShopDZQAdapter extends RecyclerView.Adapter<ReceptionShopDZQAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Starts as an empty list so getItemCount returns 0 before any data arrives. setDataRefresh
     * later replaces it with the caller's own list object rather than a copy.
     */
    private List<MemberVoucherBean> memberVoucherBeanList = new ArrayList<>();

    private ItemClickListener itemClickListener = null;

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CouponView couponView;
        private TextView voucherPriceTv;
        private TextView voucher1Tv;
        private TextView voucher2Tv;
        private TextView voucher3Tv;
        private ImageView bottomImg;
        private TextView useTv;

        /**
         * Index of the row this holder was last bound to, -1 until onBindViewHolder runs. It is
         * needed because the click handler has no position of its own to report.
         */
        private int localPosition = -1;

        public ViewHolder(View view) {
            super(view);
            couponView = (CouponView) view.findViewById(R.id.coupon_view);
            voucherPriceTv = (TextView) view.findViewById(R.id.voucher_price_tv);
            voucher1Tv = (TextView) view.findViewById(R.id.voucher_1_tv);
            voucher2Tv = (TextView) view.findViewById(R.id.voucher_2_tv);
            voucher3Tv = (TextView) view.findViewById(R.id.voucher_3_tv);
            bottomImg = (ImageView) view.findViewById(R.id.bottom_img);
            useTv = (TextView) view.findViewById(R.id.use_tv);
            // Only the use label listens for clicks, so taps elsewhere on the card are never
            // reported.
            useTv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.use_tv) {
                itemClickListener.onItemClick(localPosition);
            }
        }
    }

    public ReceptionShopDZQAdapter(Context context) {
        mContext = context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reception_shop_dzq_item,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MemberVoucherBean memberVoucherBean = memberVoucherBeanList.get(position);
        holder.localPosition = position;
        // The bottom image is shown only on the last row. The else branch hides it again on a
        // recycled holder that was previously bound to the final row.
        if (position == memberVoucherBeanList.size() - 1) {
            holder.bottomImg.setVisibility(View.VISIBLE);
        } else {
            holder.bottomImg.setVisibility(View.GONE);
        }
        // Card colours cycle through four in the order of the branches. For example, position 5
        // gives 5 % 4 = 1 and takes the second colour, while position 8 gives 0 and takes the
        // first.
        if (position % 4 == 0) {
            holder.couponView.setBackgroundColor(mContext.getResources()
                    .getColor(R.color.color_f39b00));
        } else if (position % 4 == 1) {
            holder.couponView.setBackgroundColor(mContext.getResources()
                    .getColor(R.color.color_d24161));
        } else if (position % 4 == 2) {
            holder.couponView.setBackgroundColor(mContext.getResources()
                    .getColor(R.color.color_7cab1d));
        } else if (position % 4 == 3) {
            holder.couponView.setBackgroundColor(mContext.getResources()
                    .getColor(R.color.color_51add4));
        }
        // Use conditions are compared as exact strings; "1", "3", "4" and "5" set this line and
        // any other value clears it.
        if ("1".equals(memberVoucherBean.getVd_use_condition())) {
            holder.voucher1Tv.setText(String.format(mContext.getString(R.string.member_voucher_7),
                    mContext.getString(R.string.reception_shop_order_yhq_3)));
        } else if ("3".equals(memberVoucherBean.getVd_use_condition())) {
            holder.voucher1Tv.setText(String.format(mContext.getString(R.string.member_voucher_7),
                    mContext.getString(R.string.reception_shop_order_yhq_7)));
        }else if ("4".equals(memberVoucherBean.getVd_use_condition())) {
            holder.voucher1Tv.setText(String.format(mContext.getString(R.string.member_voucher_7),
                    mContext.getString(R.string.reception_shop_order_yhq_8)));
        }else if ("5".equals(memberVoucherBean.getVd_use_condition())) {
            holder.voucher1Tv.setText(String.format(mContext.getString(R.string.member_voucher_7),
                    mContext.getString(R.string.reception_shop_order_yhq_9)));
        } else {
            holder.voucher1Tv.setText("");
        }
        // The yen sign is prefixed to the amount exactly as the bean returns it, with no rounding
        // or number formatting.
        holder.voucherPriceTv.setText("\u00a5" + memberVoucherBean.getVdr_monery());
        holder.voucher2Tv.setText(String.format(mContext.getString(R.string.member_voucher_3),
                memberVoucherBean.getVdr_usedmonery()));
        holder.voucher3Tv.setText(String.format(mContext.getString(R.string.member_voucher_8),
                memberVoucherBean.getVdr_begindate(), memberVoucherBean.getVdr_enddate()));
    }

    @Override
    public int getItemCount() {
        return memberVoucherBeanList.size();
    }

    /**
     * Takes the list as given and rebinds all rows. Edits the caller makes to that same list
     * afterwards appear only after another notify call.
     */
    public void setDataRefresh(List<MemberVoucherBean> memberVoucherBeanList) {
        this.memberVoucherBeanList = memberVoucherBeanList;
        notifyDataSetChanged();
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
