/*
 * Plays one video passed in the launching Intent, decides whether the current user may start it,
 * and shows its details, a related-lesson list and like and subscribe actions. onCreate wires
 * every view and player listener, then fires network requests whose callbacks update shared fields
 * such as valid, myGold and mList that later click handlers read. Playback position is saved
 * through SP keyed by the current URL in onPause, onSaveInstanceState and onBackPressed, and
 * restored in onStart, onPrepared and onActivityResult. Player errors either schedule a delayed
 * reconnect through mHandler or close the screen, and the handler h drives the control auto-hide
 * and the once-a-second progress display.
 */
package com.jalromex.zhaojiao;

import com.jalromex.util.AppDefs;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalromex.adapter.VideoRelativeAdapter;
import com.jalromex.bean.LessonBean;
import com.jalromex.httputils.HttpRequest;
import com.jalromex.httputils.HttpRequestCallback;
import com.jalromex.util.DensityUtils;
import com.jalromex.util.LoginUtils;
import com.jalromex.util.SP;
import com.jalromex.util.Utils;
import com.jalromex.view.ListViewForScrollView;
import com.jalromex.view.OkCancelDialog;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.sc.child.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import widget.wcj.Video;

public class VideoDetail2Activity extends Activity {
    private static final String TAG = "MainActivity";
    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    private String VIDEO_URL = "http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4";
    private ImageButton playButton, scaleButton;
    View mVideoLayout;
    private PLVideoTextureView mVideoView;
    private FrameLayout fl_nopaly;
    private ImageView iv_play, iv_noplay;
    private View mLoadingView;
    private TextView tv_hasPlayed, tv_duration, tv_content, tv_people, tv_count, tv_price, tv_zan, tv_collection;
    private Button bt_collection;
    private boolean isFullscreen;
    private Video videobean;
    String vt_g_id, vt_s_id;
    ScrollView mBottomLayout;
    private int cachedHeight;
    private RelativeLayout clayout;
    private SeekBar seekBar;
    /**
     * Starts true and is cleared in onResume; the reconnect handler finishes the activity instead
     * of retrying while this is true.
     */
    private boolean mIsActivityPaused = true;
    private int mSeekPosition;
    private static final int MESSAGE_ID_RECONNECTING = 0x01;
    /**
     * Holds "access unlocked" as 1; the default 3 from the Intent extra means locked, and
     * getIsCollected or a successful subscription sets it to 1.
     */
    private int mRotation = 0;
    private ListViewForScrollView lv_vedio;
    private ImageView iv_back;
    private VideoRelativeAdapter adapter;
    private List<LessonBean> mList = new ArrayList<>();
    LoginUtils utils;
    private OkCancelDialog notBuyDialog;
    private OkCancelDialog payDialog;
    private double myGold;
    private String u_g_id = "";
    private String u_s_id = "";
    private int valid = 3;
    /**
     * Becomes true in onCreate when any ';'-separated id of the video matches the id stored for
     * the user, and together with a matching group id lets the user skip the subscription check.
     */
    private boolean s_d = false;
    /**
     * The array created here is replaced by the split result in onCreate, so its length follows
     * the video's id string, not 10.
     */
    String[] v_s_id_c = new String[10];

    /**
     * Handles two message kinds on the main thread: 1 hides the playback controls and back button,
     * 2 refreshes the played-time label and seek bar and re-posts itself every 1000 ms, so the
     * ticker keeps running until onDestroy removes all of h's messages.
     */
    Handler h = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    iv_back.setVisibility(View.GONE);
                    clayout.setVisibility(View.GONE);
                    break;
                case 2:
                    // The seek bar max is the duration in milliseconds (set in onPrepared), so the
                    // current position in milliseconds is used directly as progress.
                    tv_hasPlayed.setText(stringForTime((int) mVideoView.getCurrentPosition()));
                    seekBar.setProgress((int) mVideoView.getCurrentPosition());
                    h.sendEmptyMessageDelayed(2, 1000);
                    break;
            }
        }
    };

    /**
     * Builds player options and applies them to mVideoView; onCreate calls it with 1 and the error
     * listener calls it with 0 after a hardware decode failure, so the codec type is the only
     * value that changes between calls.
     */
    private void setOptions(int codecType) {
        AVOptions options = new AVOptions();
        // the unit of timeout is ms
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);
        options.setInteger(AVOptions.KEY_GET_AV_FRAME_TIMEOUT, 10 * 1000);
        // Limits the stream probe to 128 * 1024 = 131072 bytes.
        options.setInteger("probesize", 128 * 1024);
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 0);
        options.setInteger(AVOptions.KEY_MEDIACODEC, codecType);
        // With start-on-prepared off, playback begins only where start() is called: the play
        // overlay, the play/pause button or a reconnect.
        options.setInteger(AVOptions.KEY_START_ON_PREPARED, 0);
        mVideoView.setAVOptions(options);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order here matters: the Intent extras are read first because the access check, the
        // labels and every request use videobean and valid.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_vedio_detail_layout2);
        videobean = (Video) getIntent().getSerializableExtra("videobean");
        valid = getIntent().getIntExtra("valid", 3);
        // Asynchronous; when the server answers it may set valid to 1 and hide the subscribe
        // button after the rest of onCreate has already run.
        getIsCollected();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        fl_nopaly = (FrameLayout) findViewById(R.id.fl_nopaly);
        iv_noplay = (ImageView) findViewById(R.id.iv_noplay);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        vt_g_id = videobean.getG_id() + "";
        vt_s_id = videobean.getS_id() + "";
        // Example: an id string "3;7" splits into {"3","7"}, so a stored user id "7" sets s_d. An
        // empty id string splits into one empty element, which matches an empty stored value.
        v_s_id_c = vt_s_id.split(";");
        // Both group and sub ids are read from the preferences file named "u_g_id"; a missing key
        // yields the empty string.
        SharedPreferences preferences = this.getSharedPreferences("u_g_id", Context.MODE_PRIVATE);
        u_g_id = preferences.getString("u_g_id", "");
        u_s_id = preferences.getString("u_s_id", "");
        for (int i = 0; i < v_s_id_c.length; i++) {
            if (v_s_id_c[i].equals(u_s_id)) {
                s_d = true;
                break;
            }
        }
        // Access rule: a user whose group and sub id match the video may play when the login state
        // is "1" or valid is 1; any other user may play only when valid is 1; everyone else gets a
        // toast and the cover stays visible.
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("000000000000000000000", "-------------------------");
                // vt_g_id was built by string concatenation, so equals compares text, not numbers.
                if (s_d && vt_g_id.equals(u_g_id)) {
                    if (MainApp.theApp.mLoginUtils.getUserState().equals("1")) {
                        fl_nopaly.setVisibility(View.GONE);
                        mVideoView.start();
                        playButton.setImageResource(R.drawable.uvv_stop_btn);
                        Log.e("11111111111111111", "-------------------------");
                    } else if (valid == 1) {
                        fl_nopaly.setVisibility(View.GONE);
                        // Already on the UI thread inside a click, so this Runnable runs on the
                        // same thread as the other branches.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mVideoView.start();
                                playButton.setImageResource(R.drawable.uvv_stop_btn);
                                Log.e("222222222222222222", "-------------------------");
                            }
                        });
                    } else {
                        Toast.makeText(VideoDetail2Activity.this, "您还未订阅此视频", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (valid == 1) {
                        fl_nopaly.setVisibility(View.GONE);
                        mVideoView.start();
                        playButton.setImageResource(R.drawable.uvv_stop_btn);
                        Log.e("33333333333333333333", "-------------------------");
                    } else {
                        Toast.makeText(VideoDetail2Activity.this, "您还未订阅此视频", Toast.LENGTH_SHORT).show();
                    }
                }

            }

        });
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_people = (TextView) findViewById(R.id.tv_people);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_zan = (TextView) findViewById(R.id.tv_zan);
        tv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videobean != null) {
                    vedioZan(videobean.getV_id());
                }
            }
        });
        tv_collection = (TextView) findViewById(R.id.tv_collection);
        bt_collection = (Button) findViewById(R.id.bt_collection);
        // Two checks run in order: valid 1 hides the button, then for login state "1" the group
        // match alone decides, so that second check can show the button again even when valid is
        // 1.
        if (valid == 1) {
            bt_collection.setVisibility(View.GONE);
        }
        if (MainApp.theApp.mLoginUtils.getUserState().equals("1")) {
            if (s_d && vt_g_id.equals(u_g_id)) {
                bt_collection.setVisibility(View.GONE);
            } else {
                bt_collection.setVisibility(View.VISIBLE);
            }
        }
        // Buying path: no user id opens login, a price above the last fetched balance opens the
        // recharge dialog, otherwise the confirm dialog from Dialog2. Example: price 10 with
        // myGold 5 opens notBuyDialog. myGold stays 0 until getUserGold answers.
        bt_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainApp.theApp.userId == 0) {
                    Intent intent = new Intent(VideoDetail2Activity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (videobean != null) {
                        if (videobean.getV_price() > myGold) {
                            // notBuyDialog is created further down in onCreate; it exists by the
                            // time a click can arrive.
                            notBuyDialog.show();
                        } else {
                            Dialog2();
                        }
                    }
                }

            }
        });
        mVideoLayout = findViewById(R.id.video_layout);
        mLoadingView = findViewById(R.id.LoadingView);
        mLoadingView.setVisibility(View.GONE);
        tv_hasPlayed = (TextView) findViewById(R.id.has_played);
        tv_duration = (TextView) findViewById(R.id.duration);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        mVideoView = (PLVideoTextureView) findViewById(R.id.VideoView);
        clayout = (RelativeLayout) findViewById(R.id.control_layout);
        playButton = (ImageButton) findViewById(R.id.turn_button);
        scaleButton = (ImageButton) findViewById(R.id.scale_button);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mVideoView.isPlaying()) {
                    playButton.setImageResource(R.drawable.uvv_player_player_btn);
                    mVideoView.pause();
                } else {
                    playButton.setImageResource(R.drawable.uvv_stop_btn);
                    mVideoView.start();
                }
            }
        });
        // Toggles fullscreen; leaving goes through onBackPressed, which sees isFullscreen still
        // true and calls setPortrait instead of closing the screen.
        scaleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFullscreen) {
                    onBackPressed();
                    isFullscreen = false;
                } else {
                    // Entering fullscreen hides the details, sets the fullscreen and no-limits
                    // window flags, requests landscape and sizes the video area to the display
                    // size read at this moment.
                    mBottomLayout.setVisibility(View.GONE);
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    getWindow().setAttributes(attrs);
                    getWindow().addFlags(
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    WindowManager wm = (WindowManager) getBaseContext()
                            .getSystemService(Context.WINDOW_SERVICE);
                    int width = wm.getDefaultDisplay().getWidth();
                    int height = wm.getDefaultDisplay().getHeight();
                    layoutParams.width = width;
                    layoutParams.height = height;
                    mVideoLayout.setLayoutParams(layoutParams);
                    isFullscreen = true;
                }
            }
        });
        // Hardware decoding is tried first; the error listener switches to 0 on a decode failure.
        setOptions(1);
        if (videobean != null) {
            tv_content.setText(videobean.getV_name());
            tv_people.setText("演讲人：" + videobean.getV_author());
            tv_price.setText("学币：" + videobean.getV_price());
            tv_count.setText("播放：" + videobean.getV_play_count());
            VIDEO_URL = videobean.getV_url();
            Log.e("TAG", "VIDEO_URL:" + VIDEO_URL);
            mVideoView.setVideoPath(VIDEO_URL);
            tv_zan.setText("点赞:" + videobean.getV_zan());
            tv_collection.setText("订阅:" + videobean.getV_favour());

            // Picture paths that already contain "http" are used as they are; anything else,
            // including an empty path, is prefixed with the app's base URL.
            if (!TextUtils.isEmpty(videobean.getV_pic()) && videobean.getV_pic().contains("http")) {
                MainApp.theApp.mImageLoader.displayImage(videobean.getV_pic(), iv_noplay, MainApp.theApp.options);
            } else {
                MainApp.theApp.mImageLoader.displayImage(AppDefs.HTTP_URL + videobean.getV_pic(), iv_noplay, MainApp.theApp.options);
            }
        }
        lv_vedio = (ListViewForScrollView) findViewById(R.id.lv_vedio);
        adapter = new VideoRelativeAdapter(VideoDetail2Activity.this, mList, R.layout.list_video_favorate_item);
        lv_vedio.setAdapter(adapter);
        // Switches the player to the tapped related lesson; since saved positions are keyed by
        // VIDEO_URL, each lesson keeps its own resume point.
        lv_vedio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                LessonBean lessonBean = mList.get(pos);
                tv_content.setText(lessonBean.getV_name());
                VIDEO_URL = lessonBean.getV_url();
                mVideoView.setVideoPath(VIDEO_URL);
            }
        });
        if (valid == 1) {

        }
        // Runs after layout, so the video area gets its 16:9 height once its width is known.
        setVideoAreaSize();

        mVideoView.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer plMediaPlayer) {
                mLoadingView.setVisibility(View.GONE);
            }
        });
        mVideoView.setOnCompletionListener(mOnCompletionListener);
        mVideoView.setOnErrorListener(mOnErrorListener);
        mVideoView.setBufferingIndicator(mLoadingView);
        // Uses whatever VIDEO_URL holds at this point: the bean's URL when a bean was passed,
        // otherwise the field's initial value.
        mVideoView.setVideoPath(VIDEO_URL);
        // Tap toggles the controls: showing them schedules a hide after 5000 ms, hiding them
        // cancels any pending hide. Returning false leaves the touch unconsumed.
        mVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (clayout.isShown()) {
                    clayout.setVisibility(View.GONE);
                    iv_back.setVisibility(View.GONE);
                    h.removeMessages(1);
                } else {
                    clayout.setVisibility(View.VISIBLE);
                    iv_back.setVisibility(View.VISIBLE);
                    h.sendEmptyMessageDelayed(1, 5000);
                }
                return false;
            }
        });
        mVideoView.setOnInfoListener(new PLMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
                return false;
            }
        });
        // Once the duration is known, sizes the seek bar and duration label to it and resumes from
        // the position saved for this URL.
        mVideoView.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer plMediaPlayer) {
                seekBar.setMax((int) plMediaPlayer.getDuration());
                tv_duration.setText(stringForTime((int) plMediaPlayer.getDuration()));
                mVideoView.seekTo(SP.getPosition(VideoDetail2Activity.this, VIDEO_URL));
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek; the handler's once-a-second setProgress reports
                // fromUser as false, so it does not feed back into seekTo.
                if (fromUser) {
                    mVideoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mBottomLayout = (ScrollView) findViewById(R.id.bottom_layout);
        // Shown when the price exceeds the balance; OK opens the recharge screen and the button
        // label is replaced with the recharge text.
        notBuyDialog = new OkCancelDialog(VideoDetail2Activity.this,
                LayoutInflater.from(VideoDetail2Activity.this).inflate(
                        R.layout.dialog_text_layout, null)) {
            @Override
            protected void OnSure() {
                Intent intent = new Intent(VideoDetail2Activity.this, ChongZhiActivity.class);
                startActivity(intent);
            }

            @Override
            protected void OnCancel() {
                notBuyDialog.dismiss();
            }
        };
        notBuyDialog.setOk_btn("去充值", 0);
        View payView = LayoutInflater.from(VideoDetail2Activity.this).inflate(
                R.layout.dialog_pay_layout, null);
        TextView tv_vedio_price = (TextView) payView.findViewById(R.id.tv_video_price);
        // Reads videobean without a null check, unlike the surrounding code.
        tv_vedio_price.setText(videobean.getV_price() + "学币");
        // Its OK subscribes through vedioCollection; the buy button opens the Dialog2 confirm
        // instead of this dialog.
        payDialog = new OkCancelDialog(VideoDetail2Activity.this, payView) {
            @Override
            protected void OnSure() {
                if (videobean != null) {
                    vedioCollection(videobean.getV_id());
                }
            }

            @Override
            protected void OnCancel() {
                payDialog.dismiss();
            }
        };
        if (videobean != null) {
            getVideosList(videobean.getV_id());
        }
        // Starts the initial 5 s auto-hide of the controls and the 1 s progress ticker.
        h.sendEmptyMessageDelayed(1, 5000);
        h.sendEmptyMessageDelayed(2, 1000);
    }

    /**
     * Undoes fullscreen: clears both window flags, requests portrait, shows the details again and
     * gives the video area the display width and a fixed 200 dp height.
     */
    private void setPortrait() {
        isFullscreen = false;
        mBottomLayout.setVisibility(View.VISIBLE);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        WindowManager wm = (WindowManager) getBaseContext()
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        layoutParams.width = width;
        layoutParams.height = DensityUtils.dip2px(this, 200);
        mVideoLayout.setLayoutParams(layoutParams);
    }

    /**
     * Stores the current position as the error position so onStart can resume there, shows a
     * message for the code, then retries after 500 ms for network, timeout and decode failures and
     * finishes the activity for every other code.
     */
    private PLMediaPlayer.OnErrorListener mOnErrorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer mp, int errorCode) {
            boolean isNeedReconnect = false;
            SP.setErrorPosition(VideoDetail2Activity.this, (int) mVideoView.getCurrentPosition());
            switch (errorCode) {
            case PLMediaPlayer.ERROR_CODE_INVALID_URI:
                showToastTips("Invalid URL !");
                break;
            case PLMediaPlayer.ERROR_CODE_404_NOT_FOUND:
                showToastTips("404 resource not found !");
                break;
            case PLMediaPlayer.ERROR_CODE_CONNECTION_REFUSED:
                showToastTips("Connection refused !");
                break;
            case PLMediaPlayer.ERROR_CODE_CONNECTION_TIMEOUT:
                showToastTips("Connection timeout !");
                isNeedReconnect = true;
                break;
            case PLMediaPlayer.ERROR_CODE_EMPTY_PLAYLIST:
                showToastTips("Empty playlist !");
                break;
            case PLMediaPlayer.ERROR_CODE_STREAM_DISCONNECTED:
                showToastTips("Stream disconnected !");
                isNeedReconnect = true;
                break;
            case PLMediaPlayer.ERROR_CODE_IO_ERROR:
                showToastTips("Network IO Error !");
                isNeedReconnect = true;
                break;
            case PLMediaPlayer.ERROR_CODE_UNAUTHORIZED:
                showToastTips("Unauthorized Error !");
                break;
            case PLMediaPlayer.ERROR_CODE_PREPARE_TIMEOUT:
                showToastTips("Prepare timeout !");
                isNeedReconnect = true;
                break;
            case PLMediaPlayer.ERROR_CODE_READ_FRAME_TIMEOUT:
                showToastTips("Read frame timeout !");
                isNeedReconnect = true;
                break;
            case PLMediaPlayer.ERROR_CODE_HW_DECODE_FAILURE:
                // Reapplies the options with codec type 0 before the reconnect reloads the path.
                setOptions(0);// 硬解失败，改用软解
                isNeedReconnect = true;
                break;
            // This code finishes the activity without a toast.
            case PLMediaPlayer.MEDIA_ERROR_UNKNOWN:
                break;
            default:
                showToastTips("unknown error !");
                break;
            }
            if (isNeedReconnect) {
                sendReconnectMessage();
            } else {
                finish();
            }
            // Returning true tells the player the error was handled here.
            return true;
        }
    };

    /**
     * Splits milliseconds into hours, minutes and seconds and drops the hour field when it is
     * zero. Example: 3725000 ms is 3725 s, giving "1:02:05"; 65000 ms gives "01:05". Partial
     * seconds are truncated by integer division.
     */
    private String stringForTime(int timeMs) {
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        // The builder is new and empty here; the reset has no effect on the output.
        mFormatBuilder.setLength(0);
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds)
                .toString() : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        long postion = SP.getPosition(VideoDetail2Activity.this, VIDEO_URL);
        mVideoView.seekTo(postion);
    }

    /**
     * Starts at fit-parent, so the first switch moves to the next mode value.
     */
    private int mDisplayAspectRatio = PLVideoTextureView.ASPECT_RATIO_FIT_PARENT;

    /**
     * Cycles through mode values 0 to 4 with modulo 5 and toasts the mode the view reports after
     * the change.
     */
    public void onClickSwitchScreen(View v) {
        mDisplayAspectRatio = (mDisplayAspectRatio + 1) % 5;
        mVideoView.setDisplayAspectRatio(mDisplayAspectRatio);
        switch (mVideoView.getDisplayAspectRatio()) {
        case PLVideoTextureView.ASPECT_RATIO_ORIGIN:
            showToastTips("Origin mode");
            break;
        case PLVideoTextureView.ASPECT_RATIO_FIT_PARENT:
            showToastTips("Fit parent !");
            break;
        case PLVideoTextureView.ASPECT_RATIO_PAVED_PARENT:
            showToastTips("Paved parent !");
            break;
        case PLVideoTextureView.ASPECT_RATIO_16_9:
            showToastTips("16 : 9 !");
            break;
        case PLVideoTextureView.ASPECT_RATIO_4_3:
            showToastTips("4 : 3 !");
            break;
        default:
            break;
        }
    }

    private Toast mToast = null;

    /**
     * Cancels the previous toast first so rapid messages replace each other instead of queueing;
     * posting to the UI thread lets player callbacks call it from any thread.
     */
    private void showToastTips(final String tips) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mToast != null) {
                    mToast.cancel();
                }
                mToast = Toast.makeText(VideoDetail2Activity.this, tips, Toast.LENGTH_SHORT);
                mToast.show();
            }
        });
    }

    /**
     * Retries playback while the screen is active and Utils.isLiveStreamingAvailable() holds:
     * without network it reschedules itself every 500 ms, with network it reloads VIDEO_URL and
     * starts. If either condition fails, the activity finishes.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_ID_RECONNECTING) {
                if (!mIsActivityPaused && Utils.isLiveStreamingAvailable()) {
                    if (!Utils.isNetworkAvailable(VideoDetail2Activity.this)) {
                        sendReconnectMessage();
                    } else {
                        mVideoView.setVideoPath(VIDEO_URL);
                        mVideoView.start();
                    }
                } else {
                    finish();
                }
            }
        }
    };

    /**
     * Clearing every pending message first keeps at most one retry scheduled at a time.
     */
    private void sendReconnectMessage() {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_ID_RECONNECTING), 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsActivityPaused = false;
        getUserGold();
        if (videobean != null) {
            getVideosList(videobean.getV_id());
        }
    }

    int position = 0;

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("onPause", "ppppppppppppppp11");
        if (mVideoView != null && mVideoView.isPlaying()) {
            Log.e("onPause", "ppppppppppppppp22");
            mSeekPosition = (int) mVideoView.getCurrentPosition();
            SP.setPosition(VideoDetail2Activity.this, VIDEO_URL, mSeekPosition);
            SP.setErrorPosition(VideoDetail2Activity.this, 0);
            mVideoView.pause();
            mIsActivityPaused = true;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        h.removeCallbacksAndMessages(null);
        mVideoView.stopPlayback();
    }

    /**
     * Reaching the end shows a toast and closes the screen, so the video never loops.
     */
    private PLMediaPlayer.OnCompletionListener mOnCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            showToastTips("播放完毕!");
            finish();
        }
    };

    /**
     * Posting to the view defers the work until after layout, when getWidth is non-zero. Height is
     * width × 405 / 720 (16:9); example: width 1080 gives 607.5, truncated to 607. cachedHeight is
     * reused by onScaleChange.
     */
    private void setVideoAreaSize() {
        mVideoLayout.post(new Runnable() {
            @Override
            public void run() {
                int width = mVideoLayout.getWidth();
                cachedHeight = (int) (width * 405f / 720f);
                ViewGroup.LayoutParams videoLayoutParams = mVideoLayout.getLayoutParams();
                videoLayoutParams.width = LayoutParams.MATCH_PARENT;
                videoLayoutParams.height = cachedHeight;
                mVideoLayout.setLayoutParams(videoLayoutParams);
                mVideoView.setVideoPath(VIDEO_URL);
                Log.e("XXXX", VIDEO_URL + "");
                mVideoView.requestFocus();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SP.setPosition(VideoDetail2Activity.this, VIDEO_URL, (int) mVideoView.getCurrentPosition());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mSeekPosition = SP.getPosition(VideoDetail2Activity.this, VIDEO_URL);
    }

    /**
     * Switches the video area between full size and the cached 16:9 height, hides or shows the
     * details and the action bar to match.
     */
    public void onScaleChange(boolean isFullscreen) {
        this.isFullscreen = isFullscreen;
        if (isFullscreen) {
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.MATCH_PARENT;
            mVideoLayout.setLayoutParams(layoutParams);
            mBottomLayout.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = cachedHeight;
            mVideoLayout.setLayoutParams(layoutParams);
            mBottomLayout.setVisibility(View.VISIBLE);
        }
        switchTitleBar(!isFullscreen);
    }

    @Override
    public void onBackPressed() {
        if (this.isFullscreen) {
            setPortrait();
        } else {
            mVideoView.pause();
            SP.setPosition(VideoDetail2Activity.this, VIDEO_URL, (int) mVideoView.getCurrentPosition());
            super.onBackPressed();
        }
    }

    private void switchTitleBar(boolean show) {
        // getActionBar returns null when the theme has no action bar, hence the check.
        ActionBar supportActionBar = getActionBar();
        if (supportActionBar != null) {
            if (show) {
                supportActionBar.show();
            } else {
                supportActionBar.hide();
            }
        }
    }

    /**
     * Subscribes the user to the video, opening login when no user id is set. Response codes: 200
     * success, 300 balance too low, 400 already subscribed, 500 failure; both 200 and 400 unlock
     * playback by setting valid to 1.
     */
    private void vedioCollection(int v_id) {
        if (MainApp.theApp.userId == 0) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            HttpRequest httpRequest = new HttpRequest(this, new HttpRequestCallback<String>() {
                @Override
                public void onResult(String result) {
                    if (result == null) {
                        Toast.makeText(VideoDetail2Activity.this, "网络不稳定!", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            JSONObject json = new JSONObject(result);
                            int res = json.getInt("res");
                            if (res == 200) {
                                Toast.makeText(VideoDetail2Activity.this, "订阅成功!", Toast.LENGTH_SHORT).show();
                                // The count shown is the bean's count plus one; the bean itself is
                                // not changed, so a second success would show the same number.
                                tv_collection.setText("订阅:" + (videobean.getV_favour() + 1));
                                // builder is the Dialog2 confirm dialog, which is assigned only
                                // after Dialog2 has run.
                                builder.dismiss();
                                valid = 1;
                                bt_collection.setVisibility(View.GONE);
                            } else if (res == 300) {
                                Toast.makeText(VideoDetail2Activity.this, "余额不足!", Toast.LENGTH_SHORT).show();
                            } else if (res == 400) {
                                valid = 1;
                                Toast.makeText(VideoDetail2Activity.this, "您已订阅该视频!", Toast.LENGTH_SHORT).show();
                            } else if (res == 500) {
                                Toast.makeText(VideoDetail2Activity.this, "订阅失败!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // The user id, video id and login token go in the query string.
            httpRequest.get(AppDefs.VEDIOCOLLECT, "u_id=" + MainApp.theApp.userId + "&v_id=" + v_id
                    + "&token=" + MainApp.theApp.mLoginUtils.getUserToken(), true);
        }
    }

    /**
     * Likes the video, opening login when no user id is set. Code 200 shows the bean's count plus
     * one, 300 and 400 only show a toast; other codes and JSON errors change nothing.
     */
    private void vedioZan(int v_id) {
        if (MainApp.theApp.userId == 0) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            HttpRequest httpRequest = new HttpRequest(this, new HttpRequestCallback<String>() {
                @Override
                public void onResult(String result) {
                    if (result == null) {
                        Toast.makeText(VideoDetail2Activity.this, "网络不稳定!", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            JSONObject json = new JSONObject(result);
                            int res = json.getInt("res");
                            if (res == 200) {
                                Toast.makeText(VideoDetail2Activity.this, "点赞成功!", Toast.LENGTH_SHORT).show();
                                tv_zan.setText("点赞:" + (videobean.getV_zan() + 1));
                            } else if (res == 300) {
                                Toast.makeText(VideoDetail2Activity.this, "点赞失败!", Toast.LENGTH_SHORT).show();
                            } else if (res == 400) {
                                Toast.makeText(VideoDetail2Activity.this, "您已点过赞!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            httpRequest.get(AppDefs.ADDZANS, "u_id=" + MainApp.theApp.userId + "&o_id="
                    + v_id, true);
        }
    }

    /**
     * Fetches the balance into myGold, which the buy button compares with the price; without a
     * user id nothing is requested and myGold keeps its last value.
     */
    private void getUserGold() {
        if (MainApp.theApp.userId != 0) {
            HttpRequest httpRequest = new HttpRequest(this, new HttpRequestCallback<String>() {
                @Override
                public void onResult(String result) {
                    if (result == null) {
                        Toast.makeText(VideoDetail2Activity.this, "网络不稳定!", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            JSONObject json = new JSONObject(result);
                            // The balance arrives as the "res" field itself.
                            myGold = json.getDouble("res");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            httpRequest.get(AppDefs.GETUGOLD, "u_id=" + MainApp.theApp.userId + "&token="
                    + MainApp.theApp.mLoginUtils.getUserToken(), true);
        }
    }

    /**
     * Asks whether the user already subscribed; a "res" of 2000 unlocks playback and hides the buy
     * button.
     */
    private void getIsCollected() {
        if (MainApp.theApp.userId != 0) {
            HttpRequest httpRequest = new HttpRequest(this, new HttpRequestCallback<String>() {
                @Override
                public void onResult(String result) {
                    if (result == null) {
                        Toast.makeText(VideoDetail2Activity.this, "网络不稳定!", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            JSONObject json = new JSONObject(result);
                            // Comparing the text form accepts 2000 whether the JSON holds it as a
                            // number or a string.
                            if ("2000".equals(json.get("res") + "")) {
                                valid = 1;
                                bt_collection.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            httpRequest.get(AppDefs.isCollected, "u_id=" + MainApp.theApp.userId + "&v_id="
                    + videobean.getV_id(), true);
        }
    }

    /**
     * Loads the first page of up to 20 related lessons for the given id into mList and refreshes
     * the list view.
     */
    private void getVideosList(int id) {
        HttpRequest httpRequest = new HttpRequest(this, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                if (result != null) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // "Listdates" holds the lesson array as a JSON string, which Gson then
                        // parses into LessonBean objects.
                        String Listdates = json.getJSONObject("res").getString("Listdates");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<LessonBean>>() {
                        }.getType();
                        List<LessonBean> tempList = gson.fromJson(Listdates, type);
                        // mList is replaced only when parsing yields a list, so a null result
                        // keeps the old entries; any parsing exception leaves the list unchanged.
                        if (tempList != null) {
                            mList.clear();
                            mList.addAll(tempList);
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        httpRequest.get(AppDefs.GETRELATIVEVEDIO, "o_id=" + id
                + "&pageCurrent=1&pageSize=20", false);
    }

    AlertDialog builder;

    /**
     * Builds the subscribe confirm dialog and keeps it in builder so a successful subscription can
     * dismiss it.
     */
    private void Dialog2() {
        builder = new AlertDialog.Builder(this).create();
        // The custom layout is set after show(), once the dialog's window exists, and its views
        // are looked up through that window.
        builder.show();
        builder.getWindow().setContentView(R.layout.dialog_dialog);
        builder.getWindow().findViewById(R.id.tv_dialog_sybmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vedioCollection(videobean.getV_id());
            }
        });
        builder.getWindow().findViewById(R.id.iv_dialog_diss)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        int position = SP.getPosition(VideoDetail2Activity.this, VIDEO_URL);

        int errorPosition = SP.getErrorPosition(this);
        Log.e("WWWWWWW", position + "====" + errorPosition);
        if (errorPosition != 0) {
            Log.e("onStart-ErrorPosition:", errorPosition + "");
            mVideoView.seekTo(errorPosition);
            seekBar.setProgress(errorPosition);
            //恢复显示ErrorPositon
            SP.setErrorPosition(this, 0);
        } else if (position > 0) {
            Log.e("onStart-Current:", position + "");
            mVideoView.seekTo(position);
            seekBar.setProgress(position);
            //恢复显示ErrorPositon
            SP.setErrorPosition(this, 0);
        }
    }
}
