/*
 * Renders MemberVoucherBean vouchers, using their Vdr_ fields, on a CouponView card in a
 * RecyclerView. The card background cycles through four colors by row position. Each card shows
 * the money, the shop name, the usage threshold and the validity dates, and only the last row
 * shows a bottom image. setDataRefresh replaces the backing list and rebinds every row. The rows
 * register no click handling.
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

/**
 * Each bind sets everything from the bean and the position alone, so recycled holders carry over
 * no state from earlier rows.
 */
public class MemberVoucherDzqListAdapter extends RecyclerView.Adapter<MemberVoucherDzqListAdapter.ViewHolder> {

    //memberVoucherBeanList:数据源
    private List<MemberVoucherBean> memberVoucherBeanList = new ArrayList<MemberVoucherBean>();
    private ItemClickListener itemClickListener = null;
    private Context mContext;

    public MemberVoucherDzqListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * @functon:定义接口，回调列表Item项
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * @functon:Item项点击实例化接口
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * @functon:创建ViewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //参数1：加载自定义的显示界面，参数2：加载位置
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.member_voucher_list_dzq_item, parent, false);
        // Inflated with attachToRoot false, leaving the attachment to RecyclerView.
        return new ViewHolder(view);
    }

    /**
     * @functon:实例化小部件，绑定Item项
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //遍历数据源，并将数据放在界面中预置的位置
        MemberVoucherBean bean = memberVoucherBeanList.get(position);
        holder.localPosition = position;
        // The last row shows the bottom image. The GONE branch resets holders that were recycled
        // from an earlier last row.
        if(position == memberVoucherBeanList.size() - 1){//最后一个
            holder.bottomImg.setVisibility(View.VISIBLE);
        }else{
            holder.bottomImg.setVisibility(View.GONE);
        }

        //背景颜色按位置在四种颜色中循环
        int colorIndex = position % 4;
        // Position 0 gets color_f39b00, 1 gets color_d24161, 2 gets color_7cab1d and 3 gets
        // color_51add4. Position 5 gives 5 % 4 = 1, so it gets color_d24161 again. Positions are
        // never negative, so one of the four branches always runs.
        if(colorIndex == 0){
            holder.couponView.setBackgroundColor(mContext.getResources().getColor(R.color.color_f39b00));
        }else if(colorIndex == 1){
            holder.couponView.setBackgroundColor(mContext.getResources().getColor(R.color.color_d24161));

        }else if(colorIndex == 2){
            holder.couponView.setBackgroundColor(mContext.getResources().getColor(R.color.color_7cab1d));

        }else if(colorIndex == 3){
            holder.couponView.setBackgroundColor(mContext.getResources().getColor(R.color.color_51add4));
        }


        // The money value is prefixed with a yen sign.
        holder.voucherPriceTv.setText("¥" + bean.getVdr_money());
        // The shop name is shown through a format string from resources.
        holder.voucher1Tv.setText(String.format(mContext.getString(R.string.member_voucher_7), bean.getSi_name()));
        // The usage threshold reuses the same format string that the other voucher adapters use.
        holder.voucher2Tv.setText(String.format(mContext.getString(R.string.member_voucher_3), bean.getVdr_usedmoney()));
        // The begin and end dates fill one format string as a validity range.
        holder.voucher3Tv.setText(String.format(mContext.getString(R.string.member_voucher_8), bean.getVdr_begindate(), bean.getVdr_enddate()));
    }

    /**
     * @functon:获取Item总条数
     */
    @Override
    public int getItemCount() {
        // Matches the size of the list most recently set.
        return memberVoucherBeanList.size();
    }

    /**
     * @functon:保存资源ID，方便设置监听，和更改界面内容
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private int localPosition = -1;
        //根据需要创建ViewHolder
        private ImageView bottomImg;

        /**
         * The card whose background color is chosen by position in onBindViewHolder.
         */
        private CouponView couponView;

        private TextView voucherPriceTv;
        private TextView voucher1Tv;
        private TextView voucher2Tv;
        private TextView voucher3Tv;

        public ViewHolder(View view) {
            super(view);

            this.voucherPriceTv = (TextView) view.findViewById(R.id.voucher_price_tv);
            this.voucher1Tv = (TextView) view.findViewById(R.id.voucher_1_tv);
            this.voucher2Tv = (TextView) view.findViewById(R.id.voucher_2_tv);
            this.voucher3Tv = (TextView) view.findViewById(R.id.voucher_3_tv);

            //保存资源ID
            this.bottomImg = (ImageView) view.findViewById(R.id.bottom_img);

            // The cast needs the coupon_view id to be a CouponView in the inflated layout, or a
            // ClassCastException is thrown.
            this.couponView = (CouponView) view.findViewById(R.id.coupon_view);
        }
    }

    /**
     * @functon:数据刷新
     */
    public void setDataRefresh(List<MemberVoucherBean> memberVoucherBeanList) {
        // Keeps the caller's list reference, then rebinds all rows.
        this.memberVoucherBeanList = memberVoucherBeanList;
        notifyDataSetChanged();
    }
}
