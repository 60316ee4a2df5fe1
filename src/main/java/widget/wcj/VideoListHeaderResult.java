/*
 * Response wrapper pairing a state string with a VideoListHeader, the type
 * VideoHeaderView.setDatas takes.
 */
package widget.wcj;

public class VideoListHeaderResult {
    public String state;
    public VideoListHeader res;
}
