/*
 * Keeps the signed-in user's profile, a password digest, the chosen city and a first-use flag in
 * private SharedPreferences files, mostly in one named "login". Each save opens an editor, puts
 * the values and calls commit(), which writes before returning. Each getter reopens the file and
 * returns a fixed default when the key is absent. Logging out overwrites the stored id and city
 * and also resets the user id and, in some cases, the current city held on MainApp.theApp.
 */
package com.jalromex.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalromex.bean.UserBean;
import com.jalromex.zhaojiao.MainApp;

import java.security.MessageDigest;

/**
 * 登陆信息保存
 *
 */
public class LoginUtils {
	
	/**
	 * Used only to open preference files on each call; no values are cached here, so a getter
	 * always sees the last committed write.
	 */
	private Context mContext;

	public LoginUtils(Context mContext) {
		super();
		this.mContext = mContext;
	}
	
	/**
	 * 保存用户信息
	 */
	public void saveUserInfo(UserBean bean){		
		SharedPreferences preferences = mContext.getSharedPreferences("login", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Every field of the bean goes into the same "login" file through one editor, so the
		// single commit() below stores them together.
		editor.putInt("u_gold", bean.getU_gold());
		editor.putString("u_qq", bean.getU_qq());
		editor.putString("u_tencent", bean.getU_tencent());
		editor.putString("token", bean.getToken());
		editor.putString("u_tel", bean.getU_tel());
		editor.putString("u_wechat", bean.getU_wechat());
		editor.putString("u_pic", bean.getU_pic());
		editor.putString("u_sina", bean.getU_sina());
		editor.putInt("u_id", bean.getU_id());
		editor.putString("u_zone", bean.getU_zone());
		editor.putString("u_sex", bean.getU_sex());
		editor.putString("u_g_id", bean.getU_g_id());
		editor.putString("u_s_id", bean.getU_s_id());
		editor.putString("u_domain", bean.getU_domain());
		editor.putString("u_school", bean.getU_school());
		editor.putString("u_city", bean.getU_city());
		editor.putString("u_style", bean.getU_style());
		editor.putString("u_state", bean.getU_state());
		editor.putString("u_realname", bean.getU_realname());
		editor.putString("u_exam", bean.getU_exam());
		editor.putString("u_grade", bean.getU_grade());
		editor.commit();
	}
	
	
	/**
	 * 保存用户id
	 */
	public void saveUserInfo(int id){		
		SharedPreferences preferences = mContext.getSharedPreferences("login", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Only u_id is replaced; the profile keys written by the full save stay as they were.
		editor.putInt("u_id", id);
		editor.commit();
	}
	/**
	 * 获取用户id
	 */
	public int getUserid(){
		// Returns 0 when no id was ever saved, the same value exitLogin writes.
		int userid=mContext.getSharedPreferences("login", Context.MODE_PRIVATE)
				.getInt("u_id", 0);
		return userid;
	}
	/**
	 * 获取u_g_id
	 */
	public String getU_g_id(){
		String u_g_id=mContext.getSharedPreferences("login", Context.MODE_PRIVATE)
				.getString("u_g_id", "");
		return u_g_id;
	}
	/**
	 * 获取u_s_id
	 */
	public String getU_s_id(){
		// Unlike u_g_id, whose default is an empty string, this one falls back to "0".
		String u_s_id=mContext.getSharedPreferences("login", Context.MODE_PRIVATE)
				.getString("u_s_id", "0");
		return u_s_id;
	}
	/**
	 * 密码函数：所存密码的摘要
	 */
	public String getUserPWD(){
		// Returns the stored hex digest, never the plain password, or an empty string if none was
		// set.
		String pwd=mContext.getSharedPreferences("login", Context.MODE_PRIVATE)
				.getString("pwd", "");
		return pwd;
	}
	public void setUserPWD(String pwd) {
		SharedPreferences preferences = mContext.getSharedPreferences("login", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// The stored value is passed through digest first, so getUserPWD hands back a 64-character
		// hex string.
		editor.putString("pwd", digest(pwd));
		editor.commit();
	}

	/**
	 * 密码只存其 SHA-256 摘要，不存明文
	 */
	public static String digest(String pwd) {
		try {
			StringBuilder hex = new StringBuilder();
			// Each of the 32 SHA-256 bytes becomes two lowercase hex digits, giving 64 characters;
			// a byte of -1 is printed as ff because the formatter treats a Byte as unsigned.
			for (byte b : MessageDigest.getInstance("SHA-256").digest(pwd.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			// A null pwd throws NullPointerException inside the try, so it is also rethrown here
			// wrapped in IllegalStateException rather than returned as null.
			throw new IllegalStateException(e);
		}
	}
	
	/**
	 * <p>getter of the field ' usertel'</br>
	 *
	 * @return return the usertel</br>
	 */
	public String getUserTel() {
		String tel=mContext.getSharedPreferences("login", Context.MODE_PRIVATE)
				.getString("u_tel", "");
		return tel;
	}
	/**
	 * 用户类型，默认"0"
	 */
	public String getUserStyle() {
		String u_style=mContext.getSharedPreferences("login", Context.MODE_PRIVATE)
				.getString("u_style", "0");
		return u_style;
	}
	/**
	 * 用户状态，默认"0"
	 */
	public String getUserState() {
		String u_state=mContext.getSharedPreferences("login", Context.MODE_PRIVATE)
				.getString("u_state", "0");
		return u_state;
	}
	/**
	 * <p>getter of the field ' U_pic'</br>
	 *
	 * @return return the pic</br>
	 */
	public String getUserPic() {
		String pic=mContext.getSharedPreferences("login", Context.MODE_PRIVATE)
				.getString("u_pic", "");
		return pic;
	}
	/**
	 * <p>getter of the field ' token'</br>
	 *
	 * @return return the token</br>
	 */
	public String getUserToken() {
		String token=mContext.getSharedPreferences("login", Context.MODE_PRIVATE)
				.getString("token", "");
		return token;
	}
	
	
	public void saveSelectCity(int cityId,String cName){
		// City data is kept in its own "city" file, apart from the login fields.
		SharedPreferences preferences = mContext.getSharedPreferences("city", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("cityId", cityId);
		editor.putString("cName", cName);
		editor.commit();
		// 这里没有定位服务：所选城市即当前城市
		if (cityId != 0) {
			MainApp.theApp.curCity = cName;
		}
	}
	public String getSelectCityIds(){
		// Reads key c_id_homepage from a separate "C_id" file, not the "city" file that
		// saveSelectCity writes, and returns "0" if it is absent.
		String cityId=mContext.getSharedPreferences("C_id", Context.MODE_PRIVATE)
				.getString("c_id_homepage", "0");
		System.out.println(".....ssss....."+cityId);
		return cityId;
	}
	public int getSelectCityId(){
		int cityId=mContext.getSharedPreferences("city", Context.MODE_PRIVATE)
				.getInt("cityId", 0);
		return cityId;
	}
	public String getSelectCityName(){
		// A placeholder name is returned when no city has been saved.
		String cName=mContext.getSharedPreferences("city", Context.MODE_PRIVATE)
				.getString("cName", "定位中...");
		return cName;
	}
	
	/**
	 * 退出登录
	 */
	public void exitLogin(){
		// Only the id and the city are overwritten; token, phone and the other profile keys remain
		// in the "login" file.
		saveUserInfo(0);
		saveSelectCity(0,"江苏");
		// The in-memory id on the application object is reset too, so code reading it agrees with
		// the stored 0.
		MainApp.theApp.userId=0;
	}
	
	/**
	 * 保存是否是初次使用
	 */
	public void saveFirstUse(int flag){
		SharedPreferences preferences = mContext.getSharedPreferences("firstInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("firstUse", flag);
		editor.commit();
	}
	public int getFirstUse(){
		// 0 is returned when saveFirstUse has never been called.
		int firstUse=mContext.getSharedPreferences("firstInfo", Context.MODE_PRIVATE)
				.getInt("firstUse", 0);
		return firstUse;
	}
	
}
