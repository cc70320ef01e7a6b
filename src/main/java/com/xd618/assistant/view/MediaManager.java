/*
 * Plays one recording at a time through a single static MediaPlayer shared by all callers.
 * playSound resets the existing player to idle or creates one, prepares it asynchronously and
 * starts it once prepared. pause and resume toggle isPause, and release frees the player so the
 * next playSound builds a new one. A failure reaches the caller through the same completion
 * listener as a normal end.
 */
package com.xd618.assistant.view;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

/**
 * Description:播放录音（本地文件或网址）。同一时间只播一条，新的播放会替换正在播的
 */
public class MediaManager {

    private static MediaPlayer mMediaPlayer;
    /**
     * True only between a pause() of a playing sound and the next resume(), playSound or release.
     */
    private static boolean isPause;

    /**
     * @param filePath             录音文件路径或网址
     * @param onCompletionListener 播完（或无法播放）时回调
     * @desc 播放
     */
    public static void playSound(String filePath, final MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else {
            mMediaPlayer.reset();
        }
        final MediaPlayer player = mMediaPlayer;
        isPause = false;
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Resetting leaves the player idle for the next playSound. Returning true marks
                // the error as handled, so MediaPlayer does not also call the completion listener.
                mp.reset();
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
                return true;
            }
        });
        player.setOnCompletionListener(onCompletionListener);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Does not start if release() has cleared or replaced the shared player in the
                // meantime, or if a pause has been recorded.
                if (mp == mMediaPlayer && !isPause) {
                    mp.start();
                }
            }
        });
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build());
            player.setDataSource(filePath);
            // 网址要下载，异步准备，准备好后开始播放
            player.prepareAsync();
        } catch (Exception e) {
            // setDataSource or prepareAsync may throw, for example on a bad path. The player is
            // then reset, and the caller is told that playback has ended.
            player.reset();
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(player);
            }
        }
    }

    /**
     * @desc 暂停
     */
    public static void pause() {
        // Calling pause() while the player is still preparing does nothing, because isPlaying is
        // false then.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            isPause = true;
        }
    }

    /**
     * @desc 继续播放暂停的录音
     */
    public static void resume() {
        if (mMediaPlayer != null && isPause) {
            mMediaPlayer.start();
            isPause = false;
        }
    }

    /**
     * @desc 释放播放器
     */
    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        isPause = false;
    }
}
