// Stand-in for UniversalVideoView: only the members this app calls. A TextureView that plays through
// android.media.MediaPlayer (under Robolectric, ShadowMediaPlayer plays what a test has registered);
// setVideoPath prepares without starting, start() before the player is ready starts it once ready.
package com.universalvideoview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

public class UniversalVideoView extends TextureView {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mPlayer;
    private Surface mSurface;
    private boolean mPreparing;
    private boolean mPrepared;
    private boolean mStartWanted;
    private boolean mFullscreen;
    private UniversalMediaController mMediaController;
    private VideoViewCallback mVideoViewCallback;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                mSurface = new Surface(texture);
                if (mPlayer != null) {
                    mPlayer.setSurface(mSurface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (mPlayer != null) {
                    mPlayer.setSurface(null);
                }
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    public void setVideoPath(String path) {
        release();
        final MediaPlayer mp = new MediaPlayer();
        mPlayer = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                if (player != mPlayer) {
                    return;
                }
                mPreparing = false;
                mPrepared = true;
                if (mMediaController != null) {
                    mMediaController.update();
                }
                if (mStartWanted) {
                    mStartWanted = false;
                    start();
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                if (player != mPlayer) {
                    return;
                }
                if (mMediaController != null) {
                    mMediaController.update();
                }
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(player);
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                if (player == mPlayer) {
                    reportError(what, extra);
                }
                return true;
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer player, int what, int extra) {
                if (player == mPlayer && mVideoViewCallback != null) {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        mVideoViewCallback.onBufferingStart(player);
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        mVideoViewCallback.onBufferingEnd(player);
                    }
                }
                return false;
            }
        });
        try {
            if (TextUtils.isEmpty(path)) {
                throw new IOException("no video path");
            }
            if (mSurface != null) {
                mp.setSurface(mSurface);
            }
            mp.setDataSource(path);
            mPreparing = true;
            mp.prepareAsync();
        } catch (Exception e) {
            // 地址不能用：稍后报错
            mPreparing = false;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mp == mPlayer) {
                        reportError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                    }
                }
            });
        }
    }

    /** 准备好时立刻播放，否则准备好后播放；回调 onStart 拿到正在用的 MediaPlayer */
    public void start() {
        if (mPrepared) {
            mPlayer.start();
            if (mVideoViewCallback != null) {
                mVideoViewCallback.onStart(mPlayer);
            }
            if (mMediaController != null) {
                mMediaController.update();
            }
        } else if (mPreparing) {
            mStartWanted = true;
        }
    }

    public void pause() {
        mStartWanted = false;
        if (mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
            if (mVideoViewCallback != null) {
                mVideoViewCallback.onPause(mPlayer);
            }
            if (mMediaController != null) {
                mMediaController.update();
            }
        }
    }

    public boolean isPlaying() {
        return mPrepared && mPlayer.isPlaying();
    }

    /** 毫秒 */
    public int getCurrentPosition() {
        return mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    int getDuration() {
        return mPrepared ? mPlayer.getDuration() : 0;
    }

    void seekTo(int msec) {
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

    private void release() {
        mHandler.removeCallbacksAndMessages(null);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPreparing = false;
        mPrepared = false;
        mStartWanted = false;
    }

    private void reportError(int what, int extra) {
        mPreparing = false;
        mPrepared = false;
        mStartWanted = false;
        if (mMediaController != null) {
            mMediaController.update();
        }
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(mPlayer, what, extra);
        }
    }

    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);
    }
}
