/*
 * Binds a list of Video objects to item_video rows showing a cover image, a title, the author and
 * the price. A tap on a whole row goes to the OnVideoClickListener with that row's Video. setDatas
 * replaces the list and addDatas appends to it, so paging can grow one list; both rebind every
 * row.
 */
package widget.wcj;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalromex.util.DensityUtils;
import com.jalromex.zhaojiao.MainApp;
import com.sc.child.R;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoListViewHolder> {
    List<Video> videoList;
    private OnVideoClickListener onVideoClickListener;
    Context context;

    public VideoListAdapter(Context context, List<Video> videoList) {
        this.videoList = videoList;
        this.context = context;
    }

    @Override
    public VideoListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_video, parent, false);
        return new VideoListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final VideoListViewHolder holder, int position) {
        final Video video = videoList.get(position);
        LinearLayout container = holder.container;
        // A new click listener is set on each bind because a recycled holder would otherwise
        // report the Video of the row it last showed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onVideoClickListener!=null){
                    onVideoClickListener.onVideoClick(video);
                }
            }
        });
        // Padding alternates by position parity with a 4 dp margin: position 4 gets left and top
        // padding only, while position 5 also gets right padding.
        int remainder = position % 2;
        int margin = DensityUtils.dip2px(context, 4);
        switch (remainder) {
            case 0:
                container.setPadding(margin, margin, 0, 0);
                break;
            case 1:
                container.setPadding(margin, margin, margin, 0);
                break;
        }
        // The title is S_name in brackets, two spaces, then V_name; a null value prints as the
        // word null.
        holder.tvTitle.setText("[" + video.getS_name() + "]  " + video.getV_name());
        holder.tvTeacher.setText("主讲人：" + video.getV_author());
        holder.tvPrice.setText("学币：" + video.getV_price());
        MainApp.theApp.mImageLoader.displayImage(video.getV_pic(), holder.ivVideo, MainApp.theApp.options);
    }

    @Override
    public int getItemCount() {
        return videoList == null ? 0 : videoList.size();
    }

    public void setDatas(List<Video> videos) {
        this.videoList = videos;
        notifyDataSetChanged();
    }

    /**
     * Appends in place, so a list given earlier through setDatas or the constructor is itself
     * grown; a null list is first replaced by a new ArrayList.
     */
    public void addDatas(List<Video> videos) {
        if (videoList == null) {
            videoList = new ArrayList<>();
        }
        videoList.addAll(videos);
        notifyDataSetChanged();
    }

    public interface OnVideoClickListener{
        public void onVideoClick(Video video);
    }

    public void setOnVideoClickListener(OnVideoClickListener onVideoClickListener){
        this.onVideoClickListener = onVideoClickListener;
    }

    static class VideoListViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        ImageView ivVideo;
        TextView tvTitle;
        TextView tvTeacher;
        TextView tvPrice;

        public VideoListViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.container);
            ivVideo = (ImageView) itemView.findViewById(R.id.ivVideo);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvTeacher = (TextView) itemView.findViewById(R.id.tvTeacher);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
        }
    }


}
