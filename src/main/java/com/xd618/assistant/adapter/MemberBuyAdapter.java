/*
 * Binds product rows for a member profile list in three layouts chosen by the constructor's type:
 * 1 lists purchase records grouped under their sale date, 2 lists style items with retail price
 * and an amount, and 3 lists records grouped by date using the dr_ fields. A vertical timeline is
 * drawn by showing the top line only on the first row and the bottom line only on the last row.
 * Date headers are decided by comparing each row's date with the previous row's date. So rows that
 * share a date share one header only when they sit next to each other in the list passed to
 * setData.
 */
package com.xd618.assistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.xd618.assistant.R;
import com.xd618.assistant.bean.MemberBuyBean;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员画像
 */
public class MemberBuyAdapter extends BaseRecyclerAdapter<MemberBuyAdapter.HomeViewHolder> {

    private List<MemberBuyBean> memberBuyBeanList = new ArrayList<>();// 数据源
    private Context context;
    /**
     * Selects the layout in onBindViewHolder; values other than 1, 2 or 3 leave the text and image
     * views as they were.
     */
    private int type;

    public MemberBuyAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Builds a holder with isItem false, so none of its child views are looked up; item rows come
     * from onCreateViewHolder.
     */
    @Override
    public HomeViewHolder getViewHolder(View view) {
        return new HomeViewHolder(view, false);
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflating with a null root drops the root layout params from the layout file, so the
        // next line sets full width and wrapped height explicitly.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_buy_item, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new HomeViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, int position, boolean isItem) {
        MemberBuyBean bean = memberBuyBeanList.get(position);
        holder.localPosition = position;

        // With a single row, position 0 takes this first branch, so only the top line shows.
        if (position == 0) {
            holder.linetopImg.setVisibility(View.VISIBLE);
            holder.lineBottomImg.setVisibility(View.GONE);
        } else if (position == (memberBuyBeanList.size() - 1)) {
            holder.linetopImg.setVisibility(View.GONE);
            holder.lineBottomImg.setVisibility(View.VISIBLE);
        } else {
            holder.linetopImg.setVisibility(View.GONE);
            holder.lineBottomImg.setVisibility(View.GONE);
        }

        if (type == 1) {
            // A header appears on the first row and afterwards only when the sale date differs
            // from the previous row's; for example, dates A, A, B show headers on rows 0 and 2.
            if (position == 0) {
                holder.timeTv.setVisibility(View.VISIBLE);
                holder.lineBottomWhiteImg.setVisibility(View.VISIBLE);
                holder.timeTv.setText(bean.getShl_selldate());
            } else {
                MemberBuyBean previousBean = memberBuyBeanList.get(position - 1);
                // equals is called on the current bean's date, so shl_selldate must be non-null on
                // every row after the first.
                if (bean.getShl_selldate().equals(previousBean.getShl_selldate())) {
                    holder.timeTv.setVisibility(View.GONE);
                    holder.lineBottomWhiteImg.setVisibility(View.GONE);
                } else {
                    holder.timeTv.setVisibility(View.VISIBLE);
                    holder.lineBottomWhiteImg.setVisibility(View.VISIBLE);
                    holder.timeTv.setText(bean.getShl_selldate());
                }
            }

            // 款式图片
            ImageLoaderUtils.getImageLoader().displayImage("http://ftp.shop-assets.example:8080" + bean.getPi_imgpath(), holder.shopImg);
            holder.numberNoTv.setText(bean.getShl_pi_no());// 款号
            holder.nameTv.setText(bean.getPi_name());// 款式名称
            holder.param1Tv.setText(bean.getCt_name() + "/" + bean.getBd_name());// 品类
            // The bs_name segment is added only when it is non-empty; for example, Red and M with
            // no bs_name give "Red/M", then a tab, the price label and the formatted retail money.
            if (AppUtils.isStringEmpty(bean.getBs_name())) {
                holder.param2Tv.setText(bean.getCr_name() + "/" + bean.getSz_name() + "\t" + context.getString(R.string.member_portrait_12)
                        + AppUtils.getDoubleDecimalFormatTWO(bean.getShl_retailmoney()));
            } else {
                holder.param2Tv.setText(bean.getCr_name() + "/" + bean.getSz_name() + "/" + bean.getBs_name() + "\t" + context.getString(R.string.member_portrait_12)
                        + AppUtils.getDoubleDecimalFormatTWO(bean.getShl_retailmoney()));
            }
        } else if (type == 2) {

            // Type 2 has no date groups, so the white line marks only the first row and the time
            // header is always hidden.
            if (position == 0) {
                holder.lineBottomWhiteImg.setVisibility(View.VISIBLE);
            } else {
                holder.lineBottomWhiteImg.setVisibility(View.GONE);
            }

            holder.timeTv.setVisibility(View.GONE);
            // 款式图片
            ImageLoaderUtils.getImageLoader().displayImage("http://ftp.shop-assets.example:8080" + bean.getPi_imgpath(), holder.shopImg);
            holder.numberNoTv.setText(bean.getShl_pi_no());// 款号
            holder.nameTv.setText(bean.getPi_name());// 款式名称
            holder.param1Tv.setText(bean.getCt_name() + "\t" + bean.getBd_name());// 品类
            // Retail price and so_amount are shown on one line, split by a bar padded with tabs.
            holder.param2Tv.setText(context.getString(R.string.member_portrait_13) + AppUtils.getDoubleDecimalFormatTWO(bean.getPi_retailprice())+"\t|\t"
                    +context.getString(R.string.member_portrait_14) + bean.getSo_amount());
        } else if (type == 3) {
            // For every row after the first, getDate must be non-null, because equals is called on
            // it.
            String date = bean.getDate();
            if (position == 0) {
                holder.timeTv.setVisibility(View.VISIBLE);
                holder.lineBottomWhiteImg.setVisibility(View.VISIBLE);
                holder.timeTv.setText(date);
            } else {
                if (date.equals(memberBuyBeanList.get(position - 1).getDate())) {
                    holder.timeTv.setVisibility(View.GONE);
                    holder.lineBottomWhiteImg.setVisibility(View.GONE);
                } else {
                    holder.timeTv.setVisibility(View.VISIBLE);
                    holder.lineBottomWhiteImg.setVisibility(View.VISIBLE);
                    holder.timeTv.setText(date);
                }
            }
            // Unlike types 1 and 2, this load passes display options built from the no-image
            // resource.
            ImageLoaderUtils.getImageLoader().displayImage("http://ftp.shop-assets.example:8080" + bean.getPi_imgpath(), holder.shopImg,
                    ImageLoaderUtils.getDisplayImageOptions(R.mipmap.icon_noimg));
            // Type 3 reads style number, name, brand, colour, size and price from the dr_ fields,
            // but takes the category from ct_name.
            holder.numberNoTv.setText(bean.getDr_pi_no());// 款号
            holder.nameTv.setText(bean.getDr_pi_name());// 款式名称
            holder.param1Tv.setText(bean.getCt_name() + "/" + bean.getDr_bd_name());// 品类
            if (AppUtils.isStringEmpty(bean.getDr_bs_name())) {
                holder.param2Tv.setText(bean.getDr_cr_name() + "/" + bean.getDr_sz_name() + "\t" + context.getString(R.string.member_portrait_12)
                        + AppUtils.getDoubleDecimalFormatTWO(bean.getDr_retailprice()));
            } else {
                holder.param2Tv.setText(bean.getDr_cr_name() + "/" + bean.getDr_sz_name() + "/" + bean.getDr_bs_name() + "\t" + context.getString(R.string.member_portrait_12)
                        + AppUtils.getDoubleDecimalFormatTWO(bean.getDr_retailprice()));
            }
        }
    }

    @Override
    public int getAdapterItemCount() {
        return memberBuyBeanList.size();
    }

    /**
     * Replaces the row list with the caller's reference and redraws; headers and timeline ends are
     * recomputed from the new order.
     */
    public void setData(List<MemberBuyBean> memberBuyBeanList) {
        this.memberBuyBeanList = memberBuyBeanList;
        notifyDataSetChanged();
    }

        /*RecyclerView继承ViewHolder  1.view的载体  2.子控件实例化（findViewById）*/
    class HomeViewHolder extends RecyclerView.ViewHolder {

        private TextView numberNoTv;                    // 款号
        private TextView nameTv;                        // 款式名称
        private TextView param1Tv;                      // 品类
        private TextView param2Tv;                      // 颜色/尺码及价格
        private TextView timeTv;                        // 时间
        private ImageView shopImg;                      // 款式图片
        private ImageView linetopImg;                   // 时间线
        private ImageView lineBottomImg;                // 时间线
        private ImageView lineBottomWhiteImg;           // 时间线
        private int localPosition = 0;


        public HomeViewHolder(View view, boolean isItem) {
            super(view);
            // Holders built with isItem false leave every view field null.
            if (isItem) {
                timeTv = (TextView) view.findViewById(R.id.time_tv);
                numberNoTv = (TextView) view.findViewById(R.id.number_no_tv);
                nameTv = (TextView) view.findViewById(R.id.name_tv);
                param1Tv = (TextView) view.findViewById(R.id.param_1_tv);// 品类
                param2Tv = (TextView) view.findViewById(R.id.param_2_tv);// 颜色/尺码及价格
                shopImg = (ImageView) view.findViewById(R.id.shop_img);
                linetopImg = (ImageView) view.findViewById(R.id.line_top_img);
                lineBottomImg = (ImageView) view.findViewById(R.id.line_bottom_img);
                lineBottomWhiteImg = (ImageView) view.findViewById(R.id.line_bottom_white_img);
            }
        }
    }
}
