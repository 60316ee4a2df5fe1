// Stand-in for UniversalVideoView's UniversalMediaController: only the members this app calls (setUrl and the
// public fields mProgress and mSeekListener), plus a plain control bar made in code: play/pause, a SeekBar,
// the time and a fullscreen button. It stays hidden until UniversalVideoView.setMediaController attaches it.
package com.universalvideoview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

public class UniversalMediaController extends LinearLayout {
    public SeekBar mProgress;

    /** 拖动进度条时跳到该位置（毫秒） */
    public SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser && mVideoView != null) {
                mVideoView.seekTo(progress);
                mTime.setText(formatTime(progress) + "/" + formatTime(mVideoView.getDuration()));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    private final ImageButton mPlayButton;
    private final TextView mTime;
    private UniversalVideoView mVideoView;
    private String mUrl;

    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x80000000);

        mPlayButton = new ImageButton(context);
        mPlayButton.setBackgroundColor(Color.TRANSPARENT);
        mPlayButton.setImageResource(android.R.drawable.ic_media_play);
        mPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoView == null) {
                    return;
                }
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                } else {
                    mVideoView.start();
                }
            }
        });
        addView(mPlayButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mProgress = new SeekBar(context);
        mProgress.setOnSeekBarChangeListener(mSeekListener);
        addView(mProgress, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mTime = new TextView(context);
        mTime.setTextColor(Color.WHITE);
        mTime.setText("00:00/00:00");
        addView(mTime, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        ImageButton scaleButton = new ImageButton(context);
        scaleButton.setBackgroundColor(Color.TRANSPARENT);
        scaleButton.setImageResource(android.R.drawable.ic_menu_zoom);
        scaleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoView != null) {
                    mVideoView.setFullscreen(!mVideoView.isFullscreen());
                }
            }
        });
        addView(scaleButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        setVisibility(GONE);
    }

    /** 只记下视频地址 */
    public void setUrl(String url) {
        mUrl = url;
    }

    void setVideoView(UniversalVideoView videoView) {
        mVideoView = videoView;
        // Once attached, the bar stays visible until it is detached. Unlike the library's
        // controller, this stub never hides it after a few seconds without touches.
        setVisibility(videoView == null ? GONE : VISIBLE);
        update();
    }

    /** 刷新按钮、进度和时间；播放中每秒一次 */
    void update() {
        removeCallbacks(mTicker);
        if (mVideoView == null) {
            return;
        }
        boolean playing = mVideoView.isPlaying();
        mPlayButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        int duration = mVideoView.getDuration();
        int position = mVideoView.getCurrentPosition();
        mProgress.setMax(duration);
        mProgress.setProgress(position);
        mTime.setText(formatTime(position) + "/" + formatTime(duration));
        if (playing) {
            postDelayed(mTicker, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mTicker);
    }

    private static String formatTime(int ms) {
        int seconds = ms / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
