/*
 * Shows the chosen goods images in a RecyclerView, followed by an add tile while fewer than
 * selectMax (5 by default) are chosen. The position equal to the list size is the add tile.
 * Tapping the add tile posts a StartBrotherEvent carrying a ShareReturnVisitGoodsFragment built
 * from the current count. Each goods row loads its image with Glide and has a delete button. That
 * button removes the entry from the shared list and posts the remaining goods in a
 * ShareGoodsEvent.
 */
package com.xd618.assistant.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.xd618.assistant.R;
import com.xd618.assistant.bean.MinePageBean.ShareGoodsBean;
import com.xd618.assistant.event.ShareGoodsEvent;
import com.xd618.assistant.event.StartBrotherEvent;
import com.xd618.assistant.fragment.Mine.ShareReturnVisitGoodsFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShareAddGoodsRecyclerViewAdapter extends RecyclerView.Adapter<ShareAddGoodsRecyclerViewAdapter.ViewHolder> {

    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private Context context;
    private List<ShareGoodsBean> shareGoodsBeans = new ArrayList<>();

    private int selectMax = 5;

    public ShareAddGoodsRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<ShareGoodsBean> list) {
        // Does not notify the RecyclerView, so the caller must trigger a refresh after changing
        // the list.
        this.shareGoodsBeans = list;
    }

    @Override
    public int getItemCount() {
        // With the default cap of 5, two goods give 3 rows (the third is the add tile), and five
        // goods give 5 rows with no add tile.
        if (shareGoodsBeans.size() < selectMax) {
            return shareGoodsBeans.size() + 1;
        } else {
            return selectMax;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ShareAddGoodsRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.share_goods_pic, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 创建ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        LinearLayout ll_del;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.fiv);
            ll_del = (LinearLayout) view.findViewById(R.id.ll_del);
        }
    }

    private boolean isShowAddItem(int position) {
        return position == shareGoodsBeans.size();
    }

    @Override
    public void onBindViewHolder(final ShareAddGoodsRecyclerViewAdapter.ViewHolder viewHolder, final int position) {
        //未达到上限时，最后一项显示添加图标
        if (getItemViewType(position) == TYPE_CAMERA) {
            // Only the add tile's image gets this click listener. A goods row reusing the holder
            // gets no image listener of its own and loads its picture through Glide.
            viewHolder.mImg.setImageResource(R.mipmap.addimg_1x);
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new StartBrotherEvent(ShareReturnVisitGoodsFragment.newInstance(shareGoodsBeans.size())));
                }
            });
            viewHolder.ll_del.setVisibility(View.INVISIBLE);
        } else {
            ShareGoodsBean goodsBean = shareGoodsBeans.get(position);
            // The image path is appended to a fixed server prefix. Glide crops to fill the view,
            // shows the background colour while loading, and with DiskCacheStrategy.ALL caches
            // both the source and the transformed image on disk.
            String url = "http://ftp.assistant.example:8080" + goodsBean.getPrp_imgpath();
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.color_background)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(viewHolder.itemView.getContext())
                    .load(url)
                    .apply(options)
                    .into(viewHolder.mImg);
            // A fresh list is made for each bind. On delete it receives the goods left after
            // removal, so the event carries a separate list rather than the adapter's own.
            final List<ShareGoodsBean> remainingGoods = new ArrayList<>();

            viewHolder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time. notifyItemRangeChanged rebinds the
                    // rows that follow so their captured positions move down by one.
                    shareGoodsBeans.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, shareGoodsBeans.size());

                    remainingGoods.addAll(shareGoodsBeans);

                    EventBus.getDefault().post(new ShareGoodsEvent(remainingGoods));
                }
            });
            // Checks against the literal 5 rather than selectMax. With six goods, every goods row
            // that is bound clears its select flag and shows the toast.
            if (shareGoodsBeans.size() > 5) {
                goodsBean.setSelectState(false);
                Toast.makeText(context, "最多只能选5个商品", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
