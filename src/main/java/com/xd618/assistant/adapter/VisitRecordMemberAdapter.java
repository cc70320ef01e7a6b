/*
 * Shows follow-up visit records in a pull-to-refresh RecyclerView base adapter, with each row
 * naming the staff side of the visit. A row binds the employee photo and the visit's manager name,
 * plus the date, formatted content, type and way. A divider image is hidden on the first row and
 * shown on every other row. setData swaps the list and redraws, and onBindViewHolder records each
 * holder's bound position.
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
import com.xd618.assistant.bean.VisitRecordBean;
import com.xd618.assistant.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的客户的回访记录
 */
public class VisitRecordMemberAdapter extends BaseRecyclerAdapter<VisitRecordMemberAdapter.HomeViewHolder> {
    private List<VisitRecordBean> visitRecordBeanList = new ArrayList<>();
    private Context context;
    private OnItemOnClickListener onItemOnClickListener;

    public void setOnItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.onItemOnClickListener = onItemOnClickListener;
    }

    public VisitRecordMemberAdapter(Context context) {
        this.context = context;
    }

    @Override
    public HomeViewHolder getViewHolder(View view) {
        // Holders made with isItem false skip the view lookups, leaving every view field null.
        return new HomeViewHolder(view, false);
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflated with no parent, so the next line sets the row to fill the width and wrap its
        // height.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.visit_record_item, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new HomeViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(final HomeViewHolder viewHolder, int position, boolean isItem) {
        final VisitRecordBean itemData = visitRecordBeanList.get(position);
        viewHolder.localPosition = position;

        // Both branches set the visibility because holders are recycled. A holder that showed row
        // 0 may later show row 3 and must get its line back.
        if (position == 0) {
            viewHolder.lineImg.setVisibility(View.GONE);
        }else {
            viewHolder.lineImg.setVisibility(View.VISIBLE);
        }
        // The employee photo path is appended to a fixed host prefix and loaded asynchronously
        // into a rounded view, with the default head image as the fallback.
        ImageLoaderUtils.getImageLoader().displayImage("http://img.example:8080" + itemData.getEmp_photo(), viewHolder.visitHeadImg, ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
        // The name shown is the visit's manager, not the customer.
        viewHolder.visitNameTv.setText(itemData.getVi_manager());
        viewHolder.visitDateTv.setText(itemData.getVi_visitdate());
        // The content goes through the visit_record_3 format string.
        viewHolder.visitContentTv.setText(String.format(context.getString(R.string.visit_record_3), itemData.getVi_content()));
        viewHolder.visitTypeTv.setText(itemData.getVi_type_name());
        viewHolder.visitWayTv.setText(itemData.getVi_way_name());

    }

    @Override
    public int getAdapterItemCount() {
        return visitRecordBeanList.size();
    }

    class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private int localPosition = 0;


        private ImageView visitHeadImg;
        private ImageView lineImg;
        private TextView visitNameTv;
        private TextView visitDateTv;
        private TextView visitContentTv;
        private TextView visitTypeTv;
        private TextView visitWayTv;

        public HomeViewHolder(View itemView, boolean isItem) {
            super(itemView);
            // Views are looked up only for item rows, so line_img must exist in visit_record_item
            // for the divider toggle above to work.
            if (isItem) {
                visitHeadImg = (ImageView) itemView.findViewById(R.id.visit_head_img);

                lineImg = (ImageView) itemView.findViewById(R.id.line_img);

                visitNameTv = (TextView) itemView.findViewById(R.id.visit_name_tv);
                visitDateTv = (TextView) itemView.findViewById(R.id.visit_date_tv);
                visitContentTv = (TextView) itemView.findViewById(R.id.visit_content_tv);
                visitTypeTv = (TextView) itemView.findViewById(R.id.visit_type_tv);
                visitWayTv = (TextView) itemView.findViewById(R.id.visit_way_tv);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.visit_head_img:
                    break;

                default:
                    break;
            }
        }
    }

    public void setData(List<VisitRecordBean> list) {
        // Stores the given list itself rather than a copy, then redraws every row.
        visitRecordBeanList = list;
        notifyDataSetChanged();
    }

    public interface OnItemOnClickListener {
        public void onItemOnclick(int position);
    }

}
