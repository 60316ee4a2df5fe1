/*
 * Response wrapper pairing a state string with a VideoResult page of videos.
 */
package widget.wcj;

public class VideoListResult {
    public String state;
    public VideoResult res;
}
