/*
 * Binds a list of booking records into rows that show the member's avatar, name, tag name, visit
 * date, a colored status badge and an HTML-styled type label. The owner calls setDataRefresh with
 * the list and a type code. When a row is tapped, the record's vi_id and that type go into a new
 * BookingDetailFragment, which is posted as a StartBrotherEvent over EventBus. Each ViewHolder
 * looks up its child views once and keeps the badge's layout background so that recycled rows can
 * be reset to it.
 */
package com.xd618.assistant.adapter.mine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.xd618.assistant.R;
import com.xd618.assistant.bean.MinePageBean.BookingBean;
import com.xd618.assistant.event.StartBrotherEvent;
import com.xd618.assistant.fragment.Mine.BookingDetailFragment;
import com.xd618.assistant.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BookingListManagementRecyclerViewAdapter extends BaseRecyclerAdapter<BookingListManagementRecyclerViewAdapter.ViewHolder> {
    /**
     * Starts empty, so getAdapterItemCount returns 0 before the first setDataRefresh. After that
     * it is the caller's list itself, not a copy.
     */
    private List<BookingBean.DataBean> bookingBeans=new ArrayList<>();
    private Context context;
    private MemItemClickListener memItemClickListener =null;
    private BookingListManagementRecyclerViewAdapter.BookingItemClickListener bookingItemClickListener;
    /**
     * Type code from the last setDataRefresh call, passed to BookingDetailFragment.newInstance
     * when a row is tapped.
     */
    private int type;
    public BookingListManagementRecyclerViewAdapter(Context ctx) {
        this.context=ctx;
    }

    public void setItemClickListener(MemItemClickListener memItemClickListener) {
        this.memItemClickListener = memItemClickListener;
    }
    public void setItemClickListener(BookingListManagementRecyclerViewAdapter.BookingItemClickListener bookingItemClickListener) {
        this.bookingItemClickListener = bookingItemClickListener;
    }

    @Override
    public BookingListManagementRecyclerViewAdapter.ViewHolder getViewHolder(View view) {
        // Holder for views that onCreateViewHolder did not inflate. With isItem false the
        // constructor skips the child lookups, so its view fields stay null.
        return new ViewHolder(view, false);
    }

    @Override
    public BookingListManagementRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean hasViews) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.booking_management_list_item,
                parent, false);
        // Replaces the inflated layout params so each row fills the parent's width and wraps its
        // content's height.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(BookingListManagementRecyclerViewAdapter.ViewHolder holder, int position, boolean isItem) {
        // Stored on the holder so the tap listener attached in the ViewHolder constructor can read
        // the row's position.
        holder.localPosition = position;
        final BookingBean.DataBean dataBean=bookingBeans.get(position);

        // The record's header image path is appended to the fixed server base address. The default
        // head drawable shows until the image loads, and the image is drawn rounded with a radius
        // of 1000.
        ImageLoaderUtils.getImageLoader()
                .displayImage("http://ftp.example:8080" + dataBean.getMi_header_img_path(), holder.bookingMemberHeadImg,
                ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head,1000));


        holder.bookingMemberNameTv.setText(dataBean.getMi_name());
        //来店日期
        holder.searchMemberInfoTv.setText("来店日期"+dataBean.getVi_date());
        holder.bookingMemberTipTv.setText("(" + dataBean.getMt_name() + ")");
        holder.bookingState.setText(dataBean.getMi_type());
        // mi_type picks the badge color: 流失 gives orange, 休眠 gives blue, and any other value
        // restores the default captured in the ViewHolder. Without that reset, a recycled row
        // would keep the previous record's color. A null mi_type throws here.
        if (dataBean.getMi_type().equals("流失")){
                holder.bookingState.setBackground(context.getResources().getDrawable(R.drawable.bg_msg_bubble_orange));
        }else if(dataBean.getMi_type().equals("休眠")){
            holder.bookingState.setBackground(context.getResources().getDrawable(R.drawable.bg_msg_bubble_blue));
        }else{
            holder.bookingState.setBackground(holder.bookingStateDefaultBg);
        }
        // Html.fromHtml renders the type name in bold red after the localized prefix string.
        holder.searchMemberTypeTv.setText(Html.fromHtml(context.getString(R.string.booking_type_c)+" <font color='#DB3922'><b>"+dataBean.getVit_name()+"</b></font>"));



        holder.itemView.setTag(position);
        //点击事件
        holder.bookingMemberLinearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new StartBrotherEvent(BookingDetailFragment.newInstance(dataBean.getVi_id(), type)));
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        return bookingBeans.size();
    }

    /**
     * Swaps in the caller's list and type, then redraws every row. Later changes the caller makes
     * to that list appear on the next bind.
     */
    public void setDataRefresh(List<BookingBean.DataBean> data, int type) {
        bookingBeans = data;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions, so they change whenever the data changes.
        return position;
    }

    /**
     * Receives the row position from the container listener that the ViewHolder constructor
     * attaches.
     */
    public interface MemItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Receives the clicked view and the position stored in its tag, from ViewHolder.onClick.
     */
    public interface BookingItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Updated on each bind; it stays 0 until the holder is first bound.
         */
        private int localPosition = 0;
        ImageView bookingMemberHeadImg;
        public TextView bookingMemberNameTv,bookingMemberTipTv,searchMemberInfoTv,searchMemberTypeTv,bookingState;
        LinearLayout bookingMemberLinearAll;
        Drawable bookingStateDefaultBg;
        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                bookingMemberHeadImg= (ImageView) itemView.findViewById(R.id.booking_member_head_img);
                bookingMemberNameTv= (TextView) itemView.findViewById(R.id.booking_member_name_tv);
                bookingMemberTipTv= (TextView) itemView.findViewById(R.id.booking_member_tip_tv);
                bookingState= (TextView) itemView.findViewById(R.id.booking_state);
                // Captured before any bind changes the background, so onBindViewHolder can restore
                // the default badge for ordinary states.
                bookingStateDefaultBg = bookingState.getBackground();
                searchMemberInfoTv= (TextView) itemView.findViewById(R.id.search_member_info_tv);
                searchMemberTypeTv= (TextView) itemView.findViewById(R.id.search_member_type_tv);
                bookingMemberLinearAll= (LinearLayout) itemView.findViewById(R.id.booking_member_linear_all);
                bookingMemberLinearAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Calls memItemClickListener without a null check, so that listener must
                        // be set before this click can fire.
                        memItemClickListener.onItemClick(localPosition);
                    }
                });
            }
        }

        @Override
        public void onClick(View view) {
            if (bookingItemClickListener != null) {
                // Reads the Integer tag that onBindViewHolder sets with itemView.setTag. The view
                // passed in must carry that tag, or the cast fails.
                bookingItemClickListener.onItemClick(view, (int) view.getTag());
            }
        }
    }

}
