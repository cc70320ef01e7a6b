/*
 * Lists course push entries in a pull-to-refresh list built on BaseRecyclerAdapter. Each row shows
 * a cover image, a title, description text, a prefixed name and a time line whose icon, text and
 * color depend on the entry's status. Rows arrive as a whole list through setData, and
 * getAdapterItemCount reports its size. getViewHolder creates holders with isItem false, which
 * skip all widget lookups, for views the base class supplies. A tap on a row's layout reports the
 * holder's bound position to the OnItemClickListener, but only if one is set.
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
import com.xd618.assistant.bean.NewUnreadBean;
import com.xd618.assistant.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class PushCourseRecyclerViewAdapter extends BaseRecyclerAdapter<PushCourseRecyclerViewAdapter.ViewHolder> {
    private Context context;
    /**
     * Optional; onClick checks it for null, so rows can be tapped before any listener is
     * registered.
     */
    private OnItemClickListener mItemClickListener = null;
    private List<NewUnreadBean.DataBean> newUnreadBeans = new ArrayList<>();

    public PushCourseRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getAdapterItemCount() {
        return newUnreadBeans.size();
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflated against the parent without attaching it, so the layout's own width and height
        // params are applied.
        View v = LayoutInflater.from(context).inflate(R.layout.push_course_item, parent, false);
        return new ViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, boolean isItem) {
        holder.localPosition = position;
        NewUnreadBean.DataBean dataBean = newUnreadBeans.get(position);
        // The cover path is appended to a fixed server prefix; icon_noimg is the resource handed
        // to the display options.
        ImageLoaderUtils.getImageLoader().displayImage("http://files.example:8080" + dataBean.getTcc_imgth(),
                holder.pushItemImg, ImageLoaderUtils.getDisplayImageOptions(R.mipmap.icon_noimg));
        holder.pushItemTitle.setText(dataBean.getTcc_name());
        // String.valueOf turns a null description into the text "null" rather than throwing.
        holder.pushItemNum.setText(String.valueOf(dataBean.getTcc_namedesc()));
        // The ru_name string resource is placed directly in front of the bean's name.
        holder.pushItemName.setText(context.getString(R.string.ru_name) + dataBean.getRu_name());
        // Status "0" shows the period as the start value, " - ", then the end value, so start A
        // and end B read "A - B", in gray with the plain clock icon. Status "1" replaces that text
        // with out_of_date in red with the red clock icon. Any other status changes none of the
        // three.
        if ("0".equals(dataBean.getTcsstatus())) {
            holder.pushItemTimeImg.setImageResource(R.mipmap.icon_rec_time);
            holder.pushItemTime.setText(dataBean.getTcs_sysdate() + " - " + dataBean.getTcs_enddate());
            holder.pushItemTime.setTextColor(context.getResources().getColor(R.color.color_gray_888888));
        } else if ("1".equals(dataBean.getTcsstatus())) {
            holder.pushItemTimeImg.setImageResource(R.mipmap.icon_rec_time_red);
            holder.pushItemTime.setText(context.getString(R.string.out_of_date));
            holder.pushItemTime.setTextColor(context.getResources().getColor(R.color.color_eb2828));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private int localPosition = 0;
        private ImageView pushItemImg;
        private ImageView pushItemTimeImg;
        private TextView pushItemTitle;
        private TextView pushItemNum;
        private TextView pushItemName;
        private TextView pushItemTime;
        private LinearLayout pushItemRl;


        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            // Only real rows look up widgets and register the click; holders built with false have
            // null fields and ignore clicks.
            if (isItem) {
                pushItemImg = itemView.findViewById(R.id.push_item_img);
                pushItemTimeImg = itemView.findViewById(R.id.push_item_time_img);
                pushItemTitle = itemView.findViewById(R.id.push_item_title);
                pushItemNum = itemView.findViewById(R.id.push_item_num);
                pushItemName = itemView.findViewById(R.id.push_item_name);
                pushItemTime = itemView.findViewById(R.id.push_item_time);
                pushItemRl = itemView.findViewById(R.id.push_item_rl);
                // The row layout is the only click target; onClick matches its id before calling
                // the listener.
                pushItemRl.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.push_item_rl:
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(localPosition);
                    }
                    break;
            }
        }
    }

    public void setData(List<NewUnreadBean.DataBean> newUnreadBeans) {
        // Keeps the caller's list itself rather than a copy, then redraws all rows.
        this.newUnreadBeans = newUnreadBeans;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
