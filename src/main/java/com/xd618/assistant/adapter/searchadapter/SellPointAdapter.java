/*
 * Shows selling-point notes, each with its author's avatar, and lets the logged-in employee delete
 * their own notes. The delete button is visible only when the note's employee code matches the
 * current member info. A tap posts an asynchronous delete with the stored token and the note's
 * pil_id. On code "0" the callback finds the bean in the current list, removes it and notifies the
 * view.
 */
package com.xd618.assistant.adapter.searchadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.xd618.assistant.R;
import com.xd618.assistant.bean.CommonBean;
import com.xd618.assistant.bean.searchbean.SellPointBean;
import com.xd618.assistant.common.SearchMapService;
import com.xd618.assistant.common.ShopApplication;
import com.xd618.assistant.utils.ImageLoaderUtils;
import com.xd618.assistant.utils.JsonUtils;
import com.xd618.assistant.utils.OkHttpClientManager;
import com.xd618.assistant.utils.SharedPreferencesUtils;
import com.xd618.assistant.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SellPointAdapter extends RecyclerView.Adapter<SellPointAdapter.ViewHolder> {
    private List<SellPointBean.DataBean> sellPointBeans = new ArrayList<>();
    private Context mContext;

    public SellPointAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sell_point_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final SellPointBean.DataBean dataBean = sellPointBeans.get(position);

        // Captured as final for the asynchronous request body built when the button is tapped.
        final int pilId = dataBean.getPil_id();

        holder.content.setText(String.valueOf(dataBean.getPil_sellpoint()));

        // The photo path is relative to the image server prefix; the default head drawable is the
        // placeholder.
        ImageLoaderUtils.getImageLoader().displayImage("http://ftp.shop-assistant.example:8080" + dataBean.getEmp_photo(), holder.head, ImageLoaderUtils.getRoundedDisplayImageOptions(R.mipmap.mine_set_default_head, 1000));

        // Reads the logged-in member info from the application, so that info must be loaded before
        // binding. INVISIBLE, unlike GONE, keeps the button's space, so rows line up whether or
        // not they can be deleted.
        if (!ShopApplication.getInstance().getMemberInfoBean().getEmp_code().equals(dataBean.getPil_emp_code())) {
            holder.button.setVisibility(View.INVISIBLE);
        } else {
            holder.button.setVisibility(View.VISIBLE);
        }

        // Attached on every bind, but invisible views receive no clicks, so only the author's rows
        // can start a delete.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing token defaults to the empty string, which shows the no-token toast and
                // sends nothing.
                String token = (String) SharedPreferencesUtils.getParam(mContext, "token", "");
                if (TextUtils.isEmpty(token)) {
                    ToastUtils.displayShortToast(mContext, mContext.getString(R.string.no_token));
                    return;
                }

                // The request body comes from SearchMapService.delSellPoint with the token and the
                // note id; the callback runs after the response arrives.
                OkHttpClientManager.postAsyn(
                        "http://api.shop-assistant.example:8081/RXAPI/smart/receive/delSellPoint",
                        new OkHttpClientManager.ResultCallback<String>() {
                            @Override
                            public void onResponse(String response) {
                                CommonBean commonBean = JsonUtils.commonParse(mContext, response);
                                if ("0".equals(commonBean.getCode())) {
                                    Toast.makeText(mContext, mContext.getString(R.string.del_sell_point_success), Toast.LENGTH_SHORT).show();
                                    // Looks the bean up by identity rather than by the bind-time
                                    // position, because the list may have changed while the
                                    // request was in flight. For example, if item 0 was removed
                                    // earlier, deleting the item bound at 2 now removes index 1.
                                    // An index of -1 means the bean is already gone, and nothing
                                    // is removed.
                                    int index = sellPointBeans.indexOf(dataBean);
                                    if (index >= 0) {
                                        sellPointBeans.remove(index);
                                        notifyItemRemoved(index);
                                    }
                                    // The full refresh also rebinds the remaining rows, so their
                                    // captured positions and beans match the shortened list.
                                    notifyDataSetChanged();
                                } else if ("098".equals(commonBean.getCode())) {
                                } else {
                                    // Any code other than "0" or "098" shows the server's message;
                                    // "098" shows nothing here.
                                    ToastUtils.displayShortToast(mContext, commonBean.getMsg());
                                }
                            }

                            @Override
                            public void onError(Request request, Exception e) {

                            }
                        },
                        SearchMapService.delSellPoint(token, String.valueOf(pilId))
                );
            }
        });
    }

    @Override
    public int getItemCount() {
        return sellPointBeans.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView head;
        private TextView content;
        private Button button;

        public ViewHolder(View itemView) {
            super(itemView);
            head = (ImageView) itemView.findViewById(R.id.sell_point_head);
            content = (TextView) itemView.findViewById(R.id.sell_point_content);
            button = (Button) itemView.findViewById(R.id.del_sell_point);
        }
    }

    /**
     * Keeps the caller's list by reference, so a successful delete also removes the bean from the
     * caller's list.
     */
    public void setDataRefresh(List<SellPointBean.DataBean> sellPointBeans) {
        this.sellPointBeans = sellPointBeans;
        notifyDataSetChanged();
    }
}
