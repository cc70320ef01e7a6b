/*
 * Lists a member's tags for selection, one member_info_tag_select_item row per MemberInfoTagsBean.
 * A tag gets a delete icon to the right of its text only when its vmt_emp_code equals the emp code
 * of the member info that ShopApplication holds. setDataRefresh replaces the list and rebinds. A
 * tap on a tag reports its bound position to ItemSelectClickListener.
 */
package com.xd618.assistant.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xd618.assistant.R;
import com.xd618.assistant.bean.MemberInfoTagsBean;
import com.xd618.assistant.common.ShopApplication;

import java.util.ArrayList;
import java.util.List;

public class MemberInfoTagSelectAdapter extends RecyclerView.Adapter<MemberInfoTagSelectAdapter.ViewHolder> {

    private List<MemberInfoTagsBean> memberInfoTagsBeanList = new ArrayList<>();//传值集合

    private Context mContext;
    private ItemSelectClickListener itemSelectClickListener = null;

    public MemberInfoTagSelectAdapter(Context context) {
        this.mContext = context;
    }

    // 点击事件接口
    public interface ItemSelectClickListener {
        void onSelectItemClick(int position);
    }

    // 添加监听事件
    public void setItemSelectClickListener(ItemSelectClickListener itemSelectClickListener) {
        this.itemSelectClickListener = itemSelectClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_info_tag_select_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        MemberInfoTagsBean memberInfoTagsBean = memberInfoTagsBeanList.get(position);

        holder.localPosition = position;

        holder.tagTv.setText(memberInfoTagsBean.getVmt_tag_name());

        // The icon is loaded fresh on every bind. setBounds is needed because setCompoundDrawables
        // draws with the drawable's own bounds, unlike the WithIntrinsicBounds variant, and
        // unsized bounds would draw nothing.
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_tag_delete);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // equals is called on the emp code held by ShopApplication, with the tag's vmt_emp_code as
        // the argument. The else branch clears the icon because a reused holder may last have
        // shown a matching tag.
        if (ShopApplication.getInstance().getMemberInfoBean().getEmp_code().equals(memberInfoTagsBean.getVmt_emp_code())) {
            holder.tagTv.setCompoundDrawables(null, null, drawable, null);
            // Adds a 5-pixel gap between the tag text and the delete icon.
            holder.tagTv.setCompoundDrawablePadding(5);
        } else {
            holder.tagTv.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public int getItemCount() {
        return memberInfoTagsBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tagTv;//标签（如：水错了）

        /**
         * Set on every bind and read by onClick, so a reused holder reports the row it now shows.
         */
        private int localPosition = -1;//当前绑定的位置

        public ViewHolder(View itemView) {
            super(itemView);
            tagTv = (TextView) itemView.findViewById(R.id.tag_tv);
            tagTv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tag_tv:
                    // onClick calls the listener with no null check, so setItemSelectClickListener
                    // must run before tags can be tapped.
                    itemSelectClickListener.onSelectItemClick(localPosition);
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
