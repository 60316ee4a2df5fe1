package widget.wcj;

import java.util.List;

/**
 * Filter rows of the video catalogue. ChongZhiActivity also reads the pay order through it
 * (result for Alipay, the rest for WeChat).
 */
public class VideoListHeader {
    public List<VideoType> packges;
    public List<VideoType> grade;
    public List<VideoType> subject;
    public List<VideoType> season;
    public List<VideoType> special;

    private String result;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getResult() {
        return result;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
