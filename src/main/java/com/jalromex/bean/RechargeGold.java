/*
 * Holds one record with an id, an int value and date text.
 */
package com.jalromex.bean;

public class RechargeGold {
	private int or_id;
	private int or_value;
	private String or_date;

	public int getOr_id() {
		return or_id;
	}

	public void setOr_id(int or_id) {
		this.or_id = or_id;
	}

	/**
	 * The or_amount accessors read and write the or_value field; the names differ, but the data is
	 * the same.
	 */
	public int getOr_amount() {
		return or_value;
	}

	public void setOr_amount(int or_amount) {
		this.or_value = or_amount;
	}

	public String getOr_date() {
		return or_date;
	}

	public void setOr_date(String or_date) {
		this.or_date = or_date;
	}

}
