/*
 * Lists member vouchers as RecyclerView rows and reports taps on a row's check icon through
 * ItemClickListener. onBindViewHolder draws each MemberVoucherBean, choosing the selected or
 * unselected icon from its isSelect flag, but the adapter itself never changes that flag. The
 * caller updates the beans and hands the list back through setDataRefresh to redraw. Each holder
 * remembers the position it was last bound to, so its click handler can report it.
 */
package com.xd618.assistant.adapter.mine;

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

/**
 * 会员回访模块礼券列表（单选）的适配器
 */

public class ShareReturnVisitVoucherListAdapter extends RecyclerView.Adapter<ShareReturnVisitVoucherListAdapter.ViewHolder> {

    /**
     * Empty until setDataRefresh; then it holds the caller's list object itself.
     */
    private List<MemberVoucherBean> memberVoucherBeanList = new ArrayList<MemberVoucherBean>();
    private Context mContext;
    /**
     * Must be set through setItemClickListener before any check icon is tapped, because onClick
     * calls it without a check.
     */
    private ItemClickListener itemClickListener = null;

    public ShareReturnVisitVoucherListAdapter(Context context) {
        mContext = context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false keeps the item layout's own size
        // parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_return_visit_voucher_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MemberVoucherBean memberVoucherBean = memberVoucherBeanList.get(position);
        holder.localPosition = position;
        // Only the last row shows bottomImg; with three vouchers, position 2 shows it and
        // positions 0 and 1 hide it.
        if (position == memberVoucherBeanList.size() - 1) {
            holder.bottomImg.setVisibility(View.VISIBLE);
        } else {
            holder.bottomImg.setVisibility(View.GONE);
        }
        // Redrawing from the bean keeps a recycled row from showing another voucher's selection
        // state.
        if (memberVoucherBean.isSelect()) {
            holder.checkImg.setBackgroundResource(R.mipmap.icon_selected);
        } else {
            holder.checkImg.setBackgroundResource(R.mipmap.icon_select);
        }
        holder.voucherNameTv.setText(mContext.getString(R.string.member_voucher_5));
        // The remaining count is the issued amount minus the received amount, so 10 issued and 3
        // received shows 7.
        holder.voucherNumberTv.setText(String.format(mContext.getString(R.string.member_return_visit_voucher_3), (memberVoucherBean.getOc_amount() - memberVoucherBean.getOc_receiveamount()) + ""));
        holder.voucher1Tv.setText(String.format(mContext.getString(R.string.member_voucher_6), memberVoucherBean.getOc_code()));
        holder.voucher2Tv.setText("¥" + memberVoucherBean.getOc_money());
        // Used-money text from the resource pattern, then a slash and the scope.
        holder.voucher4Tv.setText(String.format(mContext.getString(R.string.member_voucher_3), memberVoucherBean.getOc_usedmoney()) + "/" + memberVoucherBean.getScope());

        holder.voucher5Tv.setText(String.format(mContext.getString(R.string.member_voucher_4), memberVoucherBean.getOc_begindate(), memberVoucherBean.getOc_enddate()));
    }

    @Override
    public int getItemCount() {
        return memberVoucherBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView voucherNameTv;
        private TextView voucherNumberTv;
        private TextView voucher1Tv;
        private TextView voucher2Tv;
        private TextView voucher4Tv;
        private TextView voucher5Tv;
        private ImageView bottomImg;
        private ImageView checkImg;
        /**
         * -1 until the first bind; onBindViewHolder overwrites it with the row's position, which
         * onClick reports.
         */
        private int localPosition = -1;

        public ViewHolder(View itemView) {
            super(itemView);
            voucherNameTv = (TextView) itemView.findViewById(R.id.voucher_name_tv);
            voucherNumberTv = (TextView) itemView.findViewById(R.id.voucher_number_tv);
            voucher1Tv = (TextView) itemView.findViewById(R.id.voucher_1_tv);
            voucher2Tv = (TextView) itemView.findViewById(R.id.voucher_2_tv);
            voucher4Tv = (TextView) itemView.findViewById(R.id.voucher_4_tv);
            voucher5Tv = (TextView) itemView.findViewById(R.id.voucher_5_tv);
            bottomImg = (ImageView) itemView.findViewById(R.id.bottom_img);
            checkImg = (ImageView) itemView.findViewById(R.id.check_img);
            checkImg.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Only the check icon has this handler registered, so the switch has a single case.
            switch (view.getId()) {
                case R.id.check_img://选择
                    itemClickListener.onItemClick(localPosition);
                    break;
            }
        }
    }

    /**
     * 保存所赠送礼券的数据
     *
     * @param memberVoucherBeanList
     */
    public void setDataRefresh(List<MemberVoucherBean> memberVoucherBeanList) {
        // Stores the reference and redraws all rows, which is how selection changes made by the
        // caller become visible.
        this.memberVoucherBeanList = memberVoucherBeanList;
        notifyDataSetChanged();
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
