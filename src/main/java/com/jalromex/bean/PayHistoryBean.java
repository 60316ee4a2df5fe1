/*
 * Holds one record pairing v_name with an int vc_price and zn_title with an int c_zt_price;
 * nothing here ties the two pairs together or checks which one is set.
 */
package com.jalromex.bean;

public class PayHistoryBean {
	private String v_name;
	private int vc_price;
	private String zn_title;
	private int c_zt_price;

	public String getZn_title() {
		return zn_title;
	}

	public void setZn_title(String zn_title) {
		this.zn_title = zn_title;
	}

	public int getC_zt_price() {
		return c_zt_price;
	}

	public void setC_zt_price(int c_zt_price) {
		this.c_zt_price = c_zt_price;
	}

	public String getV_name() {
		return v_name;
	}

	public void setV_name(String v_name) {
		this.v_name = v_name;
	}

	public int getVc_price() {
		return vc_price;
	}

	public void setVc_price(int vc_price) {
		this.vc_price = vc_price;
	}

}
