/*
 * Binds key-member rows: each shows the member's avatar, name, member type and star flag, this
 * month's and last month's spend, the current rank and last month's rank, and forwards taps by row
 * position through OnItemOnClickListener. setData stores the caller's list and redraws.
 * onBindViewHolder reads the bean at the row and stores the position in the holder, and the
 * holder's onClick passes that position to the listener. The current rank is the row position plus
 * one, so the order of the list given to setData is the ranking shown.
 */
package com.xd618.assistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xd618.assistant.R;
import com.xd618.assistant.bean.VisitDataBean;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 重点顾客列表 和 非重点顾客列表
 */
public class KeyMemberListAdapter extends RecyclerView.Adapter<KeyMemberListAdapter.ViewHolder> {

    private List<VisitDataBean> visitDataBeanList = new ArrayList<>();// 数据源
    private Context context;

    public KeyMemberListAdapter(Context context) {
        this.context = context;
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

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching to it keeps the root layout params from
        // the layout file.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.key_member_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VisitDataBean bean = visitDataBeanList.get(position);
        // Saved so that onClick reports the row this holder was last bound to.
        holder.localPosition = position;

        // The bean holds only a path, which is appended to a fixed server prefix to form the
        // avatar address.
        ImageLoaderUtils.getImageLoader().displayImage("http://ftp.shop-assets.example:8080" + bean.getMi_header_img_path(), holder.visitHeadImg,
                ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));
        holder.visitNameTv.setText(bean.getMi_name());// 设置名称

        if (AppUtils.isStringEmpty(bean.getWx_id())) {
            holder.visitWechatImg.setImageResource(R.mipmap.icon_list_noweixin);
        } else {
            holder.visitWechatImg.setImageResource(R.mipmap.icon_list_weixin);
        }

        holder.visitTipTv.setText("(" + bean.getMt_name() + ")");// 设置会员类型

        // The star shows only when mi_is_star is exactly "0"; any other value, including null,
        // hides it.
        if ("0".equals(bean.getMi_is_star())) {
            holder.starImg.setVisibility(View.VISIBLE);
        } else {
            holder.starImg.setVisibility(View.GONE);
        }

        // 用户当月消费金额
        String currMoneyText = AppUtils.getDoubleDecimalFormatTWO(Double.parseDouble(bean.getCurrmoney()));
        holder.visitInfoTv.setText(String.format(context.getString(R.string.key_member_5), currMoneyText));

        // 用户上月消费
        String lastMoneyText = AppUtils.getDoubleDecimalFormatTWO(Double.parseDouble(bean.getLastmoney()));
        holder.visitInfoTv1.setText(String.format(context.getString(R.string.key_member_6), lastMoneyText));

        // The rank comes from the row index, so position 0 shows 1 and position 4 shows 5, in bold
        // red HTML placed between two strings.
        holder.visitInfoTv2.setText(Html.fromHtml(context.getString(R.string.key_member_9) + "<font color='#DB3922'><b>" + (position + 1) + "</b></font>"
                + context.getString(R.string.key_member_8)));
        // Last month's rank is shown exactly as lastnum is given, in the same bold red style.
        holder.visitInfoTv3.setText(Html.fromHtml(context.getString(R.string.key_member_7) + "<font color='#DB3922'><b>" + bean.getLastnum() + "</b></font>"
                + context.getString(R.string.key_member_8)));
    }

    @Override
    public int getItemCount() {
        return visitDataBeanList.size();
    }

    /**
     * Replaces the row list with the caller's reference and redraws every row.
     */
    public void setData(List<VisitDataBean> visitDataBeanList) {
        this.visitDataBeanList = visitDataBeanList;
        notifyDataSetChanged();
    }

        /*RecyclerView继承ViewHolder  1.view的载体  2.子控件实例化（findViewById）*/
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView visitHeadImg;                 // 头像
        private TextView visitNameTv;                   // 姓名
        private TextView visitTipTv;                   //（普通会员）
        private ImageView starImg;                      // 是否重点顾客
        private TextView visitInfoTv;                   // 当月消费
        private TextView visitInfoTv1;                   // 上月消费
        private TextView visitInfoTv2;                   // 当前名次
        private TextView visitInfoTv3;                   // 上月名次
        private ImageView visitMobileImg;               // 打电话
        private ImageView visitMessageImg;              // 发短信
        private ImageView visitWechatImg;               // 发微信
        private LinearLayout linearAll;                 // 整个条目
        /**
         * Row index written on bind and passed to the listener on every tap.
         */
        private int localPosition = 0;

        public ViewHolder(View view) {
            super(view);
            visitHeadImg = (ImageView) view.findViewById(R.id.visit_head_img);
            visitHeadImg.setOnClickListener(this);
            visitNameTv = (TextView) view.findViewById(R.id.visit_name_tv);
            visitTipTv = (TextView) view.findViewById(R.id.visit_tip_tv);
            visitInfoTv = (TextView) view.findViewById(R.id.visit_info_tv);
            visitInfoTv1 = (TextView) view.findViewById(R.id.visit_info_tv_1);
            visitInfoTv2 = (TextView) view.findViewById(R.id.visit_info_tv_2);
            visitInfoTv3 = (TextView) view.findViewById(R.id.visit_info_tv_3);
            starImg = (ImageView) view.findViewById(R.id.star_img);
            visitMobileImg = (ImageView) view.findViewById(R.id.visit_mobile_img);
            visitMobileImg.setOnClickListener(this);
            visitMessageImg = (ImageView) view.findViewById(R.id.visit_message_img);
            visitMessageImg.setOnClickListener(this);
            visitWechatImg = (ImageView) view.findViewById(R.id.visit_wechat_img);
            visitWechatImg.setOnClickListener(this);
            linearAll = (LinearLayout) view.findViewById(R.id.linear_all);
            linearAll.setOnClickListener(this);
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
