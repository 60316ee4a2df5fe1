/*
 * Hosts a ViewPager whose pages come from its own list rather than from child views, with a row of
 * page dots drawn over the bottom. The single-argument addView and removeAllViews change that
 * list, notify the adapter and rebuild the dots; the pager and the dot row are themselves added
 * with the three-argument FrameLayout addView, which is not overridden. startPlay schedules a
 * runnable that moves forward one page each interval and reposts itself; detaching cancels it, and
 * attaching restarts it if play had been started. When a parent ListView is set, horizontal drags
 * keep the list from taking the gesture.
 */
package com.jalromex.view.ADView;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sc.child.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播广告：addView / removeAllViews 管理的是轮播页，底部是页码圆点，startPlay 后自动翻页。
 */
public class AbSlidingPlayView extends FrameLayout {
	/** 自动翻页间隔（毫秒） */
	private static final int PLAY_INTERVAL = 4000;

	private final List<View> mPages = new ArrayList<View>();
	private ViewPager mViewPager;
	private PagerAdapter mAdapter;
	private LinearLayout mNavLayout;
	private ListView mParentListView;
	private boolean mPlaying;
	private float mDownX, mDownY;

	private final Runnable mPlayRunnable = new Runnable() {
		@Override
		public void run() {
			if (mPages.size() > 1) {
				// Wraps from the last page to the first: with 3 pages, item 2 moves to (2 + 1) % 3
				// = 0.
				mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mPages.size());
			}
			if (mPlaying) {
				postDelayed(this, PLAY_INTERVAL);
			}
		}
	};

	public AbSlidingPlayView(Context context) {
		this(context, null);
	}

	public AbSlidingPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mViewPager = new ViewPager(context);
		mViewPager.setId(View.generateViewId());
		mAdapter = new PagerAdapter() {
			@Override
			public int getCount() {
				return mPages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = mPages.get(position);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public int getItemPosition(Object object) {
				// POSITION_NONE makes the pager drop and re-create every page on
				// notifyDataSetChanged, so removals and insertions show at once.
				return POSITION_NONE;
			}
		};
		mViewPager.setAdapter(mAdapter);
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateNav();
			}
		});
		super.addView(mViewPager, -1, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));

		mNavLayout = new LinearLayout(context);
		mNavLayout.setOrientation(LinearLayout.HORIZONTAL);
		int padding = (int) (6 * getResources().getDisplayMetrics().density);
		mNavLayout.setPadding(padding, padding, padding, padding);
		super.addView(mNavLayout, -1, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
	}

	/**
	 * 添加一页
	 */
	@Override
	public void addView(View child) {
		mPages.add(child);
		mAdapter.notifyDataSetChanged();
		updateNav();
	}

	/**
	 * 清除所有页
	 */
	@Override
	public void removeAllViews() {
		mPages.clear();
		mAdapter.notifyDataSetChanged();
		updateNav();
	}

	/**
	 * 页码圆点的水平位置（Gravity 值）
	 */
	public void setNavHorizontalGravity(int gravity) {
		LayoutParams lp = (LayoutParams) mNavLayout.getLayoutParams();
		lp.gravity = Gravity.BOTTOM | gravity;
		mNavLayout.setLayoutParams(lp);
	}

	/**
	 * 开始自动轮播
	 */
	public void startPlay() {
		mPlaying = true;
		// Dropping any pending post first keeps repeated calls from running two timers.
		removeCallbacks(mPlayRunnable);
		postDelayed(mPlayRunnable, PLAY_INTERVAL);
	}

	/**
	 * 放在 ListView 里时，左右滑动期间不让 ListView 抢走触摸事件
	 */
	public void setParentListView(ListView listView) {
		mParentListView = listView;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mParentListView != null) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				mDownY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Only a move that is wider than it is tall claims the gesture; the release in
				// default covers up, cancel and pointer actions.
				if (Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
					mParentListView.requestDisallowInterceptTouchEvent(true);
				}
				break;
			default:
				mParentListView.requestDisallowInterceptTouchEvent(false);
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mPlaying) {
			startPlay();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// mPlaying stays true so onAttachedToWindow can resume playing.
		removeCallbacks(mPlayRunnable);
		super.onDetachedFromWindow();
	}

	private void updateNav() {
		mNavLayout.removeAllViews();
		// A single page, or none, shows no dots.
		if (mPages.size() < 2) {
			return;
		}
		// Dots are 8 dp square with half that as the left margin: at density 2, the dots are 16 px
		// wide and 8 px apart.
		int size = (int) (8 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < mPages.size(); i++) {
			ImageView dot = new ImageView(getContext());
			// The selected dot follows the pager's current item, and the row is rebuilt on each
			// onPageSelected.
			dot.setImageResource(i == mViewPager.getCurrentItem()
					? R.drawable.icon_selected : R.drawable.icon_select_normal);
			dot.setScaleType(ImageView.ScaleType.FIT_CENTER);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.leftMargin = size / 2;
			mNavLayout.addView(dot, lp);
		}
	}
}
