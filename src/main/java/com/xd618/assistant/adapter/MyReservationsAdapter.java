/*
 * Fills a pull-to-refresh list built on the refreshview BaseRecyclerAdapter with reservation
 * entries. Each row shows a rounded head image, a name, the mobile number in brackets, two
 * formatted lines and a corner triangle label whose text and color follow the reservation state.
 * The base class obtains holders for its own views through getViewHolder, with isItem false, and
 * for real rows through onCreateViewHolder, with isItem true. HomeViewHolder uses that flag to
 * decide whether to look up row widgets. Data arrives as a whole list through setData, and
 * getAdapterItemCount reports only the reservation count.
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
import com.xd618.assistant.bean.MyReservationsBean;
import com.xd618.assistant.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

import jp.shts.android.library.TriangleLabelView;

/* 我的预约 */
public class MyReservationsAdapter extends BaseRecyclerAdapter<MyReservationsAdapter.HomeViewHolder> {
    /**
     * Starts empty so the count is 0 until setData is called.
     */
    private List<MyReservationsBean> myReservationsBeanList = new ArrayList<>();
    private Context context;

    public MyReservationsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public HomeViewHolder getViewHolder(View view) {
        // These views are not reservation rows, so passing false makes the holder skip every
        // findViewById and leaves its widget fields null.
        return new HomeViewHolder(view, false);
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflated with a null root, so the layout's own root width and height are not applied;
        // the next statement sets full width and wrap-content height in their place.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_reservations_item, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return new HomeViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, final int position, boolean isItem) {
        MyReservationsBean myReservationsBean = myReservationsBeanList.get(position);
        holder.localPosition = position;
        // The bean's image path is appended to a fixed server prefix. The options use a corner
        // radius of 1000 and pass mine_set_default_head as their default resource.
        ImageLoaderUtils.getImageLoader().displayImage("http://files.example:8080" + myReservationsBean.getImgpath(),
                holder.headImg, ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
        holder.nameTv.setText(myReservationsBean.getMiname());
        holder.phoneTv.setText("(" + myReservationsBean.getMobile() + ")");
        // booking_type_3 and booking_type_4 are format strings; oname and edate fill their
        // placeholders.
        holder.reservations1Tv.setText(String.format(context.getString(R.string.booking_type_3), myReservationsBean.getOname()));
        holder.reservations2Tv.setText(String.format(context.getString(R.string.booking_type_4), myReservationsBean.getEdate()));
        // States 0 to 3 each choose their own label text. States 0 and 3 use the background color,
        // and states 1 and 2 use the theme color. Any other state sets nothing, so the label keeps
        // the text and color it already had.
        if (myReservationsBean.getState() == 0) {
            holder.triangleLabelView.setPrimaryText(context.getString(R.string.booking_type_5));
            holder.triangleLabelView.setTriangleBackgroundColor(context.getResources().getColor(R.color.color_background));
        } else if (myReservationsBean.getState() == 1) {
            holder.triangleLabelView.setPrimaryText(context.getString(R.string.booking_type_6));
            holder.triangleLabelView.setTriangleBackgroundColor(context.getResources().getColor(R.color.color_theme));
        } else if (myReservationsBean.getState() == 2) {
            holder.triangleLabelView.setPrimaryText(context.getString(R.string.booking_type_7));
            holder.triangleLabelView.setTriangleBackgroundColor(context.getResources().getColor(R.color.color_theme));
        } else if (myReservationsBean.getState() == 3) {
            holder.triangleLabelView.setPrimaryText(context.getString(R.string.booking_type_8));
            holder.triangleLabelView.setTriangleBackgroundColor(context.getResources().getColor(R.color.color_background));
        }
    }

    @Override
    public int getAdapterItemCount() {
        return myReservationsBeanList.size();
    }

    class HomeViewHolder extends RecyclerView.ViewHolder {
        private int localPosition = 0;
        private ImageView headImg;
        private TextView nameTv;
        private TextView phoneTv;
        private TextView reservations1Tv;
        private TextView reservations2Tv;
        private TriangleLabelView triangleLabelView;

        public HomeViewHolder(View itemView, boolean isItem) {
            super(itemView);
            // Only real rows look up their widgets; holders created with false keep every widget
            // field null.
            if (isItem) {
                headImg = itemView.findViewById(R.id.head_img);
                nameTv = itemView.findViewById(R.id.name_tv);
                phoneTv = itemView.findViewById(R.id.phone_tv);
                reservations1Tv = itemView.findViewById(R.id.reservations_1_tv);
                reservations2Tv = itemView.findViewById(R.id.reservations_2_tv);
                triangleLabelView = itemView.findViewById(R.id.triangle_label_view);
            }
        }
    }

    public void setData(List<MyReservationsBean> myReservationsBeanList) {
        // Keeps the caller's list rather than a copy, then redraws all rows.
        this.myReservationsBeanList = myReservationsBeanList;
        notifyDataSetChanged();
    }
}
