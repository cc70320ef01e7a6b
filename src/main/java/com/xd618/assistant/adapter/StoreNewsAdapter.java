/*
 * Binds a list of store message beans to rows for a pull-to-refresh RecyclerView base adapter. The
 * type given to the constructor decides which pair of bean fields fills each row's title and date.
 * setData swaps in a new list and redraws. onBindViewHolder reads the bean at each position and
 * records that position on the holder, and a tap on the row's container passes it to the
 * registered listener. An unread marker is shown or hidden from the bean's state.
 */
package com.xd618.assistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.xd618.assistant.R;
import com.xd618.assistant.bean.StoreNewsListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店消息
 */
public class StoreNewsAdapter extends BaseRecyclerAdapter<StoreNewsAdapter.HomeViewHolder> {
    private List<StoreNewsListBean> storeNewsListBeanList = new ArrayList<>();
    /**
     * Selects the fields read in onBindViewHolder: 1 reads the nt_ title and date, 2 reads the qs_
     * title and date. It is fixed at construction.
     */
    private int type;
    private Context context;
    private OnItemOnClickListener onItemOnClickListener;

    public void setOnItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.onItemOnClickListener = onItemOnClickListener;
    }

    public StoreNewsAdapter(Context context,int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public HomeViewHolder getViewHolder(View view) {
        // Holders made here pass isItem false, so the holder constructor skips every view lookup
        // and its view fields stay null.
        return new HomeViewHolder(view, false);
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflated without a parent, so the next line sets the layout params by hand to make the
        // row fill the width and wrap its height.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_news_item, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new HomeViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(final HomeViewHolder viewHolder, int position, boolean isItem) {
        final StoreNewsListBean itemData = storeNewsListBeanList.get(position);
        // Kept so the click handler reports the position this holder was last bound to.
        viewHolder.localPosition = position;

        // For a type other than 1 or 2 neither text is set here, so a recycled holder keeps the
        // text it showed before.
        if(type == 1){
            viewHolder.messageTv.setText(itemData.getNt_title());
            viewHolder.messageDateTv.setText(itemData.getNt_sysdate());
        }else if(type == 2){
            viewHolder.messageTv.setText(itemData.getQs_title());
            viewHolder.messageDateTv.setText(itemData.getQs_time());
        }

        // Only the exact string "0" shows the unread marker; any other value, null included, hides
        // it. Putting the constant first keeps a null state from throwing.
        if("0".equals(itemData.getState())){
            viewHolder.unReadImg.setVisibility(View.VISIBLE);
        }else {
            viewHolder.unReadImg.setVisibility(View.GONE);
        }

    }

    @Override
    public int getAdapterItemCount() {
        return storeNewsListBeanList.size();
    }

    class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private int localPosition = 0;

        private TextView messageTv;
        private TextView messageDateTv;
        private ImageView unReadImg;
        private LinearLayout linearAll;

        public HomeViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                messageTv = itemView.findViewById(R.id.message_tv);
                messageDateTv = itemView.findViewById(R.id.message_date_tv);
                unReadImg = itemView.findViewById(R.id.un_read_img);

                linearAll = itemView.findViewById(R.id.linear_all);
                // The whole row container is the click target; onClick then forwards
                // localPosition.
                linearAll.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.linear_all:
                    onItemOnClickListener.onItemOnclick(localPosition);
                    break;

                default:
                    break;
            }
        }
    }

    public void setData(List<StoreNewsListBean> list) {
        // Keeps the caller's list itself rather than a copy, then redraws every row.
        storeNewsListBeanList = list;
        notifyDataSetChanged();
    }

    public interface OnItemOnClickListener {
        public void onItemOnclick(int position);
    }
}
