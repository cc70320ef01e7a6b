/*
 * Shows day-remind entries as a refreshable list whose rows are grouped under date headers, each
 * row holding its own nested image grid and voice list. setDataRefresh swaps in the list and
 * triggers a full rebind. onBindViewHolder then fills each row, comparing its date with the
 * previous entry to decide whether the header and divider images show. Per row it also builds a
 * fresh 3-column image adapter from a comma-separated path string and a voice adapter holding a
 * single Recorder. getViewHolder and onCreateViewHolder differ only in whether the holder looks up
 * its child views.
 */
package com.xd618.assistant.adapter.mine;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.xd618.assistant.R;
import com.xd618.assistant.bean.MinePageBean.QureyDayRemindBean;
import com.xd618.assistant.bean.MinePageBean.Recorder;
import com.xd618.assistant.view.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class DayRemindAdapter extends BaseRecyclerAdapter<DayRemindAdapter.ViewHolder> {

    private Context context;
    private View mAnimView;
    /**
     * Replaced by reference in setDataRefresh; it starts empty so the item count is 0 before any
     * data arrives.
     */
    private List<QureyDayRemindBean.DataBean> dayNotesDetailBeans = new ArrayList<>();
    /**
     * Reassigned on every bind, so it only ever holds the Recorder list handed to the most
     * recently bound row's voice adapter.
     */
    private List<Recorder> mDatas = new ArrayList<>();

    public DayRemindAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        // With isItem false the holder skips every findViewById, so all its view fields stay null.
        return new ViewHolder(view, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.day_remind_item, parent, false);
        return new ViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, boolean isItem) {
        QureyDayRemindBean.DataBean dayNotesDetailBean = dayNotesDetailBeans.get(position);
        holder.notesType.setText(dayNotesDetailBean.getTsct_name() + " " + dayNotesDetailBean.getMi_name());
        holder.notesTypeDetail.setText(dayNotesDetailBean.getTsc_comment());
        // Rows after the first show a date header only when their date differs from the previous
        // entry. For dates A, A, B, row 1 hides its header and lines while rows 0 and 2 show them.
        // Both branches set every visibility explicitly because a recycled holder keeps whatever
        // state its last row left.
        if (position != 0) {
            if (dayNotesDetailBean.getTsc_date().equals(dayNotesDetailBeans.get(position - 1).getTsc_date())) {
                holder.date.setVisibility(View.GONE);
                holder.lineImg.setVisibility(View.GONE);
                holder.lineImg2.setVisibility(View.GONE);
                holder.lineImg3.setVisibility(View.GONE);
            } else {
                holder.date.setVisibility(View.VISIBLE);
                holder.lineImg.setVisibility(View.VISIBLE);
                holder.lineImg2.setVisibility(View.VISIBLE);
                holder.lineImg3.setVisibility(View.VISIBLE);
                // getWeek returns null for a weekday outside 0–6, and string concatenation then
                // renders it as the text null.
                holder.date.setText(dayNotesDetailBean.getTsc_date() + "  " +
                        "星期" + getWeek(dayNotesDetailBean.getWeekday()));
            }
        } else {
            // The first row always shows its date, with lineImg hidden and the other two line
            // images shown.
            holder.date.setVisibility(View.VISIBLE);
            holder.lineImg.setVisibility(View.GONE);
            holder.lineImg2.setVisibility(View.VISIBLE);
            holder.lineImg3.setVisibility(View.VISIBLE);
            holder.date.setText(dayNotesDetailBean.getTsc_date() + "  " +
                    "星期" + getWeek(dayNotesDetailBean.getWeekday()));
        }
        //图片列表
        FullyGridLayoutManager mLayoutManager = new FullyGridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.notesImgRv.setLayoutManager(mLayoutManager);
        // A new adapter is created on every bind, so a recycled row never keeps the previous row's
        // images. When the image path is null the fresh adapter simply gets no data.
        DayNotesImageAdapter adapter = new DayNotesImageAdapter(context);
        holder.notesImgRv.setHasFixedSize(true);
        holder.notesImgRv.setNestedScrollingEnabled(false);
        holder.notesImgRv.setAdapter(adapter);
        List<String> imagePaths = new ArrayList<String>();
        if (dayNotesDetailBeans.size() != 0) {
            if (dayNotesDetailBeans.get(position).getTscp_imgpath() != null) {
                String[] paths;
                String s = dayNotesDetailBeans.get(position).getTscp_imgpath();
                // Splitting "a.jpg,b.jpg" gives two paths. An empty string gives one empty path,
                // because split returns a single empty element for it.
                paths = s.split(",");
                for (int i = 0; i < paths.length; i++) {
                    imagePaths.add(paths[i]);
                }
                adapter.setDataRefresh(imagePaths);
            }
        }
        //录音列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.notesVoiceRv.setLayoutManager(linearLayoutManager);
        DayNotesVoiceAdapter dayNotesVoiceAdapter = new DayNotesVoiceAdapter(context);
        holder.notesVoiceRv.setHasFixedSize(true);
        holder.notesVoiceRv.setNestedScrollingEnabled(false);
        holder.notesVoiceRv.setAdapter(dayNotesVoiceAdapter);
        List<String> voicePaths = new ArrayList<>();
        mDatas = new ArrayList<>();
        if (dayNotesDetailBeans.size() != 0) {
            // Voice data is built only when the file path is neither null nor the empty string;
            // otherwise the new voice adapter stays without data.
            if (dayNotesDetailBeans.get(position).getTsc_filepath() != null && !dayNotesDetailBeans.get(position).getTsc_filepath().equals("")) {
                // The loop runs exactly once, leaving voicePaths holding the whole file path as a
                // single, unsplit entry.
                for (int i = 0; i < 1; i++) {
                    voicePaths.clear();
                    String fileName = dayNotesDetailBeans.get(position).getTsc_filepath();
                    voicePaths.add(fileName);
                }
                mDatas.clear();
                // Each path becomes one Recorder, so this row's voice list has at most one item.
                for (int i = 0; i < voicePaths.size(); i++) {
                    Recorder recorder = new Recorder(voicePaths.get(i));
                    mDatas.add(recorder);
                }
                dayNotesVoiceAdapter.setDataRefresh(mDatas);
            }
        }
    }


    @Override
    public int getAdapterItemCount() {
        return dayNotesDetailBeans.size();
    }


    @Override
    public long getItemId(int position) {
        // The item id is just the position, so ids change whenever the list order changes.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView date;
        private TextView notesType;
        private TextView notesTypeDetail;
        private RecyclerView notesImgRv;
        private RecyclerView notesVoiceRv;
        private ImageView lineImg;
        private ImageView lineImg2;
        private ImageView lineImg3;


        public ViewHolder(View view, boolean isItem) {
            super(view);
            if (isItem) {
                date = (TextView) view.findViewById(R.id.date);
                notesType = (TextView) view.findViewById(R.id.notes_type);
                notesTypeDetail = (TextView) view.findViewById(R.id.notes_type_detail);
                notesImgRv = (RecyclerView) view.findViewById(R.id.notes_img_rv);
                notesVoiceRv = (RecyclerView) view.findViewById(R.id.notes_voice_rv);
                lineImg = (ImageView) view.findViewById(R.id.line_img);
                lineImg2 = (ImageView) view.findViewById(R.id.line_img_2);
                lineImg3 = (ImageView) view.findViewById(R.id.line_img_3);
            }
        }

    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to it appear at the
     * next rebind; a null list makes getAdapterItemCount throw.
     */
    public void setDataRefresh(List<QureyDayRemindBean.DataBean> dayNotesDetailBeans) {
        this.dayNotesDetailBeans = dayNotesDetailBeans;
        notifyDataSetChanged();
    }

    /**
     * Maps 0 to the Sunday day name and 1–6 to Monday through Saturday; any other value returns
     * null.
     */
    public static String getWeek(int weekday) {
        switch (weekday) {
            case 0:
                return "日";
            case 1:
                return "一";
            case 2:
                return "二";
            case 3:
                return "三";
            case 4:
                return "四";
            case 5:
                return "五";
            case 6:
                return "六";
            default:
                return null;
        }
    }
}
