/*
 * One page of results: paging numbers, two int flags, the Video list, and a VideoType list of the
 * kind VideoHeaderView.changeSpecial takes.
 */
package widget.wcj;

import java.util.List;

public class VideoResult {
    public int pageCurrent;
    public int pageNums;
    public int pageSize;
    public int totalCount;
    public int vedioValid;
    public int isVip;
    public List<Video> Listdates;
    public List<VideoType> special;
}
