/*
 * Lists MemberHDZTBean activity entries on the refresh library's BaseRecyclerAdapter.
 * onBindViewHolder shows each entry's name, time and main image. It picks the status text, and
 * whether the bottom block appears, from the bean's status code "0", "1" or "2". Taps on a whole
 * row and on its main image are passed on by position through OnItemOnClickListener, which
 * setOnItemOnClickListener must supply before any tap. setData replaces the list and redraws it.
 */
package com.xd618.assistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.xd618.assistant.R;
import com.xd618.assistant.bean.MemberHDZTBean;
import com.xd618.assistant.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberReturnVisitHDZTAdapter extends BaseRecyclerAdapter<MemberReturnVisitHDZTAdapter.HomeViewHolder> {
    private Context context;

    public MemberReturnVisitHDZTAdapter(Context context) {
        this.context = context;
    }

    /**
     * Empty until setData, which keeps the caller's list by reference.
     */
    private List<MemberHDZTBean> memberHDZTBeanList = new ArrayList<>();

    @Override
    public HomeViewHolder getViewHolder(View view) {
        // With isItem false no views are looked up and every view field stays null, so only
        // holders from onCreateViewHolder can be bound.
        return new HomeViewHolder(view, false);
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean showContentView) {
        // Inflated with a null parent, so the next line sets full width and wrap-content height
        // explicitly.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_return_visit_hdzt_item, null);
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new HomeViewHolder(v, true);
    }


    @Override
    public void onBindViewHolder(HomeViewHolder viewHolder, int position, boolean isItem) {

        final MemberHDZTBean memberHDZTBean = memberHDZTBeanList.get(position);

        // Stored so that onClick can report which entry was tapped without asking the
        // RecyclerView.
        viewHolder.localPosition = position;
        // Row 0 hides both connector images and later rows show them; for example, positions 0, 1
        // and 2 give hidden, shown, shown.
        if (position == 0) {
            viewHolder.haveToImg1.setVisibility(View.GONE);
            viewHolder.haveToImg2.setVisibility(View.GONE);
        } else {
            viewHolder.haveToImg1.setVisibility(View.VISIBLE);
            viewHolder.haveToImg2.setVisibility(View.VISIBLE);
        }

        viewHolder.nameTv.setText(memberHDZTBean.getShareactive_name());
        // Status "0" shows the hdzt_3 text and fills the bottom block; "1" and "2" show hdzt_4 or
        // hdzt_5 and hide that block. Any other value, null included, sets neither tipTv nor
        // bottomLinear, so the row keeps what its recycled holder showed at its previous bind.
        if ("0".equals(memberHDZTBean.getShareactive_status())) {
            viewHolder.tipTv.setText(context.getString(R.string.member_return_visit_hdzt_3));
            viewHolder.bottom1Tv.setText(String.format(context.getString(R.string.member_return_visit_hdzt_6), memberHDZTBean.getActive_store_si_name()));
            // hdzt_7 takes its three arguments in order: begin date, end date, then the day count.
            viewHolder.bottom2Tv.setText(String.format(context.getString(R.string.member_return_visit_hdzt_7), memberHDZTBean.getShareactive_begindate(), memberHDZTBean.getShareactive_enddate(), memberHDZTBean.getDays()));

            viewHolder.bottomLinear.setVisibility(View.VISIBLE);
        } else if ("1".equals(memberHDZTBean.getShareactive_status())) {
            viewHolder.tipTv.setText(context.getString(R.string.member_return_visit_hdzt_4));

            viewHolder.bottomLinear.setVisibility(View.GONE);
        }else if ("2".equals(memberHDZTBean.getShareactive_status())) {
            viewHolder.tipTv.setText(context.getString(R.string.member_return_visit_hdzt_5));

            viewHolder.bottomLinear.setVisibility(View.GONE);
        }

        // Set for every status, so the time shown never carries over from a previous bind.
        viewHolder.timeTv.setText(memberHDZTBean.getShareactive_sysdate());

        // No display options are passed here, so unlike the goods adapters no icon_noimg resource
        // is given for this image.
        ImageLoaderUtils.getImageLoader().displayImage("http://ftp.assistant.example:8080" + memberHDZTBean.getAc_imgpath(), viewHolder.mainImg);
    }


    @Override
    public int getAdapterItemCount() {
        return memberHDZTBeanList.size();
    }

    public void setData(List<MemberHDZTBean> memberHDZTBeanList) {
        this.memberHDZTBeanList = memberHDZTBeanList;
        notifyDataSetChanged();
    }


    /**
     * Looks up its views once when isItem is true and sends taps on the row and on the main image
     * to one onClick handler.
     */
    class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView mainImg;
        private ImageView haveToImg1;
        private ImageView haveToImg2;

        private TextView nameTv;
        private TextView tipTv;
        private TextView timeTv;
        private TextView bottom1Tv;
        private TextView bottom2Tv;
        private CheckBox checkBox;
        private LinearLayout bottomLinear;
        private int localPosition = 0;
        private LinearLayout linearAll;

        public HomeViewHolder(View view, boolean isItem) {
            super(view);
            if (isItem) {
                haveToImg1 = (ImageView) view.findViewById(R.id.have_to_img1);
                haveToImg2 = (ImageView) view.findViewById(R.id.have_to_img2);

                mainImg = (ImageView) view.findViewById(R.id.main_img);
                // Registered with the same handler as linear_all; onClick tells the two apart by
                // view id.
                mainImg.setOnClickListener(this);

                nameTv = (TextView) view.findViewById(R.id.name_tv);
                tipTv = (TextView) view.findViewById(R.id.tip_tv);
                timeTv = (TextView) view.findViewById(R.id.time_tv);

                bottom1Tv = (TextView) view.findViewById(R.id.bottom_1_tv);
                bottom2Tv = (TextView) view.findViewById(R.id.bottom_2_tv);

                checkBox = (CheckBox) view.findViewById(R.id.check_box);

                bottomLinear = (LinearLayout) view.findViewById(R.id.bottom_linear);

                linearAll = (LinearLayout) view.findViewById(R.id.linear_all);
                linearAll.setOnClickListener(this);
            }
        }

        /**
         * The view id picks the callback: linear_all calls onItemOnclick and main_img calls
         * onItemOnclickPic, both with the position from the last bind.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.linear_all:
                    onItemOnClickListener.onItemOnclick(localPosition);
                    break;
                case R.id.main_img:
                    onItemOnClickListener.onItemOnclickPic(localPosition);
                    break;
            }
        }
    }

    private OnItemOnClickListener onItemOnClickListener;

    public void setOnItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.onItemOnClickListener = onItemOnClickListener;
    }

    /**
     * Callbacks by adapter position, implemented by the screen hosting the list.
     */
    public interface OnItemOnClickListener {
        void onItemOnclick(int position);

        void onItemOnclickSelect(int position);

        void onItemOnclickPic(int position);
    }

}
