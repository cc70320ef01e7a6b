/*
 * Shows member groups as checkable RecyclerView rows, each with a name, member count and type
 * label, for choosing groups to add a member to. setDataRefresh installs the list.
 * onBindViewHolder fills a row and stores its index in the ViewHolder, whose checkbox listener
 * writes the checked state back into the MemberGroupBean at that index, so the caller reads
 * selections from the list it passed in.
 */
package com.xd618.assistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.xd618.assistant.R;
import com.xd618.assistant.bean.MemberGroupBean;

import java.util.ArrayList;
import java.util.List;

public class AddMemberToGroupSingleAdapter extends RecyclerView.Adapter<AddMemberToGroupSingleAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Empty until setDataRefresh, so the list shows no rows before then.
     */
    private List<MemberGroupBean> memberGroupBeanList = new ArrayList<>();

    private ItemClickListener itemClickListener=null;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public AddMemberToGroupSingleAdapter(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false keeps the XML layout params without attaching the view,
        // since RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_member_to_group_single_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MemberGroupBean memberGroupBean = memberGroupBeanList.get(position);
        // Set before setChecked below so the checkbox listener, which can fire on that call,
        // writes into this row's bean.
        holder.localPosition = position;
        //第一条数据显示最上方分割线
        if (position == 0) {
            holder.img1.setVisibility(View.VISIBLE);
        } else {
            holder.img1.setVisibility(View.GONE);
        }
        holder.groupNameTv.setText(memberGroupBean.getMg_name());
        // Puts the group's member count into the member_group_9 format string.
        holder.groupNumberTv.setText(String.format(mContext.getString(R.string.member_group_9), memberGroupBean.getMg_count()));

        // Type "0" shows the ordinary label text and hides the smart icon, "1" shows the smart
        // text and icon; any other value leaves both as a recycled holder last had them.
        if ("0".equals(memberGroupBean.getMg_type())) {
            holder.groupTypeTv.setText(mContext.getString(R.string.member_group_1));
            //不是智能标签时，不显示标签图标
            holder.smartIconImg.setVisibility(View.GONE);
        } else if ("1".equals(memberGroupBean.getMg_type())) {
            holder.groupTypeTv.setText(mContext.getString(R.string.member_group_2));
            holder.smartIconImg.setVisibility(View.VISIBLE);
        }

        // Restores the checkbox from the bean, so a recycled holder never shows another group's
        // tick.
        if (memberGroupBean.isSelectState()){
            holder.checkBox.setChecked(true);
        }else {
            holder.checkBox.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return memberGroupBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView groupNameTv;//标签名称
        private TextView groupNumberTv;//标签对应的会员数量
        private TextView groupTypeTv;//标签类型
        private ImageView img1;//最上方分割线
        private ImageView smartIconImg;

        /**
         * -1 until the first bind sets a real index.
         */
        private int localPosition=-1;
        private CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);

            groupNameTv = (TextView) itemView.findViewById(R.id.group_name_tv);
            groupNumberTv = (TextView) itemView.findViewById(R.id.group_number_tv);
            groupTypeTv = (TextView) itemView.findViewById(R.id.group_type_tv);
            img1 = (ImageView) itemView.findViewById(R.id.img_1);
            smartIconImg = (ImageView) itemView.findViewById(R.id.smart_icon_img);
            checkBox = (CheckBox) itemView.findViewById(R.id.check_box);
            // Copies each checked change, user or bind-triggered, into the bean at localPosition.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        memberGroupBeanList.get(localPosition).setSelectState(true);
                    }else {
                        memberGroupBeanList.get(localPosition).setSelectState(false);
                    }
                }
            });
        }
    }

    /**
     * 刷新数据
     *
     * @param memberGroupBeanList
     */
    public void setDataRefresh(List<MemberGroupBean> memberGroupBeanList) {
        // Keeps the caller's list itself rather than a copy, so selections are written into it.
        this.memberGroupBeanList = memberGroupBeanList;
        notifyDataSetChanged();
    }

    public interface ItemClickListener{
        void onItemClick(int position);
    }
}
