/*
 * Lists search entries. Each row gets a fixed icon chosen by its position, plus a name and
 * description from its SearchBean. The adapter itself is the click listener on every row's root
 * view. Each row's position is stored as the view tag at bind time and passed back through
 * searchItemClickListener when the row is tapped.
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
import com.xd618.assistant.bean.SearchBean;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<SearchBean> searchBeanList = new ArrayList<>();

    /**
     * May stay null, because onClick checks it before calling.
     */
    private searchItemClickListener searchItemClickListener = null;

    public SearchAdapter(Context context) {
        this.mContext = context;
    }

    public void setItemClickListener(searchItemClickListener searchItemClickListener) {
        this.searchItemClickListener = searchItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Taps anywhere on the row reach onClick with the row's root view.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Icons follow position, not bean content, so the order of the list given to
        // setDataRefresh decides each entry's icon. Positions past 5 keep whatever image the
        // recycled holder had.
        switch (position) {
            case 0:
                holder.searchImg.setImageResource(R.mipmap.icon_repertory);
                break;
            case 1:
                holder.searchImg.setImageResource(R.mipmap.icon_staff);
                break;
            case 2:
                holder.searchImg.setImageResource(R.mipmap.icon_hotshop);
                break;
            case 3:
                holder.searchImg.setImageResource(R.mipmap.icon_promotion);
                break;
            case 4:
                holder.searchImg.setImageResource(R.mipmap.sell_search);
                break;
            case 5:
                holder.searchImg.setImageResource(R.mipmap.pay_search);
                break;
            default:
                break;
        }
        SearchBean searchBean = searchBeanList.get(position);
        holder.searchNameTv.setText(searchBean.getSearchName());
        holder.searchDesTv.setText(searchBean.getSearchDesc());
        // Stored as a boxed Integer that onClick unboxes. Every bound row therefore has a tag
        // before it can be tapped.
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View v) {
        if (searchItemClickListener != null) {
            // Passes the tapped row view and its bound position.
            searchItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public int getItemCount() {
        return searchBeanList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView searchImg;
        private TextView searchNameTv, searchDesTv;

        public ViewHolder(View view) {
            super(view);
            searchImg = ((ImageView) view.findViewById(R.id.search_img));
            searchNameTv = ((TextView) view.findViewById(R.id.search_name_tv));
            searchDesTv = ((TextView) view.findViewById(R.id.search_desc_tv));
        }
    }

    public interface searchItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The list size alone decides how many rows show, whatever the number of icon cases.
     */
    public void setDataRefresh(List<SearchBean> searchBeanList) {
        this.searchBeanList = searchBeanList;
        notifyDataSetChanged();
    }
}
