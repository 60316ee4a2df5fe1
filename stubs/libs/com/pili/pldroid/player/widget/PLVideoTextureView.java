// Stand-in for PLDroid player's PLVideoTextureView: only the members this app calls. A TextureView that plays
// through android.media.MediaPlayer (under Robolectric, ShadowMediaPlayer plays what a test has registered).
// setVideoPath prepares without starting; the buffering indicator is shown while preparing or buffering and
// hidden after; positions and durations are in ms.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;

import java.io.IOException;

public class PLVideoTextureView extends TextureView {
    public static final int ASPECT_RATIO_ORIGIN = 0;
    public static final int ASPECT_RATIO_FIT_PARENT = 1;
    public static final int ASPECT_RATIO_PAVED_PARENT = 2;
    public static final int ASPECT_RATIO_16_9 = 3;
    public static final int ASPECT_RATIO_4_3 = 4;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mPlayer;
    private PLMediaPlayer mPLPlayer;
    private Surface mSurface;
    private AVOptions mOptions;
    private boolean mPreparing;
    private boolean mPrepared;
    private boolean mBuffering;
    // start() 在准备好之前被调用
    private boolean mStartWanted;
    // 准备好之前的 seekTo
    private long mSeekWhenPrepared;
    private View mBufferingIndicator;
    private int mAspectRatio = ASPECT_RATIO_FIT_PARENT;
    private int mVideoWidth;
    private int mVideoHeight;

    private PLMediaPlayer.OnPreparedListener mOnPreparedListener;
    private PLMediaPlayer.OnCompletionListener mOnCompletionListener;
    private PLMediaPlayer.OnErrorListener mOnErrorListener;
    private PLMediaPlayer.OnInfoListener mOnInfoListener;

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                mSurface = new Surface(texture);
                if (mPlayer != null) {
                    mPlayer.setSurface(mSurface);
                }
                applyAspectRatio();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                applyAspectRatio();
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

    /** 选项只记下，本替身不读 */
    public void setAVOptions(AVOptions options) {
        mOptions = options;
    }

    /** 换一个视频：后台准备，不自动开始 */
    public void setVideoPath(String path) {
        release();
        final MediaPlayer mp = new MediaPlayer();
        mPlayer = mp;
        mPLPlayer = new PLMediaPlayer(mp);
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                if (player != mPlayer) {
                    return;
                }
                mPreparing = false;
                mPrepared = true;
                updateIndicator();
                mVideoWidth = player.getVideoWidth();
                mVideoHeight = player.getVideoHeight();
                applyAspectRatio();
                if (mSeekWhenPrepared > 0) {
                    player.seekTo((int) mSeekWhenPrepared);
                }
                mSeekWhenPrepared = 0;
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mPLPlayer);
                }
                if (mStartWanted && player == mPlayer) {
                    mStartWanted = false;
                    player.start();
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                if (player == mPlayer && mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(mPLPlayer);
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                if (player == mPlayer) {
                    reportError(toErrorCode(what, extra));
                }
                return true;
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer player, int what, int extra) {
                if (player != mPlayer) {
                    return true;
                }
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    mBuffering = true;
                    updateIndicator();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    mBuffering = false;
                    updateIndicator();
                }
                return mOnInfoListener != null && mOnInfoListener.onInfo(mPLPlayer, what, extra);
            }
        });
        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
                if (player == mPlayer) {
                    mVideoWidth = width;
                    mVideoHeight = height;
                    applyAspectRatio();
                }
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
            updateIndicator();
            mp.prepareAsync();
        } catch (Exception e) {
            // 地址不能用：和真播放器一样，稍后报错
            mPreparing = false;
            updateIndicator();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mp == mPlayer) {
                        reportError(PLMediaPlayer.ERROR_CODE_INVALID_URI);
                    }
                }
            });
        }
    }

    public void start() {
        if (mPrepared) {
            mPlayer.start();
        } else if (mPreparing) {
            mStartWanted = true;
        }
    }

    public void pause() {
        mStartWanted = false;
        if (mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return mPrepared && mPlayer.isPlaying();
    }

    /** 毫秒 */
    public long getCurrentPosition() {
        return mPrepared ? mPlayer.getCurrentPosition() : mSeekWhenPrepared;
    }

    /** 毫秒；准备好之前先记下 */
    public void seekTo(long msec) {
        if (mPrepared) {
            mPlayer.seekTo((int) msec);
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    public void stopPlayback() {
        release();
    }

    public void setOnPreparedListener(PLMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(PLMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setBufferingIndicator(View view) {
        mBufferingIndicator = view;
        updateIndicator();
    }

    public void setDisplayAspectRatio(int ratio) {
        mAspectRatio = ratio;
        applyAspectRatio();
    }

    public int getDisplayAspectRatio() {
        return mAspectRatio;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyAspectRatio();
    }

    private void release() {
        mHandler.removeCallbacksAndMessages(null);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPreparing = false;
        mPrepared = false;
        mBuffering = false;
        mStartWanted = false;
        mSeekWhenPrepared = 0;
        mVideoWidth = 0;
        mVideoHeight = 0;
        updateIndicator();
    }

    private void reportError(int errorCode) {
        mPreparing = false;
        mPrepared = false;
        mBuffering = false;
        mStartWanted = false;
        updateIndicator();
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(mPLPlayer, errorCode);
        }
    }

    private static int toErrorCode(int what, int extra) {
        if (extra == MediaPlayer.MEDIA_ERROR_IO) {
            return PLMediaPlayer.ERROR_CODE_IO_ERROR;
        }
        if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
            return PLMediaPlayer.ERROR_CODE_CONNECTION_TIMEOUT;
        }
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            return PLMediaPlayer.ERROR_CODE_STREAM_DISCONNECTED;
        }
        return PLMediaPlayer.MEDIA_ERROR_UNKNOWN;
    }

    private void updateIndicator() {
        if (mBufferingIndicator != null) {
            mBufferingIndicator.setVisibility(mPreparing || mBuffering ? View.VISIBLE : View.GONE);
        }
    }

    /** 按显示比例缩放画面（TextureView 默认把画面拉满整个视图） */
    private void applyAspectRatio() {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0 || mVideoWidth == 0 || mVideoHeight == 0) {
            setTransform(null);
            return;
        }
        float contentW;
        float contentH;
        if (mAspectRatio == ASPECT_RATIO_ORIGIN) {
            contentW = mVideoWidth;
            contentH = mVideoHeight;
        } else {
            float ratio = (float) mVideoWidth / mVideoHeight;
            if (mAspectRatio == ASPECT_RATIO_16_9) {
                ratio = 16f / 9f;
            } else if (mAspectRatio == ASPECT_RATIO_4_3) {
                ratio = 4f / 3f;
            }
            boolean wider = (float) w / h > ratio;
            // 铺满：裁掉多出的部分；其余：完整放进视图
            boolean byHeight = mAspectRatio == ASPECT_RATIO_PAVED_PARENT ? !wider : wider;
            if (byHeight) {
                contentH = h;
                contentW = h * ratio;
            } else {
                contentW = w;
                contentH = w / ratio;
            }
        }
        Matrix matrix = new Matrix();
        matrix.setScale(contentW / w, contentH / h, w / 2f, h / 2f);
        setTransform(matrix);
    }
}
