/*
 * Turns a button into a hold-to-talk recorder that saves mono AAC audio to a file named with a
 * random UUID. A press starts a MediaRecorder, dragging outside the cancel zone switches to a
 * "want to cancel" look, and releasing either reports the clip or throws it away. onTouchEvent
 * drives this through mCurState, which changeState sets along with the button's text and
 * background. mMediaRecorder, mFilePath and mStartTime are shared by startRecording, stopRecording
 * and deleteFile. A clip is discarded if it runs under one second or if stopping fails.
 */
package com.xd618.assistant.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.Button;

import com.xd618.assistant.R;
import com.xd618.assistant.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * Description:按住录音的按钮。按下开始录音，松开结束并把时长（秒）和文件路径交给AudioFinishRecorderListener；
 * 手指移出按钮上下一段距离后松开则取消；录音不足1秒不算
 */
public class AudioRecorderButton extends Button {

    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;

    /**
     * 最短录音时长（秒）
     */
    private static final float MIN_SECONDS = 1f;

    public interface AudioFinishRecorderListener {
        void onFinish(float seconds, String filePath);
    }

    private AudioFinishRecorderListener mListener;
    private MediaRecorder mMediaRecorder;
    private String mFilePath;
    private long mStartTime;
    private int mCurState = STATE_NORMAL;
    /**
     * Fifty dp converted to pixels once in the constructor; how far above or below the button a
     * finger may go before a release cancels.
     */
    private final int mCancelDistance;

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCancelDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        setAllCaps(false);
        changeState(STATE_NORMAL);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // If starting fails, the state stays normal, so the move and up cases that follow
                // leave the recorder alone.
                if (startRecording()) {
                    changeState(STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCurState != STATE_NORMAL) {
                    changeState(wantToCancel(x, y) ? STATE_WANT_TO_CANCEL : STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mCurState == STATE_RECORDING) {
                    // Measured from the moment start() returned. For example, 800 ms gives 0.8
                    // seconds, which is under MIN_SECONDS, so the file is deleted; 2500 ms gives
                    // 2.5 seconds, which goes to the listener.
                    float seconds = (SystemClock.elapsedRealtime() - mStartTime) / 1000f;
                    boolean stopped = stopRecording();
                    // A failed stop is treated like a too-short clip because the file has no
                    // usable audio. Both show the same toast.
                    if (!stopped || seconds < MIN_SECONDS) {
                        ToastUtils.displayShortToast(getContext(), getContext().getString(R.string.base_recorder_too_short));
                        deleteFile();
                    } else if (mListener != null) {
                        mListener.onFinish(seconds, mFilePath);
                    }
                } else if (mCurState == STATE_WANT_TO_CANCEL) {
                    stopRecording();
                    deleteFile();
                }
                changeState(STATE_NORMAL);
                // Runs after every release, including cancelled and failed ones, so click
                // listeners and accessibility still see a click.
                performClick();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mCurState != STATE_NORMAL) {
                    stopRecording();
                    deleteFile();
                }
                changeState(STATE_NORMAL);
                break;
            default:
                break;
        }
        // Every event is consumed, so the button keeps receiving the move and up events of a press
        // that began on it.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // If the view is removed in the middle of a press, the clip is stopped and deleted. The
        // state field is reset directly, without changeState, so the text and background are left
        // as they were.
        if (mCurState != STATE_NORMAL) {
            stopRecording();
            deleteFile();
            mCurState = STATE_NORMAL;
        }
        super.onDetachedFromWindow();
    }

    private boolean wantToCancel(int x, int y) {
        // Horizontally, any point past the edges cancels. Vertically, there is a margin of
        // mCancelDistance beyond the edges. For example, with a 48 px tall button and a 150 px
        // margin, y below -150 or above 198 cancels.
        return x < 0 || x > getWidth() || y < -mCancelDistance || y > getHeight() + mCancelDistance;
    }

    private boolean startRecording() {
        // Returns null when external storage is unavailable, so the app's internal files directory
        // is used instead.
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        if (dir == null) {
            dir = new File(getContext().getFilesDir(), "recorder_audios");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            ToastUtils.displayShortToast(getContext(), getContext().getString(R.string.base_recorder_failed));
            return false;
        }
        File file = new File(dir, UUID.randomUUID().toString() + ".aac");
        mFilePath = file.getAbsolutePath();
        MediaRecorder recorder = new MediaRecorder();
        try {
            file.createNewFile();
            // MediaRecorder needs this order: source, then output format, then the encoder
            // settings and output file, then prepare before start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(8000);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(mFilePath);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            deleteFile();
            ToastUtils.displayShortToast(getContext(), getContext().getString(R.string.base_recorder_failed));
            return false;
        }
        mMediaRecorder = recorder;
        // Set only after start succeeds, so the measured length leaves out setup time.
        mStartTime = SystemClock.elapsedRealtime();
        return true;
    }

    /**
     * @return 录音是否正常结束
     */
    private boolean stopRecording() {
        if (mMediaRecorder == null) {
            return false;
        }
        boolean ok = true;
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            // 录音太短时没有数据
            ok = false;
        }
        // Released and cleared even when stop threw an exception, so a recorder is never reused
        // and the next press creates a fresh one.
        mMediaRecorder.release();
        mMediaRecorder = null;
        return ok;
    }

    private void deleteFile() {
        if (mFilePath != null) {
            File file = new File(mFilePath);
            if (file.exists()) {
                file.delete();
            }
            // Cleared so that a second call does nothing. After a successful clip the path is kept
            // until the next startRecording replaces it.
            mFilePath = null;
        }
    }

    private void changeState(int state) {
        mCurState = state;
        // Builds a new drawable on each change: 4 dp corners and a 1 px border. The fill is the
        // app background colour while pressed and white when idle.
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        bg.setStroke(1, ContextCompat.getColor(getContext(), R.color.color_dfdcdc_line));
        switch (state) {
            case STATE_RECORDING:
                bg.setColor(ContextCompat.getColor(getContext(), R.color.color_background));
                setText(R.string.base_recorder_recording);
                break;
            case STATE_WANT_TO_CANCEL:
                bg.setColor(ContextCompat.getColor(getContext(), R.color.color_background));
                setText(R.string.base_recorder_want_cancel);
                break;
            default:
                bg.setColor(Color.WHITE);
                setText(R.string.base_recorder_normal);
                break;
        }
        setBackground(bg);
    }
}
