/*
 * Holds one question record as plain mutable fields: a zt_-prefixed group whose ids are int, a
 * parallel mt_-prefixed group whose ids are all String, five option texts in each group, plus
 * state, myanswer and zc_type. Every accessor reads or writes one field with no checks or
 * conversion, so the caller decides which group it fills. The class implements Serializable, so a
 * whole record, with all its fields, can go through Java serialization.
 */
package com.jalromex.bean;

import java.io.Serializable;

public class TiMuBean implements Serializable{
	// "mt_id":1,
	// "mt_tk_id":"4",
	// "mt_tk_type":"0",
	// "mt_ms_id":"1",
	// "mt_title":"sdfasfas",
	// "mt_choice_a":"1",
	// "mt_choice_b":"2",
	// "mt_choice_c":"1",
	// "mt_choice_d":null,
	// "mt_choice_e":"3",
	// "mt_answer":"A",
	// "mt_me_id":"1"

	private int zt_zn_id;// 章节id
	private String zt_tk_type;// 套卷类型
	private String zt_type;// 题目类型 1，测验，2模拟
	private String zt_content;// 测验题或支持模拟内容
	private String zt_choic_a;// 选项的值
	private String zt_choic_b;
	private String zt_choic_c;
	private String zt_choic_d;
	private String zt_choic_e;
	private String zt_answer;// 答案
	/**
	 * Int ids such as zt_id and zt_tk_id read 0 until set, so 0 cannot be told apart from a real
	 * id of 0.
	 */
	private int zt_id;// 题目 id
	private int zt_tk_id;// 套卷id
	private String tk_id;// 套题id
	/**
	 * zt_count is kept as a String, so any count in it must be parsed by whoever reads it.
	 */
	private String zt_count;

	/**
	 * The mt_ group keeps every id as String, although the sample record above gives mt_id as the
	 * number 1. A numeric value must therefore arrive here as text, and ids are compared as
	 * strings.
	 */
	private String mt_id;
	private String mt_title;
	private String mt_choice_a;
	private String mt_choice_b;
	private String mt_choice_c;
	private String mt_choice_d;
	private String mt_choice_e;
	private String mt_answer;// 答案
	private String mt_me_id;
	private String mt_ms_id;
	private String mt_tk_type;
	private String mt_tk_id;
	/**
	 * state has no default and reads null until setState is called.
	 */
	private String state;// 每日一练状态
	/**
	 * myanswer starts as an empty string, so getMyanswer returns "" rather than null before any
	 * setMyanswer call. Only an explicit setMyanswer(null) makes it null.
	 */
	private String myanswer="";
	
	/**
	 * zc_type starts at 1, so a record whose type is never set reads 1 from getZc_type.
	 */
	private int zc_type=1;//是选择题除名称外还不能是填空 ，判断

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getMt_choice_a() {
		return mt_choice_a;
	}

	public void setMt_choice_a(String mt_choice_a) {
		this.mt_choice_a = mt_choice_a;
	}

	public String getMt_title() {
		return mt_title;
	}

	public void setMt_title(String mt_title) {
		this.mt_title = mt_title;
	}

	public String getMt_answer() {
		return mt_answer;
	}

	public void setMt_answer(String mt_answer) {
		this.mt_answer = mt_answer;
	}

	public String getMt_choice_c() {
		return mt_choice_c;
	}

	public void setMt_choice_c(String mt_choice_c) {
		this.mt_choice_c = mt_choice_c;
	}

	public String getMt_me_id() {
		return mt_me_id;
	}

	public void setMt_me_id(String mt_me_id) {
		this.mt_me_id = mt_me_id;
	}

	public String getMt_id() {
		return mt_id;
	}

	public void setMt_id(String mt_id) {
		this.mt_id = mt_id;
	}

	public String getMt_choice_b() {
		return mt_choice_b;
	}

	public void setMt_choice_b(String mt_choice_b) {
		this.mt_choice_b = mt_choice_b;
	}

	public String getMt_choice_e() {
		return mt_choice_e;
	}

	public void setMt_choice_e(String mt_choice_e) {
		this.mt_choice_e = mt_choice_e;
	}

	public String getMt_choice_d() {
		return mt_choice_d;
	}

	public void setMt_choice_d(String mt_choice_d) {
		this.mt_choice_d = mt_choice_d;
	}

	public String getMt_ms_id() {
		return mt_ms_id;
	}

	public void setMt_ms_id(String mt_ms_id) {
		this.mt_ms_id = mt_ms_id;
	}

	public String getMt_tk_type() {
		return mt_tk_type;
	}

	public void setMt_tk_type(String mt_tk_type) {
		this.mt_tk_type = mt_tk_type;
	}

	public String getMt_tk_id() {
		return mt_tk_id;
	}

	public void setMt_tk_id(String mt_tk_id) {
		this.mt_tk_id = mt_tk_id;
	}

	public String getZt_tk_type() {
		return zt_tk_type;
	}

	public void setZt_tk_type(String zt_tk_type) {
		this.zt_tk_type = zt_tk_type;
	}

	public String getZt_choic_e() {
		return zt_choic_e;
	}

	public void setZt_choic_e(String zt_choic_e) {
		this.zt_choic_e = zt_choic_e;
	}

	public int getZt_tk_id() {
		return zt_tk_id;
	}

	public void setZt_tk_id(int zt_tk_id) {
		this.zt_tk_id = zt_tk_id;
	}

	public String getZt_count() {
		return zt_count;
	}

	public void setZt_count(String zt_count) {
		this.zt_count = zt_count;
	}

	public String getTk_id() {
		return tk_id;
	}

	public void setTk_id(String tk_id) {
		this.tk_id = tk_id;
	}

	public int getZc_type() {
		return zc_type;
	}

	public void setZc_type(int zc_type) {
		this.zc_type = zc_type;
	}

	public int getZt_zn_id() {
		return zt_zn_id;
	}

	public void setZt_zn_id(int zt_zn_id) {
		this.zt_zn_id = zt_zn_id;
	}

	public String getZt_choic_d() {
		return zt_choic_d;
	}

	public void setZt_choic_d(String zt_choic_d) {
		this.zt_choic_d = zt_choic_d;
	}

	public String getZt_content() {
		return zt_content;
	}

	public void setZt_content(String zt_content) {
		this.zt_content = zt_content;
	}

	public String getZt_choic_b() {
		return zt_choic_b;
	}

	public void setZt_choic_b(String zt_choic_b) {
		this.zt_choic_b = zt_choic_b;
	}

	public String getZt_choic_c() {
		return zt_choic_c;
	}

	public void setZt_choic_c(String zt_choic_c) {
		this.zt_choic_c = zt_choic_c;
	}

	public String getZt_type() {
		return zt_type;
	}

	public void setZt_type(String zt_type) {
		this.zt_type = zt_type;
	}

	public String getZt_choic_a() {
		return zt_choic_a;
	}

	public void setZt_choic_a(String zt_choic_a) {
		this.zt_choic_a = zt_choic_a;
	}

	public int getZt_id() {
		return zt_id;
	}

	public void setZt_id(int zt_id) {
		this.zt_id = zt_id;
	}

	public String getZt_answer() {
		return zt_answer;
	}

	public void setZt_answer(String zt_answer) {
		this.zt_answer = zt_answer;
	}

	/**
	 * Returns the stored string unchanged. Callers testing for "no answer yet" should check
	 * isEmpty(), since the starting value is "" and not null.
	 */
	public String getMyanswer() {
		return myanswer;
	}

	public void setMyanswer(String myanswer) {
		this.myanswer = myanswer;
	}

	

	
}
