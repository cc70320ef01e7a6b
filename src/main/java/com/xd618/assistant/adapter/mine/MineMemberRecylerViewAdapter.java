/*
 * Binds member visit records to list rows. Each row shows a round avatar, name and member type, a
 * WeChat-follow icon, a star marker, total spending, days since the last purchase, and a row of
 * tag chips. Clicks on the avatar, phone, message and WeChat icons and on the whole row all go to
 * the holder's single onClick. onClick forwards the click to OnItemOnClickListener with the
 * position stored in the holder at bind time. setData swaps in the list and triggers a full
 * rebind.
 */
package com.xd618.assistant.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.xd618.assistant.R;
import com.xd618.assistant.bean.VisitDataBean;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.ImageLoaderUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MineMemberRecylerViewAdapter extends BaseRecyclerAdapter<MineMemberRecylerViewAdapter.HomeViewHolder> {
    private Context context;
    private List<VisitDataBean> visitDataBeanList =
            new ArrayList<VisitDataBean>();
    /**
     * Must be set through setOnItemOnClickListener before any row is tapped, because every branch
     * of HomeViewHolder.onClick calls it directly.
     */
    private OnItemOnClickListener onItemOnClickListener;

    public MineMemberRecylerViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置监听回调接口
     *
     * @param onItemOnClickListener
     */
    public void setOnItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.onItemOnClickListener = onItemOnClickListener;
    }

    @Override
    public HomeViewHolder getViewHolder(View view) {
        // With isItem false the holder skips all view lookups and click wiring, leaving its fields
        // null.
        return new HomeViewHolder(view, false);
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflating with a null parent discards the root layout's XML layout params, so full width
        // and wrap-content height are set explicitly on the next lines.
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.member_home_item, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return new HomeViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(final HomeViewHolder holder, final int position, boolean isItem) {
        final VisitDataBean dataBean = visitDataBeanList.get(position);
        // The listeners are attached once in the holder's constructor, so the current row index
        // has to be stored here for onClick to report.
        holder.localPosition = position;
        // Both haveTo images are hidden on every bind, whatever the data says.
        holder.haveToImg1.setVisibility(View.GONE);
        holder.haveToImg2.setVisibility(View.GONE);

        //头像
        ImageLoaderUtils.getImageLoader().displayImage("http://ftp.example:8080" + dataBean.getMi_header_img_path(),
                holder.visitHeadImg, ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));

        //姓名
        holder.visitNameTv.setText(dataBean.getMi_name());
        // The member type is wrapped in parentheses after the name.
        holder.visitTipTv.setText("(" + dataBean.getMt_name() + ")");

        //是否关注公众号
        if (AppUtils.isStringEmpty(dataBean.getWx_id())) {
            //未关注
            holder.visitWechatImg.setImageResource(R.mipmap.icon_list_noweixin);
        } else {
            //已关注
            holder.visitWechatImg.setImageResource(R.mipmap.icon_list_weixin);
        }

        // The star shows only when the flag equals the string "0"; calling equals on the literal
        // means a null flag hides it instead of throwing.
        if ("0".equals(dataBean.getMi_is_star())) {
            holder.starImg.setVisibility(View.VISIBLE);
        } else {
            holder.starImg.setVisibility(View.GONE);
        }

        //消费数据及拜访
        try {
            // differentDaysByMillisecond parses the last-buy date. If it throws ParseException,
            // visitInfoTv already holds the total, and visitInfoTv1 is hidden in the catch block.
            String lastBuyTime = dataBean.getMi_lastbuydate();
            // The total is set before the day calculation, so it stays filled in even when parsing
            // fails.
            holder.visitInfoTv.setText(String.format(context.getString(R.string.consumption_visit_9), dataBean.getMi_totalmoney()));
            // The day count is wrapped in bold red font markup and followed by a suffix string
            // resource, then rendered through Html.fromHtml.
            holder.visitInfoTv1.setText(Html.fromHtml("<font color='#DB3922'>" + "<b>" + AppUtils.differentDaysByMillisecond(lastBuyTime, new Date()) + "</b>" +
                    "</font>" + context.getString(R.string.consumption_visit_8)));
            // Made visible again explicitly because a recycled holder may have been hidden by an
            // earlier parse failure.
            holder.visitInfoTv1.setVisibility(View.VISIBLE);


        } catch (ParseException e) {
            e.printStackTrace();
            holder.visitInfoTv1.setVisibility(View.GONE);
        }

        //标签
        if (!TextUtils.isEmpty(dataBean.getTag())) {
            String[] tags = dataBean.getTag().split(",");
            // Old chips are cleared first so a recycled row does not accumulate the previous
            // member's tags.
            holder.tagLinear.removeAllViews();
            // A tag string of only commas, such as ",", splits to an empty array, so this check
            // can fail even though the string is non-empty. In that case the container is hidden.
            if (tags.length != 0) {
                // A leading tag icon is added before the chips whenever there is at least one tag.
                ImageView iv = new ImageView(context);
                iv.setBackgroundResource(R.mipmap.icon_list_tag);
                holder.tagLinear.addView(iv);
                holder.tagLinear.setVisibility(View.VISIBLE);

            } else {
                holder.tagLinear.setVisibility(View.GONE);
            }

            for (int i = 0; i < tags.length; i++) {
                // Each tag becomes a single-line chip with 13sp white text on a rounded
                // background, 10px side padding and a 10px left margin.
                TextView textView = new TextView(context);
                textView.setText(tags[i]);
                textView.setSingleLine();
                textView.setTextSize(13);
                textView.setBackgroundResource(R.drawable.corner_bg_db3922);
                textView.setPadding(10, 0, 10, 0);
                textView.setTextColor(context.getResources().getColor(R.color.color_white));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(10, 0, 0, 0);
                textView.setLayoutParams(lp);
                holder.tagLinear.addView(textView);
            }

        } else {
            // With a null or empty tag string the container is only hidden; its child views are
            // left as they were.
            holder.tagLinear.setVisibility(View.GONE);
        }
    }


    @Override
    public int getAdapterItemCount() {
        return visitDataBeanList.size();
    }

    /**
     * One click listener serves five views and dispatches on the clicked view's id, always
     * reporting localPosition rather than a freshly queried adapter position.
     */
    class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private int localPosition = 0;
        private ImageView haveToImg1;
        private ImageView haveToImg2;
        private ImageView visitHeadImg;
        private TextView visitNameTv;
        private TextView visitTipTv;
        private TextView visitInfoTv;
        private TextView visitInfoTv1;
        private LinearLayout tagLinear;
        private ImageView visitMobileImg;
        private ImageView visitMessageImg;
        private ImageView visitWechatImg;
        private ImageView starImg;
        private LinearLayout linearAll;


        public HomeViewHolder(View view, boolean isItem) {
            super(view);
            if (isItem) {
                haveToImg1 = (ImageView) view.findViewById(R.id.have_to_img1);
                haveToImg2 = (ImageView) view.findViewById(R.id.have_to_img2);
                visitHeadImg = (ImageView) view.findViewById(R.id.visit_head_img);
                visitHeadImg.setOnClickListener(this);
                visitNameTv = (TextView) view.findViewById(R.id.visit_name_tv);
                visitTipTv = (TextView) view.findViewById(R.id.visit_tip_tv);
                visitInfoTv = (TextView) view.findViewById(R.id.visit_info_tv);
                visitInfoTv1 = (TextView) view.findViewById(R.id.visit_info_tv_1);
                tagLinear = (LinearLayout) view.findViewById(R.id.tag_linear);
                visitMobileImg = (ImageView) view.findViewById(R.id.visit_mobile_img);
                visitMobileImg.setOnClickListener(this);
                visitMessageImg = (ImageView) view.findViewById(R.id.visit_message_img);
                visitMessageImg.setOnClickListener(this);
                visitWechatImg = (ImageView) view.findViewById(R.id.visit_wechat_img);
                visitWechatImg.setOnClickListener(this);
                starImg = (ImageView) view.findViewById(R.id.star_img);
                linearAll = (LinearLayout) view.findViewById(R.id.linear_all);
                linearAll.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.visit_head_img:
                    onItemOnClickListener.onItemOnclickHead(localPosition);
                    break;
                case R.id.visit_mobile_img:
                    onItemOnClickListener.onItemOnclickMobile(localPosition);
                    break;
                case R.id.visit_message_img:
                    onItemOnClickListener.onItemOnclickMessage(localPosition);
                    break;
                case R.id.visit_wechat_img:
                    onItemOnClickListener.onItemOnclickWeChat(localPosition);
                    break;
                case R.id.linear_all:
                    onItemOnClickListener.onItemOnclick(localPosition);
                    break;
            }
        }
    }

    public void setData(List<VisitDataBean> visitDataBeanList) {
        this.visitDataBeanList = visitDataBeanList;
        // Stores the caller's list reference rather than a copy; a null list makes
        // getAdapterItemCount throw.
        notifyDataSetChanged();
    }

    /**
     * Each callback receives the list position of the row whose view was tapped.
     */
    public interface OnItemOnClickListener {

        void onItemOnclickHead(int position);

        void onItemOnclickMobile(int position);

        void onItemOnclickMessage(int position);

        void onItemOnclickWeChat(int position);

        void onItemOnclick(int position);

    }
}
