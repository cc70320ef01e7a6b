/*
 * Binds a list of service reservations into rows of a pull-to-refresh recycler list. Each row
 * shows the customer's avatar, name, phone, booked item, time span and tag chips, plus a WeChat
 * icon whose image depends on whether a WeChat id is present. setData swaps in the caller's list
 * and redraws. onBindViewHolder reads one bean per position and stores that position in the
 * holder. Taps on the row body or its icons go through the holder to the listener from
 * setOnItemOnClickListener, which has to be set before rows can be tapped.
 */
package com.xd618.assistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.xd618.assistant.R;
import com.xd618.assistant.bean.ReservationsServiceBean;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class ReservationsServiceAdapter extends BaseRecyclerAdapter<ReservationsServiceAdapter.HomeViewHolder> {
    /**
     * Used at bind time to resolve format strings and colors, and to construct the tag icon and
     * chip views.
     */
    private Context context;
    /**
     * Starts empty, so getAdapterItemCount returns 0 before setData. setData replaces it with the
     * caller's list rather than filling it.
     */
    private List<ReservationsServiceBean> reservationsServiceBeanList = new ArrayList<>();
    private OnItemOnClickListener onItemOnClickListener;

    public ReservationsServiceAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.onItemOnClickListener = onItemOnClickListener;
    }

    /**
     * Holders made here get isItem false. Their constructor then looks up no child views, so their
     * fields stay null and they cannot be bound like item rows.
     */
    @Override
    public HomeViewHolder getViewHolder(View view) {
        return new HomeViewHolder(view, false);
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflated with a null parent, so the root's XML layout params are not applied. The next
        // line sets full width and wrap height by hand.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reservations_item, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new HomeViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, int position, boolean isItem) {
        ReservationsServiceBean reservationsServiceBean = reservationsServiceBeanList.get(position);
        // Stored so the click handlers report the position from the last bind. It is overwritten
        // each time a recycled holder is bound again.
        holder.localPosition = position;
        // 虚线测控制
        if (position == 0) {
            // Every row hides the first dashed-line image, and only row 0 shows the second. Both
            // must be set on each bind because holders are reused.
            holder.haveToImg1.setVisibility(View.GONE);
            holder.haveToImg2.setVisibility(View.VISIBLE);
        } else {
            holder.haveToImg1.setVisibility(View.GONE);
            holder.haveToImg2.setVisibility(View.GONE);
        }
        // An empty WeChat id picks the no-WeChat icon. The icon stays clickable either way and
        // still calls onItemOnclickWeChat.
        if (AppUtils.isStringEmpty(reservationsServiceBean.getWx_id())) {
            holder.visitWechatImg.setImageResource(R.mipmap.icon_list_noweixin);
        } else {
            holder.visitWechatImg.setImageResource(R.mipmap.icon_list_weixin);
        }
        // 顾客头像
        ImageLoaderUtils.getImageLoader().displayImage("http://ftp.shop.example:8080" +
                reservationsServiceBean.getMi_header_img_path(), holder.visitHeadImg, ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
        // 顾客名字
        holder.visitNameTv.setText(reservationsServiceBean.getMi_name());
        // 顾客手机号
        holder.visitTipTv.setText("(" + reservationsServiceBean.getOsir_mobile() + ")");
        // 顾客所约项目
        holder.visitInfoTv.setText(String.format(context.getString(R.string.reservations_visit_3), reservationsServiceBean.getOsir_osi_name()));
        // The start is the date and begin time joined by a tab, and the end is the end time alone.
        // Together they fill the two placeholders of the format string.
        holder.visitInfoTv1.setText(String.format(context.getString(R.string.reservations_detail_2), reservationsServiceBean.getOsir_date() + "\t" +
                reservationsServiceBean.getOsir_begintime(), reservationsServiceBean.getOsir_endtime()));
        // 顾客标签
        if (!TextUtils.isEmpty(reservationsServiceBean.getTag_name())) {
            // Tags arrive as one string split on the Chinese enumeration comma, so "A、B" gives two
            // chips.
            String[] tagNames = reservationsServiceBean.getTag_name().split("、");
            // Removes the chips and icon left by this holder's previous bind before new ones are
            // added.
            holder.tagLinear.removeAllViews();
            // A string made only of separators splits to an empty array. In that case the tag area
            // is hidden instead of showing just the icon.
            if (tagNames.length != 0) {
                // A single tag icon leads the chips whenever there is at least one tag.
                ImageView imageView = new ImageView(context);
                imageView.setBackgroundResource(R.mipmap.icon_list_tag);
                holder.tagLinear.addView(imageView);
                holder.tagLinear.setVisibility(View.VISIBLE);
            } else {
                holder.tagLinear.setVisibility(View.GONE);
            }
            for (int i = 0; i < tagNames.length; i++) {
                TextView textView = new TextView(context);
                textView.setText(tagNames[i]);
                textView.setSingleLine();
                // Text size 13 is in scaled pixels, while the padding and margin below are raw
                // pixels.
                textView.setTextSize(13);
                textView.setBackgroundResource(R.drawable.corner_bg_db3922);
                textView.setPadding(10, 0, 10, 0);
                textView.setTextColor(context.getResources().getColor(R.color.color_white));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(10, 0, 0, 0);
                textView.setLayoutParams(layoutParams);
                holder.tagLinear.addView(textView);
            }
        } else {
            // With no tag string the area is hidden, but its child views are left as they were.
            holder.tagLinear.setVisibility(View.GONE);
        }
    }

    @Override
    public int getAdapterItemCount() {
        return reservationsServiceBeanList.size();
    }

    /**
     * Holds the row's view references and its bound position, and is the click target for the row
     * and its icons.
     */
    class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Stays 0 until the holder is first bound.
         */
        private int localPosition = 0;
        private ImageView haveToImg1, haveToImg2, visitHeadImg, visitMobileImg, visitMessageImg, visitWechatImg;
        private TextView visitNameTv, visitTipTv, visitInfoTv, visitInfoTv1;
        private LinearLayout tagLinear, linearAll;

        public HomeViewHolder(View view, boolean isItem) {
            super(view);
            // Only item holders look up children and register click listeners.
            if (isItem) {
                haveToImg1 = ((ImageView) view.findViewById(R.id.have_to_img1));
                haveToImg2 = ((ImageView) view.findViewById(R.id.have_to_img2));
                visitHeadImg = ((ImageView) view.findViewById(R.id.visit_head_img));
                visitHeadImg.setOnClickListener(this);
                visitNameTv = (TextView) view.findViewById(R.id.visit_name_tv);
                visitTipTv = (TextView) view.findViewById(R.id.visit_tip_tv);
                visitInfoTv = ((TextView) view.findViewById(R.id.visit_info_tv));
                visitInfoTv1 = ((TextView) view.findViewById(R.id.visit_info_tv_1));
                tagLinear = ((LinearLayout) view.findViewById(R.id.tag_linear));
                visitMobileImg = ((ImageView) view.findViewById(R.id.visit_mobile_img));
                visitMobileImg.setOnClickListener(this);
                visitMessageImg = ((ImageView) view.findViewById(R.id.visit_message_img));
                visitMessageImg.setOnClickListener(this);
                visitWechatImg = ((ImageView) view.findViewById(R.id.visit_wechat_img));
                visitWechatImg.setOnClickListener(this);
                linearAll = ((LinearLayout) view.findViewById(R.id.linear_all));
                linearAll.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // Dispatches on view id. The row body opens details, and the avatar opens customer
            // info. The message, phone and WeChat icons trigger their own actions. Every case
            // passes the bound position.
            switch (v.getId()) {
                // 查看详情
                case R.id.linear_all:
                    onItemOnClickListener.onItemOnclick(localPosition);
                    break;
                // 查看顾客信息
                case R.id.visit_head_img:
                    onItemOnClickListener.onItemOnclickHead(localPosition);
                    break;
                // 点击发消息
                case R.id.visit_message_img:
                    onItemOnClickListener.onItemOnclickMessage(localPosition);
                    break;
                // 拨打电话
                case R.id.visit_mobile_img:
                    onItemOnClickListener.onItemOnclickMobile(localPosition);
                    break;
                // 点击微信弹窗
                case R.id.visit_wechat_img:
                    onItemOnClickListener.onItemOnclickWeChat(localPosition);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Every callback receives the position recorded at the last bind.
     */
    public interface OnItemOnClickListener {
        void onItemOnclick(int position);

        void onItemOnclickHead(int position);

        void onItemOnclickMessage(int position);

        void onItemOnclickMobile(int position);

        void onItemOnclickWeChat(int position);
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up after the next
     * notify. A null list would fail in getAdapterItemCount.
     */
    public void setData(List<ReservationsServiceBean> reservationsServiceBeanList) {
        this.reservationsServiceBeanList = reservationsServiceBeanList;
        notifyDataSetChanged();
    }
}
