// Stand-in for PLDroid player's PLMediaPlayer: only the members this app calls. It is what the listeners of
// widget.PLVideoTextureView receive; it wraps that view's android.media.MediaPlayer.
package com.pili.pldroid.player;

import android.media.MediaPlayer;

public class PLMediaPlayer {
    // 错误码（本替身自定，互不相同）
    public static final int MEDIA_ERROR_UNKNOWN = 1;
    public static final int ERROR_CODE_INVALID_URI = -2;
    public static final int ERROR_CODE_404_NOT_FOUND = -3;
    public static final int ERROR_CODE_CONNECTION_REFUSED = -4;
    public static final int ERROR_CODE_CONNECTION_TIMEOUT = -5;
    public static final int ERROR_CODE_EMPTY_PLAYLIST = -6;
    public static final int ERROR_CODE_STREAM_DISCONNECTED = -7;
    public static final int ERROR_CODE_IO_ERROR = -8;
    public static final int ERROR_CODE_UNAUTHORIZED = -9;
    public static final int ERROR_CODE_PREPARE_TIMEOUT = -10;
    public static final int ERROR_CODE_READ_FRAME_TIMEOUT = -11;
    public static final int ERROR_CODE_HW_DECODE_FAILURE = -12;

    private final MediaPlayer player;

    /**
     * Only reads the duration of the MediaPlayer it is given, unlike PLDroid, whose PLMediaPlayer
     * is built from a Context (optionally with AVOptions) and plays media itself.
     */
    public PLMediaPlayer(MediaPlayer player) {
        this.player = player;
    }

    /** 时长，毫秒 */
    public long getDuration() {
        return player.getDuration();
    }

    public interface OnPreparedListener {
        void onPrepared(PLMediaPlayer plMediaPlayer);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer plMediaPlayer);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer plMediaPlayer, int errorCode);
    }

    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra);
    }
}
