package com.jalromex.bean;

/**
 * One choice in the city / exam / major lists: an id and the title shown.
 */
public class RegisterInfoBean {
	private int id;
	private String title;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
