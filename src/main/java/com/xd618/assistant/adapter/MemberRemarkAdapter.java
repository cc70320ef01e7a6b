/*
 * Lists a member's remarks, one member_remark_item row per RemarkBean, showing the time, the
 * content and an optional reminder date. setDataRefresh replaces the list and rebinds every row.
 * The rows have no click handling.
 */
package com.xd618.assistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xd618.assistant.R;
import com.xd618.assistant.bean.RemarkBean;
import com.xd618.assistant.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberRemarkAdapter extends RecyclerView.Adapter<MemberRemarkAdapter.ViewHolder> {

    /**
     * Starts empty, so no rows show until setDataRefresh. It keeps the caller's list reference
     * instead of a copy.
     */
    private List<RemarkBean> remarkBeanList = new ArrayList<>();//传值集合

    private Context mContext;

    public MemberRemarkAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_remark_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RemarkBean remarkBean = remarkBeanList.get(position);

        holder.localPosition = position;

        holder.remarkTimeTv.setText(remarkBean.getVmr_sysdate());//备注时间

        // member_remark_1 receives two arguments in order, the employee name first and then the
        // remark text.
        holder.remarkContentTv.setText(String.format(mContext.getString(R.string.member_remark_1), remarkBean.getVmr_emp_name(), remarkBean.getVmr_remark()));//备注内容


        //若提醒日期不为空则显示
        if (!AppUtils.isStringEmpty(remarkBean.getVmr_reminddate())) {
            // member_info_16 is a format string filled with the reminder date.
            holder.remarkRemindTimeTv.setText(String.format(mContext.getString(R.string.member_info_16), remarkBean.getVmr_reminddate()));//提醒日期
            holder.remarkRemindTimeTv.setVisibility(View.VISIBLE);
        } else {
            holder.remarkRemindTimeTv.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return remarkBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView remarkTimeTv;//备注时间
        private TextView remarkContentTv;//备注内容
        private TextView remarkRemindTimeTv;//提醒日期

        private int localPosition = -1;//当前绑定的位置

        public ViewHolder(View itemView) {
            super(itemView);
            remarkTimeTv = (TextView) itemView.findViewById(R.id.remark_time_tv);
            remarkContentTv = (TextView) itemView.findViewById(R.id.remark_content_tv);
            remarkRemindTimeTv = (TextView) itemView.findViewById(R.id.remark_remind_time_tv);
        }

    }

    /**
     * 更新数据
     *
     * @param remarkBeanList
     */
    public void setDataRefresh(List<RemarkBean> remarkBeanList) {
        this.remarkBeanList = remarkBeanList;
        notifyDataSetChanged();
    }

}
