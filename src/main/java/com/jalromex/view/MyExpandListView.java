/*
 * Makes an ExpandableListView measure to the full height of its group and child rows, for use
 * inside another scrolling list.
 */
package com.jalromex.view;

import android.content.Context;
import android.widget.ExpandableListView;

/**
 * 嵌在列表行里的 ExpandableListView：按全部行的高度测量
 */
public class MyExpandListView extends ExpandableListView {

	public MyExpandListView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The 30-bit MeasureSpec size needs the shift; AT_MOST with this bound lets the list lay
		// out every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
