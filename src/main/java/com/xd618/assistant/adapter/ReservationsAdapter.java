/*
 * Shows reservations, one row per ReservationsBean, with avatar, name and phone, product, start
 * and end try dates, a WeChat indicator and tag chips. setData replaces the list and redraws
 * everything. onBindViewHolder fills a HomeViewHolder from the bean at that position and stores
 * the position. The holder's click handler routes taps on the avatar, phone, message and WeChat
 * icons, and on the whole row, to OnItemOnClickListener with that position.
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
import com.xd618.assistant.bean.ReservationsBean;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约 列表
 */
public class ReservationsAdapter extends BaseRecyclerAdapter<ReservationsAdapter.HomeViewHolder> {
    /**
     * Used to load format strings and colors and to build tag icon and chip views at bind time.
     */
    private Context context;
    /**
     * Empty until setData, so the list shows no rows before then.
     */
    private List<ReservationsBean> reservationsBeanList = new ArrayList<>();
    /**
     * Invoked directly on each tap, so it must be set before rows are clickable.
     */
    private OnItemOnClickListener onItemOnClickListener;

    public ReservationsAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.onItemOnClickListener = onItemOnClickListener;
    }

    @Override
    public HomeViewHolder getViewHolder(View view) {
        // Holders made here pass isView false and keep every view field null.
        return new HomeViewHolder(view, false);
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        // Inflating without a parent drops the root's layout params, which the next line replaces
        // with full-width, wrap-height ones.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.reservations_item, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new HomeViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(HomeViewHolder viewHolder, int position, boolean isItem) {
        ReservationsBean reservationsBean = reservationsBeanList.get(position);

        // Saved so later taps report the row this recycled holder currently shows.
        viewHolder.localPosition = position;

        // Only the first row shows the second marker image; haveToImg1 is hidden on every row.
        // Both are set on each bind, so a recycled holder never keeps the first row's state.
        if (position == 0) {
            viewHolder.haveToImg1.setVisibility(View.GONE);
            viewHolder.haveToImg2.setVisibility(View.VISIBLE);
        } else {
            viewHolder.haveToImg1.setVisibility(View.GONE);
            viewHolder.haveToImg2.setVisibility(View.GONE);
        }

        // The avatar path is appended to a fixed image-server base and loaded with rounded options
        // and the default-head placeholder.
        ImageLoaderUtils.getImageLoader().displayImage("http://images.example:8080" + reservationsBean.getMi_header_img_path(), viewHolder.visitHeadImg, ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));

        //会员名称
        viewHolder.visitNameTv.setText(reservationsBean.getMi_name());
        // The phone number, not a type name, appears in the parentheses after the member's name.
        viewHolder.visitTipTv.setText("(" + reservationsBean.getLt_mobile() + ")");
        viewHolder.visitInfoTv.setText(String.format(context.getString(R.string.reservations_visit_1), reservationsBean.getPi_name()));
        viewHolder.visitInfoTv1.setText(String.format(context.getString(R.string.reservations_visit_2), reservationsBean.getLt_trydate()));
        // Forced visible on each bind, so a recycled holder always shows the end date line.
        viewHolder.visitInfoTv2.setVisibility(View.VISIBLE);
        viewHolder.visitInfoTv2.setText(String.format(context.getString(R.string.reservations_visit_4), reservationsBean.getLt_tryenddate()));

        // The icon variant depends on whether the WeChat id counts as empty to
        // AppUtils.isStringEmpty.
        if (AppUtils.isStringEmpty(reservationsBean.getWx_id())) {
            viewHolder.visitWechatImg.setImageResource(R.mipmap.icon_list_noweixin);
        } else {
            viewHolder.visitWechatImg.setImageResource(R.mipmap.icon_list_weixin);
        }
        if (!TextUtils.isEmpty(reservationsBean.getTag_name())) {
            // Tags here are separated by the ideographic comma "、", not ",". For example,
            // "VIP、New" gives an icon plus two chips.
            String[] tagNameArray = reservationsBean.getTag_name().split("、");
            // Removes chips from the previous bind of this recycled holder so they do not
            // accumulate.
            viewHolder.tagLinear.removeAllViews();
            // A string made only of separators splits to an empty array, which hides the row
            // instead of showing a lone icon.
            if (tagNameArray.length != 0) {
                ImageView imageView = new ImageView(context);
                imageView.setBackgroundResource(R.mipmap.icon_list_tag);
                viewHolder.tagLinear.addView(imageView);
                viewHolder.tagLinear.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tagLinear.setVisibility(View.GONE);
            }
            for (int n = 0; n < tagNameArray.length; n++) {
                TextView tv = new TextView(context);
                tv.setText(tagNameArray[n]);
                tv.setSingleLine();
                tv.setTextSize(13);
                tv.setBackgroundResource(R.drawable.corner_bg_db3922);
                tv.setPadding(10, 0, 10, 0);
                tv.setTextColor(context.getResources().getColor(R.color.color_white));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(10, 0, 0, 0);
                tv.setLayoutParams(layoutParams);
                viewHolder.tagLinear.addView(tv);
            }
        } else {
            // A null or empty tag string only hides the row. Chips from an earlier bind remain
            // inside until a later non-empty bind clears them.
            viewHolder.tagLinear.setVisibility(View.GONE);
        }

    }

    @Override
    public int getAdapterItemCount() {
        // Reflects only the list last passed to setData.
        return reservationsBeanList.size();
    }

    /**
     * Row views and tap routing; the two marker images are looked up but not made clickable.
     */
    class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView haveToImg1;
        private ImageView haveToImg2;
        private ImageView visitHeadImg;
        private ImageView visitMobileImg;
        private ImageView visitMessageImg;
        private ImageView visitWechatImg;
        private TextView visitNameTv;
        private TextView visitTipTv;
        private TextView visitInfoTv;
        private TextView visitInfoTv1;
        private TextView visitInfoTv2;
        private LinearLayout tagLinear;
        private LinearLayout linearAll;

        private int localPosition = 0;

        public HomeViewHolder(View itemView, boolean isView) {
            super(itemView);
            // View lookup and click wiring happen only for holders built by onCreateViewHolder.
            if (isView) {
                haveToImg1 = (ImageView) itemView.findViewById(R.id.have_to_img1);
                haveToImg2 = (ImageView) itemView.findViewById(R.id.have_to_img2);

                visitHeadImg = (ImageView) itemView.findViewById(R.id.visit_head_img);
                visitHeadImg.setOnClickListener(this);
                visitMobileImg = (ImageView) itemView.findViewById(R.id.visit_mobile_img);
                visitMobileImg.setOnClickListener(this);
                visitMessageImg = (ImageView) itemView.findViewById(R.id.visit_message_img);
                visitMessageImg.setOnClickListener(this);
                visitWechatImg = (ImageView) itemView.findViewById(R.id.visit_wechat_img);
                visitWechatImg.setOnClickListener(this);
                //名字
                visitNameTv = (TextView) itemView.findViewById(R.id.visit_name_tv);
                visitTipTv = (TextView) itemView.findViewById(R.id.visit_tip_tv);
                visitInfoTv = (TextView) itemView.findViewById(R.id.visit_info_tv);
                visitInfoTv1 = (TextView) itemView.findViewById(R.id.visit_info_tv_1);
                visitInfoTv2 = (TextView) itemView.findViewById(R.id.visit_info_tv_2);
                tagLinear = (LinearLayout) itemView.findViewById(R.id.tag_linear);

                linearAll = (LinearLayout) itemView.findViewById(R.id.linear_all);
                linearAll.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // Maps each clickable view id to one callback, and any other id is ignored. Adding a
            // clickable view needs both a listener in the constructor and a case here.
            switch (v.getId()) {
                case R.id.visit_mobile_img:
                    onItemOnClickListener.onItemOnclickMobile(localPosition);
                    break;
                case R.id.visit_message_img:
                    onItemOnClickListener.onItemOnclickMessage(localPosition);
                    break;
                case R.id.visit_head_img:
                    onItemOnClickListener.onItemOnclickHead(localPosition);
                    break;
                case R.id.visit_wechat_img:
                    onItemOnClickListener.onItemOnclickWeChat(localPosition);
                    break;
                case R.id.linear_all:
                    onItemOnClickListener.onItemOnclick(localPosition);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Every callback gets the position recorded at the tapped row's last bind.
     */
    public interface OnItemOnClickListener {
        void onItemOnclickMobile(int position);

        void onItemOnclickMessage(int position);

        void onItemOnclickHead(int position);

        void onItemOnclickWeChat(int position);

        void onItemOnclick(int position);
    }

    /**
     * 设置数据
     */
    public void setData(List<ReservationsBean> reservationsBeanList) {
        // Holds the caller's list reference rather than a copy and redraws all rows.
        this.reservationsBeanList = reservationsBeanList;
        notifyDataSetChanged();
    }

}
