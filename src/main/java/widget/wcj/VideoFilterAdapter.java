/*
 * Shows a list of VideoType entries as a single-choice row of tags, and a click leaves exactly one
 * entry checked. The checked flag lives on the VideoType objects themselves, in the very list
 * handed in through the constructor or setDatas, so the caller's list sees every change. A tap on
 * an unchecked tag clears all flags, checks that tag, redraws every row and then tells the
 * registered listener. getCheckedType reads the flag back.
 */
package widget.wcj;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sc.child.R;

import java.util.List;

public class VideoFilterAdapter extends RecyclerView.Adapter<VideoFilterAdapter.TypeViewHolder> {
    List<VideoType> videoTypes;
    private OnItemCheckedListener onItemCheckedListener;
    Context context;

    public VideoFilterAdapter(Context context, List<VideoType> videoTypes) {
        this.context = context;
        this.videoTypes = videoTypes;
    }

    @Override
    public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_video_type_list, parent, false);
        return new TypeViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return videoTypes == null ? 0 : videoTypes.size();
    }

    @Override
    public void onBindViewHolder(TypeViewHolder holder, int position) {
        final VideoType videoType = videoTypes.get(position);
        holder.tvType.setText(videoType.getType_name());
        // Both branches set colour and background because a recycled holder would otherwise keep
        // the previous row's look.
        if (videoType.isChecked()) {
            holder.tvType.setTextColor(context.getResources().getColor(R.color.bottom_blue_txt));
            holder.tvType.setBackgroundResource(R.drawable.bg_video_type_checked);
        } else {
            holder.tvType.setTextColor(context.getResources().getColor(R.color.skygray));
            holder.tvType.setBackgroundResource(R.drawable.bg_video_type_normal);
        }
        holder.tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tag that is already checked does nothing, so the listener fires only
                // when the choice actually changes.
                if (!videoType.isChecked()) {
                    for (int i = 0; i < videoTypes.size(); i++) {
                        videoTypes.get(i).setChecked(false);
                    }
                    videoType.setChecked(true);
                    // A full rebind is needed because the previously checked row, anywhere in the
                    // list, must lose its highlight.
                    notifyDataSetChanged();
                    if (onItemCheckedListener != null) {
                        onItemCheckedListener.onItemChecked(videoType);
                    }
                }
            }
        });
    }

    public void setDatas(List<VideoType> videoTypes) {
        this.videoTypes = videoTypes;
        notifyDataSetChanged();
    }

    public void setOnItemCheckedListener(OnItemCheckedListener onItemCheckedListener) {
        this.onItemCheckedListener = onItemCheckedListener;
    }

    public interface OnItemCheckedListener {
        public void onItemChecked(VideoType videoType);
    }

    /**
     * Returns the first checked entry in list order, or null when the list is null, empty or has
     * nothing checked.
     */
    public VideoType getCheckedType(){
        for (int i=0;videoTypes!=null&&i<videoTypes.size();i++){
            if(videoTypes.get(i).isChecked()){
                return videoTypes.get(i);
            }
        }
        return null;
    }
    static class TypeViewHolder extends RecyclerView.ViewHolder {
        public TextView tvType;

        public TypeViewHolder(View itemView) {
            super(itemView);
            tvType = (TextView) itemView.findViewById(R.id.tvType);
        }
    }
}
