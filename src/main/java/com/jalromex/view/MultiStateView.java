/*
 * Switches a FrameLayout between its own content children and three inflated state views by
 * changing visibility, never by adding or removing views. The constructor adds the state views,
 * addView sorts every later child into the content list, and setView applies mViewState to all
 * four groups at once.
 */
package com.jalromex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sc.child.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one of four states. The children given in XML (or added later) are the CONTENT; the
 * loading, empty and error views are made here, and the error view holds R.id.retry. The first
 * state is LOADING.
 */
public class MultiStateView extends FrameLayout {

	public enum ViewState {
		CONTENT, LOADING, ERROR, EMPTY
	}

	/**
	 * Every child that is not one of the three state views, in the order added; onViewRemoved
	 * keeps it in step with removals.
	 */
	private final List<View> mContentViews = new ArrayList<View>();
	private View mLoadingView;
	private View mErrorView;
	private View mEmptyView;
	private ViewState mViewState = ViewState.LOADING;

	public MultiStateView(Context context) {
		this(context, null);
	}

	public MultiStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		// All three are inflated before any addView call, so addView already knows them and does
		// not file them as content; passing this as parent gives them FrameLayout layout params
		// without attaching them.
		mLoadingView = inflater.inflate(R.layout.view_state_loading, this, false);
		mEmptyView = inflater.inflate(R.layout.view_state_empty, this, false);
		mErrorView = inflater.inflate(R.layout.view_state_error, this, false);
		addView(mLoadingView);
		addView(mEmptyView);
		addView(mErrorView);
		setView();
	}

	/**
	 * Every child other than the three state views counts as content.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// A new content child is hidden unless the current state is CONTENT, so children added
		// while loading stay out of sight.
		if (child != mLoadingView && child != mEmptyView && child != mErrorView) {
			mContentViews.add(child);
			child.setVisibility(mViewState == ViewState.CONTENT ? View.VISIBLE : View.GONE);
		}
		super.addView(child, index, params);
	}

	@Override
	public void onViewRemoved(View child) {
		super.onViewRemoved(child);
		mContentViews.remove(child);
	}

	public View getView(ViewState state) {
		switch (state) {
		case LOADING:
			return mLoadingView;
		case EMPTY:
			return mEmptyView;
		case ERROR:
			return mErrorView;
		default:
			// CONTENT returns the first content child, or null when there is none.
			return mContentViews.isEmpty() ? null : mContentViews.get(0);
		}
	}

	public void setViewState(ViewState state) {
		// Setting the same state again does nothing.
		if (state != mViewState) {
			mViewState = state;
			setView();
		}
	}

	private void setView() {
		mLoadingView.setVisibility(mViewState == ViewState.LOADING ? View.VISIBLE : View.GONE);
		mEmptyView.setVisibility(mViewState == ViewState.EMPTY ? View.VISIBLE : View.GONE);
		mErrorView.setVisibility(mViewState == ViewState.ERROR ? View.VISIBLE : View.GONE);
		for (View content : mContentViews) {
			content.setVisibility(mViewState == ViewState.CONTENT ? View.VISIBLE : View.GONE);
		}
	}
}
