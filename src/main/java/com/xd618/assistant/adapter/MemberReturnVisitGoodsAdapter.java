/*
 * Shows a selectable list of MemberGoodsBean products on the refresh library's
 * BaseRecyclerAdapter. setData replaces the list and redraws it. onBindViewHolder fills each row
 * with the image, name, number, category with brand, price and stock, and sets the checkbox from
 * the bean's select flag. The checkbox listener writes changes back into the bean at the holder's
 * stored position, so the list the caller gave to setData carries the current selection. Unlike
 * the DPFA and HDZT adapters, this one reports no row taps.
 */
package com.xd618.assistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import com.xd618.assistant.bean.MemberGoodsBean;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberReturnVisitGoodsAdapter extends BaseRecyclerAdapter<MemberReturnVisitGoodsAdapter.HomeViewHolder> {
    private Context context;

    public MemberReturnVisitGoodsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Empty until setData, which stores the caller's list by reference; the checkboxes change
     * beans inside that list.
     */
    private List<MemberGoodsBean> memberGoodsBeanList = new ArrayList<>();

    @Override
    public HomeViewHolder getViewHolder(View view) {
        // With isItem false the holder skips every view lookup and all its view fields stay null,
        // so only holders from onCreateViewHolder can be bound.
        return new HomeViewHolder(view, false);
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean showContentView) {
        // Inflated with a null parent, so the root layout params are replaced by full width and
        // wrap-content height on the next line.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_return_visit_goods_item, null);
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new HomeViewHolder(v, true);
    }


    @Override
    public void onBindViewHolder(HomeViewHolder viewHolder, int position, boolean isItem) {

        final MemberGoodsBean memberGoodsBean = memberGoodsBeanList.get(position);

        // Must come before setChecked: setChecked fires the listener, which writes to the bean at
        // localPosition. Set first, it writes back this bean's own current flag and leaves other
        // beans alone.
        viewHolder.localPosition = position;
        // Only the first connector image depends on position: hidden on row 0 and shown on every
        // later row.
        if (position == 0) {
            viewHolder.haveToImg1.setVisibility(View.GONE);
        } else {
            viewHolder.haveToImg1.setVisibility(View.VISIBLE);
        }

        if (memberGoodsBean.isSelectState()) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }


        // The relative image path is appended to a fixed server prefix, and the display options
        // are built from icon_noimg.
        ImageLoaderUtils.getImageLoader().displayImage("http://ftp.assistant.example:8080" + memberGoodsBean.getPrp_imgpath(), viewHolder.shopImg, ImageLoaderUtils.getDisplayImageOptions(R.mipmap.icon_noimg));

        viewHolder.shopNameTv.setText(memberGoodsBean.getPt_pi_name());
        viewHolder.shopNumberTv.setText("(" + memberGoodsBean.getPt_pi_no() + ")");
        viewHolder.shopTypeTv.setText(memberGoodsBean.getTopc_name() + "\t" + memberGoodsBean.getBd_name());
        // The price goes through getDoubleDecimalFormatTWO and is passed to getString as its
        // format argument, so the outer String.format receives finished text.
        viewHolder.shopPriceTv.setText(String.format(context.getString(R.string.member_return_visit_dpfa_4, AppUtils.getDoubleDecimalFormatTWO(memberGoodsBean.getPt_rateprice()))));
        // The stock count is made into a string by joining it to an empty string; for example,
        // diamount 5 becomes "5" in the dpfa_5 text.
        viewHolder.shopStockTv.setText(String.format(context.getString(R.string.member_return_visit_dpfa_5, "" + memberGoodsBean.getDiamount())));
    }


    @Override
    public int getAdapterItemCount() {
        return memberGoodsBeanList.size();
    }

    /**
     * Stores the caller's list by reference and redraws every row.
     */
    public void setData(List<MemberGoodsBean> memberGoodsBeanList) {
        this.memberGoodsBeanList = memberGoodsBeanList;
        notifyDataSetChanged();
    }


    /**
     * Looks up its views once when isItem is true and keeps the last bound position for the
     * checkbox callback.
     */
    class HomeViewHolder extends RecyclerView.ViewHolder {
        private ImageView shopImg;
        private ImageView haveToImg1;
        private ImageView haveToImg2;
        private ImageView haveToImg3;
        private TextView shopNameTv;
        private TextView shopNumberTv;
        private TextView shopTypeTv;
        private TextView shopPriceTv;
        private TextView shopStockTv;

        private CheckBox checkBox;

        /**
         * Holds the adapter position of the last bind; the checkbox listener uses it to index
         * memberGoodsBeanList.
         */
        private int localPosition = 0;

        public HomeViewHolder(View view, boolean isItem) {
            super(view);
            if (isItem) {
                shopImg = (ImageView) view.findViewById(R.id.shop_img);
                haveToImg1 = (ImageView) view.findViewById(R.id.have_to_img1);
                haveToImg2 = (ImageView) view.findViewById(R.id.have_to_img2);
                haveToImg3 = (ImageView) view.findViewById(R.id.have_to_img3);

                shopNameTv = (TextView) view.findViewById(R.id.shop_name_tv);
                shopNumberTv = (TextView) view.findViewById(R.id.shop_number_tv);
                shopTypeTv = (TextView) view.findViewById(R.id.shop_type_tv);
                shopPriceTv = (TextView) view.findViewById(R.id.shop_price_tv);
                shopStockTv = (TextView) view.findViewById(R.id.shop_stock_tv);

                checkBox = (CheckBox) view.findViewById(R.id.check_box);
                // Fires both when the user taps the box and when onBindViewHolder calls
                // setChecked, and each time it mirrors the checked state into the bean.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            memberGoodsBeanList.get(localPosition).setSelectState(true);
                        } else {
                            memberGoodsBeanList.get(localPosition).setSelectState(false);
                        }
                    }
                });

            }
        }
    }

}
