/*
 * Wraps list children in a vertical LinearLayout with a text header above and a text footer below.
 * Touch handling looks at the first visible AdapterView: dispatchTouchEvent records each press and
 * starts footer loading on an upward push at the list end, while onInterceptTouchEvent takes a
 * downward drag at the list top so onTouchEvent can drive the header and start a refresh.
 * mRefreshing and mLoading block repeat callbacks until the owner calls onHeaderRefreshFinish or
 * onFooterLoadFinish.
 */
package com.jalromex.views.pulllistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical layout around one or more lists (ListView / GridView, given as XML children).
 * Pulling down while the visible list is at its top calls onHeaderRefresh; reaching the end of
 * the list, or tapping the "加载更多" footer, calls onFooterLoad. Each runs once until the
 * matching on*Finish.
 */
public class AbPullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(AbPullToRefreshView view);
	}

	public interface OnFooterLoadListener {
		void onFooterLoad(AbPullToRefreshView view);
	}

	private static final String HEADER_PULL = "下拉刷新";
	private static final String HEADER_RELEASE = "松开刷新";
	private static final String HEADER_REFRESHING = "正在刷新...";
	private static final String FOOTER_LOAD = "加载更多";
	private static final String FOOTER_LOADING = "正在加载...";

	private TextView mHeaderView;
	private TextView mFooterView;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterLoadListener mOnFooterLoadListener;
	private boolean mLoadMoreEnable = true;
	private boolean mRefreshing;
	private boolean mLoading;

	private int mTouchSlop;
	/** 下拉超过这个距离松手才刷新 */
	private int mPullDistance;
	/**
	 * Y of the last ACTION_DOWN, set in dispatchTouchEvent; both onInterceptTouchEvent and
	 * onTouchEvent measure the drag from it.
	 */
	private float mDownY;

	public AbPullToRefreshView(Context context) {
		this(context, null);
	}

	public AbPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60 dp in pixels; at density 2.0 this is 120 px, so releasing after dragging more than
		// 120 px down starts a refresh.
		mPullDistance = (int) (60 * getResources().getDisplayMetrics().density);

		mHeaderView = makeTipView(HEADER_PULL);
		mHeaderView.setVisibility(View.GONE);
		// Added in the constructor, before the XML children are inflated into this layout, so
		// index 0 keeps the header above them.
		addView(mHeaderView, 0);

		mFooterView = makeTipView(FOOTER_LOAD);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoad();
			}
		});
		updateFooter();
	}

	private TextView makeTipView(String text) {
		TextView tv = new TextView(getContext());
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		tv.setPadding(0, padding, 0, padding);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.GRAY);
		tv.setTextSize(14);
		tv.setText(text);
		tv.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return tv;
	}

	/**
	 * The lists share the height left between the header and the footer.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof AdapterView) {
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				// Height 0 with weight 1 gives each list an equal share of the space left by the
				// header and footer; the cast holds because children of this layout carry
				// LinearLayout params.
				lp.height = 0;
				lp.weight = 1;
				child.setLayoutParams(lp);
			}
		}
		// Added only after inflation so the footer ends up below every XML child.
		addView(mFooterView);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterLoadListener(OnFooterLoadListener listener) {
		mOnFooterLoadListener = listener;
		// The footer appears only once a listener exists and loading is enabled.
		updateFooter();
	}

	public void setLoadMoreEnable(boolean enable) {
		mLoadMoreEnable = enable;
		updateFooter();
	}

	public void onHeaderRefreshFinish() {
		mRefreshing = false;
		mHeaderView.setText(HEADER_PULL);
		mHeaderView.setVisibility(View.GONE);
	}

	public void onFooterLoadFinish() {
		mLoading = false;
		// Resets the label only; footer visibility is left to updateFooter.
		mFooterView.setText(FOOTER_LOAD);
	}

	private void updateFooter() {
		mFooterView.setVisibility(mLoadMoreEnable && mOnFooterLoadListener != null
				? View.VISIBLE : View.GONE);
	}

	private void startRefresh() {
		mRefreshing = true;
		mHeaderView.setText(HEADER_REFRESHING);
		mHeaderView.setVisibility(View.VISIBLE);
		// Reached only from onTouchEvent, which has already returned early when no refresh
		// listener is set.
		mOnHeaderRefreshListener.onHeaderRefresh(this);
	}

	private void startLoad() {
		// The mLoading check turns repeated ACTION_MOVE events at the list end, or repeated taps,
		// into one callback per load.
		if (mLoading || !mLoadMoreEnable || mOnFooterLoadListener == null) {
			return;
		}
		mLoading = true;
		mFooterView.setText(FOOTER_LOADING);
		mOnFooterLoadListener.onFooterLoad(this);
	}

	/**
	 * The first visible list among the children.
	 */
	private AdapterView<?> getTarget(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// Hidden or gone subtrees are skipped, so with several lists the one currently shown
			// is the target.
			if (child.getVisibility() != View.VISIBLE) {
				continue;
			}
			if (child instanceof AdapterView) {
				return (AdapterView<?>) child;
			}
			if (child instanceof ViewGroup) {
				AdapterView<?> target = getTarget((ViewGroup) child);
				if (target != null) {
					return target;
				}
			}
		}
		return null;
	}

	private boolean isTargetAtTop() {
		AdapterView<?> target = getTarget(this);
		if (target == null || target.getCount() == 0 || target.getChildCount() == 0) {
			// No list or an empty list counts as at the top, so pull-to-refresh still works on an
			// empty page.
			return true;
		}
		// At the top means the first item is visible and its top edge has not scrolled above the
		// list's top padding.
		return target.getFirstVisiblePosition() == 0
				&& target.getChildAt(0).getTop() >= target.getPaddingTop();
	}

	private boolean isTargetAtBottom() {
		AdapterView<?> target = getTarget(this);
		if (target == null || target.getCount() == 0 || target.getChildCount() == 0) {
			// Without rows there is no end to reach, so no load starts.
			return false;
		}
		View last = target.getChildAt(target.getChildCount() - 1);
		// At the bottom means the last item is in view and its bottom edge sits inside the bottom
		// padding.
		return target.getLastVisiblePosition() == target.getCount() - 1
				&& last.getBottom() <= target.getHeight() - target.getPaddingBottom();
	}

	/**
	 * Watches every move, even those the list keeps for itself, to see a push past the end.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A negative dy beyond the slop is an upward finger move; this runs before any child
			// sees the event, so it fires even while the list consumes the scroll.
			if (ev.getY() - mDownY < -mTouchSlop && isTargetAtBottom()) {
				startLoad();
			}
			break;
		default:
			break;
		}
		// The event is always passed on unchanged.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Takes over a downward drag that starts with the list at its top.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Once this returns true the list gets ACTION_CANCEL and the rest of the gesture comes to
		// onTouchEvent.
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
				&& ev.getY() - mDownY > mTouchSlop
				&& !mRefreshing && mOnHeaderRefreshListener != null && isTargetAtTop()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While a refresh is running or no listener exists, the drag is not treated as a pull.
		if (mRefreshing || mOnHeaderRefreshListener == null) {
			return super.onTouchEvent(ev);
		}
		float dy = ev.getY() - mDownY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Claims the gesture when a press lands where no child consumed it, so the following
			// moves arrive here.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (dy > mTouchSlop) {
				mHeaderView.setVisibility(View.VISIBLE);
				// With a 16 px slop and a 120 px pull distance, dy 50 shows 下拉刷新 and dy 150 shows
				// 松开刷新.
				mHeaderView.setText(dy > mPullDistance ? HEADER_RELEASE : HEADER_PULL);
			} else {
				mHeaderView.setVisibility(View.GONE);
			}
			return true;
		case MotionEvent.ACTION_UP:
			// Uses the same threshold as the label, so the header text predicts what release will
			// do.
			if (dy > mPullDistance) {
				startRefresh();
			} else {
				// A short pull just hides the header again through the shared reset.
				onHeaderRefreshFinish();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			onHeaderRefreshFinish();
			return true;
		default:
			return true;
		}
	}
}
