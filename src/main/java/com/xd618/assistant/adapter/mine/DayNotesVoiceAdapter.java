/*
 * Lists voice clips as bars whose width grows with clip length, each with a label in seconds.
 * Tapping a bar plays the clip and animates its icon. Each bind starts an asynchronous MediaPlayer
 * only to measure the clip's duration; playback goes through MediaManager.playSound. mAnimView is
 * shared across rows, so starting a clip resets the previously animated row's icon before
 * animating the new one. The bar width limits come from the screen width when the adapter is
 * built.
 */
package com.xd618.assistant.adapter.mine;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.xd618.assistant.R;
import com.xd618.assistant.bean.MinePageBean.Recorder;
import com.xd618.assistant.view.MediaManager;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DayNotesVoiceAdapter extends BaseRecyclerAdapter<DayNotesVoiceAdapter.ViewHolder> {
    private Context context;
    private int mMinItemWidth;
    private int mMaxItemWidth;
    private LayoutInflater mInflater;
    private View mAnimView;
    private List<Recorder> mDatas = new ArrayList<>();

    public DayNotesVoiceAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        // Bars range from 70% down to 20% of the screen width. On a 1080-pixel screen that is 756
        // down to 216 pixels.
        mMaxItemWidth = (int) (outMetrics.widthPixels * 0.7f);
        mMinItemWidth = (int) (outMetrics.widthPixels * 0.2f);
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean hasViews) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.day_notes_voice_item,
                parent, false);
        return new ViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, boolean isItem) {
        final Recorder recorder = mDatas.get(position);
        // A new player is prepared on every bind. prepareAsync() keeps the bind from waiting for
        // the remote file; the row is sized once the player is ready, then the player is released.
        MediaPlayer mediaPlayer = new MediaPlayer();
        // The tag records which player this holder is waiting on. When a recycled holder is
        // rebound, it gets a new player and a new tag.
        holder.length.setTag(mediaPlayer);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Only the player still tagged on the holder may resize it; a late result from an
                // earlier bind is skipped but still released. Width is the minimum plus max/60 for
                // each whole second. A 12500 ms clip on a 1080-pixel screen counts 12 s, so the
                // bar is 216 + 12.6 × 12 = 367 pixels wide.
                if (holder.length.getTag() == mp) {
                    //根据长度动态指定每个item的宽度
                    holder.length.getLayoutParams().width= (int) (mMinItemWidth+(mMaxItemWidth/60f*(mp.getDuration()/1000)));
                    holder.length.requestLayout();
                    // The label rounds to the nearest second: div gives 12.5 for 12500 ms, and
                    // Math.round makes it 13.
                    holder.seconds.setText(Math.round(div(mp.getDuration(),1000,2))+"\"");
                }
                // Released once the duration is read; this player is not used for playback.
                mp.release();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, and the player is released here.
                mp.release();
                return true;
            }
        });
        try {
            // setDataSource can throw IOException. In that case the player is released and the row
            // keeps its layout width and text.
            mediaPlayer.setDataSource("http://ftp.example:8080" + mDatas.get(position).getFilePath());
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
        }

        holder.length.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the icon of whichever row was animating last, which may be a different
                // row.
                if (mAnimView != null) {
                    mAnimView.setBackgroundResource(R.mipmap.adj);
                    mAnimView = null;
                }
                //播放动画
                mAnimView = v.findViewById(R.id.id_recorder_anim);
                mAnimView.setBackgroundResource(R.drawable.play_anim);
                // play_anim must be an animation-list drawable for this cast to succeed.
                AnimationDrawable animation = (AnimationDrawable) mAnimView.getBackground();
                animation.start();
                //播放音频
                MediaManager.playSound("http://ftp.example:8080" + recorder.getFilePath(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Restores the static icon on whatever view mAnimView refers to when
                        // playback ends.
                        mAnimView.setBackgroundResource(R.mipmap.adj);
                    }
                });
            }
        });

    }

    @Override
    public int getAdapterItemCount() {
        return mDatas.size();
    }

    /**
     * Keeps the caller's list directly. DayNotesAdapter builds a new one for each row.
     */
    public void setDataRefresh(List<Recorder> mDatas) {
        this.mDatas=mDatas;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout length;
        TextView seconds;
        public ViewHolder(View itemView,boolean isItem) {
            super(itemView);
            if (isItem) {
                length= (FrameLayout) itemView.findViewById(R.id.id_notes_length);
                seconds= (TextView) itemView.findViewById(R.id.id_notes_time);
            }
        }
    }

    /**
     * Divides using BigDecimals built from the decimal string forms and rounds half up to scale
     * places, so div(12500, 1000, 2) is 12.50. A negative scale throws, and a zero divisor makes
     * BigDecimal throw ArithmeticException.
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
