/*
 * Shows message-center entries in a RecyclerView: an icon, a title, a content line and an
 * unread-count badge. The adapter itself is the click listener for every row view.
 * onBindViewHolder saves the row position as the view's tag, and onClick reads that tag back and
 * passes the view and the position to the listener given to setItemClickListener. setDataRefresh
 * swaps the list and rebinds all rows.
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
import com.xd618.assistant.bean.MessageCenterBean;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterAdapter extends RecyclerView.Adapter<MessageCenterAdapter.ViewHolder> implements View.OnClickListener {

    //messageCenterBeanList:数据源
    private List<MessageCenterBean> messageCenterBeanList = new ArrayList<MessageCenterBean>();
    /**
     * Stays null until setItemClickListener is called. Taps before that are ignored, because
     * onClick checks for null.
     */
    private ItemClickListener itemClickListener = null;
    private Context mContext;

    public MessageCenterAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * @functon:定义接口，回调列表Item项
     */
    public interface ItemClickListener{
        /**
         * view is the tapped row view; position is the index saved in its tag.
         */
        void onItemClick(View view, int position);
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
                .inflate(R.layout.message_center_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The whole row view uses this adapter as its listener, so a tap anywhere on the row
        // reaches onClick.
        view.setOnClickListener(this);
        return holder;
    }

    /**
     * @functon:保存资源ID，方便设置监听，和更改界面内容
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        //根据需要创建ViewHolder
        private ImageView messageImg;
        private TextView messageNameTv;
        private TextView messageDesTv;
        private TextView unNumberTv;

        public ViewHolder(View view) {
            super(view);

            //保存资源I／
            this.messageImg = (ImageView) view.findViewById(R.id.message_img);
            this.messageNameTv = (TextView) view.findViewById(R.id.message_name_tv);
            this.messageDesTv = (TextView) view.findViewById(R.id.message_desc_tv);
            this.unNumberTv = (TextView) view.findViewById(R.id.un_number_tv);
        }
    }

    /**
     * @functon:实例化小部件，绑定Item项
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //遍历数据源，并将数据放在界面中预置的位置
        MessageCenterBean bean = messageCenterBeanList.get(position);
        // The icon is a drawable resource id carried by the bean.
        holder.messageImg.setImageResource(bean.getImageId());
        holder.messageNameTv.setText(bean.getTitle());
        holder.messageDesTv.setText(bean.getContent());
        // The badge is hidden when the count is 0. Otherwise it is shown with the count as text,
        // so 5 displays "5". Both branches set visibility, so recycled rows never keep the wrong
        // badge state.
        if(bean.getNumber() == 0){
            holder.unNumberTv.setVisibility(View.GONE);
        }else{
            holder.unNumberTv.setVisibility(View.VISIBLE);
            holder.unNumberTv.setText(bean.getNumber() + "");
        }
        // The position is autoboxed into the tag. onClick unboxes it with an int cast, so the tag
        // must be set before the row can be tapped.
        holder.itemView.setTag(position);
    }

    /**
     * @functon:获取Item总条数
     */
    @Override
    public int getItemCount() {
        return messageCenterBeanList.size();
    }

    /**
     * @functon:数据刷新
     */
    public void setDataRefresh(List<MessageCenterBean> messageCenterBeanList){
        // Keeps the caller's list reference, then rebinds all rows.
        this.messageCenterBeanList = messageCenterBeanList;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // The cast from getTag works because onBindViewHolder always stores an Integer position
        // there.
        if(itemClickListener != null)
        itemClickListener.onItemClick(view,(int)view.getTag());
    }
}
