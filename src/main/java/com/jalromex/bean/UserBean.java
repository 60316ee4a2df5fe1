/*
 * Holds one user's profile as plain mutable fields: contact and social ids, subject and level ids,
 * a gold count, a token, and name, exam and grade codes. Every accessor copies one value in or out
 * with no checks or conversion. The sample record above shows the keys these field names mirror.
 * Several fields, such as u_tel and u_realname, have no key there and stay null unless set.
 */
package com.jalromex.bean;

public class UserBean {

	// "u_qq": null,
	// "token": null,
	// "u_wechat": null,
	// "u_pic": null,
	// "u_sina": null,
	// "u_fav": null,
	// "u_id": 13,
	// "u_zone": "2016-01-28 00:00:00.0",
	// "u_sex": "0",
	// "u_domain": null,
	// "u_school": null,
	// "u_city": null,
	// "u_style": null,
	// "u_state": null

	private String token;
	private String u_qq;
	private String u_tel;
	private String u_wechat;
	private String u_pic;
	private String u_sina;
	private String u_s_id;//科目id
	private String u_g_id;//等级id
	/**
	 * u_gold and u_id are the only int fields, so they read 0 when unset, while every other field
	 * reads null.
	 */
	private int u_gold;
	private String u_tencent;
	private int u_id; 
	/**
	 * Kept as a String. The sample holds a date-time text here, and nothing in this class parses
	 * it.
	 */
	private String u_zone;
	private String u_sex;
	private String u_domain;
	private String u_school;
	private String u_city;
	private String u_style;
	private String u_state;
	private String u_realname;  //用户真是姓名
	/**
	 * The codes are stored as String, so callers compare them as text, for example
	 * "1".equals(getU_exam()), not as numbers.
	 */
	private String u_exam;    //报考类型  1社保  2营养  3助理
	private String u_grade;   //年级   1 本科 2专科  3 高中
	
	public String getU_s_id() {
		return u_s_id;
	}
	public void setU_s_id(String u_s_id) {
		this.u_s_id = u_s_id;
	}
	public String getU_g_id() {
		return u_g_id;
	}
	public void setU_g_id(String u_g_id) {
		this.u_g_id = u_g_id;
	}
	public int getU_gold() {
		return u_gold;
	}
	public void setU_gold(int u_gold) {
		this.u_gold = u_gold;
	}
	/**
	 * Returns u_qq as stored, null included.
	 */
	public String getU_qq() {
		return u_qq ;
	}
	public void setU_qq(String u_qq) {
		this.u_qq = u_qq;
	}
	public String getU_tencent() {
		return u_tencent;
	}
	public void setU_tencent(String u_tencent) {
		this.u_tencent = u_tencent;
	}

	/**
	 * The token is only stored and returned; no code here reads or checks its content.
	 */
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getU_tel() {
		return u_tel;
	}

	public void setU_tel(String u_tel) {
		this.u_tel = u_tel;
	}

	public String getU_wechat() {
		return u_wechat;
	}

	public void setU_wechat(String u_wechat) {
		this.u_wechat = u_wechat;
	}

	public String getU_pic() {
		return u_pic;
	}

	public void setU_pic(String u_pic) {
		this.u_pic = u_pic;
	}

	public String getU_sina() {
		return u_sina;
	}

	public void setU_sina(String u_sina) {
		this.u_sina = u_sina;
	}
	public int getU_id() {
		return u_id;
	}

	public void setU_id(int u_id) {
		this.u_id = u_id;
	}

	public String getU_zone() {
		return u_zone;
	}

	public void setU_zone(String u_zone) {
		this.u_zone = u_zone;
	}

	public String getU_sex() {
		return u_sex;
	}

	public void setU_sex(String u_sex) {
		this.u_sex = u_sex;
	}

	public String getU_domain() {
		return u_domain;
	}

	public void setU_domain(String u_domain) {
		this.u_domain = u_domain;
	}

	public String getU_school() {
		return u_school;
	}

	public void setU_school(String u_school) {
		this.u_school = u_school;
	}

	public String getU_city() {
		return u_city;
	}

	public void setU_city(String u_city) {
		this.u_city = u_city;
	}

	public String getU_style() {
		return u_style;
	}

	public void setU_style(String u_style) {
		this.u_style = u_style;
	}

	public String getU_state() {
		return u_state;
	}

	public void setU_state(String u_state) {
		this.u_state = u_state;
	}

	public String getU_realname() {
		return u_realname;
	}

	public void setU_realname(String u_realname) {
		this.u_realname = u_realname;
	}
	public String getU_exam() {
		return u_exam;
	}
	public void setU_exam(String u_exam) {
		this.u_exam = u_exam;
	}
	public String getU_grade() {
		return u_grade;
	}
	public void setU_grade(String u_grade) {
		this.u_grade = u_grade;
	}
}
