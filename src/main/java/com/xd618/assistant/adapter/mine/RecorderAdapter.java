/*
 * Backs a list of recordings with an ArrayAdapter. Each row shows a time label and a bar whose
 * width grows with the recording's time. The constructor reads the screen width once to fix a
 * minimum and a maximum bar width. getView reuses inflated rows through a ViewHolder kept in the
 * row view's tag.
 */
package com.xd618.assistant.adapter.mine;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.xd618.assistant.R;
import com.xd618.assistant.bean.MinePageBean.Recorder;

import java.util.List;

public class RecorderAdapter extends ArrayAdapter<Recorder> {

    private Context mContext;
    private List<Recorder> mDatas;
    private LayoutInflater mInflater;
    private int mMinItemWidth;
    private int mMaxItemWidth;

    public RecorderAdapter(Context context, List<Recorder> datas) {
        super(context, -1, datas);
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(mContext);

        /*获取测量屏幕宽度*/
        WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wManager.getDefaultDisplay().getMetrics(outMetrics);

        /*限制控件宽度*/
        mMaxItemWidth = (int) (outMetrics.widthPixels * 0.7f);
        mMinItemWidth = (int) (outMetrics.widthPixels * 0.2f);
    }

    /**
     * The bar width is the minimum plus maxWidth/60 for each unit of time. With bounds 216 and
     * 756, a time of 10 gives 216 + 12.6 × 10 = 342 pixels. The label shows the rounded time
     * followed by a double quote, and any rounded time above 30 is shown as 30.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // A new row is inflated only when there is no recycled view; otherwise the holder stored
        // in the tag supplies the child views.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_recorder, parent, false);

            viewHolder = new ViewHolder();

            viewHolder.seconds = (TextView) convertView.findViewById(R.id.id_recorder_time);
            viewHolder.length = convertView.findViewById(R.id.id_recorder_length);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        /*时间越长，视图宽度越大*/
        viewHolder.length.getLayoutParams().width = (int)
                (mMinItemWidth + (mMaxItemWidth / 60f * getItem(position).getTime()));
        viewHolder.seconds.setText(Math.round(getItem(position).getTime()) <= 30 ?
                Math.round(getItem(position).getTime()) + "\"" : 30 + "\"");

        return convertView;
    }

    /**
     * 设置List更新数据
     *
     * @param recorders
     */
    public void setDatasRefresh(List<Recorder> recorders) {
        this.mDatas = recorders;
        notifyDataSetChanged();
    }

    /**
     * Caches the label and bar views so that recycled rows skip findViewById.
     */
    private class ViewHolder {

        TextView seconds;
        View length;
    }
}
