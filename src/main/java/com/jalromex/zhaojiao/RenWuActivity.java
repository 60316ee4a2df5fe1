/*
 * Shows a task-reward share screen with a top bar and three share icons. Each icon builds a
 * ShareAction with the same text and a link under AppDefs.HTTP_URL, sends it to one platform, and
 * reports failures through shareListener. onActivityResult passes results on to UMShareAPI so the
 * share SDK can finish flows that return through another screen.
 */
package com.jalromex.zhaojiao;

import com.jalromex.util.AppDefs;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalromex.util.AppManager;
import com.sc.child.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

/**
 * 类说明 :任务悬赏分享
 *
 */
public class RenWuActivity extends Activity implements View.OnClickListener {
	private TextView tv_title;
	private ImageView iv_left, iv_right, iv_sina, iv_qq_zone, iv_wx;

	SnsPlatform weixin = SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform();
	SnsPlatform qqz = SHARE_MEDIA.QZONE.toSnsPlatform();
	SnsPlatform sina = SHARE_MEDIA.SINA.toSnsPlatform();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The system-bar flag exists only from API 21, so older devices skip it.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			// 允许绘制系统栏背景
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		}
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.ac_renwu_layout);
		initTopBar();
	}

	private void initTopBar() {
		iv_left = (ImageView) findViewById(R.id.iv_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		tv_title.setText("任务悬赏");
		iv_left.setOnClickListener(this);
		iv_right.setOnClickListener(this);
		// The right icon still gets the click listener but is hidden, and onClick has no branch
		// for it.
		iv_right.setVisibility(View.GONE);
		iv_sina = (ImageView) findViewById(R.id.iv_sina);
		iv_qq_zone = (ImageView) findViewById(R.id.iv_qq_zone);
		iv_wx = (ImageView) findViewById(R.id.iv_wx);
		iv_sina.setOnClickListener(this);
		iv_qq_zone.setOnClickListener(this);
		iv_wx.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_sina:
			// The branches differ only in platform; the link is HTTP_URL followed by
			// slide/index.html.
			new ShareAction(this).withText("大屯课堂")
					.withTargetUrl(AppDefs.HTTP_URL + "slide/index.html")
					.setPlatform(SHARE_MEDIA.SINA.toSnsPlatform().mPlatform)
					.setCallback(shareListener).share();
			break;
		case R.id.iv_qq_zone:
			new ShareAction(this).withText("大屯课堂")
					.withTargetUrl(AppDefs.HTTP_URL + "slide/index.html")
					.setPlatform(SHARE_MEDIA.QZONE.toSnsPlatform().mPlatform)
					.setCallback(shareListener).share();
			break;
		case R.id.iv_wx:
			new ShareAction(this).withText("大屯课堂")
					.withTargetUrl(AppDefs.HTTP_URL + "slide/index.html")
					.setPlatform(SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform)
					.setCallback(shareListener).share();
			break;
		case R.id.iv_left:
			this.finish();
			break;
		}

	}

	/**
	 * Only errors are shown, with the SDK's message appended; success and cancel do nothing.
	 */
	private UMShareListener shareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {

		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(RenWuActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();

		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes every result on to the share SDK, so a share that opened another screen can
		// report back to shareListener.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
}
