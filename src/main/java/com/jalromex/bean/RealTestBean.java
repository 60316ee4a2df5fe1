/*
 * Holds one zn_-prefixed record with ids, a title, a times count, a tk_ name and id, a type string
 * and a double price, read and written through plain accessors.
 */
package com.jalromex.bean;

public class RealTestBean {
	private int zn_id;
	private String zn_title;
	/**
	 * An int here, while RealTestCollectBean keeps zn_times and zn_g_id as Strings, so moving
	 * values between the two needs conversion.
	 */
	private int zn_times;
	private String tk_name;
	/**
	 * A double, so a price such as 9.9 keeps its fraction; LessonBean's v_price is an int.
	 */
	private double zn_price;
	private int zn_shi_id;
	private int zn_g_id;
	private int zn_s_id;
	private String zn_type;
	private int tk_id;

	public int getZn_g_id() {
		return zn_g_id;
	}

	public void setZn_g_id(int zn_g_id) {
		this.zn_g_id = zn_g_id;
	}

	public int getZn_times() {
		return zn_times;
	}

	public void setZn_times(int zn_times) {
		this.zn_times = zn_times;
	}

	public int getZn_s_id() {
		return zn_s_id;
	}

	public void setZn_s_id(int zn_s_id) {
		this.zn_s_id = zn_s_id;
	}

	public double getZn_price() {
		return zn_price;
	}

	public void setZn_price(double zn_price) {
		this.zn_price = zn_price;
	}

	public int getTk_id() {
		return tk_id;
	}

	public void setTk_id(int tk_id) {
		this.tk_id = tk_id;
	}

	public String getZn_type() {
		return zn_type;
	}

	public void setZn_type(String zn_type) {
		this.zn_type = zn_type;
	}

	public String getTk_name() {
		return tk_name;
	}

	public void setTk_name(String tk_name) {
		this.tk_name = tk_name;
	}

	public int getZn_shi_id() {
		return zn_shi_id;
	}

	public void setZn_shi_id(int zn_shi_id) {
		this.zn_shi_id = zn_shi_id;
	}

	public String getZn_title() {
		return zn_title;
	}

	public void setZn_title(String zn_title) {
		this.zn_title = zn_title;
	}

	public int getZn_id() {
		return zn_id;
	}

	public void setZn_id(int zn_id) {
		this.zn_id = zn_id;
	}

}
