/*
 * Holds a smaller set of the zn_ fields seen in RealTestBean, with zn_times and zn_g_id as Strings
 * and zn_price as a double, through plain accessors.
 */
package com.jalromex.bean;

public class RealTestCollectBean {
	/**
	 * Text, not a number: parse it before comparing or adding, and expect the parse to fail on
	 * non-numeric input.
	 */
	private String zn_times;
	private String zn_title;
	private double zn_price;
	private String zn_g_id;
	private int zn_id;
	private String zn_type;

	public String getZn_g_id() {
		return zn_g_id;
	}

	public void setZn_g_id(String zn_g_id) {
		this.zn_g_id = zn_g_id;
	}

	public String getZn_times() {
		return zn_times;
	}

	public void setZn_times(String zn_times) {
		this.zn_times = zn_times;
	}

	public String getZn_title() {
		return zn_title;
	}

	public void setZn_title(String zn_title) {
		this.zn_title = zn_title;
	}

	public double getZn_price() {
		return zn_price;
	}

	public void setZn_price(double zn_price) {
		this.zn_price = zn_price;
	}

	public int getZn_id() {
		return zn_id;
	}

	public void setZn_id(int zn_id) {
		this.zn_id = zn_id;
	}

	public String getZn_type() {
		return zn_type;
	}

	public void setZn_type(String zn_type) {
		this.zn_type = zn_type;
	}

}
