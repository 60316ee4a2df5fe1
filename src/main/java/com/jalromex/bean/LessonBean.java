/*
 * Carries one lesson record as getter and setter pairs with no logic, mixing int ids and price
 * with text fields. Being Serializable, it can be written out as one object. LessonClassBean
 * groups several of these under one vt_id and vt_course, values each record also repeats in its
 * own vt_ fields.
 */
package com.jalromex.bean;

import java.io.Serializable;

public class LessonBean implements Serializable {
	/**
	 * Shared by the whole class; setSerialversionuid replaces this one value for every instance,
	 * not a per-object field.
	 */
	private static long serialVersionUID = 8394965547655354725L;
	private int vt_g_id;
	private int vt_s_id;
	private int v_g_id;
	private int v_s_id;
	private String vt_name;
	private int vt_id;
	private int v_t_id;
	private String v_pic;
	private String vt_course;
	private String v_url;
	/**
	 * Play, zan and favour counts are held as text, so arithmetic or sorting on them needs parsing
	 * first and fails on non-numeric values.
	 */
	private String v_play_count;
	private String v_zan;
	private String v_name;
	/**
	 * Kept as a String, unlike OrationBean's boolean collect flag, so callers compare its text
	 * rather than test it.
	 */
	private String iscollect;
	private int g_id;
	private String g_name;
	private String v_favour;
	private int v_id;
	private String v_author;
	/**
	 * Whole-number price, whereas RealTestBean keeps zn_price as a double.
	 */
	private int v_price;
	private int v_top_id;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public static void setSerialversionuid(long serialversionuid) {
		serialVersionUID = serialversionuid;
	}

	public int getV_t_id() {
		return v_t_id;
	}

	public void setV_t_id(int v_t_id) {
		this.v_t_id = v_t_id;
	}

	public int getVt_g_id() {
		return vt_g_id;
	}

	public void setVt_g_id(int vt_g_id) {
		this.vt_g_id = vt_g_id;
	}

	public int getVt_s_id() {
		return vt_s_id;
	}

	public void setVt_s_id(int vt_s_id) {
		this.vt_s_id = vt_s_id;
	}

	public String getVt_name() {
		return vt_name;
	}

	public void setVt_name(String vt_name) {
		this.vt_name = vt_name;
	}

	public String getV_pic() {
		return v_pic;
	}

	public void setV_pic(String v_pic) {
		this.v_pic = v_pic;
	}

	public int getV_price() {
		return v_price;
	}

	public void setV_price(int v_price) {
		this.v_price = v_price;
	}

	public String getV_author() {
		return v_author;
	}

	public void setV_author(String v_author) {
		this.v_author = v_author;
	}

	public int getV_id() {
		return v_id;
	}

	public void setV_id(int v_id) {
		this.v_id = v_id;
	}

	public String getVt_course() {
		return vt_course;
	}

	public void setVt_course(String vt_course) {
		this.vt_course = vt_course;
	}

	public String getV_url() {
		return v_url;
	}

	public void setV_url(String v_url) {
		this.v_url = v_url;
	}

	/**
	 * A second accessor pair for v_play_count; getV_play_count and setV_play_count touch the same
	 * field, so a value set through either pair is seen by both.
	 */
	public String getV_paly_count() {
		return v_play_count;
	}

	public void setV_paly_count(String v_paly_count) {
		this.v_play_count = v_paly_count;
	}

	public int getVt_id() {
		return vt_id;
	}

	public void setVt_id(int vt_id) {
		this.vt_id = vt_id;
	}

	public String getV_play_count() {
		return v_play_count;
	}

	public void setV_play_count(String v_play_count) {
		this.v_play_count = v_play_count;
	}

	public String getV_name() {
		return v_name;
	}

	public void setV_name(String v_name) {
		this.v_name = v_name;
	}

	public String getV_zan() {
		return v_zan;
	}

	public void setV_zan(String v_zan) {
		this.v_zan = v_zan;
	}

	public String getV_favour() {
		return v_favour;
	}

	public void setV_favour(String v_favour) {
		this.v_favour = v_favour;
	}

	public int getG_id() {
		return g_id;
	}

	public void setG_id(int g_id) {
		this.g_id = g_id;
	}

	public String getIscollect() {
		return iscollect;
	}

	public void setIscollect(String iscollect) {
		this.iscollect = iscollect;
	}

	public String getG_name() {
		return g_name;
	}

	public void setG_name(String g_name) {
		this.g_name = g_name;
	}

	public int getV_top_id() {
		return v_top_id;
	}

	public void setV_top_id(int v_top_id) {
		this.v_top_id = v_top_id;
	}

	public int getV_g_id() {
		return v_g_id;
	}

	public void setV_g_id(int v_g_id) {
		this.v_g_id = v_g_id;
	}

	public int getV_s_id() {
		return v_s_id;
	}

	public void setV_s_id(int v_s_id) {
		this.v_s_id = v_s_id;
	}

}
