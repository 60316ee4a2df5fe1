/*
 * Serializable data holder for one video entry, with private fields and a plain getter and setter
 * for each. There is no logic, so every field stays 0 or null until it is set. VideoListAdapter
 * reads the S_name, V_name, V_author, V_price and V_pic values to fill a list row. VideoResult
 * carries a list of these objects.
 */
package widget.wcj;

import java.io.Serializable;

public class Video implements Serializable {
	/**
	 * String price field kept apart from the int v_price below; setting one never changes the
	 * other, and the list row shows only v_price.
	 */
	private String vedio_price;

	public String getVedio_price() {
		return vedio_price;
	}

	public void setVedio_price(String vedio_price) {
		this.vedio_price = vedio_price;
	}

	/**
	 * The remaining fields are independent values with no cross-checks: ints default to 0 and
	 * Strings to null.
	 */
	private int season_id;
	private int special_gid;
	private int v_price;
	private int special_sid;
	private int v_zan;

	private int g_id;
	private String v_author;

	private String season_name;
	private String v_name;
	private int s_id;
	/**
	 * Passed as the image address to the app's image loader when a list row is bound.
	 */
	private String v_pic;
	private int v_id;
	private int v_favour;
	private int special_id;
	private String special_name;
	private String type_name;
	private int type_id;
	private String g_name;
	private String s_name;
	private int v_play_count;
	private String v_url;

	public int getSpecial_gid() {
		return special_gid;
	}

	public void setSpecial_gid(int special_gid) {
		this.special_gid = special_gid;
	}

	public int getV_zan() {
		return v_zan;
	}

	public void setV_zan(int v_zan) {
		this.v_zan = v_zan;
	}

	public String getV_pic() {
		return v_pic;
	}

	public void setV_pic(String v_pic) {
		this.v_pic = v_pic;
	}

	/**
	 * Int flag whose meaning nothing here enforces; VideoResult has a field of the same name at
	 * page level.
	 */
	private int vedioValid;

	public int getSeason_id() {
		return season_id;
	}

	public void setSeason_id(int season_id) {
		this.season_id = season_id;
	}

	public int getType_id() {
		return type_id;
	}

	public void setType_id(int type_id) {
		this.type_id = type_id;
	}

	public String getV_name() {
		return v_name;
	}

	public void setV_name(String v_name) {
		this.v_name = v_name;
	}

	/**
	 * Returned as an int, so the list row builds its price text by concatenation, e.g. 30 is
	 * appended after the label as "30".
	 */
	public int getV_price() {
		return v_price;
	}

	public void setV_price(int v_price) {
		this.v_price = v_price;
	}

	public String getG_name() {
		return g_name;
	}

	public void setG_name(String g_name) {
		this.g_name = g_name;
	}

	public String getV_author() {
		return v_author;
	}

	public void setV_author(String v_author) {
		this.v_author = v_author;
	}

	public String getS_name() {
		return s_name;
	}

	public void setS_name(String s_name) {
		this.s_name = s_name;
	}

	public int getV_id() {
		return v_id;
	}

	public void setV_id(int v_id) {
		this.v_id = v_id;
	}

	public int getV_favour() {
		return v_favour;
	}

	public void setV_favour(int v_favour) {
		this.v_favour = v_favour;
	}

	public int getSpecial_id() {
		return special_id;
	}

	public void setSpecial_id(int special_id) {
		this.special_id = special_id;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getSpecial_name() {
		return special_name;
	}

	public void setSpecial_name(String special_name) {
		this.special_name = special_name;
	}

	public int getS_id() {
		return s_id;
	}

	public void setS_id(int s_id) {
		this.s_id = s_id;
	}

	public int getG_id() {
		return g_id;
	}

	public void setG_id(int g_id) {
		this.g_id = g_id;
	}

	public int getVedioValid() {
		return vedioValid;
	}

	public void setVedioValid(int vedioValid) {
		this.vedioValid = vedioValid;
	}

	public int getSpecial_sid() {
		return special_sid;
	}

	public void setSpecial_sid(int special_sid) {
		this.special_sid = special_sid;
	}

	public String getV_url() {
		return v_url;
	}

	public void setV_url(String v_url) {
		this.v_url = v_url;
	}

	public String getSeason_name() {
		return season_name;
	}

	public void setSeason_name(String season_name) {
		this.season_name = season_name;
	}

	public int getV_play_count() {
		return v_play_count;
	}

	public void setV_play_count(int v_play_count) {
		this.v_play_count = v_play_count;
	}

	
	
}
