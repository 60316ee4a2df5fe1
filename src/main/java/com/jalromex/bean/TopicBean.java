/*
 * Holds one record's two int ids, which read 0 until set, and one String, which is null until set,
 * each behind a plain getter and setter.
 */
package com.jalromex.bean;

public class TopicBean {
	private int me_id;
	private int me_ms_id;
	private String me_point;
	public int getMe_id() {
		return me_id;
	}
	public void setMe_id(int me_id) {
		this.me_id = me_id;
	}
	public int getMe_ms_id() {
		return me_ms_id;
	}
	public void setMe_ms_id(int me_ms_id) {
		this.me_ms_id = me_ms_id;
	}
	public String getMe_point() {
		return me_point;
	}
	public void setMe_point(String me_point) {
		this.me_point = me_point;
	}
	
	
}
