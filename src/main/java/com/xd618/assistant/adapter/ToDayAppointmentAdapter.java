/*
 * Shows today's appointments in a RecyclerView. Each row gets a rounded avatar loaded from a
 * server path, the member name, the mobile number in parentheses, and two lines formatted from
 * string resources. setDataRefresh replaces the list and redraws. onBindViewHolder records each
 * row's position on its holder, and a tap on the row container passes that position to the
 * ItemClickListener set by the caller.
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

import com.xd618.assistant.R;
import com.xd618.assistant.bean.ReceptionBean;
import com.xd618.assistant.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class ToDayAppointmentAdapter extends RecyclerView.Adapter<ToDayAppointmentAdapter.ViewHolder> {
    private Context mContext;
    private List<ReceptionBean.AppointmentlistBean> appointmentlistBeanList = new ArrayList<>();
    private ItemClickListener itemClickListener = null;
    //声明一个接口，定义点击事件抽象方法
    public interface ItemClickListener{
        void onItemClick(int localPosition);
    }

    //设置点击事件监听
    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public ToDayAppointmentAdapter(Context context){
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row layout params from the
        // RecyclerView without adding it as a child.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.today_appointment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ReceptionBean.AppointmentlistBean bean = appointmentlistBeanList.get(position);

        // Read later by onClick, since the holder keeps no other record of which bean it shows.
        holder.localPosition = position;

        // The bean's imgpath is appended to a fixed host prefix. The loader fills the ImageView
        // asynchronously, using the default head image and the rounding options from
        // ImageLoaderUtils.
        ImageLoaderUtils.getImageLoader().displayImage("http://img.example:8080"+bean.getImgpath(),holder.visitHeadImg, ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
        holder.visitNameTv.setText(bean.getMiname());
        // For example, a mobile of "123" is shown as "(123)".
        holder.visitTipTv.setText("("+bean.getMobile()+")");
        // Type "1" formats reservations_visit_1 and type "2" formats reservations_visit_3, each
        // with oname. For any other type this line keeps the text from its previous binding.
        if("1".equals(bean.getType())){
            holder.visitInfoTv.setText(String.format(mContext.getString(R.string.reservations_visit_1),bean.getOname()));
        }else if("2".equals(bean.getType())){
            holder.visitInfoTv.setText(String.format(mContext.getString(R.string.reservations_visit_3),bean.getOname()));
        }

        // Unlike the line above, this second line is filled for every row, from edate through
        // reservations_visit_2.
        holder.visitInfoTv1.setText(String.format(mContext.getString(R.string.reservations_visit_2),bean.getEdate()));
    }

    @Override
    public int getItemCount() {
        return appointmentlistBeanList.size();
    }

    //重新刷新
    public void setDataRefresh(List<ReceptionBean.AppointmentlistBean> data) {
        // Stores the given list itself, not a copy, and redraws all rows.
        appointmentlistBeanList = data;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private int localPosition = 0;

        private ImageView visitHeadImg;
        private TextView visitNameTv;
        private TextView visitTipTv;
        private TextView visitInfoTv;
        private TextView visitInfoTv1;
        private LinearLayout linearAll;


        public ViewHolder(View itemView) {
            super(itemView);
            visitHeadImg = (ImageView) itemView.findViewById(R.id.visit_head_img);
            // The head image is registered as a click source too, but its id is not linear_all, so
            // its clicks reach the default branch.
            visitHeadImg.setOnClickListener(this);
            visitNameTv = (TextView) itemView.findViewById(R.id.visit_name_tv);
            visitTipTv = (TextView) itemView.findViewById(R.id.visit_tip_tv);
            visitInfoTv = (TextView) itemView.findViewById(R.id.visit_info_tv);
            visitInfoTv1 = (TextView) itemView.findViewById(R.id.visit_info_tv_1);

            linearAll = (LinearLayout) itemView.findViewById(R.id.linear_all);
            linearAll.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.linear_all:
                    itemClickListener.onItemClick(localPosition);
                    break;

                default:
                    break;
            }

        }
    }

}
