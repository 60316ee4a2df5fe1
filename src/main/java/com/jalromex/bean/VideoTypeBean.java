/*
 * Holds one video category: a String name and three int ids that read 0 until set. The sample
 * above gives the ids as quoted text, while the fields are int.
 */
package com.jalromex.bean;

public class VideoTypeBean {
	// "vt_name": "社会保障专题",
	// "vt_g_id": "1",
	// "vt_id": "1",
	// "vt_s_id": "1"
	private String vt_name;
	private int vt_g_id;
	private int vt_id;
	private int vt_s_id;

	public String getVt_name() {
		return vt_name;
	}

	public void setVt_name(String vt_name) {
		this.vt_name = vt_name;
	}

	public int getVt_g_id() {
		return vt_g_id;
	}

	public void setVt_g_id(int vt_g_id) {
		this.vt_g_id = vt_g_id;
	}

	public int getVt_id() {
		return vt_id;
	}

	public void setVt_id(int vt_id) {
		this.vt_id = vt_id;
	}

	public int getVt_s_id() {
		return vt_s_id;
	}

	public void setVt_s_id(int vt_s_id) {
		this.vt_s_id = vt_s_id;
	}

}
