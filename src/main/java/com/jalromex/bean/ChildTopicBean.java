/*
 * Holds one node of a topic tree: its ms_ ids, name and point text, plus a list of TopicBean under
 * TiLeiXing. ParantTopicBean keeps a list of these nodes under ZhangJie.
 */
package com.jalromex.bean;

import java.util.ArrayList;

public class ChildTopicBean {
	private int ms_id;
	private int ms_mn_id;
	private String ms_point;
	private String ms_name;
	private ArrayList<TopicBean> TiLeiXing;

	public int getMs_id() {
		return ms_id;
	}

	public void setMs_id(int ms_id) {
		this.ms_id = ms_id;
	}

	public int getMs_mn_id() {
		return ms_mn_id;
	}

	public void setMs_mn_id(int ms_mn_id) {
		this.ms_mn_id = ms_mn_id;
	}

	public String getMs_point() {
		return ms_point;
	}

	public void setMs_point(String ms_point) {
		this.ms_point = ms_point;
	}

	public String getMs_name() {
		return ms_name;
	}

	public void setMs_name(String ms_name) {
		this.ms_name = ms_name;
	}

	public ArrayList<TopicBean> getTiLeiXing() {
		return TiLeiXing;
	}

	public void setTiLeiXing(ArrayList<TopicBean> tiLeiXing) {
		// Stores the caller's list itself, not a copy, so later changes to that list show through
		// getTiLeiXing.
		TiLeiXing = tiLeiXing;
	}

}
