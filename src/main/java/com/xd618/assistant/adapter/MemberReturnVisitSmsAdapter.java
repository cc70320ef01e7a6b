/*
 * Lists SMS template texts from MemberSmsBean in a plain RecyclerView.Adapter. setDataRefresh
 * swaps in the template list and redraws it. Each row shows its content, and a bottom image
 * appears on every row but the last. A tap on a row's item layout reports the bound position
 * through ItemClickListener, which setItemClickListener must supply before any tap, since the
 * field starts null.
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

import com.xd618.assistant.R;
import com.xd618.assistant.bean.MemberSmsBean;

import java.util.ArrayList;
import java.util.List;

public class MemberReturnVisitSmsAdapter extends RecyclerView.Adapter<MemberReturnVisitSmsAdapter.ViewHolder> {

    private Context mContext;
    private List<MemberSmsBean.TemplatelistBean> templatelistBeanList = new ArrayList<>();
    /**
     * Stays null until setItemClickListener is called; onClick calls it directly.
     */
    private ItemClickListener itemClickListener = null;

    public MemberReturnVisitSmsAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public MemberReturnVisitSmsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the item XML keeps its own
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_return_visit_sms_item, parent, false);
        return new MemberReturnVisitSmsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MemberReturnVisitSmsAdapter.ViewHolder holder, int position) {
        MemberSmsBean.TemplatelistBean templatelistBean = templatelistBeanList.get(position);
        // Stored so that onClick can report the tapped template's position.
        holder.localPosition = position;
        // Only the last row hides the bottom image: with 3 templates, positions 0 and 1 show it
        // and position 2 hides it, and a single template hides it on its only row.
        if (position == templatelistBeanList.size() - 1) {
            holder.bottomImg.setVisibility(View.GONE);
        } else {
            holder.bottomImg.setVisibility(View.VISIBLE);
        }
        holder.contentTv.setText(templatelistBean.getSt_content());
    }

    @Override
    public int getItemCount() {
        return templatelistBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Is -1 until the holder's first bind sets a real position.
         */
        private int localPosition = -1;

        private TextView contentTv;
        private ImageView bottomImg;
        private LinearLayout item;

        public ViewHolder(View itemView) {
            super(itemView);
            contentTv = (TextView) itemView.findViewById(R.id.content_tv);
            bottomImg = (ImageView) itemView.findViewById(R.id.bottom_img);
            item = (LinearLayout) itemView.findViewById(R.id.item);

            item.setOnClickListener(this);
        }

        /**
         * The item layout is the only view registered here, so a tap reports the position from the
         * last bind.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.item:
                    itemClickListener.onItemClick(localPosition);
                    break;
            }
        }
    }

    /**
     * Stores the caller's list by reference and redraws every row, including the bottom image of
     * the new last row.
     */
    public void setDataRefresh(List<MemberSmsBean.TemplatelistBean> templatelistBeanList) {
        this.templatelistBeanList = templatelistBeanList;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
