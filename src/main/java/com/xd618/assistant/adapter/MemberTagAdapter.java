/*
 * Shows member tags in a RecyclerView as two-line cells: the tag name, then its total count
 * followed by a suffix string from resources. The tag text view is the click target. Its handler
 * reports the row position that onBindViewHolder saved in the holder, through the listener given
 * to setItemClickListener. setDataRefresh replaces the list and rebinds all rows.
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

public class MemberTagAdapter extends RecyclerView.Adapter<MemberTagAdapter.ViewHolder> {

    //memberTagsBeanList:数据源
    private List<MemberTagsBean> memberTagsBeanList = new ArrayList<MemberTagsBean>();
    /**
     * Null until setItemClickListener is called. onClick calls it directly, so it must be set
     * before any tag is tapped.
     */
    private ItemClickListener itemClickListener = null;
    private Context mContext;

    public MemberTagAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * @functon:定义接口，回调列表Item项
     */
    public interface ItemClickListener{
        /**
         * Receives the index of the tag in the current list.
         */
        void onItemClick(int position);
    }

    /**
     * @functon:Item项点击实例化接口
     */
    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    /**
     * @functon:创建ViewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //参数1：加载自定义的显示界面，参数2：加载位置
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.member_tag_item, parent, false);
        // The row layout is inflated without attaching it, because RecyclerView adds the view
        // itself.
        return new ViewHolder(view);
    }

    /**
     * @functon:实例化小部件，绑定Item项
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //遍历数据源，并将数据放在界面中预置的位置
        MemberTagsBean bean = memberTagsBeanList.get(position);
        // Stored on every bind because holders are reused for other rows, and onClick reads this
        // value.
        holder.localPosition = position;
        // The newline splits the cell into two lines. A tag named "VIP" with a total count of 12
        // shows "VIP", then "12" followed by the resource suffix.
        holder.tagTv.setText(bean.getVmt_tag_name() + "\n" + bean.getTotalcount() + mContext.getString(R.string.member_feature_13));
    }

    /**
     * @functon:获取Item总条数
     */
    @Override
    public int getItemCount() {
        // Rows come only from the list most recently passed to setDataRefresh; the list starts
        // empty.
        return memberTagsBeanList.size();
    }

    /**
     * @functon:保存资源ID，方便设置监听，和更改界面内容
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Holds -1 until the holder is first bound.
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
         * The tag text view is the only view that gets this listener, so the tag_tv case is the
         * one that runs.
         */
        @Override
        public void onClick(View view) {
            //事件被触发的View
            switch(view.getId()) {
                case R.id.tag_tv:
                    MemberTagAdapter.this.itemClickListener.onItemClick(localPosition);
                    break;
            }
        }
    }

    /**
     * @functon:数据刷新
     */
    public void setDataRefresh(List<MemberTagsBean> memberTagsBeanList){
        // Stores the given list by reference, then rebinds every visible row.
        this.memberTagsBeanList = memberTagsBeanList;
        notifyDataSetChanged();
    }
}
