/*
 * Renders the members to visit in a BaseRecyclerAdapter, one member_home_item row per
 * VisitDataBean. setData replaces the list, and setView also switches the selection checkboxes on
 * or off; both then rebind every row. Each bind fills in the avatar, name, level, total spend,
 * days since last purchase and WeChat icon, and builds tag chips on the fly. The checkbox listener
 * writes the checked state back into the bean at the holder's stored position. Five tap targets
 * report that same position to OnItemOnClickListener.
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

public class MemberHomeAdapter extends BaseRecyclerAdapter<MemberHomeAdapter.HomeViewHolder> {

    private Context context;

    private List<VisitDataBean> visitDataBeanList = new ArrayList<>();//传值集合

    private OnItemOnClickListener onItemOnClickListener;

    /**
     * Decides whether checkboxes are visible on every row. It changes only through setView and
     * stays as it is when setData is called.
     */
    private boolean isShow = false;


    public MemberHomeAdapter(Context context) {
        this.context = context;
    }

    /**
     * 定义一个接口回调
     */
    public interface OnItemOnClickListener {
        void onItemOnclickHead(int position);

        void onItemOnclick(int position);

        void onItemOnclickMobile(int position);

        void onItemOnclickMessage(int position);

        void onItemOnclickWeChat(int position);
    }

    public void setOnItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.onItemOnClickListener = onItemOnClickListener;
    }

    @Override
    public HomeViewHolder getViewHolder(View view) {
        // Holders made here pass isItem false, so their constructor skips every findViewById and
        // listener setup and all their view fields stay null. Data rows come from
        // onCreateViewHolder, which passes true.
        return new HomeViewHolder(view, false);
    }

    /**
     * 如果需要自己实现布局的话,重写该方法加载布局即可
     */
    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflated without a parent, so the root's XML layout params are not applied. The next
        // line therefore sets full width and wrap-content height explicitly.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_home_item, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new HomeViewHolder(view, true);
    }

    /**
     * 已经重写了onBindViewHolder,不用再判断holder是什么类型的了,直接转
     */
    @Override
    public void onBindViewHolder(HomeViewHolder holder, final int position, boolean isItem) {
        VisitDataBean visitDataBean = visitDataBeanList.get(position);

        // Set before the checkbox is touched below, so the checked-change listener fired by
        // setChecked writes to this row's bean and not to the one the holder last showed.
        holder.localPosition = position;
        // haveToImg1 is hidden in both branches. haveToImg2 shows only on row 0 and is reset to
        // GONE elsewhere because holders are reused.
        if (position == 0) {
            holder.haveToImg1.setVisibility(View.GONE);
            holder.haveToImg2.setVisibility(View.VISIBLE);
        } else {
            holder.haveToImg1.setVisibility(View.GONE);
            holder.haveToImg2.setVisibility(View.GONE);
        }


        if(isShow){
            holder.checkBox.setVisibility(View.VISIBLE);
        }else{
            holder.checkBox.setVisibility(View.GONE);
        }

        // Restores the checkbox from the bean's state. The holder's listener then fires and stores
        // the same value back into that bean.
        if(visitDataBean.isState()){
            holder.checkBox.setChecked(true);
        }else{
            holder.checkBox.setChecked(false);
        }

        // The avatar URL is a fixed server prefix joined to the bean's relative path. The loader
        // options use the default head mipmap as the placeholder shape for a rounded image.
        ImageLoaderUtils.getImageLoader().displayImage("http://ftp.example:8080" + visitDataBean.getMi_header_img_path(), holder.visitHeadImg, ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));//会员头像
        holder.visitNameTv.setText(visitDataBean.getMi_name());//会员姓名

        // The level name is wrapped in parentheses, so an mt_name of Gold shows as "(Gold)".
        holder.visitTipTv.setText("(" + visitDataBean.getMt_name() + ")");//会员级别


        try {
            // consumption_visit_9 is a format string filled with the member's total spend.
            holder.visitInfoTv.setText(String.format(context.getString(R.string.consumption_visit_9), visitDataBean.getMi_totalmoney()));//累计消费
            // The day count since the last purchase is wrapped in bold red ahead of the suffix
            // string. Visibility is set only after it parses, and on ParseException this line is
            // hidden.
            holder.visitInfoTv1.setText(Html.fromHtml("<font color='#DB3922'><b>" + AppUtils.differentDaysByMillisecond(visitDataBean.getMi_lastbuydate(), new Date()) + "</b></font>" + context.getString(R.string.consumption_visit_8)));//会员距离上一次消费
            holder.visitInfoTv1.setVisibility(View.VISIBLE);
        } catch (ParseException e) {
            holder.visitInfoTv1.setVisibility(View.GONE);
            e.printStackTrace();
        }

        // The WeChat icon switches to its "no WeChat" variant when wx_id is empty according to
        // AppUtils.isStringEmpty. Taps on it still reach onItemOnclickWeChat either way.
        if (AppUtils.isStringEmpty(visitDataBean.getWx_id()))
            holder.visitWechatImg.setImageResource(R.mipmap.icon_list_noweixin);
        else
            holder.visitWechatImg.setImageResource(R.mipmap.icon_list_weixin);


        //处理标签
        if (!TextUtils.isEmpty(visitDataBean.getTag_name())) {
            // Tags are split on the "、" separator, so "A、B" gives two chips. A value made only of
            // separators, such as "、", gives an empty array, and the container is then hidden.
            String tags[] = visitDataBean.getTag_name().split("、");
            // Clears the chips left over from a previous bind of this reused holder. Without it,
            // tags would pile up each time the row scrolls back into view.
            holder.tagLinear.removeAllViews();
            //判断标签是否存在，如果存在标签图标就显示，不存在就隐藏
            if (tags.length != 0) {
                // A single tag icon is added ahead of the chips so it sits at the start of the
                // row.
                ImageView imageView = new ImageView(context);
                imageView.setBackgroundResource(R.mipmap.icon_list_tag);
                holder.tagLinear.addView(imageView);
                holder.tagLinear.setVisibility(View.VISIBLE);
            } else {
                holder.tagLinear.setVisibility(View.GONE);
            }
            // Builds one TextView chip per tag. The padding and left margin of 10 are in pixels,
            // while setTextSize(13) is in sp.
            for (int j = 0; j < tags.length; j++) {
                final TextView textView = new TextView(context);
                textView.setText(tags[j]);
                textView.setSingleLine();
                textView.setTextSize(13);
                textView.setBackgroundResource(R.drawable.corner_bg_db3922);
                textView.setPadding(10, 0, 10, 0);
                textView.setTextColor(context.getResources().getColor(R.color.color_white));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(10, 0, 0, 0);
                textView.setLayoutParams(layoutParams);
                holder.tagLinear.addView(textView);
            }
        } else {
            // When tag_name is empty or null, the container is only hidden. Chips from an earlier
            // bind stay inside it until the next non-empty bind clears them.
            holder.tagLinear.setVisibility(View.GONE);
        }
    }

    @Override
    public int getAdapterItemCount() {
        return visitDataBeanList.size();
    }


    /**
     * 加载ViewHolder
     */
    class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Starts at 0 and is overwritten on each bind. The checkbox listener and onClick read it
         * when an event happens.
         */
        private int localPosition = 0;

        private ImageView haveToImg1;
        private ImageView haveToImg2;

        private ImageView visitHeadImg;//会员头像
        private TextView visitNameTv;//可视会员姓名
        private TextView visitTipTv;//可视标签

        private LinearLayout linearAll;//可视会员信息

        private TextView visitInfoTv;//可视会员消费信息
        private TextView visitInfoTv1;//可视会员提示信息

        private LinearLayout tagLinear;
        private ImageView visitMobileImg;//联系会员手机号
        private ImageView visitMessageImg;//联系会员手机信息
        private ImageView visitWechatImg;//联系会员微信

        private CheckBox checkBox;//选取框

        public HomeViewHolder(View itemView, boolean isItem) {
            super(itemView);

            // Only data-row holders look up their views and attach listeners; holders created with
            // false keep every field null.
            if (isItem) {
                haveToImg1 = (ImageView) itemView.findViewById(R.id.have_to_img1);
                haveToImg2 = (ImageView) itemView.findViewById(R.id.have_to_img2);
                visitHeadImg = (ImageView) itemView.findViewById(R.id.visit_head_img);
                visitHeadImg.setOnClickListener(this);
                visitNameTv = (TextView) itemView.findViewById(R.id.visit_name_tv);
                visitTipTv = (TextView) itemView.findViewById(R.id.visit_tip_tv);
                visitInfoTv = (TextView) itemView.findViewById(R.id.visit_info_tv);
                visitInfoTv1 = (TextView) itemView.findViewById(R.id.visit_info_tv_1);
                tagLinear = (LinearLayout) itemView.findViewById(R.id.tag_linear);
                visitMobileImg = (ImageView) itemView.findViewById(R.id.visit_mobile_img);
                visitMobileImg.setOnClickListener(this);
                visitMessageImg = (ImageView) itemView.findViewById(R.id.visit_message_img);
                visitMessageImg.setOnClickListener(this);
                visitWechatImg = (ImageView) itemView.findViewById(R.id.visit_wechat_img);
                visitWechatImg.setOnClickListener(this);
                linearAll = (LinearLayout) itemView.findViewById(R.id.linear_all);
                linearAll.setOnClickListener(this);
                checkBox = (CheckBox) itemView.findViewById(R.id.check_box_return);
                // Copies the user's choice into the bean at localPosition. The adapter holds the
                // caller's list reference, so the caller can read the selected members straight
                // from its own list.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked){
                            visitDataBeanList.get(localPosition).setState(true);
                        }else{
                            visitDataBeanList.get(localPosition).setState(false);
                        }

                    }
                });
            }
        }

        @Override
        public void onClick(View v) {
            // Maps each tapped view to its callback: the whole row, mobile, message, WeChat and
            // avatar, each passing the row position from the last bind.
            switch (v.getId()) {
                case R.id.linear_all:
                    onItemOnClickListener.onItemOnclick(localPosition);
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
                case R.id.visit_head_img:
                    onItemOnClickListener.onItemOnclickHead(localPosition);
                    break;
            }
        }
    }


    /**
     * 更新数据
     */
    public void setData(List<VisitDataBean> visitDataBeans) {
        // Replaces only the data and leaves isShow unchanged, so checkboxes keep whatever
        // visibility setView last chose.
        visitDataBeanList = visitDataBeans;
        notifyDataSetChanged();
    }

    /**
     * 更新数据
     */
    public void setView(List<VisitDataBean> visitDataBeans,boolean isShow) {
        // Sets the list and the checkbox visibility together, so a single notifyDataSetChanged
        // redraws both.
        visitDataBeanList = visitDataBeans;
        this.isShow = isShow;
        notifyDataSetChanged();
    }


}
