/*
 * Shows a member's tags as a RecyclerView of member_info_tag_item rows, each displaying
 * vmt_tag_name from a MemberInfoTagsBean. setDataRefresh swaps in a new list and rebinds every
 * row. Each bind records the row's position in its ViewHolder, and a tap on the tag text reports
 * that position to ItemClickListener.
 */
package com.xd618.assistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xd618.assistant.R;
import com.xd618.assistant.bean.MemberInfoTagsBean;

import java.util.ArrayList;
import java.util.List;

public class MemberInfoTagAdapter extends RecyclerView.Adapter<MemberInfoTagAdapter.ViewHolder> {

    /**
     * Starts empty, so the list shows no rows until setDataRefresh is called. It keeps the
     * caller's list reference instead of a copy.
     */
    private List<MemberInfoTagsBean> memberInfoTagsBeanList = new ArrayList<>();//传值集合

    private Context mContext;
    /**
     * onClick calls it with no null check, so it must be set before tags can be tapped.
     */
    private ItemClickListener itemClickListener = null;

    public MemberInfoTagAdapter(Context context) {
        this.mContext = context;
    }

    // 点击事件接口
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    // 添加监听事件
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_info_tag_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        MemberInfoTagsBean memberInfoTagsBean = memberInfoTagsBeanList.get(position);

        // Refreshed on every bind because holders are reused, so a tap reports the row currently
        // shown.
        holder.localPosition = position;

        holder.tagTv.setText(memberInfoTagsBean.getVmt_tag_name());
    }

    @Override
    public int getItemCount() {
        return memberInfoTagsBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tagTv;//标签（如：水错了）

        private int localPosition = -1;//当前绑定的位置

        public ViewHolder(View itemView) {
            super(itemView);
            tagTv = (TextView) itemView.findViewById(R.id.tag_tv);
            // The listener is attached to the tag text view itself, so only taps on the text
            // report the position.
            tagTv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tag_tv:
                    // Passes the position from the last bind, which the caller uses to index its
                    // own list.
                    itemClickListener.onItemClick(localPosition);
                    break;
            }
        }
    }

    /**
     * 更新数据
     *
     * @param memberInfoTagsBeanList
     */
    public void setDataRefresh(List<MemberInfoTagsBean> memberInfoTagsBeanList) {
        this.memberInfoTagsBeanList = memberInfoTagsBeanList;
        notifyDataSetChanged();
    }

}
