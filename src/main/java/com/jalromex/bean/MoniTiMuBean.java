/*
 * Holds one practice question: a title, five choice texts a to e, the stored answer, several mt_
 * ids and a count. It also holds the user's own answer in myanswer and a free-form state string,
 * all set and read through plain accessors.
 */
package com.jalromex.bean;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so Java computes one from the class structure,
 * and any change to its fields changes that value.
 */
public class MoniTiMuBean implements Serializable {
	private String mt_title;
	private String mt_choice_a;
	private String mt_choice_b;
	private String mt_choice_c;
	private String mt_choice_d;
	private String mt_choice_e;
	/**
	 * This and myanswer are both Strings, so checking a user's answer against it needs equals
	 * rather than ==.
	 */
	private String mt_answer;
	private int mt_id;
	private int mt_me_id;
	private int mt_ms_id;
	private int mt_tk_id;
	private int mt_count;
	private String state;
	private String mt_tk_type;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * Starts as an empty string while the other String fields start null, so getMyanswer returns
	 * non-null until setMyanswer is given null.
	 */
	private String myanswer = "";

	public int getMt_count() {
		return mt_count;
	}

	public void setMt_count(int mt_count) {
		this.mt_count = mt_count;
	}

	public int getMt_tk_id() {
		return mt_tk_id;
	}

	public void setMt_tk_id(int mt_tk_id) {
		this.mt_tk_id = mt_tk_id;
	}

	public String getMt_choice_e() {
		return mt_choice_e;
	}

	public void setMt_choice_e(String mt_choice_e) {
		this.mt_choice_e = mt_choice_e;
	}

	public int getMt_ms_id() {
		return mt_ms_id;
	}

	public void setMt_ms_id(int mt_ms_id) {
		this.mt_ms_id = mt_ms_id;
	}

	public String getMt_tk_type() {
		return mt_tk_type;
	}

	public void setMt_tk_type(String mt_tk_type) {
		this.mt_tk_type = mt_tk_type;
	}

	public String getMt_title() {
		return mt_title;
	}

	public void setMt_title(String mt_title) {
		this.mt_title = mt_title;
	}

	public String getMt_choice_a() {
		return mt_choice_a;
	}

	public void setMt_choice_a(String mt_choice_a) {
		this.mt_choice_a = mt_choice_a;
	}

	public String getMt_choice_b() {
		return mt_choice_b;
	}

	public void setMt_choice_b(String mt_choice_b) {
		this.mt_choice_b = mt_choice_b;
	}

	public String getMt_choice_c() {
		return mt_choice_c;
	}

	public void setMt_choice_c(String mt_choice_c) {
		this.mt_choice_c = mt_choice_c;
	}

	public String getMt_choice_d() {
		return mt_choice_d;
	}

	public void setMt_choice_d(String mt_choice_d) {
		this.mt_choice_d = mt_choice_d;
	}

	public String getMt_answer() {
		return mt_answer;
	}

	public void setMt_answer(String mt_answer) {
		this.mt_answer = mt_answer;
	}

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

	public String getMyanswer() {
		return myanswer;
	}

	public void setMyanswer(String myanswer) {
		this.myanswer = myanswer;
	}

}
