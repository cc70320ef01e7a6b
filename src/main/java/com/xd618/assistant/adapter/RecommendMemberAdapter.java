/*
 * Shows a list of recommended members, one row per RecommendMemberBean. It pairs each row with who
 * recommended the member, when and why, and adds the member's avatar, type, spending, days since
 * last purchase and tag chips. setData swaps in the list and triggers a full redraw.
 * onBindViewHolder fills a HomeViewHolder from the bean at that position and records the position
 * in the holder. The holder's click handler later passes that position to the
 * OnItemOnClickListener set by the caller.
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
import com.xd618.assistant.bean.RecommendMemberBean;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.ImageLoaderUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 推荐人 列表
 */
public class RecommendMemberAdapter extends BaseRecyclerAdapter<RecommendMemberAdapter.HomeViewHolder> {
    /**
     * Used to resolve string and color resources and to create the tag icon and chip views at bind
     * time.
     */
    private Context context;
    /**
     * Starts empty, so the item count is 0 until setData replaces this reference with the caller's
     * list.
     */
    private List<RecommendMemberBean> recommendMemberBeanList = new ArrayList<>();
    /**
     * Must be set before any row is tapped, because the holder's onClick calls it directly.
     */
    private OnItemOnClickListener onItemOnClickListener;

    public RecommendMemberAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.onItemOnClickListener = onItemOnClickListener;
    }

    @Override
    public HomeViewHolder getViewHolder(View view) {
        // Holders built here pass isView false, so none of their view fields are looked up and all
        // stay null.
        return new HomeViewHolder(view, false);
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        // Inflating with a null parent discards the layout root's own layout params, which is why
        // the next line sets explicit full-width, wrap-height params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recommend_member_item, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new HomeViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(HomeViewHolder viewHolder, int position, boolean isItem) {
        RecommendMemberBean recommendMemberBean = recommendMemberBeanList.get(position);
        // Recorded at each bind so a later click reports the row this recycled holder currently
        // shows.
        viewHolder.localPosition = position;
        viewHolder.recommendTv.setText(String.format(context.getString(R.string.recommend_member_3), recommendMemberBean.getUs_name()));
        viewHolder.recommendTimeTv.setText(recommendMemberBean.getBrv_sysdate());
        viewHolder.recommendReasonTv.setText(String.format(context.getString(R.string.recommend_member_4), recommendMemberBean.getBrv_desc()));

        // The star is shown only when the flag is exactly "0"; null or any other value hides it.
        if ("0".equals(recommendMemberBean.getMi_is_star())) {
            viewHolder.starImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.starImg.setVisibility(View.GONE);
        }

        // The WeChat icon variant depends on whether the id, turned into a string, counts as empty
        // to AppUtils.isStringEmpty.
        if (AppUtils.isStringEmpty(String.valueOf(recommendMemberBean.getWx_id()))) {
            viewHolder.visitWechatImg.setImageResource(R.mipmap.icon_list_noweixin);
        } else {
            viewHolder.visitWechatImg.setImageResource(R.mipmap.icon_list_weixin);
        }

        // The avatar path from the bean is appended to a fixed image-server base. The image is
        // drawn with rounded options, using the default head as its placeholder.
        ImageLoaderUtils.getImageLoader().displayImage("http://images.example:8080" + recommendMemberBean.getMi_header_img_path(), viewHolder.visitHeadImg, ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));

        //会员名称
        viewHolder.visitNameTv.setText(recommendMemberBean.getMi_name());
        viewHolder.visitTipTv.setText("(" + recommendMemberBean.getMt_name() + ")");
        // The total spend is passed as a Double so it fills the numeric placeholder of the format
        // resource.
        viewHolder.visitInfoTv.setText(String.format(context.getString(R.string.consumption_visit_9), Double.valueOf(recommendMemberBean.getMi_totalmoney())));

        // If the last purchase date fails to parse, the exception is logged and this line is
        // cleared.
        try {
            // AppUtils.differentDaysByMillisecond gives the day count from the last purchase date
            // to now, and the resource text is appended after it. The theme color is applied only
            // when parsing succeeds. On failure the line is cleared but keeps whatever color it
            // had before.
            viewHolder.visitInfoTv1.setText(AppUtils.differentDaysByMillisecond(recommendMemberBean.getMi_lastbuydate(), new Date()) + context.getString(R.string.consumption_visit_8));
            viewHolder.visitInfoTv1.setTextColor(context.getResources().getColor(R.color.color_theme));
        } catch (ParseException e) {
            viewHolder.visitInfoTv1.setText("");
            e.printStackTrace();
        }
        // Tags arrive as one comma-separated string. For example, "VIP,New" yields a tag icon
        // followed by two chips, "VIP" and "New".
        if (!TextUtils.isEmpty(recommendMemberBean.getTag())) {
            String[] tagNameArray = recommendMemberBean.getTag().split(",");
            // Clears the chips left by the previous bind of this recycled holder; without it,
            // chips would pile up across rebinds.
            viewHolder.tagLinear.removeAllViews();
            // A string of only commas, such as ",", splits to an empty array, so the row is hidden
            // instead of showing a bare icon.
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
            // A null or empty tag string only hides the row. The old chips stay inside it until a
            // later bind with tags clears them.
            viewHolder.tagLinear.setVisibility(View.GONE);
        }

    }

    @Override
    public int getAdapterItemCount() {
        // The count comes straight from the current list, so it only changes after setData.
        return recommendMemberBeanList.size();
    }

    /**
     * Holds the row's views and routes taps on the avatar, phone, message and WeChat icons, and on
     * the whole row, to the listener.
     */
    class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView starImg;
        private ImageView visitHeadImg;
        private ImageView visitMobileImg;
        private ImageView visitMessageImg;
        private ImageView visitWechatImg;
        private TextView visitNameTv;
        private TextView visitTipTv;
        private TextView visitInfoTv;
        private TextView visitInfoTv1;
        private LinearLayout tagLinear;
        private TextView recommendTv;
        private TextView recommendTimeTv;
        private TextView recommendReasonTv;
        private LinearLayout linearAll;

        /**
         * Set on every bind; it stays 0 until the first bind.
         */
        private int localPosition = 0;

        public HomeViewHolder(View itemView, boolean isView) {
            super(itemView);
            // Only holders made by onCreateViewHolder look up their views and attach click
            // handling.
            if (isView) {
                visitHeadImg = (ImageView) itemView.findViewById(R.id.visit_head_img);
                visitHeadImg.setOnClickListener(this);
                visitMobileImg = (ImageView) itemView.findViewById(R.id.visit_mobile_img);
                visitMobileImg.setOnClickListener(this);
                visitMessageImg = (ImageView) itemView.findViewById(R.id.visit_message_img);
                visitMessageImg.setOnClickListener(this);
                visitWechatImg = (ImageView) itemView.findViewById(R.id.visit_wechat_img);
                visitWechatImg.setOnClickListener(this);
                visitNameTv = (TextView) itemView.findViewById(R.id.visit_name_tv);
                visitTipTv = (TextView) itemView.findViewById(R.id.visit_tip_tv);
                visitInfoTv = (TextView) itemView.findViewById(R.id.visit_info_tv);
                visitInfoTv1 = (TextView) itemView.findViewById(R.id.visit_info_tv_1);
                tagLinear = (LinearLayout) itemView.findViewById(R.id.tag_linear);
                recommendTv = (TextView) itemView.findViewById(R.id.recommend_tv);
                recommendTimeTv = (TextView) itemView.findViewById(R.id.recommend_time_tv);
                recommendReasonTv = (TextView) itemView.findViewById(R.id.recommend_reason_tv);
                starImg = (ImageView) itemView.findViewById(R.id.star_img);
                linearAll = (LinearLayout) itemView.findViewById(R.id.linear_all);
                linearAll.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // Dispatches by view id, so each clickable view in the layout needs a distinct id
            // matching one case; taps from any other id are ignored.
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
     * Each callback receives the adapter position captured at the last bind of the tapped row.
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
    public void setData(List<RecommendMemberBean> recommendMemberBeanList) {
        // Keeps the caller's list itself, not a copy; notifyDataSetChanged then rebinds every
        // visible row.
        this.recommendMemberBeanList = recommendMemberBeanList;
        notifyDataSetChanged();
    }
}
