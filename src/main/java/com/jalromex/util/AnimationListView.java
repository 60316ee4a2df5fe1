/*
 * Wraps a BaseAdapter in one of three ListViewAnimations adapters, so list items swing in from the
 * left, fade in or swing up from the bottom, then installs the wrapper on the ListView.
 */
package com.jalromex.util;

import android.widget.BaseAdapter;
import android.widget.ListView;

import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingLeftInAnimationAdapter;

public class AnimationListView {

	public static void setLeftAdapter(ListView listview, BaseAdapter adapter) {
		AnimationAdapter animAdapter = new SwingLeftInAnimationAdapter(adapter);
		// The wrapper is bound to the list before it is set as that list's adapter; the three
		// methods differ only in the wrapper class.
		animAdapter.setAbsListView(listview);
		listview.setAdapter(animAdapter);
	}

	public static void setAlphaAdapter(ListView listview, BaseAdapter adapter) {
		AnimationAdapter animAdapter = new AlphaInAnimationAdapter(adapter);
		animAdapter.setAbsListView(listview);
		listview.setAdapter(animAdapter);
	}
	public static void setBottomAdapter(ListView listview, BaseAdapter adapter) {
		AnimationAdapter animAdapter = new SwingBottomInAnimationAdapter(adapter);
		animAdapter.setAbsListView(listview);
		listview.setAdapter(animAdapter);
	}
	
}
