/*
 * Shows the goods of an order that can be returned. Each row has an image, a name, a color/size
 * string with an optional extra spec, the rebate price, the selected amount and a checkbox. The
 * checkbox writes the selection straight into the bean at the holder's bound position, then calls
 * onItemOnclick. The plus and minus areas only report the position through onItemAddClick and
 * onItemReduceClick, leaving any amount change to the listener. setDataRefresh replaces the list
 * reference and redraws.
 */
package com.xd618.assistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xd618.assistant.R;
import com.xd618.assistant.bean.ReturnOfGoodsBean;
import com.xd618.assistant.utils.AppUtils;
import com.xd618.assistant.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class ReturnOfGoodsAdapter extends RecyclerView.Adapter<ReturnOfGoodsAdapter.ViewHolder> {
    private Context mContext;
    private List<ReturnOfGoodsBean> returnOfGoodsBeanList = new ArrayList<>();
    private OnItemOnClickListener onItemOnClickListener;

    public ReturnOfGoodsAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.onItemOnClickListener = onItemOnClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached to it, so the XML layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.return_of_goods_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ReturnOfGoodsBean returnOfGoodsBean = returnOfGoodsBeanList.get(position);
        // This must run before setChecked below. On a recycled holder whose checked state differs,
        // setChecked fires the change listener, and that listener indexes the list with this
        // value.
        holder.localPosition = position;
        // 商品图片
        ImageLoaderUtils.getImageLoader().displayImage("http://ftp.shop.example:8080" + returnOfGoodsBean.getPi_imgpath(),
                holder.shopImg, ImageLoaderUtils.getDisplayImageOptions(R.mipmap.icon_noimg));
        holder.nameTv.setText(returnOfGoodsBean.getPi_name());
        // The extra spec is appended as a third segment only when present, e.g. "Red/M" or
        // "Red/M/Long".
        if (AppUtils.isStringEmpty(returnOfGoodsBean.getBs_name())) {
            holder.paramTv.setText(returnOfGoodsBean.getCr_name() + "/" + returnOfGoodsBean.getSz_name());
        } else {
            holder.paramTv.setText(returnOfGoodsBean.getCr_name() + "/" + returnOfGoodsBean.getSz_name() + "/" + returnOfGoodsBean.getBs_name());
        }
        holder.priceTv.setText("¥" + returnOfGoodsBean.getShl_rebateprice());
        // The amount shown comes from the bean. Plus and minus handling must therefore update the
        // bean and refresh for this field to change.
        holder.numberEt.setText(returnOfGoodsBean.getSelect_shl_amount());
        // Restores the bean's selection on every bind because the holder may be reused. If the
        // state changes, onCheckedChanged runs, writes the same value back and calls
        // onItemOnclick.
        if (returnOfGoodsBean.isSelect()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return returnOfGoodsBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Stays -1 until the first bind. The callbacks below use it as a list index.
         */
        private int localPosition = -1;
        private ImageView shopImg;
        private TextView nameTv, paramTv, priceTv;
        private EditText numberEt;
        private CheckBox checkBox;
        private RelativeLayout reduceRelative, addRelative;

        public ViewHolder(View view) {
            super(view);
            shopImg = ((ImageView) view.findViewById(R.id.shop_img));
            nameTv = ((TextView) view.findViewById(R.id.name_tv));
            paramTv = ((TextView) view.findViewById(R.id.param_tv));
            priceTv = ((TextView) view.findViewById(R.id.price_tv));
            numberEt = ((EditText) view.findViewById(R.id.shop_number_et));
            checkBox = ((CheckBox) view.findViewById(R.id.check_box));
            reduceRelative = (RelativeLayout) view.findViewById(R.id.reduce_relative);
            addRelative = (RelativeLayout) view.findViewById(R.id.add_relative);
            // 点击减事件
            reduceRelative.setOnClickListener(this);
            // 点击加事件
            addRelative.setOnClickListener(this);
            // 选择回调
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The listener is registered once per holder. It therefore reads localPosition
                    // when the box changes, not a position captured at creation.
                    if (isChecked) {
                        returnOfGoodsBeanList.get(localPosition).setSelect(true);
                    } else {
                        returnOfGoodsBeanList.get(localPosition).setSelect(false);
                    }
                    // Called after the bean is updated, so the listener sees the new selection.
                    onItemOnClickListener.onItemOnclick(localPosition);
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Plus and minus report the position only and touch no bean field here.
            switch (v.getId()) {
                // 加事件
                case R.id.add_relative:
                    onItemOnClickListener.onItemAddClick(localPosition);
                    break;
                // 减事件
                case R.id.reduce_relative:
                    onItemOnClickListener.onItemReduceClick(localPosition);
                    break;
                default:
                    break;
            }
        }
    }

    public interface OnItemOnClickListener {
        void onItemOnclick(int position);

        void onItemReduceClick(int position);

        void onItemAddClick(int position);

    }

    /**
     * Keeps the caller's list, which the checkbox listener then mutates directly.
     */
    public void setDataRefresh(List<ReturnOfGoodsBean> returnOfGoodsBeans) {
        this.returnOfGoodsBeanList = returnOfGoodsBeans;
        notifyDataSetChanged();
    }
}
