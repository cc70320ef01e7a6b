/*
 * Shows a RecyclerView list of MemberVoucherBean vouchers, one row per bean, and lets the user tap
 * a check icon on each row. A row shows the voucher name, the remaining count, the code, the
 * money, the usage threshold with its scope, the validity dates, and a selected or unselected icon
 * taken from the bean's select flag. setDataRefresh swaps in a new list and rebinds every row.
 * onBindViewHolder stores each row's position in its holder, so a tap on the check icon can report
 * that position through the listener given to setItemClickListener. The adapter never changes the
 * select flag itself, so the icon only changes when the caller updates the bean and refreshes.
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

public class MemberReturnVisitVoucherListAdapter extends RecyclerView.Adapter<MemberReturnVisitVoucherListAdapter.ViewHolder> {

    //memberVoucherBeanList:数据源
    private List<MemberVoucherBean> memberVoucherBeanList = new ArrayList<MemberVoucherBean>();
    /**
     * Stays null until setItemClickListener is called. onClick calls it without a check, so it
     * must be set before any check icon can be tapped.
     */
    private ItemClickListener itemClickListener = null;
    /**
     * Used in onBindViewHolder to load the string resources that are filled with each bean's
     * values.
     */
    private Context mContext;

    public MemberReturnVisitVoucherListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * @functon:定义接口，回调列表Item项
     */
    public interface ItemClickListener {
        /**
         * position is the list index the tapped row was last bound to.
         */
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
                .inflate(R.layout.member_return_visit_voucher_list_item, parent, false);
        // The layout is inflated with attachToRoot false because RecyclerView attaches the row
        // view itself.
        return new ViewHolder(view);
    }

    /**
     * @functon:保存资源ID，方便设置监听，和更改界面内容
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Holds -1 until the first bind and is overwritten on every bind, because the holder is
         * recycled across rows.
         */
        private int localPosition = -1;
        //根据需要创建ViewHolder
        private ImageView bottomImg;
        private TextView voucherNameTv;
        private TextView voucherNumberTv;
        private TextView voucher1Tv;
        private TextView voucher2Tv;
        private TextView voucher4Tv;
        private TextView voucher5Tv;
        /**
         * The only view that gets this holder as its click listener, so it is the only part of the
         * row that triggers the callback.
         */
        private ImageView checkImg;

        public ViewHolder(View view) {
            super(view);

            //保存资源I／
            this.voucherNameTv = (TextView) view.findViewById(R.id.voucher_name_tv);
            this.voucherNumberTv = (TextView) view.findViewById(R.id.voucher_number_tv);

            this.voucher1Tv = (TextView) view.findViewById(R.id.voucher_1_tv);
            this.voucher2Tv = (TextView) view.findViewById(R.id.voucher_2_tv);
            this.voucher4Tv = (TextView) view.findViewById(R.id.voucher_4_tv);
            this.voucher5Tv = (TextView) view.findViewById(R.id.voucher_5_tv);

            this.bottomImg = (ImageView) view.findViewById(R.id.bottom_img);
            this.checkImg = (ImageView) view.findViewById(R.id.check_img);

            //注册点击事件--在onClick函数中通过view.getId()进行判断，然后进行不同的响应事件
            this.checkImg.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            //事件被触发的View
            switch (view.getId()) {
                // Only the check icon is registered, so this is the one case that can fire. It
                // reports the position saved at bind time.
                case R.id.check_img:
                    MemberReturnVisitVoucherListAdapter.this.itemClickListener.onItemClick(localPosition);
                    break;
            }
        }
    }

    /**
     * @functon:实例化小部件，绑定Item项
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //遍历数据源，并将数据放在界面中预置的位置
        MemberVoucherBean bean = memberVoucherBeanList.get(position);
        // Saved so that onClick knows which row was tapped; a recycled holder would otherwise
        // report the index of an earlier row.
        holder.localPosition = position;
        // Only the last row shows the bottom image. The else branch must set GONE because a
        // recycled holder may still be VISIBLE from an earlier last row.
        if (position == memberVoucherBeanList.size() - 1) {//最后一个
            holder.bottomImg.setVisibility(View.VISIBLE);
        } else {
            holder.bottomImg.setVisibility(View.GONE);
        }
        // Both branches set the icon, so a recycled holder never keeps the state of its previous
        // row.
        if (bean.isSelect()) {
            holder.checkImg.setBackgroundResource(R.mipmap.icon_selected);
        } else {
            holder.checkImg.setBackgroundResource(R.mipmap.icon_select);
        }
        holder.voucherNameTv.setText(mContext.getString(R.string.member_voucher_5));
        // The subtraction runs before the string concatenation, so the remaining count is computed
        // first. With an amount of 10 and a received amount of 3 as ints, the text gets "7".
        holder.voucherNumberTv.setText(String.format(mContext.getString(R.string.member_return_visit_voucher_3), bean.getOc_amount() - bean.getOc_receiveamount() + ""));
        holder.voucher1Tv.setText(String.format(mContext.getString(R.string.member_voucher_6), bean.getOc_code()));
        holder.voucher2Tv.setText("¥" + bean.getOc_money());
        // The formatted threshold is followed by "/" and the bean's scope, for example "<threshold
        // text>/<scope>".
        holder.voucher4Tv.setText(String.format(mContext.getString(R.string.member_voucher_3), bean.getOc_usedmoney()) + "/" + bean.getScope());
        holder.voucher5Tv.setText(String.format(mContext.getString(R.string.member_voucher_4), bean.getOc_begindate(), bean.getOc_enddate()));
    }

    /**
     * @functon:获取Item总条数
     */
    @Override
    public int getItemCount() {
        return memberVoucherBeanList.size();
    }




    /**
     * @functon:数据刷新
     */
    public void setDataRefresh(List<MemberVoucherBean> memberVoucherBeanList) {
        // Keeps the caller's list reference rather than a copy, then rebinds every visible row.
        this.memberVoucherBeanList = memberVoucherBeanList;
        notifyDataSetChanged();
    }
}
