/*
 * Lists the products of a cart order in a RecyclerView, one read-only row per cart entry, showing
 * picture, name, item number, attributes and two prices. setDataRefresh swaps in the caller's list
 * and rebinds all rows. onBindViewHolder builds each row's text from the cart entry at that
 * position. No click handling is wired to any view, so rows only display data.
 */
package com.xd618.assistant.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xd618.assistant.R;
import com.xd618.assistant.bean.ReceptionShopCartBean;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;


public class ReceptionShopOrderAdapter extends RecyclerView.Adapter<ReceptionShopOrderAdapter.ViewHolder> {

    private Context mContext;
    private List<ReceptionShopCartBean> receptionShopCartBeanList = new ArrayList<>();

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView shopImg;
        private TextView nameTv;
        private TextView piNoTv;
        private TextView paramTv;
        private TextView priceTv;
        private TextView memberPriceTv;

        private int localPosition = -1;

        public ViewHolder(View view) {
            super(view);
            shopImg = (ImageView) view.findViewById(R.id.shop_img);
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            piNoTv = (TextView) view.findViewById(R.id.pi_no_tv);
            paramTv = (TextView) view.findViewById(R.id.param_tv);
            priceTv = (TextView) view.findViewById(R.id.price_tv);
            memberPriceTv = (TextView) view.findViewById(R.id.member_price_tv);
        }

        @Override
        public void onClick(View v) {
        }
    }

    public ReceptionShopOrderAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reception_shop_order_item,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ReceptionShopCartBean receptionShopCartBean = receptionShopCartBeanList.get(position);
        holder.localPosition = position;

        // The entry's image path is appended to a fixed server address. The no-image icon is
        // handed to the loader's display options as the placeholder.
        ImageLoaderUtils.getImageLoader().displayImage(
                "http://ftp.vendor.example:8080" + receptionShopCartBean.getProimg(),
                holder.shopImg, ImageLoaderUtils.getDisplayImageOptions(R.mipmap.icon_noimg));

        holder.nameTv.setText(receptionShopCartBean.getSc_pi_name());
        // The item number is wrapped in brackets, so A12 is shown as (A12).
        holder.piNoTv.setText("(" + receptionShopCartBean.getSc_pi_no() + ")");
        // The attribute line joins formatted pieces with slashes. When AppUtils.isStringEmpty
        // reports sc_bs_name as empty, the line is colour/size/quantity. Otherwise it is
        // colour/size/sc_bs_name/quantity, with that extra piece third.
        if (AppUtils.isStringEmpty(receptionShopCartBean.getSc_bs_name())) {
            holder.paramTv.setText(String.format(mContext.getString(R.string.reception_shop_order_24), receptionShopCartBean.getSc_cr_name())
                    + "/" + String.format(mContext.getString(R.string.reception_shop_order_25), receptionShopCartBean.getSc_sz_name())
                    + "/" + String.format(mContext.getString(R.string.reception_shop_order_27), receptionShopCartBean.getSc_amount()));
        } else {
            holder.paramTv.setText(String.format(mContext.getString(R.string.reception_shop_order_24), receptionShopCartBean.getSc_cr_name())
                    + "/" + String.format(mContext.getString(R.string.reception_shop_order_25), receptionShopCartBean.getSc_sz_name())
                    + "/" + String.format(mContext.getString(R.string.reception_shop_order_26), receptionShopCartBean.getSc_bs_name())
                    + "/" + String.format(mContext.getString(R.string.reception_shop_order_27), receptionShopCartBean.getSc_amount()));
        }
        // The retail price goes through AppUtils.getDoubleDecimalFormatTWO and gets a yen prefix.
        // The member price below uses the same formatting inside a string template.
        holder.priceTv.setText("\u00a5" + AppUtils.getDoubleDecimalFormatTWO(receptionShopCartBean.getSc_retailprice()));
        holder.priceTv.getPaint().setAntiAlias(true);
        // setFlags replaces all of the paint's flags, so ANTI_ALIAS_FLAG is repeated here next to
        // STRIKE_THRU_TEXT_FLAG. Without it, this call would undo the setAntiAlias call above.
        holder.priceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.memberPriceTv.setText(String.format(mContext.getString(R.string.reception_shop_order_23),
                AppUtils.getDoubleDecimalFormatTWO(receptionShopCartBean.getSc_price())));
    }

    @Override
    public int getItemCount() {
        return receptionShopCartBeanList.size();
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, and redraws every row.
     */
    public void setDataRefresh(List<ReceptionShopCartBean> receptionShopCartBeanList) {
        this.receptionShopCartBeanList = receptionShopCartBeanList;
        notifyDataSetChanged();
    }
}
