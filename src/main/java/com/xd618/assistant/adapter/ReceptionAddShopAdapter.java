/*
 * Feeds a list of QRBean products into a refreshable recycler list built on the andview
 * BaseRecyclerAdapter, with one row per product showing an image, name, number, a slash-joined
 * type line and a price. setData swaps in the list and redraws. onBindViewHolder reads the bean at
 * each position and records that position on the holder. A later row click hands that position to
 * the listener given to setItemClickListener.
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
import com.xd618.assistant.bean.searchbean.QRBean;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class ReceptionAddShopAdapter extends BaseRecyclerAdapter<ReceptionAddShopAdapter.HomeViewHolder> {

    /**
     * Starts empty, so getAdapterItemCount returns 0 before setData runs; setData replaces it
     * whole and nothing here edits it.
     */
    private List<QRBean> qrBeanList = new ArrayList<>();
    private ItemClickListener itemClickListener = null;
    private Context context;

    public ReceptionAddShopAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public HomeViewHolder getViewHolder(View view) {
        // Holders built here pass isItem false, so the constructor skips the view lookups and
        // click wiring and their fields stay null.
        return new HomeViewHolder(view, false);
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflated with no parent, so the root's XML layout params are not applied; the next two
        // lines give the row full width and content height instead.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reception_add_shop_item, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return new HomeViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, int position, boolean isItem) {
        QRBean qrBean = qrBeanList.get(position);
        // Stored so that a later click reports the position from the last bind;
        // notifyDataSetChanged in setData rebinds the rows and refreshes it.
        holder.localPosition = position;
        // The image path is appended to a fixed server base, and the no-image icon serves as the
        // placeholder.
        ImageLoaderUtils.getImageLoader().displayImage("http://ftp.shop-images.example:8080" + qrBean.getPi_imgpath(), holder.shopImg,
                ImageLoaderUtils.getDisplayImageOptions(R.mipmap.icon_noimg));
        holder.shopNameTv.setText(qrBean.getPi_name());
        holder.shopNumberTv.setText("(" + qrBean.getPi_no() + ")");
        // Java string concatenation prints a null field as the text null, so a null second value
        // shows as X/null.
        holder.shopTypeTv.setText(qrBean.getCt_name() + "/" + qrBean.getBd_name());
        holder.shopPriceTv.setText(String.format(context.getString(R.string.reception_store_shop_8, AppUtils.getDoubleDecimalFormatTWO(qrBean.getPi_retailprice()))));
        // Runs after setText so that the length covers the final formatted text; the range from
        // index 4 up to that length is handed to AppUtils.
        AppUtils.setTextPositionColor(holder.shopPriceTv, 4, holder.shopPriceTv.getText().length());
    }

    @Override
    public int getAdapterItemCount() {
        return qrBeanList.size();
    }

    /**
     * Keeps the caller's list itself, not a copy, so it must be non-null, because
     * getAdapterItemCount calls size on it.
     */
    public void setData(List<QRBean> qrBeanList) {
        this.qrBeanList = qrBeanList;
        notifyDataSetChanged();
    }

    class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private int localPosition = 0;
        private ImageView shopImg;
        private TextView shopNameTv;
        private TextView shopNumberTv;
        private TextView shopTypeTv;
        private TextView shopPriceTv;
        private LinearLayout item;

        public HomeViewHolder(View view, boolean isItem) {
            super(view);
            if (isItem) {
                shopImg = (ImageView) view.findViewById(R.id.shop_img);
                shopNameTv = (TextView) view.findViewById(R.id.shop_name_tv);
                shopNumberTv = (TextView) view.findViewById(R.id.shop_number_tv);
                shopTypeTv = (TextView) view.findViewById(R.id.shop_type_tv);
                shopPriceTv = (TextView) view.findViewById(R.id.shop_price_tv);
                item = (LinearLayout) view.findViewById(R.id.item);
                // Only the view with id item gets this listener, so the single case in onClick
                // covers every click it receives.
                item.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item:
                    // There is no null check here, so setItemClickListener must run before the
                    // first tap or this call throws NullPointerException.
                    itemClickListener.onItemSelectClick(localPosition);
                    break;
            }
        }
    }

    public interface ItemClickListener {
        void onItemSelectClick(int position);
    }
}
