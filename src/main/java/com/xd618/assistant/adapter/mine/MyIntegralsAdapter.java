/*
 * Lists point groups with a 1-based row number, the group's state name and its point total.
 * Tapping a row's detail text posts a StartBrotherEvent on the default EventBus carrying a
 * SurplusIntegralsDetailFragment built for that group. Whichever subscriber handles that event
 * performs the navigation. setDataRefresh swaps in the list and triggers a full rebind.
 */
package com.xd618.assistant.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xd618.assistant.R;
import com.xd618.assistant.bean.MinePageBean.SurplusIntegralsBean;
import com.xd618.assistant.event.StartBrotherEvent;
import com.xd618.assistant.fragment.Mine.SurplusIntegralsDetailFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyIntegralsAdapter extends RecyclerView.Adapter<MyIntegralsAdapter.ViewHolder>{

    private List<SurplusIntegralsBean.DataBean.GrouplistBean> surplusIntegralsBeans = new ArrayList<>();
    private Context context;

    public MyIntegralsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MyIntegralsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.my_integrals_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final SurplusIntegralsBean.DataBean.GrouplistBean grouplistBean = surplusIntegralsBeans.get(position);
        // The row number is 1-based: position 0 shows "1" and position 4 shows "5".
        holder.integralsNum.setText(String.valueOf(position+1));
        holder.integralsType.setText(grouplistBean.getBep_statename());
        holder.integrals.setText(String.valueOf(grouplistBean.getBep_points()));
        // The listener is replaced on each bind and captures this row's final bean, so a recycled
        // holder opens the detail for the group it currently shows.
        holder.myIntegralsDetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The fragment is created at tap time, so each tap posts a new fragment instance.
                EventBus.getDefault().post(new StartBrotherEvent(
                        SurplusIntegralsDetailFragment.newInstance(grouplistBean)));
            }
        });
    }


    @Override
    public int getItemCount() {
        return surplusIntegralsBeans.size();
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position, so it identifies a slot in the list rather than a
        // particular group.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView integralsNum;
        private TextView integralsType;
        private TextView integrals;
        private TextView myIntegralsDetail;
        public ViewHolder(View view) {
            super(view);
            integralsNum = (TextView) view.findViewById(R.id.my_integrals_num);
            integralsType = (TextView) view.findViewById(R.id.my_integrals_type);
            integrals = (TextView) view.findViewById(R.id.my_integrals);
            myIntegralsDetail = (TextView) view.findViewById(R.id.my_integrals_detail);
        }
    }
    public void setDataRefresh(List<SurplusIntegralsBean.DataBean.GrouplistBean> surplusIntegralsBeans){
        // Stores the caller's list reference rather than a copy; a null list makes getItemCount
        // throw.
        this.surplusIntegralsBeans = surplusIntegralsBeans;
        notifyDataSetChanged();
    }
}
