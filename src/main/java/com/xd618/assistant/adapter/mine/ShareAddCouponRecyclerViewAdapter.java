/*
 * Shows the chosen vouchers in a RecyclerView, plus a trailing add tile while fewer than selectMax
 * are chosen. getItemCount and getItemViewType both depend on the list size: the position equal to
 * the size is the add tile. Tapping the add tile posts a StartBrotherEvent on EventBus carrying a
 * ShareReturnVisitVoucherFragment built from the current count. Each voucher row shows its amount
 * and spending threshold and has a delete button that removes the entry from the shared list in
 * place.
 */
package com.xd618.assistant.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xd618.assistant.R;
import com.xd618.assistant.bean.MemberVoucherBean;
import com.xd618.assistant.event.StartBrotherEvent;
import com.xd618.assistant.fragment.Mine.ShareReturnVisitVoucherFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShareAddCouponRecyclerViewAdapter
        extends RecyclerView.Adapter<ShareAddCouponRecyclerViewAdapter.ViewHolder> {

    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private Context context;

    private List<MemberVoucherBean> memberVoucherBeans = new ArrayList<>();
    private onAddPicClickListener mOnAddPicClickListener;

    /**
     * The default cap is 9; setSelectMax overrides it.
     */
    private int selectMax = 9;

    public ShareAddCouponRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    protected OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<MemberVoucherBean> list) {
        // Keeps the caller's list itself, so deletions made here also change that list.
        this.memberVoucherBeans = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With a cap of 9, three vouchers give 4 rows, and the fourth (position 3) is the add
        // tile. Nine vouchers give 9 rows and no add tile, because position 9 is never reached.
        // More than nine shows only the first nine.
        if (memberVoucherBeans.size() < selectMax) {
            return memberVoucherBeans.size() + 1;
        } else {
            return selectMax;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The add tile is recognised by position alone, so it is always placed right after the
        // last voucher.
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ShareAddCouponRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.share_coupon_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 创建ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView price,detail;
        ImageView mImg;
        LinearLayout ll_del;
        RelativeLayout rl_share;

        public ViewHolder(View view) {
            super(view);
            ll_del = (LinearLayout) view.findViewById(R.id.ll_del);
            price = (TextView) view.findViewById(R.id.share_coupon_price);
            detail = (TextView) view.findViewById(R.id.share_coupon_detail);
            mImg = (ImageView) view.findViewById(R.id.fiv);
            rl_share = (RelativeLayout) view.findViewById(R.id.rl_share);
        }
    }

    private boolean isShowAddItem(int position) {
        return position == memberVoucherBeans.size();
    }

    // 设置点击事件接口
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }


    // 点击“+”号的回调接口
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        //未达到上限时，最后一项显示添加图标
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.mImg.setImageResource(R.mipmap.addimg_1x);
            // The add tile clears the card background and hides the delete button.
            viewHolder.rl_share.setBackground(null);
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current voucher count is passed along with the new fragment.
                    EventBus.getDefault().post(new StartBrotherEvent(ShareReturnVisitVoucherFragment.newInstance(memberVoucherBeans.size())));
                }
            });
            viewHolder.ll_del.setVisibility(View.INVISIBLE);
        } else {
            MemberVoucherBean memberVoucherBean = memberVoucherBeans.get(position);

            // The amount is prefixed with the yuan sign. The detail reads as a minimum spend, so a
            // used-money value of 100 gives "满100元使用".
            viewHolder.price.setText("¥" + memberVoucherBean.getOc_money());
            viewHolder.detail.setText("满" + memberVoucherBean.getOc_usedmoney()+ "元使用");

            viewHolder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the entry at the position captured at bind time.
                    // notifyItemRangeChanged then rebinds the rows that follow, so their captured
                    // positions shift down by one.
                    memberVoucherBeans.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, memberVoucherBeans.size());
                }
            });
            // The row click is attached only if a listener was set before this bind. It reads
            // getAdapterPosition at click time rather than the bind-time position.
            if (mItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int adapterPosition = viewHolder.getAdapterPosition();
                        mItemClickListener.onItemClick(adapterPosition, v);
                    }
                });
            }
        }
    }
}
