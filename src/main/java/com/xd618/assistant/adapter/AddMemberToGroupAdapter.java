/*
 * Shows members as checkable RecyclerView rows for picking who to add to a group, on top of the
 * refresh library's BaseRecyclerAdapter. setData installs the list of VisitDataBean records.
 * onBindViewHolder fills each row and stores the row index in its HomeViewHolder. The holder's
 * checkbox listener uses that stored index to write the checked state back into the shared list,
 * and its click handler uses it to forward taps on the avatar, phone, message, WeChat icon or
 * whole row to OnItemOnClickListener. Because the list is kept by reference, the caller reads the
 * selections straight from the list it passed in.
 */
package com.xd618.assistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

public class AddMemberToGroupAdapter extends BaseRecyclerAdapter<AddMemberToGroupAdapter.HomeViewHolder> {

    /**
     * Starts empty so the item count is 0 until setData runs; setData replaces it wholesale rather
     * than copying into it.
     */
    private List<VisitDataBean> visitDataBeanList = new ArrayList<>();
    /**
     * Set this before any row can be tapped, because onClick calls it without a null check.
     */
    private OnItemOnClickListener onItemOnClickListener;
    /**
     * Used during binding for string resources and to construct the tag views added to each row.
     */
    private Context context;

    public AddMemberToGroupAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.onItemOnClickListener = onItemOnClickListener;
    }

    /**
     * Builds a holder for a view that is not a data row; passing false skips every findViewById
     * and listener, so all its view fields stay null.
     */
    @Override
    public HomeViewHolder getViewHolder(View view) {
        return new HomeViewHolder(view, false);
    }

    /**
     * Inflating with a null parent drops the root layout params from the XML, so full-width,
     * wrap-content params are set by hand to keep rows stretched across the list.
     */
    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, final int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_member_group_item, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new HomeViewHolder(view, true);

    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, int position, boolean isItem) {
        VisitDataBean visitDataBean = visitDataBeanList.get(position);

        // Stored before setChecked below, because setChecked can fire the holder's checked-change
        // listener, which writes into visitDataBeanList at localPosition; a stale index from a
        // recycled row would change the wrong bean.
        holder.localPosition = position;

        // Restores the checkbox from the bean; since the value written back by the listener equals
        // the bean's own state, binding leaves the bean unchanged.
        if (visitDataBean.isState()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // An empty WeChat id shows the no-WeChat icon, otherwise the WeChat icon.
        if (AppUtils.isStringEmpty(visitDataBean.getWx_id())) {
            holder.visitWechatImg.setImageResource(R.mipmap.icon_list_noweixin);
        } else {
            holder.visitWechatImg.setImageResource(R.mipmap.icon_list_weixin);
        }

        //先清空控件，重新设置显示
        holder.haveToImg1.setVisibility(View.GONE);
        holder.haveToImg2.setVisibility(View.GONE);

        // The avatar path from the bean is appended to a fixed server prefix, with the default
        // head image passed as the placeholder resource.
        ImageLoaderUtils.getImageLoader().displayImage("http://ftp.shop-assistant.example:8080" + visitDataBean.getMi_header_img_path(), holder.visitHeadImg, ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
        holder.visitNameTv.setText(visitDataBean.getMi_name());
        // Wraps the name in parentheses, so a value X shows as "(X)".
        holder.visitTipTv.setText("(" + visitDataBean.getMt_name() + ")");

        // If differentDaysByMillisecond throws a ParseException, visitInfoTv_1 is hidden so the
        // text from the row this holder showed before is not displayed.
        try {
            // Fills the total spent into the consumption_visit_9 format string before the day
            // count is computed.
            holder.visitInfoTv.setText(String.format(context.getString(R.string.consumption_visit_9), visitDataBean.getMi_totalmoney()));
            //最后消费日期显示,根据当前时间和最后消费距离多少天
            holder.visitInfoTv_1.setText(Html.fromHtml("<font color='#DB3922'><b>" + AppUtils.differentDaysByMillisecond(visitDataBean.getMi_lastbuydate(), new Date()) + "</b></font>" + context.getString(R.string.consumption_visit_8)));
            // Made visible again here because an earlier bind of this recycled holder may have
            // hidden it in the catch branch; the day count itself is bold red HTML followed by the
            // consumption_visit_8 text.
            holder.visitInfoTv_1.setVisibility(View.VISIBLE);
        } catch (ParseException e) {
            holder.visitInfoTv_1.setVisibility(View.GONE);
            e.printStackTrace();
        }

        //显示标签
        if (!TextUtils.isEmpty(visitDataBean.getTag())) {
            // Tags arrive as one comma-separated string, so "a,b" yields two tags; split drops
            // trailing empty pieces, so "a," yields only "a".
            String[] tagNames = visitDataBean.getTag().split(",");
            // Recycled holders still carry the previous row's tag views, so they are removed
            // before new ones are added.
            holder.tagLinear.removeAllViews();

            // A tag string of only commas, such as ",,", splits to an empty array, so this branch
            // hides the strip rather than showing a lone tag icon.
            if (tagNames.length != 0) {
                // The tag icon goes first, followed by one chip per tag name.
                ImageView imageView = new ImageView(context);
                imageView.setBackgroundResource(R.mipmap.icon_list_tag);
                holder.tagLinear.addView(imageView);
                holder.tagLinear.setVisibility(View.VISIBLE);
            } else {
                holder.tagLinear.setVisibility(View.GONE);
            }

            // Each chip is single-line, 13sp white text on a rounded background, with 10px
            // horizontal padding and a 10px left margin in pixels.
            for (int i = 0; i < tagNames.length; i++) {
                TextView textView = new TextView(context);
                textView.setText(tagNames[i]);
                textView.setSingleLine();
                textView.setTextSize(13);
                textView.setBackgroundResource(R.drawable.corner_bg_db3922);
                textView.setPadding(10, 0, 10, 0);
                textView.setTextColor(context.getResources().getColor(R.color.color_white));
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearParams.setMargins(10, 0, 0, 0);
                textView.setLayoutParams(linearParams);
                holder.tagLinear.addView(textView);
            }
        } else {
            // A null or empty tag string hides the whole tag strip.
            holder.tagLinear.setVisibility(View.GONE);
        }
    }

    @Override
    public int getAdapterItemCount() {
        return visitDataBeanList.size();
    }

    /**
     * Looks up its views once; localPosition holds the index from the latest bind and is what both
     * the checkbox listener and onClick use to address the list and the callbacks.
     */
    class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CheckBox checkBox;
        private ImageView haveToImg1, haveToImg2;
        private ImageView visitHeadImg;
        private ImageView visitWechatImg;
        private ImageView visitMobileImg;
        private ImageView visitMessageImg;
        private TextView visitNameTv, visitTipTv;
        private TextView visitInfoTv, visitInfoTv_1;
        private LinearLayout tagLinear;
        private LinearLayout linearAll;
        /**
         * Overwritten on every bind before any listener can read it.
         */
        private int localPosition = 0;

        public HomeViewHolder(View view, boolean isItem) {
            super(view);
            if (isItem) {
                checkBox = (CheckBox) view.findViewById(R.id.check_box);
                // Fires both on user taps and when onBindViewHolder calls setChecked, storing the
                // new state in the bean at localPosition.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            visitDataBeanList.get(localPosition).setState(true);
                        } else {
                            visitDataBeanList.get(localPosition).setState(false);
                        }
                    }
                });
                haveToImg1 = (ImageView) view.findViewById(R.id.have_to_img1);
                haveToImg2 = (ImageView) view.findViewById(R.id.have_to_img2);
                visitHeadImg = (ImageView) view.findViewById(R.id.visit_head_img);
                visitHeadImg.setOnClickListener(this);
                visitNameTv = (TextView) view.findViewById(R.id.visit_name_tv);
                visitTipTv = (TextView) view.findViewById(R.id.visit_tip_tv);
                visitInfoTv = (TextView) view.findViewById(R.id.visit_info_tv);
                visitInfoTv_1 = (TextView) view.findViewById(R.id.visit_info_tv_1);
                tagLinear = (LinearLayout) view.findViewById(R.id.tag_linear);
                visitMobileImg = (ImageView) view.findViewById(R.id.visit_mobile_img);
                visitMobileImg.setOnClickListener(this);
                visitMessageImg = (ImageView) view.findViewById(R.id.visit_message_img);
                visitMessageImg.setOnClickListener(this);
                visitWechatImg = (ImageView) view.findViewById(R.id.visit_wechat_img);
                visitWechatImg.setOnClickListener(this);
                linearAll = (LinearLayout) view.findViewById(R.id.linear_all);
                linearAll.setOnClickListener(this);
            }
        }

        /**
         * Five views share this handler, and the view id picks the callback, each one receiving
         * the row's stored localPosition; any other id does nothing.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.visit_head_img://头像
                    onItemOnClickListener.onItemOnclickHead(localPosition);
                    break;
                case R.id.visit_mobile_img://电话拨打
                    onItemOnClickListener.onItemOnclickMobile(localPosition);
                    break;
                case R.id.visit_message_img://短信发送
                    onItemOnClickListener.onItemOnclickMessage(localPosition);
                    break;
                case R.id.visit_wechat_img://微信发送
                    onItemOnClickListener.onItemOnclickWeChat(localPosition);
                    break;
                case R.id.linear_all://整个列表点击
                    onItemOnClickListener.onItemOnclick(localPosition);
                    break;
            }
        }
    }

    /**
     * Keeps the caller's list itself and redraws every row, so checkbox changes made afterwards
     * land in that same list.
     */
    public void setData(List<VisitDataBean> visitDataBeanList) {
        this.visitDataBeanList = visitDataBeanList;
        notifyDataSetChanged();
    }

    /**
     * Every callback receives the row's index into the list given to setData.
     */
    public interface OnItemOnClickListener {
        void onItemOnclick(int position);//点击整个列表项

        void onItemOnclickHead(int position);//点击头像

        void onItemOnclickMobile(int position);//点击电话图标

        void onItemOnclickMessage(int position);//点击短信图标

        void onItemOnclickWeChat(int position);//点击微信图标
    }
}
