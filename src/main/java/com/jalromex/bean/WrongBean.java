/*
 * Holds one question record in the same two groups as TiMuBean, zt_-prefixed and mt_-prefixed
 * fields, with ids stored as int and question and option texts as String. Every accessor reads or
 * writes one field with no checks or conversion. It has no myanswer, state or zc_type field, so it
 * carries only the question and its stored answer.
 */
package com.jalromex.bean;

import java.io.Serializable;

/**
 * Implements Serializable so a record can pass through Java serialization. Every field here is a
 * primitive or a String, and both serialize without extra work.
 */
public class WrongBean implements Serializable{
	// "mt_id": 1,
	// "mt_me_id": 1,
	// "tk_id": 1,
	// "mt_ms_id": 1
	private int mt_id;
	/**
	 * In TiMuBean these ids, mt_id, mt_me_id, tk_id and mt_ms_id, are String; here they are int.
	 * Copying between the two needs Integer.parseInt or String.valueOf, and parseInt throws
	 * NumberFormatException on null or non-numeric text. An unset id reads 0.
	 */
	private int mt_me_id;
	private int tk_id;
	private int mt_ms_id;

	private int zt_zn_id;// 章节id
	
	private String zt_tk_type;// 套卷类型
	private String zt_choic_a;// 选项的值
	private String zt_choic_b;
	private String zt_choic_c;
	private String zt_choic_d;
	private String zt_choic_e;
	private String zt_answer;// 答案
	private int zt_id;// 题目 id
	private int zt_tk_id;// 套卷id
	/**
	 * zt_count is a String, and nothing here converts it to a number.
	 */
	private String zt_count;

	private String mt_title;
	private String mt_choice_a;
	private String mt_choice_b;
	private String mt_choice_c;
	private String mt_choice_d;
	private String mt_choice_e;
	private String mt_answer;// 答案
	/**
	 * zt_content is declared after the mt_ fields but belongs to the zt_ group read by
	 * getZt_content.
	 */
	private String zt_content;
	
	
	public String getZt_tk_type() {
		return zt_tk_type;
	}

	public void setZt_tk_type(String zt_tk_type) {
		this.zt_tk_type = zt_tk_type;
	}

	public String getZt_choic_a() {
		return zt_choic_a;
	}

	public void setZt_choic_a(String zt_choic_a) {
		this.zt_choic_a = zt_choic_a;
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

	public String getZt_choic_d() {
		return zt_choic_d;
	}

	public void setZt_choic_d(String zt_choic_d) {
		this.zt_choic_d = zt_choic_d;
	}

	public String getZt_choic_e() {
		return zt_choic_e;
	}

	public void setZt_choic_e(String zt_choic_e) {
		this.zt_choic_e = zt_choic_e;
	}

	public int getZt_zn_id() {
		return zt_zn_id;
	}

	public void setZt_zn_id(int zt_zn_id) {
		this.zt_zn_id = zt_zn_id;
	}

	public String getZt_answer() {
		return zt_answer;
	}

	public void setZt_answer(String zt_answer) {
		this.zt_answer = zt_answer;
	}

	public int getZt_id() {
		return zt_id;
	}

	public void setZt_id(int zt_id) {
		this.zt_id = zt_id;
	}

	public String getZt_content() {
		return zt_content;
	}

	public void setZt_content(String zt_content) {
		this.zt_content = zt_content;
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

	/**
	 * Returns 0 when no id was set, which cannot be told apart from a real id of 0.
	 */
	public int getMt_id() {
		return mt_id;
	}

	public void setMt_id(int mt_id) {
		this.mt_id = mt_id;
	}

	public int getMt_me_id() {
		return mt_me_id;
	}

	public void setMt_me_id(int mt_me_id) {
		this.mt_me_id = mt_me_id;
	}

	public int getTk_id() {
		return tk_id;
	}

	public void setTk_id(int tk_id) {
		this.tk_id = tk_id;
	}

	public int getMt_ms_id() {
		return mt_ms_id;
	}

	public void setMt_ms_id(int mt_ms_id) {
		this.mt_ms_id = mt_ms_id;
	}

	public String getMt_choice_c() {
		return mt_choice_c;
	}

	public void setMt_choice_c(String mt_choice_c) {
		this.mt_choice_c = mt_choice_c;
	}

	public String getMt_choice_b() {
		return mt_choice_b;
	}

	public void setMt_choice_b(String mt_choice_b) {
		this.mt_choice_b = mt_choice_b;
	}

	public String getMt_title() {
		return mt_title;
	}

	public void setMt_title(String mt_title) {
		this.mt_title = mt_title;
	}

	public String getMt_choice_e() {
		return mt_choice_e;
	}

	public void setMt_choice_e(String mt_choice_e) {
		this.mt_choice_e = mt_choice_e;
	}

	public String getMt_answer() {
		return mt_answer;
	}

	public void setMt_answer(String mt_answer) {
		this.mt_answer = mt_answer;
	}

	public String getMt_choice_d() {
		return mt_choice_d;
	}

	public void setMt_choice_d(String mt_choice_d) {
		this.mt_choice_d = mt_choice_d;
	}

	public String getMt_choice_a() {
		return mt_choice_a;
	}

	public void setMt_choice_a(String mt_choice_a) {
		this.mt_choice_a = mt_choice_a;
	}

}
