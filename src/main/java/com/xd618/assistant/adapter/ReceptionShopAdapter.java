/*
 * Renders a reception shopping cart in which each ReceptionShopCartBean row shows an image, a
 * name, a slash-joined parameter line, a price and an amount. Three controls on each row, the menu
 * icon and the reduce and add areas, report the bound position to separate ItemClickListener
 * callbacks. The adapter never changes amounts itself. The caller edits the beans when those
 * callbacks fire and hands the list back through setDataRefresh, which redraws every row.
 */
package com.xd618.assistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xd618.assistant.R;
import com.xd618.assistant.bean.ReceptionShopCartBean;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class ReceptionShopAdapter extends RecyclerView.Adapter<ReceptionShopAdapter.ViewHolder> {

    private List<ReceptionShopCartBean> receptionShopCartBeanList = new ArrayList<>();
    private ItemClickListener itemClickListener = null;
    private Context mContext;

    public ReceptionShopAdapter(Context context) {
        this.mContext = context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reception_shop_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        ReceptionShopCartBean receptionShopCartBean = receptionShopCartBeanList.get(position);
        holder.localPosition = position;

        // The product image path is appended to a fixed server base, with the no-image icon as the
        // placeholder.
        ImageLoaderUtils.getImageLoader().displayImage("http://ftp.shop-images.example:8080" + receptionShopCartBean.getProimg(), holder.shopImg,
                ImageLoaderUtils.getDisplayImageOptions(R.mipmap.icon_noimg));
        holder.nameTv.setText(receptionShopCartBean.getSc_pi_name());

        // The third part is added only when getSc_bs_name is non-empty according to AppUtils, so
        // the values A, B and empty give A/B, while A, B and C give A/B/C.
        if (AppUtils.isStringEmpty(receptionShopCartBean.getSc_bs_name())) {
            holder.paramTv.setText(receptionShopCartBean.getSc_cr_name() + "/" + receptionShopCartBean.getSc_sz_name());
        } else {
            holder.paramTv.setText(receptionShopCartBean.getSc_cr_name() + "/" + receptionShopCartBean.getSc_sz_name() + "/" + receptionShopCartBean.getSc_bs_name());
        }

        // The price is prefixed with the yuan sign and formatted to two decimals by AppUtils.
        holder.priceTv.setText("¥" + AppUtils.getDoubleDecimalFormatTWO(receptionShopCartBean.getSc_price()));

        // For a numeric amount, prefixing an empty string turns it into text, so the CharSequence
        // setText is used rather than the int overload, which would look up a string resource.
        holder.shopNumberEt.setText("" + receptionShopCartBean.getSc_amount());
    }

    @Override
    public int getItemCount() {
        return receptionShopCartBeanList.size();
    }

    /**
     * Stores the list by reference, not a copy, and rebinds all rows, which refreshes each
     * holder's localPosition as well.
     */
    public void setDataRefresh(List<ReceptionShopCartBean> receptionShopCartBeanList) {
        this.receptionShopCartBeanList = receptionShopCartBeanList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * This is reset at every bind and stays -1 only until the first bind.
         */
        private int localPosition = -1;
        private ImageView shopImg;
        private ImageView openMenuImg;
        private TextView nameTv;
        private TextView paramTv;
        private TextView priceTv;
        private RelativeLayout reduceRelative;
        private RelativeLayout addRelative;
        private EditText shopNumberEt;

        public ViewHolder(View view) {
            super(view);
            shopImg = (ImageView) view.findViewById(R.id.shop_img);
            openMenuImg = (ImageView) view.findViewById(R.id.open_menu_img);
            openMenuImg.setOnClickListener(this);
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            paramTv = (TextView) view.findViewById(R.id.param_tv);
            priceTv = (TextView) view.findViewById(R.id.price_tv);
            reduceRelative = (RelativeLayout) view.findViewById(R.id.reduce_relative);
            reduceRelative.setOnClickListener(this);
            addRelative = (RelativeLayout) view.findViewById(R.id.add_relative);
            addRelative.setOnClickListener(this);
            // No text watcher is attached, so the adapter never reads what is typed here; amounts
            // change only through the reduce and add callbacks followed by setDataRefresh.
            shopNumberEt = (EditText) view.findViewById(R.id.shop_number_et);
        }

        @Override
        public void onClick(View v) {
            // Each clickable control maps to its own callback, and all three need a listener
            // already set, because none of them is null-checked.
            switch (v.getId()) {
                case R.id.open_menu_img:
                    itemClickListener.onItemOpenMenuClick(localPosition);
                    break;
                case R.id.reduce_relative:
                    itemClickListener.onItemReduceClick(localPosition);
                    break;
                case R.id.add_relative:
                    itemClickListener.onItemAddClick(localPosition);
                    break;
            }
        }
    }

    public interface ItemClickListener {
        void onItemOpenMenuClick(int position);

        void onItemReduceClick(int position);

        void onItemAddClick(int position);
    }
}
