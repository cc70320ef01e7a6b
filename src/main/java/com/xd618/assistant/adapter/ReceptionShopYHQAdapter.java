/*
 * Shows a member's coupons as cards in a RecyclerView and passes taps on each card's use label to
 * a registered listener. setDataRefresh replaces the list and rebinds all rows. onBindViewHolder
 * maps the bean's coded fields to localized text for the scope name, code, amount, condition line
 * and validity dates. Each holder keeps the position of its last bind so the click handler can
 * report it. The listener must be set before a use label is tapped, because onClick calls it
 * without a null check.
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


public class ReceptionShopYHQAdapter extends RecyclerView.Adapter<ReceptionShopYHQAdapter.ViewHolder> {

    private Context mContext;
    private List<MemberVoucherBean> memberVoucherBeanList = new ArrayList<>();

    private ItemClickListener itemClickListener = null;

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView voucherNameTv;
        private TextView voucher1Tv;
        private TextView voucher2Tv;
        private TextView voucher4Tv;
        private TextView voucher5Tv;
        private ImageView bottomImg;
        private TextView useTv;

        /**
         * -1 until the holder is bound; afterwards it is the row index handed to
         * ItemClickListener.
         */
        private int localPosition = -1;

        public ViewHolder(View view) {
            super(view);
            voucherNameTv = (TextView) view.findViewById(R.id.voucher_name_tv);
            voucher1Tv = (TextView) view.findViewById(R.id.voucher_1_tv);
            voucher2Tv = (TextView) view.findViewById(R.id.voucher_2_tv);
            voucher4Tv = (TextView) view.findViewById(R.id.voucher_4_tv);
            voucher5Tv = (TextView) view.findViewById(R.id.voucher_5_tv);
            bottomImg = (ImageView) view.findViewById(R.id.bottom_img);
            useTv = (TextView) view.findViewById(R.id.use_tv);
            useTv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.use_tv) {
                itemClickListener.onItemClick(localPosition);

            }
        }
    }

    public ReceptionShopYHQAdapter(Context context) {
        mContext = context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reception_shop_yhq_item,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MemberVoucherBean memberVoucherBean = memberVoucherBeanList.get(position);
        holder.localPosition = position;
        // Only the final row shows the bottom image. Every other row hides it explicitly, so
        // recycled holders are reset.
        if (position == memberVoucherBeanList.size() - 1) {
            holder.bottomImg.setVisibility(View.VISIBLE);
        } else {
            holder.bottomImg.setVisibility(View.GONE);
        }
        // oc_userange is compared as a whole string, so "1,2" matches only in that order. "2,1" or
        // any other value clears the name.
        if ("1".equals(memberVoucherBean.getOc_userange())) {
            holder.voucherNameTv.setText(mContext.getString(R.string.reception_shop_order_yhq_11));
        } else if ("2".equals(memberVoucherBean.getOc_userange())) {
            holder.voucherNameTv.setText(mContext.getString(R.string.reception_shop_order_yhq_12));
        } else if ("1,2".equals(memberVoucherBean.getOc_userange())) {
            holder.voucherNameTv.setText(mContext.getString(R.string.reception_shop_order_yhq_1));
        } else {
            holder.voucherNameTv.setText("");
        }
        holder.voucher1Tv.setText(String.format(mContext.getString(R.string.member_voucher_6), memberVoucherBean.getOc_code()));
        // The amount is followed directly by a unit string, with no space and no formatting
        // applied to the number.
        holder.voucher2Tv.setText(memberVoucherBean.getOc_money() + mContext.getString(R.string.reception_store_shop_5));
        // oc_type picks the suffix placed after a slash behind the usedmoney text, and 0, 1, 2 and
        // 3 each append a different string. Any other value, including null, sets nothing. In that
        // case a recycled holder keeps the text from the row it showed before.
        if ("0".equals(memberVoucherBean.getOc_type())) {
            holder.voucher4Tv.setText(String.format(mContext.getString(R.string.member_voucher_3), memberVoucherBean.getOc_usedmoney()) + "/" + mContext.getString(R.string.reception_shop_order_yhq_3));
        } else if ("1".equals(memberVoucherBean.getOc_type())) {
            holder.voucher4Tv.setText(String.format(mContext.getString(R.string.member_voucher_3), memberVoucherBean.getOc_usedmoney()) + "/" + mContext.getString(R.string.reception_shop_order_yhq_6));
        } else if ("2".equals(memberVoucherBean.getOc_type())) {
            holder.voucher4Tv.setText(String.format(mContext.getString(R.string.member_voucher_3), memberVoucherBean.getOc_usedmoney()) + "/" + mContext.getString(R.string.reception_shop_order_yhq_7));
        } else if ("3".equals(memberVoucherBean.getOc_type())) {
            holder.voucher4Tv.setText(String.format(mContext.getString(R.string.member_voucher_3), memberVoucherBean.getOc_usedmoney()) + "/" + mContext.getString(R.string.reception_shop_order_yhq_8));
        }
        // Validity dates are inserted into the member_voucher_4 template exactly as given, begin
        // date first.
        holder.voucher5Tv.setText(String.format(mContext.getString(R.string.member_voucher_4),
                memberVoucherBean.getOc_begindate(), memberVoucherBean.getOc_enddate()));
    }

    @Override
    public int getItemCount() {
        return memberVoucherBeanList.size();
    }

    /**
     * Stores the caller's list by reference rather than copying it, and redraws all rows.
     */
    public void setDataRefresh(List<MemberVoucherBean> memberVoucherBeanList) {
        this.memberVoucherBeanList = memberVoucherBeanList;
        notifyDataSetChanged();
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
