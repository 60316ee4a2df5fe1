/*
 * Read-only city record with a numeric id and a display name.
 */
package com.jalromex.bean;

/**
 * 城市（citys/getAllCitys）
 */
public class CityBean {
	private int s_id;
	private String s_name;

	public int getS_id() {
		return s_id;
	}

	public String getS_name() {
		return s_name;
	}

}
