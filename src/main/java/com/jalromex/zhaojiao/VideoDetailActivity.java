/*
 * Shows one lesson video with its details and decides whether it may play, using the purchase
 * flag, a group and subject match against stored user ids, and the login user state. Subscribing
 * runs through a balance check and then a confirmation dialog before a server request that, on
 * success, unlocks the media controller. Like, balance, subscription-status and related-video
 * requests each run through HttpRequest with a callback that updates fields and views. Playback
 * position is stored through SP, keyed by the video URL, on pause, on error and on state save, and
 * onStart seeks back to it.
 */
package com.jalromex.zhaojiao;

import com.jalromex.util.AppDefs;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.jalromex.util.LoginUtils;
import com.jalromex.util.SP;
import com.jalromex.view.ListViewForScrollView;
import com.jalromex.view.OkCancelDialog;
import com.sc.child.R;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频详情页
 * */
@SuppressLint("NewApi")
public class VideoDetailActivity extends Activity implements UniversalVideoView.VideoViewCallback{
	private static final String TAG = "MainActivity";
	private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
	private static final String ERROR_POSITION = "ERROR_POSITION";

	/**
	 * Replaced by the bean's URL in onCreate before setVideoAreaSize hands it to the video view;
	 * it is also the key under which SP stores the playback position.
	 */
	private String VIDEO_URL =  "http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4";

	View mVideoLayout;

	UniversalMediaController mMediaController;
	UniversalVideoView mVideoView;

	ScrollView mBottomLayout;
	private ImageView iv_back;
	
	private FrameLayout fl_nopaly;
	private ImageView iv_noplay;
	private ImageView iv_play;
	private ListViewForScrollView lv_vedio;
	
	private TextView tv_content;
	private TextView tv_people;
	private TextView tv_price;
	private TextView tv_count;
	private TextView tv_zan;
	private TextView tv_collection;
	private Button bt_collection;

	/**
	 * Comes from the "videobean" intent extra and must be present, because onCreate reads its
	 * fields unguarded when it splits the ids and fills the pay dialog.
	 */
	private LessonBean videobean;
	/**
	 * The adapter is built over this same list, so getVideosList refills it in place rather than
	 * replacing it.
	 */
	private List<LessonBean> mList=new ArrayList<LessonBean>();
	private VideoRelativeAdapter adapter;

	private boolean isFullscreen;
	
	private String u_g_id="";
	private String u_s_id="";
	
	/**
	 * Starts from the "isBuy" extra and is set to true by getIsCollected or by a 200 or 400
	 * subscription reply; it gates playback and whether the media controller is attached.
	 */
	private boolean isBuy=false;
	/**
	 * True when the user's stored u_s_id equals one of the semicolon-separated ids in the video's
	 * vt_s_id.
	 */
	private boolean s_d=false;
	String vt_g_id;
	String vt_s_id;
	/**
	 * This initial array is replaced by the split result in onCreate.
	 */
	String[] v_s_id_c=new String[10];

	private int mSeekPosition;
	
	int position = 0;
	/**
	 * The 16:9 height computed in setVideoAreaSize, reused when leaving fullscreen.
	 */
	private int cachedHeight;
	private OkCancelDialog notBuyDialog;
	private OkCancelDialog payDialog;
	/**
	 * Balance from getUserGold; it stays 0 until the first reply arrives, so before that any
	 * positive price opens the recharge dialog.
	 */
	private double myGold;
	LoginUtils utils;
	/**
	 * Created by Dialog2; vedioCollection dismisses it after a 200 reply.
	 */
	AlertDialog builder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_vedio_detail_layout);

		isBuy = getIntent().getBooleanExtra("isBuy",false);
		videobean= (LessonBean) getIntent().getSerializableExtra("videobean");
		// The reply to this request touches bt_collection and mVideoView, which are only assigned
		// further down in this method.
		getIsCollected();

		iv_back=(ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		fl_nopaly=(FrameLayout) findViewById(R.id.fl_nopaly);
		iv_noplay=(ImageView) findViewById(R.id.iv_noplay);
		iv_play=(ImageView) findViewById(R.id.iv_play);

		// Concatenating with "" turns the values into strings, so a null id becomes "null" and
		// never matches a stored id.
		this.vt_g_id = videobean.getVt_g_id() + "";
		this.vt_s_id = videobean.getVt_s_id()+ "";
		// For example vt_s_id "3;5" splits to ["3","5"], and a stored u_s_id of "5" then sets s_d.
		this.v_s_id_c=vt_s_id.split(";");
		// Both ids come from the same preferences file, and a missing key yields "". Because of
		// that, an empty vt_s_id, which splits to [""], matches a user with no stored u_s_id.
		SharedPreferences sp = getSharedPreferences("u_g_id", MODE_PRIVATE);
		u_g_id = sp.getString("u_g_id", "");
		u_s_id = sp.getString("u_s_id", "");
		
		for (int i = 0; i < v_s_id_c.length; i++) {
			if(v_s_id_c[i].equals(u_s_id)){
				s_d=true;
				break;
			}
		}
		iv_play.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// When group and subject match, user state "1" plays without a purchase. Every
				// other path needs isBuy, or it only shows the not-subscribed toast.
				if(s_d&&vt_g_id.equals(u_g_id)){
					if (MainApp.theApp.mLoginUtils.getUserState().equals("1")) {
						fl_nopaly.setVisibility(View.GONE);
						mVideoView.start();
					}else{
						if(isBuy){
							fl_nopaly.setVisibility(View.GONE);
							// Click handlers already run on the UI thread, so runOnUiThread runs
							// this start immediately.
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									mVideoView.start();	
								}
							});
						}else{
							Toast.makeText(VideoDetailActivity.this, "您还未订阅此视频", Toast.LENGTH_SHORT).show();
						}
					}
				}else{
					if(isBuy){
						fl_nopaly.setVisibility(View.GONE);
						mVideoView.start();
					}else{
						Toast.makeText(VideoDetailActivity.this, "您还未订阅此视频", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		tv_content=(TextView) findViewById(R.id.tv_content);
		tv_people=(TextView) findViewById(R.id.tv_people);
		tv_count=(TextView) findViewById(R.id.tv_count);
		tv_price=(TextView) findViewById(R.id.tv_price);
		tv_zan=(TextView) findViewById(R.id.tv_zan);
		tv_zan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(videobean!=null){
					vedioZan(videobean.getV_id());
				}
			}
		});
		tv_collection=(TextView) findViewById(R.id.tv_collection);
		bt_collection=(Button) findViewById(R.id.bt_collection);
		// Bought videos hide the button. For user state "1" the next block sets visibility again
		// from the group and subject match alone, which overrides this.
		if(isBuy){
			bt_collection.setVisibility(View.GONE);
		}
		if (MainApp.theApp.mLoginUtils.getUserState().equals("1")) {
			if(s_d&&vt_g_id.equals(u_g_id)){
				bt_collection.setVisibility(View.GONE);
			}else{
				bt_collection.setVisibility(View.VISIBLE);
			}
		}
		bt_collection.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A userId of 0 means no one is logged in, so the user is sent to LoginActivity
				// instead.
				if(MainApp.theApp.userId==0){
					Intent intent = new Intent(VideoDetailActivity.this,LoginActivity.class);
					startActivity(intent);
				}else{
					if(videobean!=null){
						// If the price is above the cached balance, the recharge dialog opens.
						// Otherwise Dialog2 asks for confirmation before subscribing.
						if(videobean.getV_price()>myGold){
							notBuyDialog.show();
						}else{
							Dialog2();
						}
					}
				}
				
			}
		});

        mVideoLayout = findViewById(R.id.video_layout);
        mVideoView = (UniversalVideoView) findViewById(R.id.videoView);
        mMediaController = (UniversalMediaController) findViewById(R.id.media_controller);
		
		if(videobean!=null){
			tv_content.setText(videobean.getV_name());
			tv_people.setText("演讲人："+videobean.getV_author());
			tv_price.setText("学币："+videobean.getV_price());
			tv_count.setText("播放："+videobean.getV_paly_count());
			VIDEO_URL=videobean.getV_url();
			mMediaController.setUrl(VIDEO_URL);

			tv_zan.setText("点赞:"+videobean.getV_zan());
			tv_collection.setText("订阅:"+videobean.getV_favour());
			// Picture paths containing "http" are used as they are, and any other path is prefixed
			// with AppDefs.HTTP_URL.
			if (!TextUtils.isEmpty(videobean.getV_pic()) && videobean.getV_pic().contains("http")) {
				MainApp.theApp.mImageLoader.displayImage(videobean.getV_pic(), iv_noplay, MainApp.theApp.options);
			}else{
				MainApp.theApp.mImageLoader.displayImage(AppDefs.HTTP_URL+videobean.getV_pic(), iv_noplay, MainApp.theApp.options);
			}
		}
		
		lv_vedio=(ListViewForScrollView) findViewById(R.id.lv_vedio);
		
		adapter = new VideoRelativeAdapter(VideoDetailActivity.this, mList, R.layout.list_video_favorate_item);
		lv_vedio.setAdapter(adapter);
		lv_vedio.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(VideoDetailActivity.this,
						VideoDetailActivity.class);
				// Opens this same screen for the tapped item without an "isBuy" extra, so the new
				// screen starts unbought until getIsCollected replies.
				intent.putExtra("videobean", mList.get(arg2));
				startActivity(intent);
			}
		});
		// The controller is attached here only for bought videos; the subscription and status
		// callbacks attach it later otherwise.
		if (isBuy) {
			// 是否已订阅
			mVideoView.setMediaController(mMediaController);
		}
        // The size and path are applied in a posted runnable, after layout has given mVideoLayout
        // a width.
        setVideoAreaSize();
        mVideoView.setVideoViewCallback(this);
        mBottomLayout = (ScrollView) findViewById(R.id.bottom_layout);

		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
			}
		});

		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mediaPlayer, int what, int i1) {
				// The position is saved both as the one-shot error position and as the per-URL
				// position, so onStart can resume there.
				Log.e("error_position", "" + mediaPlayer.getCurrentPosition());
				int pos = mediaPlayer.getCurrentPosition();
				// 出现错误记录播放位置
				SP.setErrorPosition(VideoDetailActivity.this, pos);
				SP.setPosition(VideoDetailActivity.this, VIDEO_URL, pos);
				System.out.println("已经捕获到---2---------" + what);
				switch (what) {
					// -1004 is MediaPlayer.MEDIA_ERROR_IO. Both branches only log.
					case -1004:
						System.out.println("已经捕获到------------");
						break;
					default:
						Log.e("EEEEEEEE", pos + "----what:" + what);
						System.out.println("默认");
						break;
				}
				// Returning false tells MediaPlayer the error was not handled, so the completion
				// listener is called next.
				return false;
			}
		});

		// Its OK button opens ChongZhiActivity and its cancel button just closes it.
		notBuyDialog = new OkCancelDialog(this, LayoutInflater.from(this).
				inflate(R.layout.dialog_text_layout, null)) {
			
			@Override
			protected void OnSure() {
				
				Intent intent = new Intent(VideoDetailActivity.this, ChongZhiActivity.class);
				startActivity(intent);
			}

			@Override
			protected void OnCancel() {
				notBuyDialog.dismiss();
			}
		};
		notBuyDialog.setOk_btn("去充值", 0);
		
		View payView=LayoutInflater.from(this).inflate(R.layout.dialog_pay_layout, null);
		TextView tv_vedio_price=(TextView) payView.findViewById(R.id.tv_video_price);
		// Shows the price in the pay dialog's own layout; its OK button calls vedioCollection.
		tv_vedio_price.setText(videobean.getV_price()+"学币");
		payDialog = new OkCancelDialog(this, payView) {
			
			@Override
			protected void OnSure() {
				if(videobean!=null){
					vedioCollection(videobean.getV_id());
				}
			}

			@Override
			protected void OnCancel() {
				payDialog.dismiss();
			}
		};
		
		// onResume runs right after onCreate, so on first start the related list is requested
		// twice.
		if(videobean!=null){
			getVideosList(videobean.getV_id());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The balance is refreshed on every resume, so it reflects a recharge made after returning
		// from ChongZhiActivity.
		getUserGold();

		if(videobean!=null){
			getVideosList(videobean.getV_id());
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The position is saved only while playing. Clearing the error position makes onStart
		// resume from this saved value instead.
		if (mVideoView != null && mVideoView.isPlaying()) {
			mSeekPosition = mVideoView.getCurrentPosition();
			SP.setPosition(VideoDetailActivity.this,
					VIDEO_URL,
					mSeekPosition);
			SP.setErrorPosition(VideoDetailActivity.this,0);
			mVideoView.pause();
		}
	}

	private void setVideoAreaSize() {
		mVideoLayout.post(new Runnable() {
			@Override
			public void run() {

				int width = mVideoLayout.getWidth();
				// 405/720 is 9/16, so a width of 1080 gives 1080 * 405 / 720 = 607.5, truncated to
				// 607.
				cachedHeight = (int) (width * 405f / 720f);
				ViewGroup.LayoutParams videoLayoutParams = mVideoLayout.getLayoutParams();
				videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				videoLayoutParams.height = cachedHeight;
				mVideoLayout.setLayoutParams(videoLayoutParams);
				// 第一次进入界面
				mVideoView.setVideoPath(VIDEO_URL);
				Log.e("XXXX", "" + VIDEO_URL);
				mVideoView.requestFocus();
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// mVideoView is set in onCreate, which runs before any state save.
		SP.setPosition(VideoDetailActivity.this,
				VIDEO_URL,
				mVideoView.getCurrentPosition());
	}

	@Override
	protected void onRestoreInstanceState(Bundle outState) {
		super.onRestoreInstanceState(outState);
		// onStart reads SP directly for seeking rather than using this field.
		mSeekPosition = SP.getPosition(VideoDetailActivity.this, VIDEO_URL);
	}

	@Override
	public void onScaleChange(boolean isFullscreen) {
		// Fullscreen fills the parent and hides the details. Leaving it restores cachedHeight,
		// which is only valid once setVideoAreaSize has run.
		this.isFullscreen = isFullscreen;
		if (isFullscreen) {
			ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			mVideoLayout.setLayoutParams(layoutParams);
			mBottomLayout.setVisibility(View.GONE);
		} else {
			ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = this.cachedHeight;
			mVideoLayout.setLayoutParams(layoutParams);
			mBottomLayout.setVisibility(View.VISIBLE);
		}

		switchTitleBar(!isFullscreen);
	}
	
	private void switchTitleBar(boolean show) {
		// getActionBar returns null when the theme has no action bar, in which case nothing is
		// shown or hidden.
		ActionBar supportActionBar = getActionBar();
		if (supportActionBar != null) {
			if (show) {
				supportActionBar.show();
			} else {
				supportActionBar.hide();
			}
		}
	}

	@Override
	public void onPause(MediaPlayer mediaPlayer) { // 视频暂停
		position = mediaPlayer.getCurrentPosition();
	}

	@Override
	public void onStart(MediaPlayer mediaPlayer) {
		Log.e("XXX", (mediaPlayer == null) + " ===");
			// An error position takes priority over the saved per-URL position and is reset to 0
			// after use, so it is honoured once. For example, error 0 and a saved 42000 ms seeks
			// to 42000.
			int position = SP.getPosition(this, VIDEO_URL);
			int errorPosition = SP.getErrorPosition(this);
			Log.e("EEEEEEEEEEEE",errorPosition + "=====" + position +"=========");
			if (errorPosition != 0){
				Log.e("onStart-ErrorPosition:",""+errorPosition);
				mediaPlayer.seekTo(errorPosition);
				// The controller's seek listener is reattached to its progress bar after each
				// resume seek.
				SeekBar seeker = (SeekBar) mMediaController.mProgress;
				seeker.setOnSeekBarChangeListener(mMediaController.mSeekListener);
				SP.setErrorPosition(VideoDetailActivity.this, 0);
			}else if (position > 0){
				Log.e("onStart-Current:",""+position);
				mediaPlayer.seekTo(position);
				SeekBar seeker = (SeekBar) mMediaController.mProgress;
				seeker.setOnSeekBarChangeListener(mMediaController.mSeekListener);
				SP.setErrorPosition(VideoDetailActivity.this, 0);
			}
	}

	@Override
	public void onBufferingStart(MediaPlayer mediaPlayer) {
	}

	@Override
	public void onBufferingEnd(MediaPlayer mediaPlayer) {
		Log.e("onBufferingEnd", "=====");
	}

	@Override
	public void onBackPressed() {
		// Back first leaves fullscreen; only a second press leaves the screen.
		if (this.isFullscreen) {
			mVideoView.setFullscreen(false);
		} else {
			super.onBackPressed();
		}
	}

	private void vedioCollection(int v_id) {
		if(MainApp.theApp.userId==0){
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}else {
			// The reply's "res" codes are 200 success, 300 low balance, 400 already subscribed and
			// 500 failure. Any other code, or unparsable JSON, changes nothing.
			HttpRequest httpRequest=new HttpRequest(VideoDetailActivity.this, new HttpRequestCallback<String>() {
				@Override
				public void onResult(String result) {
					if(result == null){
						Toast.makeText(VideoDetailActivity.this, "网络不稳定!", Toast.LENGTH_SHORT).show();
					}else{
						try{
							JSONObject json = new JSONObject(result);
							int res = json.getInt("res");
							if(res==200){
								Toast.makeText(VideoDetailActivity.this, "订阅成功!", Toast.LENGTH_SHORT).show();
								// The count shown is the bean's original v_favour plus one; it is
								// parsed with Integer.parseInt, so it must be an integer string.
								tv_collection.setText("订阅:"+(Integer.parseInt(videobean.getV_favour())+1));
								// builder is the dialog that Dialog2 created.
								builder.dismiss();
								isBuy=true;
								bt_collection.setVisibility(View.GONE);
								mVideoView.setMediaController(mMediaController);
							}else if(res==300){
								Toast.makeText(VideoDetailActivity.this, "余额不足!", Toast.LENGTH_SHORT).show();
							}else if(res==400){
								isBuy=true;
								mVideoView.setMediaController(mMediaController);
								Toast.makeText(VideoDetailActivity.this, "您已订阅该视频!", Toast.LENGTH_SHORT).show();
							}else if(res==500){
								Toast.makeText(VideoDetailActivity.this, "订阅失败!", Toast.LENGTH_SHORT).show();
							}
						}catch(JSONException e1){
							e1.printStackTrace();
						}
					}
				}


			});
			// Sends the user id, video id and login token to the subscription endpoint.
			httpRequest.get(AppDefs.VEDIOCOLLECT, "u_id=" + MainApp.theApp.userId+"&v_id="+v_id+"&token="+ MainApp.theApp.mLoginUtils.getUserToken(),true);
		}
	}

	private void vedioZan(int v_id) {
		if(MainApp.theApp.userId==0){
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}else {
			HttpRequest httpRequest=new HttpRequest(VideoDetailActivity.this, new HttpRequestCallback<String>() {
				@Override
				public void onResult(String result) {
					if(result == null){
						Toast.makeText(VideoDetailActivity.this, "网络不稳定!", Toast.LENGTH_SHORT).show();
					}else{
						try{
							JSONObject json = new JSONObject(result);
							int res = json.getInt("res");
							if(res==200){
								Toast.makeText(VideoDetailActivity.this, "点赞成功!", Toast.LENGTH_SHORT).show();
								// The count is computed from the bean's original v_zan, so
								// repeated successes still show that original value plus one.
								tv_zan.setText("点赞:"+(Integer.parseInt(videobean.getV_zan())+1));
							}else if(res==300){
								Toast.makeText(VideoDetailActivity.this, "点赞失败!", Toast.LENGTH_SHORT).show();
							}else if(res==400){
								Toast.makeText(VideoDetailActivity.this, "您已点过赞!", Toast.LENGTH_SHORT).show();
							}
						}catch(JSONException e1){
							e1.printStackTrace();
						}
					}
				}
			});
			// The like request carries the video id as o_id and sends no token.
			httpRequest.get(AppDefs.ADDZANS, "u_id=" + MainApp.theApp.userId+"&o_id="+v_id,true);
		}
	}
	
	private void getUserGold() {
		if(MainApp.theApp.userId!=0){
			HttpRequest httpRequest=new HttpRequest(VideoDetailActivity.this, new HttpRequestCallback<String>() {
				@Override
				public void onResult(String result) {
					if(result == null){
						Toast.makeText(VideoDetailActivity.this, "网络不稳定!", Toast.LENGTH_SHORT).show();
					}else{
						try{
							JSONObject json = new JSONObject(result);
							// The balance is read as a double from "res". On a parse error, myGold
							// keeps its previous value.
							myGold = json.getDouble("res");
						}catch(JSONException e1){
							e1.printStackTrace();
						}
					}
				}
			});
			httpRequest.get(AppDefs.GETUGOLD, "u_id=" + MainApp.theApp.userId+"&token="+MainApp.theApp.mLoginUtils.getUserToken(),true);
		}
	}
	
	private void getIsCollected() {
		if(MainApp.theApp.userId!=0){
			HttpRequest httpRequest=new HttpRequest(VideoDetailActivity.this, new HttpRequestCallback<String>() {
				@Override
				public void onResult(String result) {
					if(result == null){
						Toast.makeText(VideoDetailActivity.this, "网络不稳定!", Toast.LENGTH_SHORT).show();
					}else{
						try{
							JSONObject json = new JSONObject(result);
							// Comparing as text matches "res" whether the server sends 2000 as a
							// number or as a string.
							if("2000".equals(json.get("res")+"")){
								isBuy=true;
								bt_collection.setVisibility(View.GONE);
								mVideoView.setMediaController(mMediaController);
							}
						}catch(JSONException e1){
							e1.printStackTrace();
						}
					}
				}
			});
			httpRequest.get(AppDefs.isCollected, "u_id=" + MainApp.theApp.userId+"&v_id="+videobean.getV_id(),true);
		}
	}

	private void getVideosList(int id) {
		HttpRequest httpRequest=new HttpRequest(VideoDetailActivity.this, new HttpRequestCallback<String>() {
			@Override
			public void onResult(String result) {
				if(result != null){
					try{
						JSONObject json = new JSONObject(result);
						// Expects "Listdates" under a "res" object. getString also returns array
						// JSON as text, which Gson then parses into LessonBean items.
						String Listdates=json.getJSONObject("res").getString("Listdates");
						Gson gson=new Gson();
						Type type=new TypeToken<List<LessonBean>>(){}.getType();
						List<LessonBean> tempList=gson.fromJson(Listdates, type);
						// A null parse result keeps the old list, while an empty one clears it.
						// Any exception, including a missing key, leaves the list as it was.
						if(tempList!=null){
							mList.clear();
							mList.addAll(tempList);
						}
						adapter.notifyDataSetChanged();
					}catch (Exception e1){
						e1.printStackTrace();
					}
				}
			}
		});
		// Asks for the first page of at most 20 videos related to id; a null result, meaning a
		// network failure, is ignored silently.
		httpRequest.get(AppDefs.GETRELATIVEVEDIO, "o_id="+id+"&pageCurrent=1&pageSize=20",false);
	}
	
	private void Dialog2(){
		builder = new AlertDialog.Builder(VideoDetailActivity.this).create();
		builder.show();
		// The custom layout is set after show(), so the dialog's own layout, which show()
		// installs, does not replace it.
		builder.getWindow().setContentView(R.layout.dialog_dialog);
		builder.getWindow().findViewById(R.id.tv_dialog_sybmit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Submitting triggers the subscription request. The dialog stays open until a 200
				// reply dismisses it.
				vedioCollection(videobean.getV_id());
			}
		});
		builder.getWindow().findViewById(R.id.iv_dialog_diss).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
	}

}
