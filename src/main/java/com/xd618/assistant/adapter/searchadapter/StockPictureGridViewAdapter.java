/*
 * Shows a grid of pictures, each either a server picture or one just picked on the phone, and adds
 * an add-picture cell after them while there is room under selectMax. The owner passes the click
 * callback in the constructor, sets the limit and the list, then refreshes the grid itself.
 * getItemCount and getItemViewType both read list.size(), so the add cell is always the cell just
 * past the last picture. Both kinds of cell use the same layout and the same ViewHolder, and
 * onBindViewHolder sets the image and click handler again on every bind.
 */
package com.xd618.assistant.adapter.searchadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xd618.assistant.R;
import com.xd618.assistant.bean.searchbean.ItemsPicBean;
import com.xd618.assistant.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品图片/笔记图片网格：已有图片（服务器上的或本地刚选的），未达到上限时最后一格为添加图标
 */
public class StockPictureGridViewAdapter extends RecyclerView.Adapter<StockPictureGridViewAdapter.ViewHolder> {

    /**
     * View type of the add-picture cell; TYPE_PICTURE is every other cell.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private Context context;
    private List<ItemsPicBean.DataBean> list = new ArrayList<>();
    /**
     * Upper bound on the number of cells, nine unless setSelectMax changes it; it counts the add
     * cell too.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public StockPictureGridViewAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<ItemsPicBean.DataBean> list) {
        // Keeps the given list itself and does not refresh the grid; the list must not be null,
        // because getItemCount calls size() on it.
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, three pictures give 4 cells, the last one being the add cell; nine or
        // more pictures give exactly 9 cells with no add cell, and pictures past the ninth are not
        // shown.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return selectMax;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position list.size() exists only when getItemCount added the extra cell, so at the limit
        // no cell gets TYPE_CAMERA.
        if (position == list.size()) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.share_goods_pic, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        LinearLayout ll_del;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.fiv);
            ll_del = (LinearLayout) view.findViewById(R.id.ll_del);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The delete area is hidden in every cell, pictures included.
        viewHolder.ll_del.setVisibility(View.INVISIBLE);
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.mImg.setImageResource(R.mipmap.addimg_1x);
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
        } else {
            ItemsPicBean.DataBean bean = list.get(position);
            // 本地刚选的图片还未上传，其余为服务器上的相对路径
            String url = "local".equals(bean.getFlag()) ? "file://" + bean.getPrp_imgpath() : "http://ftp.assistant.example:8080" + bean.getPrp_imgpath();
            ImageLoaderUtils.getImageLoader().displayImage(url, viewHolder.mImg, ImageLoaderUtils.getDisplayImageOptions(R.mipmap.icon_noimg));
            // A recycled holder may last have been the add cell, so its listener is cleared here
            // or tapping a picture would open the picker.
            viewHolder.mImg.setOnClickListener(null);
        }
    }
}
