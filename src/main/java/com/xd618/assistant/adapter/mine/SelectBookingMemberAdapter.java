/*
 * Binds a list of visit records into a RecyclerView through a pull-to-refresh base adapter. Each
 * member row shows an avatar, name, type label, total spending, days since last purchase, a WeChat
 * icon, tag chips and a checkbox. setData swaps in the list and redraws, and onBindViewHolder
 * fills each row and records its position in the holder. The holder routes taps on the checkbox,
 * avatar, phone, message and WeChat icons, or the whole row, to the single OnItemOnClickListener
 * with that recorded position. The listener must therefore be set before any row can be tapped.
 */
package com.xd618.assistant.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public class SelectBookingMemberAdapter extends BaseRecyclerAdapter<SelectBookingMemberAdapter.HomeViewHolder> {
    private List<VisitDataBean> visitDataBeanList = new ArrayList<>();

    private Context context;
    private int mSelectedPos = 0;
    private RecyclerView mRv;

    public SelectBookingMemberAdapter(Context context, RecyclerView rv) {
        this.context = context;
        mRv = rv;
        for (int i = 0; i < visitDataBeanList.size(); i++) {
            if (visitDataBeanList.get(i).isState()) {
                mSelectedPos = i;
            }
        }
    }

    /**
     * Every callback receives the adapter position that was recorded when the row was last bound.
     */
    public interface OnItemOnClickListener {
        void onItemOnclickHead(int localPosition);

        void onItemOnclickMobile(int localPosition);

        void onItemOnclickMessage(int localPosition);

        void onItemOnclickWeChat(int localPosition);

        void onItemOnclick(int position);

        void onItemOnclickCheck(int localPosition);
    }

    /**
     * Holders built here pass isItem false, so they look up no child views and register no clicks,
     * and all their view fields stay null.
     */
    @Override
    public HomeViewHolder getViewHolder(View view) {
        return new HomeViewHolder(view, false);
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.add_member_group_item, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new HomeViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(HomeViewHolder viewHolder, int position, boolean isItem) {
        VisitDataBean visitDataBean = visitDataBeanList.get(position);
        // The position is stored for click dispatch and refreshed on every bind, so a recycled
        // holder reports its new row.
        viewHolder.localPosition = position;
        // The checkbox is set in both directions because holders are reused and would otherwise
        // keep the previous row's check.
        if (visitDataBean.isState()) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }

        // Both marker images are hidden on every bind, whatever the record holds.
        viewHolder.haveToImg1.setVisibility(View.GONE);
        viewHolder.haveToImg2.setVisibility(View.GONE);

        // The record's avatar path is appended to a fixed server prefix. It is shown with rounded
        // display options built from the default head drawable and 1000.
        ImageLoaderUtils.getImageLoader().displayImage("http://ftp.assistant.example:8080"
                        + visitDataBean.getMi_header_img_path(),
                viewHolder.visitHeadImg,
                ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
        viewHolder.visitNameTv.setText(visitDataBean.getMi_name());
        // The type name is wrapped in parentheses, so "VIP" becomes "(VIP)".
        viewHolder.visitTipTv.setText("(" + visitDataBean.getMt_name() + ")");

        // If the last-buy date cannot be parsed, the total-money line is already set. visitInfoTv1
        // is hidden.
        try {
            viewHolder.visitInfoTv.setText(String.format(
                    context.getString(R.string.consumption_visit_9),
                    visitDataBean.getMi_totalmoney()));
            // The number of days between the last-buy date and now is rendered bold in red,
            // followed by the suffix string. A parse failure here jumps straight to the catch
            // block.
            viewHolder.visitInfoTv1.setText(Html.fromHtml("<font color='#DB3922'><b>"
                    + AppUtils.differentDaysByMillisecond(visitDataBean.getMi_lastbuydate(), new Date())
                    + "</b></font>" + context.getString(R.string.consumption_visit_8)));
            viewHolder.visitInfoTv1.setVisibility(View.VISIBLE);
        } catch (ParseException e) {
            e.printStackTrace();
            viewHolder.visitInfoTv1.setVisibility(View.GONE);
        }

        // An empty WeChat id swaps the icon to the no-WeChat variant. The icon keeps its click
        // listener either way.
        if (AppUtils.isStringEmpty(visitDataBean.getWx_id())) {
            viewHolder.visitWechatImg.setImageResource(R.mipmap.icon_list_noweixin);
        } else {
            viewHolder.visitWechatImg.setImageResource(R.mipmap.icon_list_weixin);
        }
        if (!TextUtils.isEmpty(visitDataBean.getTag())) {
            // For example, "new,vip" yields one tag icon followed by two chips. A value made only
            // of commas, such as ",,", splits into an empty array, so the row is hidden.
            String[] tagNames = visitDataBean.getTag().split(",");
            // The row is cleared first because a recycled holder still carries the previous row's
            // icon and chips.
            viewHolder.tagLinear.removeAllViews();
            if (tagNames.length != 0) {
                ImageView tagImage = new ImageView(context);
                tagImage.setBackgroundResource(R.mipmap.icon_list_tag);
                viewHolder.tagLinear.addView(tagImage);
                viewHolder.tagLinear.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tagLinear.setVisibility(View.GONE);
            }
            for (int j = 0; j < tagNames.length; j++) {
                // Each chip is styled in code as single-line white text at size 13 on a rounded
                // background. It has 10 px of side padding and a 10 px left margin.
                TextView textView = new TextView(context);
                textView.setText(tagNames[j]);
                textView.setSingleLine();
                textView.setTextSize(13);
                textView.setBackgroundResource(R.drawable.corner_bg_db3922);
                textView.setPadding(10, 0, 10, 0);
                textView.setTextColor(context.getResources().getColor(R.color.color_white));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(10, 0, 0, 0);
                textView.setLayoutParams(params);
                viewHolder.tagLinear.addView(textView);
            }
        } else {
            // Without tags the container is hidden but keeps its old children; they are removed on
            // the next bind that has tags.
            viewHolder.tagLinear.setVisibility(View.GONE);
        }
    }

    class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView haveToImg1;
        private LinearLayout tagLinear;
        private ImageView haveToImg2;
        private ImageView visitHeadImg;
        private TextView visitNameTv;
        private TextView visitTipTv;
        private ImageView visitMobileImg;
        private ImageView visitWechatImg;
        private TextView visitInfoTv;
        private TextView visitInfoTv1;
        private ImageView visitMessageImg;
        private CheckBox checkBox;
        private LinearLayout linearAll;
        /**
         * Stays 0 until the holder is first bound.
         */
        private int localPosition = 0;

        public HomeViewHolder(View view, boolean isItem) {
            super(view);
            if (isItem) {
                checkBox = view.findViewById(R.id.check_box);
                checkBox.setOnClickListener(this);
                haveToImg1 = view.findViewById(R.id.have_to_img1);
                haveToImg2 = view.findViewById(R.id.have_to_img2);
                visitHeadImg = view.findViewById(R.id.visit_head_img);
                visitHeadImg.setOnClickListener(this);
                visitNameTv = view.findViewById(R.id.visit_name_tv);
                visitTipTv = view.findViewById(R.id.visit_tip_tv);
                visitInfoTv = view.findViewById(R.id.visit_info_tv);
                visitInfoTv1 = view.findViewById(R.id.visit_info_tv_1);
                tagLinear = view.findViewById(R.id.tag_linear);
                visitMobileImg = view.findViewById(R.id.visit_mobile_img);
                visitMobileImg.setOnClickListener(this);
                visitMessageImg = view.findViewById(R.id.visit_message_img);
                visitMessageImg.setOnClickListener(this);
                visitWechatImg = view.findViewById(R.id.visit_wechat_img);
                visitWechatImg.setOnClickListener(this);
                linearAll = view.findViewById(R.id.linear_all);
                linearAll.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            // Dispatches by view id. onItemOnClickListener is called without a null check, so
            // setOnItemOnClickListener must run before the first tap.
            switch (view.getId()) {
                case R.id.check_box:
                    onItemOnClickListener.onItemOnclickCheck(localPosition);
                    break;
                case R.id.linear_all:
                    onItemOnClickListener.onItemOnclick(localPosition);
                    break;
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
                default:
                    break;
            }
        }
    }

    @Override
    public int getAdapterItemCount() {
        return visitDataBeanList.size();
    }

    /**
     * Stores the caller's list reference directly, without a copy, and rebinds every row.
     */
    public void setData(List<VisitDataBean> visitDataBeans) {
        visitDataBeanList = visitDataBeans;
        notifyDataSetChanged();
    }

    private OnItemOnClickListener onItemOnClickListener;

    public void setOnItemOnClickListener(OnItemOnClickListener listener) {
        this.onItemOnClickListener = listener;
    }
}
