/*
 * Shows a member's points detail records as RecyclerView rows on top of a refresh-view base
 * adapter. setDataRefresh replaces the list and redraws, and onBindViewHolder writes each
 * DataBean's points, time and remark after their label strings. Item rows come from
 * onCreateViewHolder. Views the base adapter supplies are wrapped by getViewHolder without looking
 * up any child views.
 */
package com.xd618.assistant.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.xd618.assistant.R;
import com.xd618.assistant.bean.MinePageBean.SurplusIntegralsDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分明细Adapter
 */

public class SurplusIntegralsDetailAdapter extends BaseRecyclerAdapter<SurplusIntegralsDetailAdapter.ViewHolder> {

    private Context context;
    /**
     * Empty until setDataRefresh, so the count starts at zero.
     */
    private List<SurplusIntegralsDetailBean.DataBean> surplusIntegralsDetailBeans = new ArrayList<>();

    public SurplusIntegralsDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the item id, so ids follow positions when the list is replaced.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView detailIntegrals;
        TextView detailTime;
        TextView detailConvert;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            // Only item rows have these text views; for other views the fields stay null.
            if (isItem) {
                detailIntegrals = (TextView) itemView.findViewById(R.id.detail_integrals);
                detailTime = (TextView) itemView.findViewById(R.id.detail_time);
                detailConvert = (TextView) itemView.findViewById(R.id.detail_convert);
            }
        }
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        // false skips the findViewById calls, so these holders carry no text views.
        return new ViewHolder(view, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.surplus_intergals_detail_item, parent, false);
        // Overrides the inflated layout parameters so each row fills the width and wraps its
        // content height.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {
        SurplusIntegralsDetailBean.DataBean dataBean = surplusIntegralsDetailBeans.get(position);
        // Each value is appended directly after its label string with no separator added here.
        holder.detailIntegrals.setText(context.getString(R.string.integrals) + dataBean.getBep_points());
        holder.detailTime.setText(context.getString(R.string.time) + dataBean.getBep_sysdate());
        holder.detailConvert.setText(context.getString(R.string.convert) + dataBean.getBep_remark());
    }

    @Override
    public int getAdapterItemCount() {
        return surplusIntegralsDetailBeans.size();
    }

    public void setDataRefresh(List<SurplusIntegralsDetailBean.DataBean> surplusIntegralsDetailBeans) {
        // Keeps the caller's list object rather than a copy and redraws every row.
        this.surplusIntegralsDetailBeans = surplusIntegralsDetailBeans;
        notifyDataSetChanged();
    }
}
