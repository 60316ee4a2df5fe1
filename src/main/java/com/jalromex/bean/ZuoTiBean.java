/*
 * Pairs a question-number string with an answer string; both are null until set and are never
 * checked.
 */
package com.jalromex.bean;

/**
 * @Description:(作题实体类)
 */
public class ZuoTiBean {
	private String tinum;//题号标记（当前为第几题）
	private String ans;//答案

	public String getTinum() {
		return tinum;
	}
	public void setTinum(String tinum) {
		this.tinum = tinum;
	}
	public String getAns() {
		return ans;
	}
	public void setAns(String ans) {
		this.ans = ans;
	}


	

}
