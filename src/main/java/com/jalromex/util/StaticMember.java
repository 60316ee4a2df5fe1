package com.jalromex.util;

/**
 * @ClassName: StaticMember
 * @Description: 用来放整个项目中的静态常量
 */

public class StaticMember {
	/** 默认大小 */
	public static final int DEFAULT_SIZE = 25;
	/** 选择城市结果返回码 */
	public static final int SELECT_CITY = 1;

	/** 从照相机获取照片结果返回码 */
	public static final int GET_PIC_FROM_CAMERA = 10;

	/** 从相册获取照片结果返回码 */
	public static final int GET_PIC_FROM_ALBUM = 11;
	/** 裁剪图片结果返回码 */
	public static final int GET_PIC_FROM_CUT = 12;
}
