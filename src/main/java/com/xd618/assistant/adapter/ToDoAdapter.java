/*
 * Lists to-do categories in a RecyclerView. Each row shows an icon chosen by its position, a name,
 * a description and a count badge. The adapter itself is the click listener for every row view.
 * onBindViewHolder stores the row's position as the view tag, and onClick reads that tag back and
 * hands the view and position to the ItemClickListener, if one is set. setDataRefresh swaps the
 * list and redraws.
 */
package com.xd618.assistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xd618.assistant.R;
import com.xd618.assistant.bean.ToDoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 待办事项适配器
 */
public class ToDoAdapter extends RecyclerView.Adapter<ToDoAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<ToDoBean> toDoBeanList = new ArrayList<>();
    private ItemClickListener itemClickListener = null;
    //声明一个接口，定义点击事件抽象方法
    public interface ItemClickListener{
        void onItemClick(View view,int position);
    }

    //设置点击事件监听
    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public ToDoAdapter(Context context){
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.to_do_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // One listener object serves all rows. In onClick the row is identified by the tag set at
        // bind time, not by the holder.
        view.setOnClickListener(this);  //为View设置点击事件
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //按位置设置图标
        switch (position)
        {
            case 0:
                holder.toDoImg.setImageResource(R.mipmap.icon_consume);
                break;
            case 1:
                holder.toDoImg.setImageResource(R.mipmap.icon_birthday);
                break;
            case 2:
                holder.toDoImg.setImageResource(R.mipmap.icon_dormancy);
                break;
            case 3:
                holder.toDoImg.setImageResource(R.mipmap.icon_lose);
                break;
            case 4:
                holder.toDoImg.setImageResource(R.mipmap.icon_tryon);
                break;
            case 5:
                holder.toDoImg.setImageResource(R.mipmap.icon_serve);
                break;
            case 6:
                holder.toDoImg.setImageResource(R.mipmap.icon_beizhutixing);
                break;
            case 7:
                holder.toDoImg.setImageResource(R.mipmap.icon_jishitixing);
                break;
            case 8:
                holder.toDoImg.setImageResource(R.mipmap.icon_rec);
                break;
            default:
                holder.toDoImg.setImageResource(R.mipmap.icon_jishitixing);
                break;
        }

        ToDoBean toDoBean = toDoBeanList.get(position);
        holder.toDoNameTv.setText(toDoBean.getTodoname());
        holder.toDoDescTv.setText(toDoBean.getTododesc());

        // A count of zero hides the badge. Otherwise the number is turned into text by string
        // concatenation, so 5 becomes "5".
        if(toDoBean.getNumber() == 0){
            holder.unNumberTv.setVisibility(View.GONE);
        }else {
            holder.unNumberTv.setVisibility(View.VISIBLE);
            holder.unNumberTv.setText(toDoBean.getNumber()+"");
        }
        // Stored as a boxed Integer that onClick unboxes with an int cast, so it must be set at
        // bind time before the row can be tapped.
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View v)
    {
        // Taps made before a listener is registered are dropped.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, (int) v.getTag());
        }

    }

    @Override
    public int getItemCount() {
        return toDoBeanList.size();
    }


    //重新刷新
    public void setDataRefresh(List<ToDoBean> data) {
        // Stores the given list itself rather than a copy, then redraws every row.
        toDoBeanList = data;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView toDoImg;
        private TextView toDoNameTv;
        private TextView toDoDescTv;
        private TextView unNumberTv;

        public ViewHolder(View itemView) {
            super(itemView);
            toDoImg = (ImageView) itemView.findViewById(R.id.to_do_img);
            toDoNameTv = (TextView) itemView.findViewById(R.id.to_do_name_tv);
            toDoDescTv = (TextView) itemView.findViewById(R.id.to_do_desc_tv);
            unNumberTv = (TextView) itemView.findViewById(R.id.un_number_tv);
        }
    }

}
