/*
 * Application class holding app-wide state in public fields, reached through the static theApp set
 * in onCreate. On start it restores the user id and last chosen city from LoginUtils, records the
 * screen width and sets up the shared image loader.
 */
package com.jalromex.zhaojiao;

import android.app.Application;

import com.jalromex.util.LoginUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sc.child.R;

/**
 * 全局 Application：登录信息、图片加载、当前城市、屏幕宽度
 */
public class MainApp extends Application {
	public static MainApp theApp;

	/** 当前登录用户 id，0 表示未登录 */
	public int userId;
	public String u_tel;
	public LoginUtils mLoginUtils;

	public ImageLoader mImageLoader;
	public DisplayImageOptions options;

	/** 定位到的城市名（带“市”字） */
	public String curCity = "";
	public int curCityId;
	/** 屏幕宽度 px */
	public int width;

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first so code run later in this method or elsewhere can reach the instance.
		theApp = this;

		mLoginUtils = new LoginUtils(this);
		// 重启后恢复登录状态
		userId = mLoginUtils.getUserid();
		// 这里没有定位服务：以上次选择的城市作为定位到的城市
		if (mLoginUtils.getSelectCityId() != 0) {
			curCity = mLoginUtils.getSelectCityName();
		}

		width = getResources().getDisplayMetrics().widthPixels;

		initImageLoader();
	}

	private void initImageLoader() {
		mImageLoader = ImageLoader.getInstance();
		// The singleton ImageLoader is initialised once here with default settings, before views
		// use it with the shared options.
		mImageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// 空地址或加载失败都显示默认图
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_cover)
				.showImageOnFail(R.drawable.icon_cover)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}
}
