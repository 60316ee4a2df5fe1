/*
 * Looks up this app's own PackageInfo once, in the constructor, and serves its version code,
 * version name and package name from that copy. If the lookup fails, the trace is printed and an
 * empty PackageInfo is kept, so the getters return its defaults.
 */
package com.jalromex.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 包信息获取类
 *
 */
public class MPackageInfo {
	
	/**
	 * context对象
	 */
	private Context context;
	
	/**
	 * 包信息对象
	 */
	private PackageInfo packageInfo;
	
	/**
	 * 构造函数
	 * @param context
	 */
	public  MPackageInfo(Context context){
		this.context = context;
		packageInfo = getAppPackageInfo();
	}
	/**
	 * 获取包信息对象
	 * @return
	 */
	public PackageInfo getAppPackageInfo(){
		PackageManager packageManager = context.getPackageManager();
		// Starts with an empty object so a failed lookup returns a non-null value whose
		// versionCode is 0 and whose names are null.
		PackageInfo info = new PackageInfo();
		
		try {
			info = packageManager.getPackageInfo(context.getPackageName(),0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * 获取当前APP 版本号
	 * @return
	 */
	public int getPackageVersion() {
		return packageInfo.versionCode;
	}
	
	/**
	 * 获取当前APP 版本名
	 * 
	 * @return
	 */
	public String getPackageVersionName() {
		return packageInfo.versionName;
	}
	
	/**
	 * 获取包名
	 * @return
	 */

	public String getPackageName(){
		return packageInfo.packageName;
	}
}
