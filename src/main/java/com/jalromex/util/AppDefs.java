/*
 * Holds server endpoint URLs, each built by appending a relative path to the base address
 * HTTP_URL, plus one integer default list size. The strings are computed once, when the class is
 * initialized. They are not compile-time constants, so they reflect whatever base is in force at
 * that moment.
 */
package com.jalromex.util;

public class AppDefs {

	/**
	 * The system property app.server replaces the built-in default. It must be set before AppDefs
	 * is first loaded, and it must end with / because paths are appended with no separator.
	 */
	public static final String HTTP_URL = System.getProperty("app.server", "https://203.0.113.10/zxxjiaoyu/");//服务器地址，可用系统属性 app.server 改指
	/**
	 * Each constant below is HTTP_URL followed by a controller segment and an action; with base B,
	 * this one is B + citys/getCidByCname.
	 */
	public static final String GETCIDBYCNAME =HTTP_URL+"citys/getCidByCname";//使用传递进来的城市名称获取此城市的信息
	public static final String GETALLCITYS =HTTP_URL+"citys/getAllCitys";//获取所有的城市
	public static final String USERREG = HTTP_URL+"users/userReg";//用户注册
	public static final String USERLOGIN = HTTP_URL+"users/userLogin";//用户登录
	public static final String SENDAUTHCODE = HTTP_URL+"users/sendAuthCode";//发送验证码
	public static final String CHANGEPSW = HTTP_URL+"users/changePsw";//修改密码
	public static final String ENTERINTO = HTTP_URL+"users/enterInto";
	public static final String GETMYINFO = HTTP_URL+"users/getMyInfo";//获取我的个人信息
	public static final String CHANGENAME = HTTP_URL+"users/changeName";//修改呢称
	public static final String GETMYGOLD = HTTP_URL+"users/getMyGold";//获取我的金币记录
	public static final String GETMYORDER = HTTP_URL+"users/getMyOrder";//获取我的订单
	public static final String GETUGOLD = HTTP_URL+"users/getUgold";
	public static final String UPLOADPIC = HTTP_URL+"users/uploadPic";//上传用户照片
	public static final String UPLOADRESULT = HTTP_URL+"users/uploadResult";//上传成绩信息
	public static final String UPLOADRESULT2 = HTTP_URL+"users/uploadResult2";//上传成绩信息
	public static final String GET_VIDEO_HEADER_DATA = HTTP_URL+"vedio/getheaddata";//视频首页上头部的数据
    public static final String GETVEDIO = HTTP_URL+"vedio/getVedio";//获取视频
    public static final String SEARCHVEDIO = HTTP_URL+"vedio/searchVedio";//搜索视频
    public static final String VEDIOCOLLECT = HTTP_URL+"vedio/vedioCollect";//对视频收藏
    public static final String ADDCOLLECTVEDIO = HTTP_URL+"vedio/addCollectVedio";
    public static final String GETMYVEDIOCOLLECT = HTTP_URL+"vedio/getMyVedioCollect";//获取个人关注视频
    /**
     * The name is lower-case as it stands; it uses the same isCollected action as isZTCollected,
     * but under the vedio segment.
     */
    public static final String isCollected = HTTP_URL+"vedio/isCollected";//获取是否收藏视频
    public static final String ADDZANS = HTTP_URL+"vedio/addZans";//向服务器添加赞的数量
    public static final String GETRELATIVEVEDIO = HTTP_URL+"vedio/getRelativeVedio";//获取相关视频
    public static final String GETVEDIOINDEX = HTTP_URL+"vedio/getVedioIndex";//获取视频全集目录
    
    
    public static final String ZHENTIGETMYCOLLECT = HTTP_URL+"zhenticollect/getMyCollect";//获取我收藏的真题
    public static final String ZHENTICOLLECT = HTTP_URL+"zhenticollect/zhentiCollect";//收藏真题
    /**
     * Uses the same action name as ZHENTICOLLECT, but under zhentitest rather than zhenticollect,
     * so the two reach different URLs.
     */
    public static final String ZTCOLLECT = HTTP_URL+"zhentitest/zhentiCollect";//收藏专题模班中的试题
    public static final String isZTCollected = HTTP_URL+"zhentitest/isCollected";//专题模班试题是否已收藏 
    public static final String CANCELCOLLECT = HTTP_URL+"zhenticollect/cancelCollect";//取消收藏真题
    public static final String GETZHENTESTBYID = HTTP_URL+"zhentitest/getZhenTestById";//查看真题考场试题
    public static final String GETZTBG = HTTP_URL+"information/getZTBG";//获取专题报告
    public static final String GETZHENTIBYID = HTTP_URL+"zhentitest/getZhenTiById";
    
    public static final String GETINF = HTTP_URL+"information/getInf";//获取通知公告（专题报告除外）
    
    public static final String USERGETBACKPWDCODE = HTTP_URL+"users/fwdpswsend";//找回密码获取验证码
    public static final String USERGETBACKPWD = HTTP_URL+"users/resetPsw";//找回密码
    public static final String USERRECORD = HTTP_URL+"kaoshi/getKaoShiRecordByTel";//获取用户的考试记录
    /**
     * Resolves to the same URL as GETMYGOLD.
     */
    public static final String USERGOLD = HTTP_URL+"users/getMyGold";//用户金币记录
    public static final String USERPAYRECORD = HTTP_URL+"users/getMyPayRecord";//用户消费记录

    public static final String ADDSUGGEST = HTTP_URL+"feedbak/addSuggest";//添加反馈意见
    

    public static final String ADDCOLLECT =HTTP_URL+"usercollect/addCollect";//添加收藏
    public static final String GETMYCOLLECT =HTTP_URL+"usercollect/getMyCollect";//获取个人收藏记录
    public static final String REMOVECOLLECT =HTTP_URL+"usercollect/removeCollect";//删除个人收藏记录

    public static final String GET_PAY_ORDER = HTTP_URL+"pings/newOrderTrade";
    public static final String CREATECHARGE = HTTP_URL+"pings/createCharge";
    public static final String PAYCZSUCCESS = HTTP_URL+"pings/payCZSuccess";//充值成功
    
    public static final String GETPREFERENTIALPRICE = HTTP_URL+"vedio/preferentialPrice";//获取优惠后的价格
    public static final String GETUSERBUYVEDIOPKG =HTTP_URL+"vedio/userbuyVedioPkg";
    public static final String GETMYCOLLECTEDVEDIOBYTYPE =HTTP_URL+"vedio/getMyCollectedVedioByType";
    
    public static final String GETTESTBYNAMEID =HTTP_URL+"moniname/getTestByNameId";//根据模拟真题做题记录中保存的试题id查询试题
    public static final String GETWRONGTEST =HTTP_URL+"moniname/getWrongTest";//查看错题本
    public static final String ADDWRONGBOOKBYID =HTTP_URL+"moniname/addWrongBookById";//根据试题id添加错题本中的试题
    public static final String DELETEWRONGBOOKBYID =HTTP_URL+"moniname/deleteWrongBookById";//根据试题id删除错题本中的试题
    
    /**
     * Appended directly to the base with no controller segment, as are GETTOPPIC and GETABOUTAPP.
     */
    public static final String GETQQANDTEL =HTTP_URL+"getQQAndTel";//获取QQ群以及服务器电话
    /**
     * Its path is vedio/captureVideo, which shares no path with GETVEDIOINDEX.
     */
    public static final String GETVEDIOINDEX2 =HTTP_URL+"vedio/captureVideo";
    
    
    
    public static final String ADDRUNRECORD =HTTP_URL+"tiku/addRunRecord";
    public static final String GETVEDIOTYPE = HTTP_URL+"vediotype/getVedioType";//获取视频类型
    
    public static final String GETTOPPIC = HTTP_URL+"getTopPic";//获取首页轮播图
    public static final String GETABOUTAPP = HTTP_URL+"getAboutApp";//获取关于
    public static final String GETTESTBYSECTION = HTTP_URL+"monisection/getTestBySection";//根据专业课获取题目
    public static final String GETTESTBYEXAMDA = HTTP_URL+"monitest/getTestById";//模拟真实备考获取题目（有答案解析）
    public static final String GETPOINTBYID = HTTP_URL+"monitest/getPointById";//获取得分
    
    /**
     * The only non-URL constant; as a literal int it is a compile-time constant and is inlined
     * into classes that read it.
     */
    public static final int DEFAULT_SIZE = 10;//数据链表默认大小
    
}
