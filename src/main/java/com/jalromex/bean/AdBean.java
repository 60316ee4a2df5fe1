/*
 * Immutable ad entry holding an image URL and its content text, both fixed by the constructor.
 */
package com.jalromex.bean;

/**
 * 轮播广告：图片地址和广告内容
 */
public class AdBean {
	private String url;
	private String content;

	public AdBean(String url, String content) {
		this.url = url;
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public String getContent() {
		return content;
	}

}
