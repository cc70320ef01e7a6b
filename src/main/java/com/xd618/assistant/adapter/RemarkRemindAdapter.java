/*
 * Shows member remark reminders, one row per RemarkBean, with avatar, name, type, reminder date
 * and remark text. setData replaces the list and redraws everything. onBindViewHolder fills a
 * HomeViewHolder and stores its position. A tap on the row container sends that position to
 * OnItemOnClickListener.onItemOnclick.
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
import com.xd618.assistant.bean.RemarkBean;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 备注提醒用户列表
 */
public class RemarkRemindAdapter extends BaseRecyclerAdapter<RemarkRemindAdapter.HomeViewHolder> {
    /**
     * Used to resolve the date and remark format strings during binding.
     */
    private Context context;
    /**
     * Empty until setData, so no rows appear before then.
     */
    private List<RemarkBean> remarkBeanList = new ArrayList<>();
    /**
     * Called without a null check from the holder, so it must be set before a row is tapped.
     */
    private OnItemOnClickListener onItemOnClickListener;

    public RemarkRemindAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.onItemOnClickListener = onItemOnClickListener;
    }

    @Override
    public HomeViewHolder getViewHolder(View view) {
        // Holders from here get isView false, so their view fields are never looked up and stay
        // null.
        return new HomeViewHolder(view, false);
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        // A null parent drops the layout root's params, so full-width, wrap-height params are set
        // explicitly below.
        View view = LayoutInflater.from(
                viewGroup.getContext()).inflate(R.layout.remark_remind_item, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new HomeViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(HomeViewHolder viewHolder, int position, boolean isItem) {
        RemarkBean remarkBean = remarkBeanList.get(position);

        // Lets a later tap report the row this recycled holder is bound to now.
        viewHolder.localPosition = position;

        // The avatar path is appended to a fixed image-server base and loaded with rounded options
        // and a default-head placeholder.
        ImageLoaderUtils.getImageLoader().displayImage("http://images.example:8080" + remarkBean.getMi_header_img_path(), viewHolder.headImg, ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));

        viewHolder.nameTv.setText(remarkBean.getMi_name());
        // The type name is shown in parentheses after the name, for example "(Gold)".
        viewHolder.tipTv.setText("(" + remarkBean.getMt_name() + ")");
        viewHolder.timeTv.setText(String.format(context.getString(R.string.member_info_16), remarkBean.getVmr_reminddate()));
        viewHolder.contentTv.setText(String.format(context.getString(R.string.member_info_17), remarkBean.getVmr_remark()));
        // Styles the remark text from index 5 to its end. That offset depends on the length of the
        // resource's prefix, so editing the prefix moves the styled span.
        AppUtils.setTextPositionColor(viewHolder.contentTv,5,viewHolder.contentTv.getText().length());
    }

    @Override
    public int getAdapterItemCount() {
        // The count reflects only the list last handed to setData.
        return remarkBeanList.size();
    }

    /**
     * Row view holder; only the whole-row container is made clickable.
     */
    class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView lineImg;
        private ImageView headImg;
        private TextView nameTv;
        private TextView timeTv;
        private TextView contentTv;
        private TextView tipTv;
        private LinearLayout linearAll;

        private int localPosition = 0;

        public HomeViewHolder(View itemView, boolean isView) {
            super(itemView);
            // Only holders from onCreateViewHolder look up their views and attach the click
            // handler.
            if (isView) {
                lineImg = (ImageView) itemView.findViewById(R.id.line_img);
                headImg = (ImageView) itemView.findViewById(R.id.head_img);
                nameTv = (TextView) itemView.findViewById(R.id.name_tv);
                tipTv = (TextView) itemView.findViewById(R.id.tip_tv);
                timeTv = (TextView) itemView.findViewById(R.id.time_tv);
                contentTv = (TextView) itemView.findViewById(R.id.content_tv);
                linearAll = (LinearLayout) itemView.findViewById(R.id.linear_all);
                linearAll.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // Only the container's id triggers the callback; any other id is ignored.
            switch (v.getId()) {
                case R.id.linear_all:
                    onItemOnClickListener.onItemOnclick(localPosition);
                    break;
                default:
                    break;
            }
        }
    }

    public interface OnItemOnClickListener {

        /**
         * Receives the adapter position stored at the last bind of the tapped row.
         */
        void onItemOnclick(int position);
    }

    /**
     * 设置数据
     */
    public void setData(List<RemarkBean> remarkBeanList) {
        // Stores the caller's list itself, not a copy, then rebinds every visible row.
        this.remarkBeanList = remarkBeanList;
        notifyDataSetChanged();
    }

}
