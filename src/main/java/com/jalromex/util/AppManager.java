/*
 * Keeps a list of open activities so they can be finished one at a time or by class; each add and
 * each finish also drops entries that are already finishing or destroyed.
 */
package com.jalromex.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 应用程序 Activity 管理类：用于 Activity 管理和关闭
 */
public class AppManager {
	private static AppManager instance;
	private final List<Activity> activityList = new ArrayList<Activity>();

	private AppManager() {
	}

	/**
	 * 单一实例
	 */
	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 添加 Activity
	 */
	public void addActivity(Activity activity) {
		removeFinished();
		activityList.add(activity);
	}

	/**
	 * 结束指定的 Activity
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			// Removed before finish so the list no longer holds it once finishing starts.
			activityList.remove(activity);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		removeFinished();
	}

	/**
	 * 结束指定类名的 Activity
	 */
	public void finishActivity(Class<?> cls) {
		removeFinished();
		Iterator<Activity> it = activityList.iterator();
		while (it.hasNext()) {
			Activity activity = it.next();
			// Matches the exact class only, so a subclass of cls is left running.
			if (activity.getClass().equals(cls)) {
				// Removing through the iterator keeps the loop valid while the list shrinks.
				it.remove();
				activity.finish();
			}
		}
	}

	/**
	 * 去掉已结束或已销毁的 Activity（它们不会自己移除）
	 */
	private void removeFinished() {
		Iterator<Activity> it = activityList.iterator();
		while (it.hasNext()) {
			Activity activity = it.next();
			if (activity.isFinishing() || activity.isDestroyed()) {
				it.remove();
			}
		}
	}
}
