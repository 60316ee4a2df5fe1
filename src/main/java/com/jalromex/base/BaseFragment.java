/*
 * Builds each tab page inside a fixed frame: the base layout supplies the top bar and a
 * MultiStateView, and the subclass layout is inflated into its content area. onCreateView runs
 * initWedgit before setAppContentView because the content container has to be found first; the
 * content path then calls onContentAdded, initView and initData in that order. The four state
 * methods switch the MultiStateView between empty, error, content and loading, and the retry
 * button on the error view shows loading before it hands off to onErrorPagerClick.
 */
package com.jalromex.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalromex.view.MultiStateView;
import com.sc.child.R;

/**
 * Base tab page, built like BaseActivity: the shared top bar, and the subclass layout inside a
 * MultiStateView.
 */
public abstract class BaseFragment extends Fragment implements OnClickListener {
	protected View topView;
	protected TextView tv_title;
	private LinearLayout my_view;
	protected MultiStateView mMultiStateView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.base_fragment_layout, container, false);
		initWedgit(view);
		setAppContentView(inflater);
		return view;
	}

	private void initWedgit(View view) {
		topView = view.findViewById(R.id.top);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		my_view = (LinearLayout) view.findViewById(R.id.my_view);
		mMultiStateView = (MultiStateView) view.findViewById(R.id.multiStateView);
		mMultiStateView.getView(MultiStateView.ViewState.ERROR)
				.findViewById(R.id.retry)
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						setLoadingView();
						onErrorPagerClick();
					}
				});
	}

	private void setAppContentView(LayoutInflater inflater) {
		// A layout id of 0 leaves the page with only the frame, and initView and initData are then
		// never called.
		if (getLayoutId() != 0) {
			// Inflated against my_view without attaching, then added with MATCH_PARENT parameters
			// so it fills the content area.
			View contentView = inflater.inflate(getLayoutId(), my_view, false);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			my_view.addView(contentView, lp);
			onContentAdded(contentView);
			initView(contentView);
			initData();
		}
	}

	/**
	 * Runs after the content is in place and before initView, for base classes that bind views
	 * their subclasses use in initView.
	 */
	protected void onContentAdded(View content) {
	}

	protected abstract int getLayoutId();

	protected abstract void initView(View v);

	protected abstract void initData();

	/**
	 * 错误页面点击重试
	 */
	protected abstract void onErrorPagerClick();

	/**
	 * Empty by default, so subclasses override it only when they register this fragment as a click
	 * listener.
	 */
	@Override
	public void onClick(View v) {
	}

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
