/*
 * Binds member rows for a pull-to-refresh recycler list and handles their actions. The caller
 * supplies the list through setDataRefresh or setView, and setView also switches the selection
 * checkboxes on or off. Each bind fills the avatar, name, type, total spend, days since last
 * purchase, contact icons and tag chips. It also records the row's position in the holder, so the
 * checkbox can write its state back into the bean and row taps can report the right index. The
 * phone and message icons open a confirm dialog before dialing or texting.
 */
package com.xd618.assistant.adapter.searchadapter;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.xd618.assistant.bean.searchbean.MemberBean;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.ImageLoaderUtils;
import com.xd618.assistant.utils.UIHelper;
import com.xd618.assistant.view.AlertDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MemberRecyclerViewAdapter extends BaseRecyclerAdapter<MemberRecyclerViewAdapter.ViewHolder> {
    private List<MemberBean.DataBean> memberBeans = new ArrayList<>();
    private Context mContext;
    /**
     * Must be set through setItemClickListener before any row container is tapped, because
     * ViewHolder.onClick calls it directly.
     */
    private MemItemClickListener memItemClickListener = null;
    /**
     * When true every bound row shows its checkbox; it changes only through setView.
     */
    private boolean isShow = false;

    public MemberRecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 会员item点击事件
     *
     * @param memItemClickListener MemItemClickListener
     */
    public void setItemClickListener(MemItemClickListener memItemClickListener) {
        this.memItemClickListener = memItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewtype, boolean isItem) {
        // Passes isItem = true so the holder looks up all row views and registers its listeners.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_item, parent, false);
        return new ViewHolder(view, true);
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        // Used for views the base adapter builds itself; with isItem false the holder skips the
        // lookups, so its view fields stay null.
        return new ViewHolder(view, false);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, boolean isItemView) {
        final MemberBean.DataBean memberBean = memberBeans.get(position);
        // Stored before the checkbox is set below, so the checkbox listener and row click reach
        // the bean this recycled holder now shows.
        holder.localPosition = position;

        // The bean holds a path relative to the image server, which is prefixed here; the default
        // head drawable is the placeholder inside rounded display options.
        ImageLoaderUtils.getImageLoader().displayImage("http://ftp.shop-assistant.example:8080" + memberBean.getMi_header_img_path(), holder.head, ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));

        holder.memName.setText(memberBean.getMi_name());

        holder.memTypeTv.setText("(" + memberBean.getMt_name() + ")");

        // consumption_visit_9 is a format pattern that receives the member's total spend.
        holder.memTotalMoneyTv.setText(String.format(mContext.getString(R.string.consumption_visit_9), memberBean.getMi_totalmoney()));

        try {
            // A last-purchase date that can't be parsed clears the text, so a recycled row doesn't
            // keep the previous member's day count.
            long differentDays = AppUtils.differentDaysByMillisecond(memberBean.getMi_lastbuydate(), new Date());
            // The day count is shown bold in red before the suffix text; for example, 12 days
            // renders a bold "12" followed by the consumption_visit_8 string.
            holder.memLastBuyDaysTv.setText(Html.fromHtml("<font color='#DB3922'><b>" + differentDays + "</b></font>" + mContext.getString(R.string.consumption_visit_8)));
        } catch (ParseException e) {
            holder.memLastBuyDaysTv.setText("");
            e.printStackTrace();
        }

        if (isShow) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // Checked state is reapplied from the bean on every bind. setChecked fires the holder's
        // listener, and because localPosition was already updated, that listener writes the same
        // value back to the same bean.
        if (memberBeans.get(position).isState()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        holder.phone.setImageResource(R.mipmap.icon_list_phone);
        // The position is captured at bind time. The number is read from whichever list is current
        // when the icon is tapped.
        holder.phone.setOnClickListener(new View.OnClickListener() {
                                            @SuppressLint("MissingPermission")
                                            @Override
                                            public void onClick(View v) {
                                                sureAlertDialog(memberBeans.get(position).getMi_mobile());
                                            }
                                        }
        );

        holder.message.setImageResource(R.mipmap.icon_list_duanxin);
        holder.message.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  sureMessageAlertDialog(memberBeans.get(position).getMi_mobile());
                                              }
                                          }
        );

        // The WeChat icon only shows whether wx_id is present; no click action is attached to it.
        if (AppUtils.isStringEmpty(memberBean.getWx_id())) {
            holder.wechat.setImageResource(R.mipmap.icon_list_noweixin);
        } else {
            holder.wechat.setImageResource(R.mipmap.icon_list_weixin);
        }

        holder.head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Casts the context from the constructor, so that context must be an Activity; the
                // phone and SMS dialogs rely on the same cast.
                UIHelper.updateMemberInfo((Activity) mContext, memberBeans.get(position).getMi_id(),memberBeans.get(position).getMi_name());
            }
        });

        if (!TextUtils.isEmpty(memberBean.getTag_name())) {
            // Tags arrive as one string joined by "、"; "A、B" yields a tag icon followed by chips
            // "A" and "B".
            String tagNames[] = memberBean.getTag_name().split("、");
            // Without clearing, a recycled row would keep the previous member's chips and append
            // the new ones after them.
            holder.tagLinear.removeAllViews();
            // A string made only of separators, such as "、、", splits to an empty array, so the
            // container is hidden even though the text was non-empty.
            if (tagNames.length != 0) {
                ImageView img = new ImageView(mContext);
                img.setBackgroundResource(R.mipmap.icon_list_tag);
                holder.tagLinear.addView(img);
                holder.tagLinear.setVisibility(View.VISIBLE);
            } else {
                holder.tagLinear.setVisibility(View.GONE);
            }
            for (int i = 0; i < tagNames.length; i++) {
                TextView tv = new TextView(mContext);
                tv.setText(tagNames[i]);
                tv.setSingleLine();
                tv.setTextSize(13f);
                tv.setBackgroundResource(R.drawable.corner_bg_db3922);
                tv.setPadding(10, 0, 10, 0);
                tv.setTextColor(mContext.getResources().getColor(R.color.color_white));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(10, 0, 0, 0);
                tv.setLayoutParams(lp);
                holder.tagLinear.addView(tv);
            }
        } else {
            // The old chips stay attached but hidden until a later bind with tags clears them.
            holder.tagLinear.setVisibility(View.GONE);
        }

    }


    @Override
    public int getAdapterItemCount() {
        return memberBeans.size();
    }

    /**
     * An inner, non-static class so its listeners can reach memberBeans and memItemClickListener
     * on the adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView head;
        private TextView memName;
        private TextView memTypeTv;
        private TextView memTotalMoneyTv;
        private TextView memLastBuyDaysTv;
        private ImageView wechat;
        private ImageView message;
        private ImageView phone;
        private LinearLayout tagLinear;
        private CheckBox checkBox;

        private LinearLayout mineMemberLinearAll;
        /**
         * Stays -1 until the first bind assigns the data index.
         */
        private int localPosition = -1;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            // Only item views get lookups and listeners; with isItem false every field stays null.
            if (isItem) {
                head = (ImageView) itemView.findViewById(R.id.search_member_head_img);
                memName = (TextView) itemView.findViewById(R.id.search_member_name_tv);
                memTypeTv = (TextView) itemView.findViewById(R.id.search_member_tip_tv);
                memTotalMoneyTv = (TextView) itemView.findViewById(R.id.search_member_info_tv);
                memLastBuyDaysTv = (TextView) itemView.findViewById(R.id.search_member_info_tv_1);
                wechat = (ImageView) itemView.findViewById(R.id.search_member_wechat_img);
                message = (ImageView) itemView.findViewById(R.id.search_member_message_img);
                phone = (ImageView) itemView.findViewById(R.id.search_member_mobile_img);
                tagLinear = (LinearLayout) itemView.findViewById(R.id.mine_member_linear);
                mineMemberLinearAll = (LinearLayout) itemView.findViewById(R.id.mine_member_linear_all);
                mineMemberLinearAll.setOnClickListener(this);
                checkBox = (CheckBox) itemView.findViewById(R.id.check_box_return);
                // Registered once per holder. It resolves the bean through localPosition, so it
                // always writes to the member currently bound, including during programmatic
                // setChecked calls.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            memberBeans.get(localPosition).setState(true);
                        } else {
                            memberBeans.get(localPosition).setState(false);
                        }
                    }
                });
            }
        }

        @Override
        public void onClick(View v) {
            // Only taps on the row container reach the listener, which receives the data index of
            // the bound member.
            if (v.getId() == R.id.mine_member_linear_all) {
                memItemClickListener.onItemClick(localPosition);
            }
        }
    }

    /**
     * 刷新数据
     *
     * @param memberBeans List<MemberBean.DataBean>
     */
    public void setDataRefresh(List<MemberBean.DataBean> memberBeans) {
        // Keeps the caller's list by reference, so checkbox changes update the caller's beans
        // directly.
        this.memberBeans = memberBeans;
        notifyDataSetChanged();
    }

    /**
     * Replaces the data and the checkbox visibility together, then rebinds every row.
     */
    public void setView(List<MemberBean.DataBean> memberBeans, boolean isShow) {
        this.memberBeans = memberBeans;
        this.isShow = isShow;
        notifyDataSetChanged();
    }


    // 呼叫会员
    private void sureAlertDialog(final String phone) {
        AlertDialog alertDialog = new AlertDialog(mContext).builder();
        // The alert_content_2 resource is formatted with the number and padded with blank lines.
        // The positive button dials through UIHelper.takePhone, and the negative button's listener
        // adds nothing.
        alertDialog.setMsg("\n" + String.format(mContext.getString(R.string.alert_content_2, phone)) + "\n").setPositiveButton(mContext.getResources().getString(R.string.alert_sure_1), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.takePhone((Activity) mContext, phone);
            }
        }).setNegativeButton(mContext.getResources().getString(R.string.alert_cancel_1), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    //短信会员
    private void sureMessageAlertDialog(final String phone) {
        AlertDialog alertDialog = new AlertDialog(mContext).builder();
        // Same flow as the call dialog, using the alert_content_1 text and starting an SMS to the
        // number through UIHelper.sendSMSTo.
        alertDialog.setMsg("\n" + String.format(mContext.getString(R.string.alert_content_1, phone)) + "\n").setPositiveButton(mContext.getResources().getString(R.string.alert_sure_2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.sendSMSTo((Activity) mContext, phone);
            }
        }).setNegativeButton(mContext.getResources().getString(R.string.alert_cancel_2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * 会员点item接口
     */
    public interface MemItemClickListener {
        /**
         * pos is the member's index in the adapter's current list, taken from the holder's
         * localPosition.
         */
        void onItemClick(int pos);
    }
}
