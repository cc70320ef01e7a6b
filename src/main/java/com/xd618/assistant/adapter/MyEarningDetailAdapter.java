/*
 * Lists earnings-detail lines in a RecyclerView, each showing a name and an amount from
 * MyEarningsDetailBean. onBindViewHolder colors the last row in the theme color and every other
 * row in the black theme color. setDataRefresh replaces the list and rebinds every row.
 */
package com.xd618.assistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xd618.assistant.R;
import com.xd618.assistant.bean.MyEarningsDetailBean;

import java.util.ArrayList;
import java.util.List;

public class MyEarningDetailAdapter extends RecyclerView.Adapter<MyEarningDetailAdapter.ViewHolder> {

    //myEarningsDetailBeanList:数据源
    private List<MyEarningsDetailBean> myEarningsDetailBeanList = new ArrayList<MyEarningsDetailBean>();
    /**
     * Used to resolve the two text colors during binding.
     */
    private Context mContext;

    /**
     * @functon:MyEarningDetailAdapter构造函数
     * @param context 上下文信息
     */
    public MyEarningDetailAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * @functon:创建ViewHolder
     */
    @Override
    public MyEarningDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //参数1：加载自定义的显示界面，参数2：加载位置
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_earnings_detail_item, parent, false);
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        return new MyEarningDetailAdapter.ViewHolder(view);
    }

    /**
     * @functon:实例化小部件，绑定Item项
     */
    @Override
    public void onBindViewHolder(MyEarningDetailAdapter.ViewHolder holder, int position) {
        //遍历数据源，并将数据放在界面中预置的位置
        MyEarningsDetailBean bean = myEarningsDetailBeanList.get(position);
        holder.nameTv.setText(bean.getWal_pj_name());
        // The amount getter's value goes straight to setText, so that getter must return text.
        holder.detailTv.setText(bean.getWal_monery());
        // The last row is highlighted. For a list of 4 items, only position 3 uses color_theme.
        // The else branch resets recycled holders that were last bound as the final row.
        if(myEarningsDetailBeanList.size() - 1 == position){
            holder.nameTv.setTextColor(mContext.getResources().getColor(R.color.color_theme));
            holder.detailTv.setTextColor(mContext.getResources().getColor(R.color.color_theme));
        }else{
            holder.nameTv.setTextColor(mContext.getResources().getColor(R.color.color_black_theme));
            holder.detailTv.setTextColor(mContext.getResources().getColor(R.color.color_black_theme));
        }
    }

    /**
     * @functon:获取Item总条数
     */
    @Override
    public int getItemCount() {
        // Zero until setDataRefresh supplies a list.
        return myEarningsDetailBeanList.size();
    }

    /**
     * @functon:保存资源ID，方便更改界面内容
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameTv;
        private TextView detailTv;

        public ViewHolder(View view) {
            super(view);

            //保存控件ID／
            this.nameTv = (TextView) view.findViewById(R.id.name_tv);
            this.detailTv = (TextView) view.findViewById(R.id.detail_tv);
        }
    }

    /**
     * @functon:数据刷新
     */
    public void setDataRefresh(List<MyEarningsDetailBean> myEarningsDetailBeanList) {
        // Keeps the caller's list reference, then rebinds all rows so the highlight moves to the
        // new last row.
        this.myEarningsDetailBeanList = myEarningsDetailBeanList;
        notifyDataSetChanged();
    }
}
