/*
 * Binds daily note records into rows, each showing a type with the member name, a comment, a grid
 * of images and a list of voice clips. Every bind gives the row new nested DayNotesImageAdapter
 * and DayNotesVoiceAdapter instances. The image path string is split on commas to fill the image
 * grid. The single voice file path becomes one Recorder in the voice list. Both nested lists have
 * scrolling turned off, so only the outer list scrolls.
 */
package com.xd618.assistant.adapter.mine;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.xd618.assistant.R;
import com.xd618.assistant.bean.MinePageBean.DayNotesDetailBean;
import com.xd618.assistant.bean.MinePageBean.Recorder;
import com.xd618.assistant.view.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class DayNotesAdapter extends BaseRecyclerAdapter<DayNotesAdapter.ViewHolder> {
    /**
     * Starts empty, so the count is 0 until setDataRefresh supplies the caller's list.
     */
    private List<DayNotesDetailBean.DataBean> dayNotesDetailBeans = new ArrayList<>();
    private Context context;

    private View mAnimView;
    /**
     * Rebuilt on each bind and handed to that row's voice adapter, so it holds only the recorders
     * of the row bound last.
     */
    private List<Recorder> mDatas = new ArrayList<>();

    public DayNotesAdapter(Context ctx) {
        this.context = ctx;
    }

    @Override
    public DayNotesAdapter.ViewHolder getViewHolder(View view) {
        return new ViewHolder(view, false);
    }

    @Override
    public DayNotesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean hasViews) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.day_notes_item,
                parent, false);
        return new ViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int  position, boolean isItem) {
        DayNotesDetailBean.DataBean dataBean = dayNotesDetailBeans.get(position);
        String name="";
        // A null or empty mi_name shows as nothing, so the type line never reads "null".
        if (dataBean.getMi_name()==null||dataBean.getMi_name().equals("")){
            name = "";
        }else{
            name = dataBean.getMi_name();
        }
            holder.notesType.setText(dataBean.getTsct_name()+"  "+name);
        holder.notesTypeDetail.setText(dataBean.getTsc_comment());

        // Three columns with vertical scrolling turned off, so the grid lays out all its images at
        // full height inside the outer row.
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        //初始化message内图片
        holder.notesImgRv.setLayoutManager(gridLayoutManager);
        // A new adapter on each bind keeps a recycled row from showing the previous record's
        // images. If the path string is null, the grid stays empty.
        DayNotesImageAdapter imageAdapter = new DayNotesImageAdapter(context);
        holder.notesImgRv.setHasFixedSize(true);
        holder.notesImgRv.setNestedScrollingEnabled(false);
        holder.notesImgRv.setAdapter(imageAdapter);
        List<String> imagePaths = new ArrayList<>();
        if (dayNotesDetailBeans.size()!=0){
            if (dayNotesDetailBeans.get(position).getTscp_imgpath()!=null){
                // The paths are comma-separated: "a.jpg,b.jpg" gives two grid cells. The image
                // adapter later prepends the server base address to each one.
                String[] paths= dayNotesDetailBeans.get(position).getTscp_imgpath().split(",");
                for (int i=0;i<paths.length;i++){
                    imagePaths.add(paths[i]);
                }
                imageAdapter.setDataRefresh(imagePaths);
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        //初始化message内音频
        holder.notesVoiceRv.setLayoutManager(linearLayoutManager);
        DayNotesVoiceAdapter voiceAdapter = new DayNotesVoiceAdapter(context);
        holder.notesVoiceRv.setHasFixedSize(true);
        holder.notesVoiceRv.setNestedScrollingEnabled(false);
        holder.notesVoiceRv.setAdapter(voiceAdapter);
        List<String> voicePaths = new ArrayList<>();
        // each row's voice adapter keeps its own list
        mDatas = new ArrayList<>();
        if (dayNotesDetailBeans.size()!=0){
         // Only a non-null, non-empty file path adds a clip. The record carries one path, so
         // voicePaths holds at most one entry after the loop.
         if (dayNotesDetailBeans.get(position).getTsc_filepath()!=null&&!dayNotesDetailBeans.get(position).getTsc_filepath().equals("")){
             for (int i=0;i<1;i++){
                 voicePaths.clear();
                 voicePaths.add(dayNotesDetailBeans.get(position).getTsc_filepath());
             }
            mDatas.clear();
             for (int i = 0; i < voicePaths.size(); i++)
             {
                 // Wraps each path in a Recorder, the type the voice adapter binds.
                 Recorder recorder = new Recorder(voicePaths.get(i));
                 mDatas.add(recorder);
             }
             voiceAdapter.setDataRefresh(mDatas);
         }
        }
    }

    @Override
    public int getAdapterItemCount() {
        return dayNotesDetailBeans.size();
    }

    /**
     * Keeps the caller's list and redraws all rows, which rebuilds every nested adapter.
     */
    public void setDataRefresh(List<DayNotesDetailBean.DataBean> dayNotesDetailBeans) {
        this.dayNotesDetailBeans=dayNotesDetailBeans;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView notesType,notesTypeDetail;
        RecyclerView notesImgRv,notesVoiceRv;
        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                notesType= (TextView) itemView.findViewById(R.id.notes_type);
                notesTypeDetail= (TextView) itemView.findViewById(R.id.notes_type_detail);
                notesImgRv= (RecyclerView) itemView.findViewById(R.id.notes_img_rv);
                notesVoiceRv= (RecyclerView) itemView.findViewById(R.id.notes_voice_rv);
            }
        }
    }

}
