// Stand-in for PLDroid player's PLVideoTextureView: only the members this app calls. The player part is
// standin.MediaPlayerTextureView (android.media.MediaPlayer on a TextureView). setVideoPath prepares without
// starting; the buffering indicator is shown while preparing or buffering and hidden after; positions and
// durations are in ms.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;

import standin.MediaPlayerTextureView;

public class PLVideoTextureView extends MediaPlayerTextureView {
    public static final int ASPECT_RATIO_ORIGIN = 0;
    public static final int ASPECT_RATIO_FIT_PARENT = 1;
    public static final int ASPECT_RATIO_PAVED_PARENT = 2;
    public static final int ASPECT_RATIO_16_9 = 3;
    public static final int ASPECT_RATIO_4_3 = 4;

    private PLMediaPlayer mPLPlayer;
    private AVOptions mOptions;
    private boolean mBuffering;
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
    }

    /** 选项只记下，本替身不读 */
    public void setAVOptions(AVOptions options) {
        // Nothing here acts on these keys. The library starts playback once prepared when
        // start-on-prepared is left at its default, and its timeout keys raise errors. In this
        // stub playback always waits for start(), and no timeout error is ever reported.
        mOptions = options;
    }

    @Override
    protected void onNewPlayer(MediaPlayer mp) {
        mPLPlayer = new PLMediaPlayer(mp);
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
    }

    @Override
    protected void onPlayerPrepared(MediaPlayer player) {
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
    }

    @Override
    protected void onPlayerCompletion(MediaPlayer player) {
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(mPLPlayer);
        }
    }

    @Override
    protected boolean onPlayerInfo(MediaPlayer player, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            mBuffering = true;
            updateIndicator();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            mBuffering = false;
            updateIndicator();
        }
        return mOnInfoListener != null && mOnInfoListener.onInfo(mPLPlayer, what, extra);
    }

    @Override
    protected void onPlayerError(int what, int extra, boolean badPath) {
        mBuffering = false;
        updateIndicator();
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(mPLPlayer, badPath ? PLMediaPlayer.ERROR_CODE_INVALID_URI : toErrorCode(what, extra));
        }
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

    @Override
    protected void onSurfaceSize() {
        applyAspectRatio();
    }

    @Override
    protected void release() {
        super.release();
        mBuffering = false;
        mSeekWhenPrepared = 0;
        mVideoWidth = 0;
        mVideoHeight = 0;
        updateIndicator();
    }

    /**
     * Only four codes come out: IO error, connection timeout, stream disconnected or unknown, plus
     * invalid URI from onPlayerError. Codes the library reports, such as 404, prepare timeout or
     * read-frame timeout, never reach the error listener here.
     */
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

    @Override
    protected void updateIndicator() {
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
