/*
 * Shows member groups in a RecyclerView, one member_member_group_item row per MemberGroupBean,
 * with the group name, member count and a type label. Callers replace the whole list through
 * setDataRefresh, which rebinds every row. Each bind stores the row's position in its ViewHolder.
 * Taps on the row or on its smart icon then report that stored position to the single
 * ItemClickListener. Only the first row shows the extra img1 image.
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
import com.xd618.assistant.bean.MemberGroupBean;

import java.util.ArrayList;
import java.util.List;

public class MemberGroupAdapter extends RecyclerView.Adapter<MemberGroupAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until setDataRefresh runs. setDataRefresh keeps the
     * caller's list reference instead of copying it.
     */
    private List<MemberGroupBean> memberGroupBeanList = new ArrayList<>();//传值集合

    private Context mContext;
    /**
     * Holds both row and tag callbacks. onClick calls it with no null check, so it has to be set
     * before any row can be tapped.
     */
    private ItemClickListener itemClickListener = null;

    public MemberGroupAdapter(Context context) {
        this.mContext = context;
    }

    // 点击事件接口
    public interface ItemClickListener {
        void onItemClick(int position);

        void onTagClick(int position);
    }

    // 添加监听事件
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_member_group_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MemberGroupBean memberGroupBean = memberGroupBeanList.get(position);

        // Stored so the holder's onClick can report which row was tapped. It is rewritten on every
        // bind because RecyclerView reuses holders for different positions.
        holder.localPosition = position;

        // Only position 0 shows img1. The else branch resets it to GONE because a reused holder
        // may last have been bound at position 0.
        if (position == 0) {
            holder.img1.setVisibility(View.VISIBLE);
        } else {
            holder.img1.setVisibility(View.GONE);
        }

        holder.groupNameTv.setText(memberGroupBean.getMg_name());//组名

        // member_group_9 is a format string filled with mg_count, giving the text shown as the
        // group's member total.
        holder.groupNumberTv.setText(String.format(mContext.getString(R.string.member_group_9), memberGroupBean.getMg_count()));//组人数

        // An mg_type of "0" gives the member_group_1 label with the smart icon hidden, and "1"
        // gives member_group_2 with the icon shown. Any other value leaves both views as a reused
        // holder last set them.
        if ("0".equals(memberGroupBean.getMg_type())) {
            holder.groupTypeTv.setText(mContext.getString(R.string.member_group_1));
            holder.smartIconImg.setVisibility(View.GONE);
        } else if ("1".equals(memberGroupBean.getMg_type())) {
            holder.groupTypeTv.setText(mContext.getString(R.string.member_group_2));
            holder.smartIconImg.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return memberGroupBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView groupNameTv;//组名（如：七夕活动）
        private TextView groupNumberTv;//组人数（如：共1234人）
        private TextView groupTypeTv;//组类别（如：手动组）
        private ImageView smartIconImg;//标签

        private RelativeLayout item;

        private ImageView img1;

        /**
         * Stays -1 until the holder's first bind.
         */
        private int localPosition = -1;//当前绑定的位置

        public ViewHolder(View itemView) {
            super(itemView);

            groupNameTv = (TextView) itemView.findViewById(R.id.group_name_tv);
            groupNumberTv = (TextView) itemView.findViewById(R.id.group_number_tv);
            groupTypeTv = (TextView) itemView.findViewById(R.id.group_type_tv);

            img1 = (ImageView) itemView.findViewById(R.id.img_1);

            smartIconImg = (ImageView) itemView.findViewById(R.id.smart_icon_img);
            smartIconImg.setOnClickListener(this);
            item = (RelativeLayout) itemView.findViewById(R.id.item);
            item.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Routes by view id: the smart icon goes to onTagClick and the whole item goes to
            // onItemClick, both with the position from the last bind.
            switch (v.getId()) {
                case R.id.smart_icon_img:
                    itemClickListener.onTagClick(localPosition);
                    break;
                case R.id.item:
                    itemClickListener.onItemClick(localPosition);
                    break;
            }
        }
    }

    /**
     * 更新数据
     *
     * @param memberGroupBeanList
     */
    public void setDataRefresh(List<MemberGroupBean> memberGroupBeanList) {
        // Later changes made directly to the caller's list show up only after another notify call.
        this.memberGroupBeanList = memberGroupBeanList;
        notifyDataSetChanged();
    }
}
