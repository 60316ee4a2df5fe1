/*
 * A ViewPager subclass that adds no behaviour of its own; its two constructors pass straight
 * through to ViewPager.
 */
package com.jalromex.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 题目翻页用的 ViewPager
 */
public class SmartViewPager extends ViewPager {

	public SmartViewPager(Context context) {
		super(context);
	}

	public SmartViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
