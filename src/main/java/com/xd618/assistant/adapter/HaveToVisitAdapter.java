/*
 * Binds customer-visit rows for a refreshable list: each row shows a member's avatar, name, member
 * type, an info line chosen by type, tag chips and contact icons, and reports taps by row position
 * through OnItemOnClickListener. Data arrives through setData or setView, which store the caller's
 * list and redraw; setView also turns the selection checkboxes on or off. onBindViewHolder records
 * the row position in the holder before it sets the checkbox. The holder's checkbox listener and
 * click handler both use that stored position to index visitDataBeanList. The type given to the
 * constructor (0, 1 or 2) picks which info text is built.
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

/**
 * 待回访的顾客 和已回访的顾客
 */
public class HaveToVisitAdapter extends BaseRecyclerAdapter<HaveToVisitAdapter.HomeViewHolder> {

    /**
     * setData and setView replace this with the caller's list reference rather than a copy, so
     * checkbox changes write their state into the caller's own beans.
     */
    private List<VisitDataBean> visitDataBeanList = new ArrayList<>();// 数据源
    private Context context;
    /**
     * Selects the info line in onBindViewHolder: 0 shows the style name, 1 the birthday plus days
     * since the last purchase, and 2 the total spend plus days since the last purchase; any other
     * value sets neither info view.
     */
    private int type;
    /**
     * When true, every row shows its checkbox; it changes only through setView.
     */
    private boolean isShow = false;

    public HaveToVisitAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    // 声明自定义的接口
    private OnItemOnClickListener onItemOnClickListener;

    /**
     * 定义接口，规范点击方法
     */
    public interface OnItemOnClickListener {
        void onItemOnclick(int position);

        void onItemOnclickHead(int position);

        void onItemOnclickMobile(int position);

        void onItemOnclickMessage(int position);

        void onItemOnclickWeChat(int position);
    }

    public void setOnItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.onItemOnClickListener = onItemOnClickListener;
    }

    /**
     * Builds a holder with isItem false, so no child views are looked up and no listeners are
     * attached; item rows come from onCreateViewHolder instead.
     */
    @Override
    public HomeViewHolder getViewHolder(View view) {
        return new HomeViewHolder(view, false);
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflating with a null root drops the root layout params from the layout file, so the
        // next line sets full width and wrapped height explicitly.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.have_to_visit_item, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new HomeViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(HomeViewHolder homeViewHolder, int position, boolean isItem) {

        VisitDataBean bean = visitDataBeanList.get(position);
        // Stored before setChecked below, because setChecked fires the holder's checked-change
        // listener, which writes to the bean at localPosition; if this were set later, a recycled
        // holder would write into the previous row's bean.
        homeViewHolder.localPosition = position;

        if (position == 0) {
            homeViewHolder.haveToImg1.setVisibility(View.GONE);
            homeViewHolder.haveToImg2.setVisibility(View.GONE);
        } else {
            homeViewHolder.haveToImg1.setVisibility(View.GONE);
            homeViewHolder.haveToImg2.setVisibility(View.GONE);
        }

        // Checkbox visibility follows the adapter-wide isShow flag, not anything on the bean.
        if (isShow) {
            homeViewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            homeViewHolder.checkBox.setVisibility(View.GONE);
        }

        // Restores the checked state from the bean, since a recycled holder still shows the check
        // of the row it last displayed.
        if (bean.isState()) {
            homeViewHolder.checkBox.setChecked(true);
        } else {
            homeViewHolder.checkBox.setChecked(false);
        }

        // The bean holds only a path, which is appended to a fixed server prefix to form the
        // avatar address.
        ImageLoaderUtils.getImageLoader().displayImage("http://ftp.shop-assets.example:8080" + bean.getMi_header_img_path(), homeViewHolder.visitHeadImg,
                ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
        homeViewHolder.visitNameTv.setText(bean.getMi_name());// 设置名称
        homeViewHolder.visitTipTv.setText("(" + bean.getMt_name() + ")");// 设置会员类型

        // Only the icon changes with wx_id; a tap on it still reaches the listener whether or not
        // wx_id is empty.
        if (AppUtils.isStringEmpty(bean.getWx_id())) {
            homeViewHolder.visitWechatImg.setImageResource(R.mipmap.icon_list_noweixin);
        } else {
            homeViewHolder.visitWechatImg.setImageResource(R.mipmap.icon_list_weixin);
        }

        // AppUtils.differentDaysByMillisecond is the only call in this block that can throw
        // ParseException; if it throws, visitInfoTv keeps the text already set and visitInfoTv1 is
        // hidden.
        try {
            if (type == 0) {
                // 设置款式
                String info = String.format(context.getString(R.string.consumption_visit_6), bean.getPiname());
                homeViewHolder.visitInfoTv.setText(info);
                homeViewHolder.visitInfoTv1.setVisibility(View.GONE);
            } else if (type == 1) {
                // 设置生日和距上次消费天数
                String info1 = String.format(context.getString(R.string.consumption_visit_7), bean.getMi_birthday());
                homeViewHolder.visitInfoTv.setText(info1);
                // The day count from the last purchase date to now is wrapped in bold red HTML and
                // followed by a suffix string; for example, a count of 12 renders as a bold red 12
                // and then the suffix text.
                String info2 = "<font color='#DB3922'><b>" + AppUtils.differentDaysByMillisecond(bean.getMi_lastbuydate(), new Date()) + "</b></font>"
                        + context.getString(R.string.consumption_visit_8);
                homeViewHolder.visitInfoTv1.setText(Html.fromHtml(info2));
                homeViewHolder.visitInfoTv1.setVisibility(View.VISIBLE);
            } else if (type == 2) {
                // 设置累计消费金额和距上次消费天数
                String info1 = String.format(context.getString(R.string.consumption_visit_9), bean.getMi_totalmoney());
                homeViewHolder.visitInfoTv.setText(info1);
                String info2 = "<font color='#DB3922'><b>" + AppUtils.differentDaysByMillisecond(bean.getMi_lastbuydate(), new Date()) + "</b></font>"
                        + context.getString(R.string.consumption_visit_8);
                homeViewHolder.visitInfoTv1.setText(Html.fromHtml(info2));
                homeViewHolder.visitInfoTv1.setVisibility(View.VISIBLE);
            }
        } catch (ParseException px) {
            homeViewHolder.visitInfoTv1.setVisibility(View.GONE);
            px.printStackTrace();
        }

        // 判断是否有标签
        if (!TextUtils.isEmpty(bean.getTag_name())) {//  "、"
            String[] tagNames = bean.getTag_name().split("、");
            // Clears the chips left from this holder's previous binding before new ones are added.
            homeViewHolder.tagLinear.removeAllViews();

            // A string made only of separators, such as "、", splits to an empty array, so the tag
            // area is hidden.
            if (tagNames.length != 0) {
                ImageView imageView = new ImageView(context);
                imageView.setBackgroundResource(R.mipmap.icon_list_tag);
                homeViewHolder.tagLinear.addView(imageView);// 添加控件
                homeViewHolder.tagLinear.setVisibility(View.VISIBLE);
            } else {
                homeViewHolder.tagLinear.setVisibility(View.GONE);
            }

            // Each tag becomes a single-line white chip with a left margin, added after the tag
            // icon in order.
            for (int j = 0; j < tagNames.length; j++) {
                TextView textView = new TextView(context);
                textView.setText(tagNames[j]);
                textView.setSingleLine();
                textView.setTextSize(13);
                textView.setBackgroundResource(R.drawable.corner_bg_db3922);
                textView.setPadding(10, 0, 10, 0);// 设置间距
                textView.setTextColor(context.getResources().getColor(R.color.color_white));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(10, 0, 0, 0);
                textView.setLayoutParams(params);// 设置间距
                homeViewHolder.tagLinear.addView(textView);
            }
        } else {
            // An empty or null tag string hides the area; chips from an earlier binding stay
            // inside it, out of sight, until a later non-empty binding clears them.
            homeViewHolder.tagLinear.setVisibility(View.GONE);
        }
    }

    @Override
    public int getAdapterItemCount() {
        return this.visitDataBeanList.size();
    }

    /**
     * Replaces the row list and redraws every row; checkbox visibility is left as it was.
     */
    public void setData(List<VisitDataBean> visitDataBeanList) {
        this.visitDataBeanList = visitDataBeanList;
        notifyDataSetChanged();
    }

    /**
     * Replaces the row list and sets checkbox visibility in one redraw.
     */
    public void setView(List<VisitDataBean> visitDataBeanList, boolean isShow) {
        this.visitDataBeanList = visitDataBeanList;
        this.isShow = isShow;
        notifyDataSetChanged();
    }

        /*RecyclerView继承ViewHolder  1.view的载体  2.子控件实例化（findViewById）*/
    class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CheckBox checkBox;                      // CheckBox
        private ImageView haveToImg1;                   // 图标
        private ImageView haveToImg2;                   // 图标
        private ImageView visitHeadImg;                 // 头像
        private TextView visitNameTv;                   // 姓名
        private TextView visitTipTv;                    //（普通会员）
        private TextView visitInfoTv;                   // 信息
        private TextView visitInfoTv1;                  // 距上次消费天数
        private LinearLayout tagLinear;                 // 添加标签
        private ImageView visitMobileImg;               // 打电话
        private ImageView visitMessageImg;              // 发短信
        private ImageView visitWechatImg;               // 发微信
        private LinearLayout linearAll;                 // 整个条目
        /**
         * Row index written by onBindViewHolder; the click and checkbox callbacks use it instead
         * of asking the adapter for the holder's position.
         */
        private int localPosition = 0;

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
                linearAll = (LinearLayout) view.findViewById(R.id.linear_all);
                linearAll.setOnClickListener(this);

                checkBox = (CheckBox) view.findViewById(R.id.check_box_return);
                // Saves each checked change into the bean at localPosition, so the state survives
                // scrolling and the caller can read the selection from its own list.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked) {
                            visitDataBeanList.get(localPosition).setState(true);
                        } else {
                            visitDataBeanList.get(localPosition).setState(false);
                        }
                    }
                });
            }
        }

        @Override
        public void onClick(View view) {
            // Matches the tapped view's id to one listener method and passes the stored row
            // position; ids without a case are ignored.
            switch (view.getId()) {
                case R.id.linear_all:// 整个布局条目
                    onItemOnClickListener.onItemOnclick(this.localPosition);
                    break;
                case R.id.visit_head_img:// 头像
                    onItemOnClickListener.onItemOnclickHead(this.localPosition);
                    break;
                case R.id.visit_mobile_img:// 电话
                    onItemOnClickListener.onItemOnclickMobile(this.localPosition);
                    break;

                case R.id.visit_message_img:// 短信
                    onItemOnClickListener.onItemOnclickMessage(this.localPosition);
                    break;

                case R.id.visit_wechat_img:// 微信
                    onItemOnClickListener.onItemOnclickWeChat(this.localPosition);
                    break;
                default:
                    break;
            }
        }
    }
}
