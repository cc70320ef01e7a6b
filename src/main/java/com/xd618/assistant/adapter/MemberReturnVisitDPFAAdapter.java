/*
 * Shows a selectable list of MemberDPFABean rows in a RecyclerView built on the refresh library's
 * BaseRecyclerAdapter. setData swaps in the list and redraws it. onBindViewHolder copies each
 * bean's title and select flag into its row, and the row's checkbox writes changes back into that
 * bean, so the list itself carries the selection. A tap on a whole row is passed on by position to
 * the listener given to setOnItemOnClickListener, which must be set before the first tap reaches a
 * row.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.xd618.assistant.R;
import com.xd618.assistant.bean.MemberDPFABean;

import java.util.ArrayList;
import java.util.List;

public class MemberReturnVisitDPFAAdapter extends BaseRecyclerAdapter<MemberReturnVisitDPFAAdapter.HomeViewHolder> {
    private Context context;

    public MemberReturnVisitDPFAAdapter(Context context) {
        this.context = context;
    }

    /**
     * Starts empty, so the item count is 0 until setData runs. setData stores the caller's list by
     * reference, so the checkbox listeners change that same list.
     */
    private List<MemberDPFABean> memberDPFABeanList = new ArrayList<>();

    @Override
    public HomeViewHolder getViewHolder(View view) {
        // With isItem false the holder skips every findViewById, leaving all its view fields null;
        // only holders from onCreateViewHolder have the views that onBindViewHolder touches.
        return new HomeViewHolder(view, false);
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean showContentView) {
        // Inflated with a null parent, so any layout params on the XML root are dropped; the next
        // line supplies full width and wrap-content height instead.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_return_visit_dpfa_item, null);
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new HomeViewHolder(v, true);
    }


    @Override
    public void onBindViewHolder(HomeViewHolder viewHolder, int position, boolean isItem) {

        final MemberDPFABean memberDPFABean = memberDPFABeanList.get(position);

        // Set before setChecked below, because setChecked fires the checkbox listener, which reads
        // localPosition. In this order the listener writes back the value this same bean already
        // holds.
        viewHolder.localPosition = position;
        // The first row hides both connector images and every later row shows them; for example,
        // positions 0, 1 and 2 give hidden, shown, shown.
        if (position == 0) {
            viewHolder.haveToImg1.setVisibility(View.GONE);
            viewHolder.haveToImg2.setVisibility(View.GONE);
        } else {
            viewHolder.haveToImg1.setVisibility(View.VISIBLE);
            viewHolder.haveToImg2.setVisibility(View.VISIBLE);
        }

        if (memberDPFABean.isSelectState()) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }

        viewHolder.nameTv.setText(memberDPFABean.getCp_title());

    }


    @Override
    public int getAdapterItemCount() {
        return memberDPFABeanList.size();
    }

    /**
     * Replaces the backing list with the caller's instance and redraws every row; positions in
     * later click and checkbox callbacks index into this list.
     */
    public void setData(List<MemberDPFABean> memberDPFABeanList) {
        this.memberDPFABeanList = memberDPFABeanList;
        notifyDataSetChanged();
    }


    /**
     * Keeps the position of its last bind in localPosition, so the click and checkbox callbacks
     * find their bean without asking the RecyclerView.
     */
    class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private int localPosition = 0;
        private ImageView haveToImg1;
        private ImageView haveToImg2;

        private TextView nameTv;
        private CheckBox checkBox;
        private LinearLayout linearAll;

        public HomeViewHolder(View view, boolean isItem) {
            super(view);
            if (isItem) {
                haveToImg1 = (ImageView) view.findViewById(R.id.have_to_img1);
                haveToImg2 = (ImageView) view.findViewById(R.id.have_to_img2);

                nameTv = (TextView) view.findViewById(R.id.name_tv);
                checkBox = (CheckBox) view.findViewById(R.id.check_box);
                // Registered once per holder. As the holder is recycled, the listener keeps
                // writing into whichever bean localPosition points to at that moment.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            memberDPFABeanList.get(localPosition).setSelectState(true);
                        } else {
                            memberDPFABeanList.get(localPosition).setSelectState(false);
                        }
                    }
                });

                linearAll = (LinearLayout) view.findViewById(R.id.linear_all);
                linearAll.setOnClickListener(this);
            }
        }

        /**
         * Only linear_all is registered with this handler, so a row tap reports the position
         * stored at the last bind.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.linear_all:
                    onItemOnClickListener.onItemOnclick(localPosition);
                    break;
            }
        }
    }

    private OnItemOnClickListener onItemOnClickListener;

    public void setOnItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.onItemOnClickListener = onItemOnClickListener;
    }

    /**
     * Implemented by the screen that hosts the list, to learn which row was tapped.
     */
    public interface OnItemOnClickListener {
        void onItemOnclick(int position);
    }

}
