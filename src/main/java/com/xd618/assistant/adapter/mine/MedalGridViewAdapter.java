/*
 * Shows earned medals in a grid, each cell loading the medal image from a fixed server prefix plus
 * the bean's relative path and showing the medal count as a badge. Tapping a cell's image builds
 * and shows a MedalDialog, then fills it with a larger image, the count with its total score, and
 * the medal's remark. setDataRefresh swaps in the list and triggers a full rebind.
 */
package com.xd618.assistant.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xd618.assistant.R;
import com.xd618.assistant.bean.MinePageBean.MyGrowthBean;
import com.xd618.assistant.utils.ImageLoaderUtils;
import com.xd618.assistant.view.MedalDialog;

import java.util.ArrayList;
import java.util.List;

public class MedalGridViewAdapter extends RecyclerView.Adapter<MedalGridViewAdapter.ViewHolder> {

    private Context context;

    /**
     * Overwritten on every tap, so it refers only to the most recently opened dialog.
     */
    private MedalDialog medalDialog;
    private List<MyGrowthBean.DataBean.MedallistBean> dataBeans = new ArrayList<>();

    public MedalGridViewAdapter(Context context) {
        this.context = context;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.medal_item, parent, false);
        return  new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
            final MyGrowthBean.DataBean.MedallistBean dataBean = dataBeans.get(position);
            // The image URL is the fixed server prefix concatenated with the relative path;
            // white_bg is shown as the placeholder while the image loads.
            ImageLoaderUtils.getImageLoader().displayImage("http://ftp.example:8080"+dataBean.getSm_imgurl(),
                    holder.gridViewPicture, ImageLoaderUtils.getDisplayImageOptions(R.mipmap.white_bg));
            holder.medalBubbleTv.setText(String.valueOf(dataBean.getSme_count()));
            // The listener is reattached on each bind and captures this row's final bean, so a
            // recycled cell opens the dialog for its current medal.
            holder.gridViewPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    medalDialog =new MedalDialog(context, R.layout.medal_dialog, new int[]{R.id.medal_dialog_iv, R.id.medal_dialog_tv_integral, R.id.medal_dialog_tv_detail, R.id.medal_close});
                    medalDialog.show();

                    ImageView  dialogIcon = (ImageView) medalDialog.findViewById(R.id.medal_dialog_iv);
                    TextView dialogIntegral = (TextView) medalDialog.findViewById(R.id.medal_dialog_tv_integral);
                    TextView dialogDetail = (TextView) medalDialog.findViewById(R.id.medal_dialog_tv_detail);

                    ImageLoaderUtils.getImageLoader().displayImage("http://ftp.example:8080" + dataBean.getSm_imgurl(), dialogIcon);
                    // Total points is score times count: a score of 5 with 3 medals gives a total
                    // of 15 after the count of 3.
                    dialogIntegral.setText("共" + String.valueOf(dataBean.getSme_count()) + "枚 " + String.valueOf(dataBean.getSm_score()*dataBean.getSme_count()) + "积分");
                    dialogDetail.setText(dataBean.getSm_remark());


                }
            });
    }

    @Override
    public int getItemCount() {
        return dataBeans.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private  ImageView gridViewPicture;
        private TextView medalBubbleTv;
        public ViewHolder(View view) {
            super(view);
            gridViewPicture = (ImageView) view.findViewById(R.id.medal_iv);
            medalBubbleTv = (TextView) view.findViewById(R.id.medal_bubble_tv);
        }
    }
    public void setDataRefresh(List<MyGrowthBean.DataBean.MedallistBean> dataBeans){
        // Stores the caller's list reference rather than a copy; a null list makes getItemCount
        // throw.
        this.dataBeans = dataBeans;
        notifyDataSetChanged();
    }
}
