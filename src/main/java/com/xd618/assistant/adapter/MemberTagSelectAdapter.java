/*
 * Shows member tags in a RecyclerView for selection, one cell per tag holding only the tag name.
 * Taps on the name are passed to the ItemSelectClickListener given to setItemSelectClickListener.
 * The reported position is the one saved in the holder at bind time. setDataRefresh swaps the list
 * and rebinds all rows. The adapter keeps no selection state, so any choice made by a tap is up to
 * the listener.
 */
package com.xd618.assistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xd618.assistant.R;
import com.xd618.assistant.bean.MemberTagsBean;

import java.util.ArrayList;
import java.util.List;

public class MemberTagSelectAdapter extends RecyclerView.Adapter<MemberTagSelectAdapter.ViewHolder> {

    //memberTagsBeanList:数据源
    private List<MemberTagsBean> memberTagsBeanList = new ArrayList<MemberTagsBean>();
    /**
     * Null until setItemSelectClickListener is called. onClick calls it without a check, so it
     * must be set before any tag is tapped.
     */
    private ItemSelectClickListener itemSelectClickListener = null;
    private Context mContext;

    public MemberTagSelectAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * @functon:定义接口，回调列表Item项
     */
    public interface ItemSelectClickListener{
        /**
         * Receives the list index of the tapped tag.
         */
        void onSelectItemClick(int position);
    }

    /**
     * @functon:Item项点击实例化接口
     */
    public void setItemSelectClickListener(ItemSelectClickListener itemSelectClickListener){
        this.itemSelectClickListener = itemSelectClickListener;
    }

    /**
     * @functon:创建ViewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //参数1：加载自定义的显示界面，参数2：加载位置
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.member_tag_select_item, parent, false);
        // Inflated without attaching, because RecyclerView attaches the row view itself.
        return new ViewHolder(view);
    }

    /**
     * @functon:实例化小部件，绑定Item项
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //遍历数据源，并将数据放在界面中预置的位置
        MemberTagsBean bean = memberTagsBeanList.get(position);
        // Rewritten on every bind because holders are recycled, and onClick reports this value.
        holder.localPosition = position;
        // Only the name is shown here, unlike the two-line tag cell that also shows a count.
        holder.tagTv.setText(bean.getVmt_tag_name());
    }

    /**
     * @functon:获取Item总条数
     */
    @Override
    public int getItemCount() {
        // Zero until setDataRefresh supplies a list.
        return memberTagsBeanList.size();
    }

    /**
     * @functon:保存资源ID，方便设置监听，和更改界面内容
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Holds -1 before the first bind.
         */
        private int localPosition = -1;
        //根据需要创建ViewHolder
        private TextView tagTv;

        public ViewHolder(View view) {
            super(view);

            //保存资源ID
            this.tagTv = (TextView) view.findViewById(R.id.tag_tv);

            //注册点击事件--在onClick函数中通过view.getId()进行判断，然后进行不同的响应事件
            this.tagTv.setOnClickListener(this);
        }

        /**
         * Only tag_tv has this listener, so the single case handles every tap.
         */
        @Override
        public void onClick(View view) {
            //事件被触发的View
            switch(view.getId()) {
                case R.id.tag_tv:
                    MemberTagSelectAdapter.this.itemSelectClickListener.onSelectItemClick(localPosition);
                    break;
            }
        }
    }

    /**
     * @functon:数据刷新
     */
    public void setDataRefresh(List<MemberTagsBean> memberTagsBeanList){
        // Keeps the caller's list reference, then rebinds all rows.
        this.memberTagsBeanList = memberTagsBeanList;
        notifyDataSetChanged();
    }
}
