/*
 * Top level of the topic tree: mn_ ids, type, an int star, name and point text, and a ZhangJie
 * list of ChildTopicBean nodes, which in turn hold TopicBean lists.
 */
package com.jalromex.bean;

import java.util.ArrayList;

public class ParantTopicBean {
	private int mn_id;
	private int mn_type;
	private int mn_star;
	private String mn_point;
	private String mn_name;
	private ArrayList<ChildTopicBean> ZhangJie;

	public int getMn_id() {
		return mn_id;
	}

	public void setMn_id(int mn_id) {
		this.mn_id = mn_id;
	}

	public int getMn_type() {
		return mn_type;
	}

	public void setMn_type(int mn_type) {
		this.mn_type = mn_type;
	}

	public int getMn_star() {
		return mn_star;
	}

	public void setMn_star(int mn_star) {
		this.mn_star = mn_star;
	}

	public String getMn_point() {
		return mn_point;
	}

	public void setMn_point(String mn_point) {
		this.mn_point = mn_point;
	}

	public String getMn_name() {
		return mn_name;
	}

	public void setMn_name(String mn_name) {
		this.mn_name = mn_name;
	}

	public ArrayList<ChildTopicBean> getZhangJie() {
		return ZhangJie;
	}

	/**
	 * Stores the given list itself, so the caller and this bean share one list.
	 */
	public void setZhangJie(ArrayList<ChildTopicBean> zhangJie) {
		ZhangJie = zhangJie;
	}

}
