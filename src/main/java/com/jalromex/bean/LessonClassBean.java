/*
 * Groups a list of LessonBean records under one vt_id and vt_course; each LessonBean also carries
 * these two values itself.
 */
package com.jalromex.bean;

import java.util.List;

public class LessonClassBean {
	private List<LessonBean> vedios;
	private String vt_course;
	private int vt_id;

	public int getVt_id() {
		return vt_id;
	}

	public void setVt_id(int vt_id) {
		this.vt_id = vt_id;
	}

	public String getVt_course() {
		return vt_course;
	}

	public void setVt_course(String vt_course) {
		this.vt_course = vt_course;
	}

	public List<LessonBean> getVedios() {
		return vedios;
	}

	/**
	 * Keeps the given list by reference.
	 */
	public void setVedios(List<LessonBean> vedios) {
		this.vedios = vedios;
	}

}
