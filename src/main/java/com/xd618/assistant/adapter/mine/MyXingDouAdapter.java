/*
 * Shows a record list through the refresh library's BaseRecyclerAdapter, each row holding the
 * record's type name, its timestamp and its signed amount. onCreateViewHolder builds holders that
 * look up their three text views; getViewHolder builds holders that skip the lookups.
 * setDataRefresh swaps in the list and triggers a full rebind.
 */
package com.xd618.assistant.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.xd618.assistant.R;
import com.xd618.assistant.bean.MinePageBean.SurplusXindDouBean;

import java.util.ArrayList;
import java.util.List;

public class MyXingDouAdapter extends BaseRecyclerAdapter<MyXingDouAdapter.ViewHolder> {
    private Context context;
    private List<SurplusXindDouBean.DataBean.XdrecordlistBean> surplusXindDouBeans = new ArrayList<>();

    public MyXingDouAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.my_xingdou_item, parent, false);
        return new ViewHolder(view, true);
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        // With isItem false none of the three text views are looked up, so the holder's fields
        // stay null.
        return new ViewHolder(view, false);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position, boolean isItem) {
        final SurplusXindDouBean.DataBean.XdrecordlistBean xdrecordlistBean = surplusXindDouBeans.get(position);
        holder.description.setText(xdrecordlistBean.getBex_typename());
        holder.time.setText(xdrecordlistBean.getBex_sysdate());
        // Negative amounts print with their own minus sign, while zero and positive amounts get a
        // "+" prefix. The ternary mixes a number with a String, so String.valueOf receives an
        // Object and uses its text form.
        holder.add.setText(String.valueOf(xdrecordlistBean.getBex_xd_money()<0?xdrecordlistBean.getBex_xd_money():"+"+xdrecordlistBean.getBex_xd_money()));
    }

    @Override
    public int getAdapterItemCount() {
        return surplusXindDouBeans.size();
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position, so it changes whenever the list contents shift.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView description;
        private TextView time;
        private TextView add;
        public ViewHolder(View view, boolean isItem) {
            super(view);
            if (isItem) {
                description = (TextView) view.findViewById(R.id.my_xingdou_description);
                time = (TextView) view.findViewById(R.id.my_xingdou_time);
                add = (TextView) view.findViewById(R.id.my_xingdou_add);
            }
        }
    }
    public void setDataRefresh(List<SurplusXindDouBean.DataBean.XdrecordlistBean> surplusXindDouBeans){
        // Stores the caller's list reference rather than a copy; a null list makes
        // getAdapterItemCount throw.
        this.surplusXindDouBeans = surplusXindDouBeans;
        notifyDataSetChanged();
    }
}
