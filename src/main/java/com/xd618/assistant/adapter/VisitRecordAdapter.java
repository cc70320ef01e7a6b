/*
 * Shows follow-up visit records in a pull-to-refresh RecyclerView base adapter. Each row binds a
 * customer's avatar, name, visit date, formatted content, visit type and visit way from one bean.
 * setData swaps the list and redraws. onBindViewHolder reads the bean at each position and records
 * that position on the holder.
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
 * 回访记录适配器
 */
public class VisitRecordAdapter extends BaseRecyclerAdapter<VisitRecordAdapter.HomeViewHolder> {
    private List<VisitRecordBean> visitRecordBeanList = new ArrayList<>();
    private Context context;
    private OnItemOnClickListener onItemOnClickListener;

    public void setOnItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.onItemOnClickListener = onItemOnClickListener;
    }

    public VisitRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public HomeViewHolder getViewHolder(View view) {
        // Holders made with isItem false skip the view lookups, so every view field stays null.
        return new HomeViewHolder(view, false);
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflated with no parent, so the next line sets the row's width to fill and its height to
        // wrap.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.visit_record_item, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new HomeViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(final HomeViewHolder viewHolder, int position, boolean isItem) {
        final VisitRecordBean itemData = visitRecordBeanList.get(position);
        // Records the position this holder was last bound to.
        viewHolder.localPosition = position;
        // The member's header image path is appended to a fixed host prefix. The loader fills the
        // view asynchronously with rounded display options and uses the default head image as the
        // fallback.
        ImageLoaderUtils.getImageLoader().displayImage("http://img.example:8080" + itemData.getMi_header_img_path(), viewHolder.visitHeadImg, ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
        viewHolder.visitNameTv.setText(itemData.getVi_mi_name());
        viewHolder.visitDateTv.setText(itemData.getVi_visitdate());
        // The content is placed into the visit_record_3 format string rather than shown raw.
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
        private TextView visitNameTv;
        private TextView visitDateTv;
        private TextView visitContentTv;
        private TextView visitTypeTv;
        private TextView visitWayTv;

        public HomeViewHolder(View itemView, boolean isItem) {
            super(itemView);
            // Views are looked up only for item rows; see getViewHolder.
            if (isItem) {
                visitHeadImg = (ImageView) itemView.findViewById(R.id.visit_head_img);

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
        // Keeps the caller's list itself, not a copy, then redraws all rows.
        visitRecordBeanList = list;
        notifyDataSetChanged();
    }

    public interface OnItemOnClickListener {
        public void onItemOnclick(int position);
    }

}
