/*
 * Fills the cells of an AdapterView, here a GridView, from a list of MineBean, each cell showing a
 * title and an icon. getView reuses convertView and keeps its widgets in a ViewHolder stored as
 * the view's tag, so findViewById runs only when a cell is first inflated. Positions 0, 2, 6 and 8
 * get the rounded-corner backgrounds named for the left-top, right-top, left-bottom and
 * right-bottom corners. Every other cell is plain white. setDataRefresh swaps the list and redraws
 * the grid.
 */
package com.xd618.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xd618.assistant.R;
import com.xd618.assistant.bean.MineBean;

import java.util.ArrayList;
import java.util.List;

public class MineAdapter extends BaseAdapter {

    //mineBeanList:数据源
    private List<MineBean> mineBeanList = new ArrayList<MineBean>();
    /**
     * Used to look up the white color for the cells that are not corners.
     */
    private Context context;

    /**
     * @functon:MineAdapter构造函数
     * @param context 上下文信息
     */
    public MineAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        // Both branches give the list size, so an empty list yields 0.
        return mineBeanList.size() == 0 ? 0 : mineBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mineBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //获取数据源中的数据
        MineBean bean = mineBeanList.get(position);
        ViewHolder holder = null;

        //优化GridView
        if (convertView == null) {
            // A new cell is inflated only when there is no view to recycle. Its widgets are then
            // cached through setTag.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_gridview_item, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.gvItemText);
            holder.gridViewPicture = (ImageView) convertView.findViewById(R.id.gvItemImage);
            holder.mineItemRelative = (RelativeLayout) convertView.findViewById(R.id.mine_item_relative);
            convertView.setTag(holder);
        } else {
            // A recycled cell gets its widgets back from the tag set when it was inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        // Every branch sets a background, so a recycled corner cell reused at another position
        // loses its corner drawable. Position 4, for example, falls to the white else branch.
        if(position == 0){//左上角
            holder.mineItemRelative.setBackgroundResource(R.drawable.corner_bg_background_left_top);
        }else if(position == 2){//右上角
            holder.mineItemRelative.setBackgroundResource(R.drawable.corner_bg_background_right_top);
        }else if(position == 6){//左下角
            holder.mineItemRelative.setBackgroundResource(R.drawable.corner_bg_background_left_bottom);
        }else if(position == 8){//右下角
            holder.mineItemRelative.setBackgroundResource(R.drawable.corner_bg_background_right_bottom);
        }else{
            holder.mineItemRelative.setBackgroundColor(context.getResources().getColor(R.color.color_white));
        }
        holder.title.setText(bean.getTitle());
        // The icon is a drawable resource id from the bean.
        holder.gridViewPicture.setImageResource(bean.getImageId());
        return convertView;
    }

    /**
     * @functon:保存资源ID，更改界面内容
     */
    public class ViewHolder {
        //根据需要创建ViewHolder
        private TextView title;
        private ImageView gridViewPicture;
        private RelativeLayout mineItemRelative;
    }

    /**
     * @functon:数据刷新
     */
    public void setDataRefresh(List<MineBean> mineBeanList){
        // Stores the caller's list by reference, then tells the grid to redraw.
        this.mineBeanList = mineBeanList;
        notifyDataSetChanged();
    }
}
