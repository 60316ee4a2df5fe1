/*
 * Holds one i_-prefixed record: two ids, title, content, date and picture text, an int type and a
 * collect flag, with plain accessors and no logic.
 */
package com.jalromex.bean;

import java.io.Serializable;

public class OrationBean implements Serializable {
	private static final long serialVersionUID = 3108936921194024387L;
	private int i_id;
	private int i_cs_id;
	private String i_title;
	private String i_content;
	/**
	 * The date is kept as raw text; nothing here parses or checks it.
	 */
	private String i_date;
	private String i_pic;
	private boolean isCollect;
	private int i_type;

	public String getI_date() {
		return i_date;
	}

	public void setI_date(String i_date) {
		this.i_date = i_date;
	}

	public int getI_cs_id() {
		return i_cs_id;
	}

	public void setI_cs_id(int i_cs_id) {
		this.i_cs_id = i_cs_id;
	}

	public String getI_title() {
		return i_title;
	}

	public void setI_title(String i_title) {
		this.i_title = i_title;
	}

	public int getI_id() {
		return i_id;
	}

	public void setI_id(int i_id) {
		this.i_id = i_id;
	}

	public String getI_content() {
		return i_content;
	}

	public void setI_content(String i_content) {
		this.i_content = i_content;
	}

	public String getI_pic() {
		return i_pic;
	}

	public void setI_pic(String i_pic) {
		this.i_pic = i_pic;
	}

	/**
	 * Follows the JavaBean boolean pattern, so the bean property is named collect even though the
	 * field is isCollect.
	 */
	public boolean isCollect() {
		return isCollect;
	}

	public void setCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}

	public int getI_type() {
		return i_type;
	}

	public void setI_type(int i_type) {
		this.i_type = i_type;
	}

}
