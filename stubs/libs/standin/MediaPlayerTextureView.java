// What the video-view stand-ins (PLVideoTextureView, UniversalVideoView) share: a TextureView that plays through
// android.media.MediaPlayer (under Robolectric, ShadowMediaPlayer plays what a test has registered).
// setVideoPath prepares without starting; start() before the player is ready starts it once ready. Events of a
// player that was replaced are dropped; subclasses hear the rest through the on* hooks.
package standin;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

public abstract class MediaPlayerTextureView extends TextureView {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Surface mSurface;
    protected MediaPlayer mPlayer;
    protected boolean mPreparing;
    protected boolean mPrepared;
    // start() 在准备好之前被调用
    protected boolean mStartWanted;

    public MediaPlayerTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                mSurface = new Surface(texture);
                if (mPlayer != null) {
                    mPlayer.setSurface(mSurface);
                }
                onSurfaceSize();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                onSurfaceSize();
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

    /** 换一个视频：后台准备，不自动开始 */
    public void setVideoPath(String path) {
        release();
        final MediaPlayer mp = new MediaPlayer();
        mPlayer = mp;
        onNewPlayer(mp);
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                if (player != mPlayer) {
                    return;
                }
                mPreparing = false;
                mPrepared = true;
                updateIndicator();
                onPlayerPrepared(player);
                if (mStartWanted && player == mPlayer) {
                    mStartWanted = false;
                    start();
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                if (player == mPlayer) {
                    onPlayerCompletion(player);
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                if (player == mPlayer) {
                    reportError(what, extra, false);
                }
                return true;
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer player, int what, int extra) {
                return player == mPlayer && onPlayerInfo(player, what, extra);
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
                        reportError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO, true);
                    }
                }
            });
        }
    }

    /** 准备好时立刻播放，否则准备好后播放 */
    public void start() {
        if (mPrepared) {
            mPlayer.start();
            onPlayingChanged(true);
        } else if (mPreparing) {
            mStartWanted = true;
        }
    }

    public void pause() {
        mStartWanted = false;
        if (mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
            onPlayingChanged(false);
        }
    }

    public boolean isPlaying() {
        return mPrepared && mPlayer.isPlaying();
    }

    protected void release() {
        mHandler.removeCallbacksAndMessages(null);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPreparing = false;
        mPrepared = false;
        mStartWanted = false;
    }

    private void reportError(int what, int extra, boolean badPath) {
        mPreparing = false;
        mPrepared = false;
        mStartWanted = false;
        onPlayerError(what, extra, badPath);
    }

    protected abstract void onPlayerPrepared(MediaPlayer player);

    protected abstract void onPlayerCompletion(MediaPlayer player);

    /** badPath: 地址不能用（what/extra 为 MEDIA_ERROR_UNKNOWN/MEDIA_ERROR_IO） */
    protected abstract void onPlayerError(int what, int extra, boolean badPath);

    protected abstract boolean onPlayerInfo(MediaPlayer player, int what, int extra);

    /** 新播放器已建好，监听器还没挂上 */
    protected void onNewPlayer(MediaPlayer mp) {
    }

    /** start()/pause() 真的开始或暂停了播放 */
    protected void onPlayingChanged(boolean playing) {
    }

    /** 正在准备与否变了 */
    protected void updateIndicator() {
    }

    /** 画面大小变了 */
    protected void onSurfaceSize() {
    }
}
