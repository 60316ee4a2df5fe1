// Stand-in for UniversalVideoView: only the members this app calls. The player part is
// standin.MediaPlayerTextureView (android.media.MediaPlayer on a TextureView); setVideoPath prepares without
// starting, start() before the player is ready starts it once ready.
package com.universalvideoview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import standin.MediaPlayerTextureView;

public class UniversalVideoView extends MediaPlayerTextureView {
    private boolean mFullscreen;
    private UniversalMediaController mMediaController;
    private VideoViewCallback mVideoViewCallback;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onPlayerPrepared(MediaPlayer player) {
        updateController();
    }

    @Override
    protected void onPlayerCompletion(MediaPlayer player) {
        updateController();
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(player);
        }
    }

    @Override
    protected void onPlayerError(int what, int extra, boolean badPath) {
        updateController();
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(mPlayer, what, extra);
        }
    }

    @Override
    protected boolean onPlayerInfo(MediaPlayer player, int what, int extra) {
        if (mVideoViewCallback != null) {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                mVideoViewCallback.onBufferingStart(player);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                mVideoViewCallback.onBufferingEnd(player);
            }
        }
        return false;
    }

    /** start()/pause() 之后回调 onStart/onPause，拿到正在用的 MediaPlayer */
    @Override
    protected void onPlayingChanged(boolean playing) {
        if (mVideoViewCallback != null) {
            if (playing) {
                mVideoViewCallback.onStart(mPlayer);
            } else {
                mVideoViewCallback.onPause(mPlayer);
            }
        }
        updateController();
    }

    private void updateController() {
        if (mMediaController != null) {
            mMediaController.update();
        }
    }

    /** 毫秒 */
    public int getCurrentPosition() {
        return mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    int getDuration() {
        return mPrepared ? mPlayer.getDuration() : 0;
    }

    void seekTo(int msec) {
        // A seek made before the player is ready is dropped here. The library, like Android's
        // VideoView, keeps that position and seeks to it once prepared.
        if (mPrepared) {
            mPlayer.seekTo(msec);
        }
    }

    /** 挂上控制条（进度条、播放/暂停、全屏） */
    public void setMediaController(UniversalMediaController controller) {
        if (mMediaController != null && mMediaController != controller) {
            mMediaController.setVideoView(null);
        }
        mMediaController = controller;
        if (controller != null) {
            controller.setVideoView(this);
        }
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        mVideoViewCallback = callback;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    /** 横屏全屏或回到竖屏，并告诉回调 */
    public void setFullscreen(boolean fullscreen) {
        mFullscreen = fullscreen;
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(fullscreen
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (mVideoViewCallback != null) {
            mVideoViewCallback.onScaleChange(fullscreen);
        }
    }

    boolean isFullscreen() {
        return mFullscreen;
    }

    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);
    }
}
