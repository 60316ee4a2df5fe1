/*
 * Holds one page of a video listing: paging counters, a list of video entries and a list of topic
 * categories, with the entry and category types nested inside. Each value is stored as given.
 * Nothing here derives the page count from totalCount and pageSize, or checks pageCurrent against
 * it. The outer class and both nested classes implement Serializable, so a page can go through
 * Java serialization together with its entries.
 */
package com.jalromex.bean;

import java.io.Serializable;
import java.util.List;

public class VideoBean implements Serializable{
	// "pageNums": 1,
	// "totalCount": 11,
	// "pageCurrent": 10,
	// "pageSize": 10,
	// "vedioValid": 5
	private int pageNums;//总共几页
	/**
	 * Take the sample values above: 11 items, page size 10 and 1 page. They are kept as received,
	 * so a reader must not assume pageNums equals ceil(totalCount / pageSize), which here would
	 * give 2.
	 */
	private int totalCount;//总共条数
	private int pageCurrent;//当前页
	private int pageSize;//每页显示条数
	/**
	 * This outer vedioValid is separate from the vedioValid in each Listdates entry; setting one
	 * leaves the other unchanged.
	 */
	private int vedioValid;//分类
	/**
	 * The field shares its name with the nested class Listdates. In expressions the name resolves
	 * to this field, while in type positions such as List<Listdates> it names the class.
	 */
	private List<Listdates> Listdates;
	private List<Special> special;  //分类的数列
	
	/***专题分类（章节）***/
	public static class Special implements Serializable{
		/**
		 * Special is a static nested class, so it can be built without an enclosing VideoBean. Its
		 * Serializable marker lets the special list be serialized along with the outer bean.
		 */
		private int special_id;//分类id（章节id）
		private String special_name;//分类名称

		public int getSpecial_id() {
			return special_id;
		}

		public void setSpecial_id(int special_id) {
			this.special_id = special_id;
		}

		public String getSpecial_name() {
			return special_name;
		}

		public void setSpecial_name(String special_name) {
			this.special_name = special_name;
		}

	}
	
	/***视频列表***/
	public static class Listdates implements Serializable{
		// "v_pic": null,
		// "v_zan": 0,
		// "season_id": 0,
		// "type_id": 0,
		// "v_price": 0,
		// "special_season_id": 0,
		// "v_author": null,
		// "v_favour": 0,
		// "type_name": null,
		// "vedioValid": null
		// "v_name":
		// "special_name": "专题2",
		// "v_id": null,
		// "special_id": null,
		// "season_name": "第一季",
		// "vedioValid": null,
		// "s_name": null,
		// "s_id": null,
		// "g_id": null,
		// "type_id": 0,
		// "vedioValid": null,
		// "g_name": null,

		private String g_name;// 等级名称
		/**
		 * The sample above shows g_id, s_id and vedioValid as null. These fields are int and
		 * cannot hold null, so an absent value reads as 0.
		 */
		private int g_id;// 等级id
		private int vedioValid;// 有效期
		private String s_name;// 科目名称

		private int type_id;// 类型id(练习，考点)
		private String v_pic;//专辑图片
		private String v_name;//专辑名称
		private int v_price;//专辑销售价格
		private String season_name;// 季名称
		private int special_season_id;
		private String v_author;// 作者姓名
		private int v_favour;
		private int season_id;// 集id
		private String type_name;// 视频分类名称
		private int special_id;// 专题id
		private String special_name;// 专题名称
		private int v_id;// 视频id
		private int v_zan;
		 private int v_play_count;//观看人数
		 private int special_gid;

		public String getV_pic() {
			return v_pic;
		}

		public void setV_pic(String v_pic) {
			this.v_pic = v_pic;
		}

		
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

		public int getSpecial_season_id() {
			return special_season_id;
		}

		public void setSpecial_season_id(int special_season_id) {
			this.special_season_id = special_season_id;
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

		
		/**
		 * s_id is declared further down, with special_sid and v_url. Java fields are in scope
		 * across the whole class body, so this getter compiles regardless of declaration order.
		 */
		public int getS_id() {//科目id
			return s_id;
		}

		public void setS_id(int s_id) {
			this.s_id = s_id;
		}

		public int getG_id() {//等级id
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

		/**
		 * These three fields sit below the methods but belong to the same per-entry state as the
		 * fields above.
		 */
		private int special_sid;
		private String v_url;
		private int s_id;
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

	

	public int getPageNums() {
		return pageNums;
	}

	public void setPageNums(int pageNums) {
		this.pageNums = pageNums;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getPageCurrent() {
		return pageCurrent;
	}

	public void setPageCurrent(int pageCurrent) {
		this.pageCurrent = pageCurrent;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getVedioValid() {
		return vedioValid;
	}

	public void setVedioValid(int vedioValid) {
		this.vedioValid = vedioValid;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding or removing entries through it changes
	 * this bean. It is null until setListdates is called.
	 */
	public List<Listdates> getListdates() {
		return Listdates;
	}

	/**
	 * The unqualified Listdates on the left is the field, not the class, because a variable name
	 * takes precedence where both could apply; that is why no this. is needed.
	 */
	public void setListdates(List<Listdates> listdates) {
		Listdates = listdates;
	}



	/**
	 * Also returns the held list directly, and it is null until set.
	 */
	public List<Special> getSpecial() {
		return special;
	}

	public void setSpecial(List<Special> special) {
		this.special = special;
	}

}
