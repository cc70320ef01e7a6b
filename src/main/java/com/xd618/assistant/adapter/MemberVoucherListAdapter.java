/*
 * Shows MemberVoucherBean vouchers, using their Oc_ fields, in a RecyclerView as display-only
 * rows. Each row shows a fixed voucher name, the code, the money, the usage threshold and the
 * validity dates. Only the last row shows a bottom image. setDataRefresh replaces the list and
 * rebinds every row. No view in the row has a click listener, so taps produce no callback.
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

public class MemberVoucherListAdapter extends RecyclerView.Adapter<MemberVoucherListAdapter.ViewHolder> {

    //memberVoucherBeanList:数据源
    private List<MemberVoucherBean> memberVoucherBeanList = new ArrayList<MemberVoucherBean>();
    private ItemClickListener itemClickListener = null;
    /**
     * Used to load and format the string resources for each row.
     */
    private Context mContext;

    public MemberVoucherListAdapter(Context context) {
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
                .inflate(R.layout.member_voucher_list_item, parent, false);
        // Inflated without attaching, because RecyclerView attaches the row itself.
        return new ViewHolder(view);
    }

    /**
     * @functon:保存资源ID，方便设置监听，和更改界面内容
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds -1 until bound.
         */
        private int localPosition = -1;
        //根据需要创建ViewHolder
        private TextView voucherNameTv;
        private TextView voucher1Tv;
        private TextView voucher2Tv;
        private TextView voucher4Tv;
        private TextView voucher5Tv;
        /**
         * Shown only on the last row; see onBindViewHolder.
         */
        private ImageView bottomImg;

        public ViewHolder(View view) {
            super(view);

            //保存资源I／
            this.voucherNameTv = (TextView) view.findViewById(R.id.voucher_name_tv);
            this.voucher1Tv = (TextView) view.findViewById(R.id.voucher_1_tv);
            this.voucher2Tv = (TextView) view.findViewById(R.id.voucher_2_tv);
            this.voucher4Tv = (TextView) view.findViewById(R.id.voucher_4_tv);
            this.voucher5Tv = (TextView) view.findViewById(R.id.voucher_5_tv);

            this.bottomImg = (ImageView) view.findViewById(R.id.bottom_img);
        }
    }

    /**
     * @functon:实例化小部件，绑定Item项
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //遍历数据源，并将数据放在界面中预置的位置
        MemberVoucherBean bean = memberVoucherBeanList.get(position);
        holder.localPosition = position;
        // The last row shows the bottom image. The GONE branch resets holders recycled from an
        // earlier last row, which would otherwise keep it VISIBLE.
        if(position == memberVoucherBeanList.size() - 1){//最后一个
            holder.bottomImg.setVisibility(View.VISIBLE);
        }else{
            holder.bottomImg.setVisibility(View.GONE);
        }
        // The name comes from one resource string for every row, not from the bean.
        holder.voucherNameTv.setText(mContext.getString(R.string.member_voucher_5));
        // The voucher code is inserted into a format string from resources.
        holder.voucher1Tv.setText(String.format(mContext.getString(R.string.member_voucher_6), bean.getOc_code()));
        // The money value is prefixed with a yen sign.
        holder.voucher2Tv.setText("¥" + bean.getOc_money());
        // The threshold alone, without the scope that the return-visit list appends.
        holder.voucher4Tv.setText(String.format(mContext.getString(R.string.member_voucher_3), bean.getOc_usedmoney()));
        // The begin and end dates fill one format string as a validity range.
        holder.voucher5Tv.setText(String.format(mContext.getString(R.string.member_voucher_4), bean.getOc_begindate(), bean.getOc_enddate()));
    }

    /**
     * @functon:获取Item总条数
     */
    @Override
    public int getItemCount() {
        // Zero until setDataRefresh supplies a list.
        return memberVoucherBeanList.size();
    }

    /**
     * @functon:数据刷新
     */
    public void setDataRefresh(List<MemberVoucherBean> memberVoucherBeanList) {
        // Stores the caller's list by reference and rebinds all rows.
        this.memberVoucherBeanList = memberVoucherBeanList;
        notifyDataSetChanged();
    }
}
