/*
 * Gives every screen a shared portrait shell with no title bar. onCreate registers the activity
 * with AppManager, loads base_layout with its top bar and a MultiStateView, then inflates the
 * subclass layout from getLayoutId into my_view and calls initView and initData. Subclasses move
 * the MultiStateView between loading, error, empty and content through the four set*View methods.
 * The error page's retry button shows loading before it calls onErrorPagerClick.
 */
package com.jalromex.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalromex.util.AppManager;
import com.jalromex.view.MultiStateView;
import com.sc.child.R;

public abstract class BaseActivity extends Activity implements OnClickListener {
	protected ImageView iv_left;
	protected ImageView iv_right;
	protected TextView tv_title;
	protected LinearLayout my_view;
	protected MultiStateView mMultiStateView;
	protected LinearLayout ll_top;
	protected View topView;
	/**
	 * Read only once, in onCreate, so setAllowFullScreen changes the window only when called
	 * before that check runs; a call from onBeforeSetContentLayout or later comes too late.
	 */
	private boolean mAllowFullScreen = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 固定竖屏
		// requestWindowFeature has to run before setContentView, and Android throws otherwise, so
		// this check stays above it.
		if (mAllowFullScreen) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		}

		AppManager.getAppManager().addActivity(this);

		// Hook for subclasses to act after the window feature is set but before base_layout is
		// inflated.
		onBeforeSetContentLayout();
		setContentView(R.layout.base_layout);
		// Must follow setContentView because every lookup here searches base_layout; before it,
		// findViewById returns null and the listener calls would throw.
		initWedgit();
		setAppContentView();
	}

	private void initWedgit() {
		topView = findViewById(R.id.top);
		ll_top = (LinearLayout) findViewById(R.id.ll_top);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		// Both top-bar icons report to this activity's onClick, so subclasses tell them apart by
		// view id; the right icon stays hidden until a subclass shows it.
		iv_left.setOnClickListener(this);
		iv_right.setOnClickListener(this);
		iv_right.setVisibility(View.GONE);
		my_view = (LinearLayout) findViewById(R.id.my_view);
		mMultiStateView = (MultiStateView) findViewById(R.id.multiStateView);
		mMultiStateView.getView(MultiStateView.ViewState.ERROR)
				.findViewById(R.id.retry)
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Switching to loading first hides the retry page at once, before the
						// subclass starts its reload.
						setLoadingView();
						onErrorPagerClick();
					}
				});
	}

	protected abstract int getLayoutId();

	protected void onBeforeSetContentLayout() {
	}

	protected void setAppContentView() {
		// A subclass that returns 0 gets only the shell: nothing is inflated and neither initView
		// nor initData runs.
		if (getLayoutId() != 0) {
			// Inflating with a null parent drops the root layout params from the XML, so the
			// MATCH_PARENT params built next set its size in my_view.
			View contentView = LayoutInflater.from(this).inflate(
					getLayoutId(), null);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			my_view.addView(contentView, lp);
			// initView gets the inflated root after it is attached, so lookups through the
			// activity also find its children; initData runs only after initView.
			initView(contentView);
			initData();
		}
	}

	protected abstract void initView(View lay);

	protected abstract void initData();

	public void setAllowFullScreen(boolean allowFullScreen) {
		this.mAllowFullScreen = allowFullScreen;
	}

	/**
	 * 错误页面点击重试
	 */
	protected abstract void onErrorPagerClick();

	public void setEmptyView() {
		mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
	}

	public void setErrorView() {
		mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
	}

	public void setMyContentView() {
		mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
	}

	public void setLoadingView() {
		mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
	}
}
