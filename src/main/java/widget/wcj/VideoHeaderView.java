/*
 * Custom LinearLayout that inflates a header with five horizontal filter rows (package, grade,
 * subject, time and special), each backed by its own VideoFilterAdapter. setDatas checks the first
 * entry of every row and mirrors it into the public c* fields. Later taps update the matching
 * field and call the OnFilterChangeListener, and only the special row reports true. getFilters
 * turns the checked entry of each row into a request parameter map. changeSpecial lets a caller
 * swap in a new special list with its first entry preselected.
 */
package widget.wcj;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jalromex.zhaojiao.MainApp;
import com.sc.child.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoHeaderView extends LinearLayout {

    private OnFilterChangeListener onFilterChangeListener;

    RecyclerView rvPackage;
    VideoFilterAdapter packageAdapter;
    RecyclerView rvGrade;
    VideoFilterAdapter gradeAdapter;
    RecyclerView rvSubject;
    VideoFilterAdapter subjectAdapter;
    RecyclerView rvTime;
    VideoFilterAdapter timeAdapter;
    RecyclerView rvSpecial;
    VideoFilterAdapter specialAdapter;

    /**
     * Each field holds the VideoType last chosen in its row, set either by setDatas or by a tap;
     * getFilters reads the adapters, not these fields.
     */
    public VideoType cPackage;
    public VideoType cGrade;
    public VideoType cSubject;
    public VideoType cTime;
    public VideoType cSpecial;


    public VideoHeaderView(Context context) {
        this(context, null);
    }

    public VideoHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public VideoHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated with this as parent so layout params resolve, but not attached; the addView
        // call at the end of the constructor attaches it after all rows are wired.
        View view = LayoutInflater.from(context).inflate(R.layout.header_video_list, this, false);

        rvPackage = (RecyclerView) view.findViewById(R.id.rvPackage);
        rvPackage.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        packageAdapter = new VideoFilterAdapter(context, new ArrayList<VideoType>());
        rvPackage.setAdapter(packageAdapter);
        // All five row listeners follow one pattern: store the tapped entry, then notify; only the
        // special row below passes true instead of false.
        packageAdapter.setOnItemCheckedListener(new VideoFilterAdapter.OnItemCheckedListener() {
            @Override
            public void onItemChecked(VideoType videoType) {
                cPackage = videoType;
                if (onFilterChangeListener != null) {
                    onFilterChangeListener.onFilterChanged(false);
                }
            }
        });

        rvGrade = (RecyclerView) view.findViewById(R.id.rvGrade);
        rvGrade.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        gradeAdapter = new VideoFilterAdapter(context, new ArrayList<VideoType>());
        rvGrade.setAdapter(gradeAdapter);
        gradeAdapter.setOnItemCheckedListener(new VideoFilterAdapter.OnItemCheckedListener() {
            @Override
            public void onItemChecked(VideoType videoType) {
                cGrade = videoType;
                if (onFilterChangeListener != null) {
                    onFilterChangeListener.onFilterChanged(false);
                }
            }
        });

        rvSubject = (RecyclerView) view.findViewById(R.id.rvSubject);
        rvSubject.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        subjectAdapter = new VideoFilterAdapter(context, new ArrayList<VideoType>());
        rvSubject.setAdapter(subjectAdapter);
        subjectAdapter.setOnItemCheckedListener(new VideoFilterAdapter.OnItemCheckedListener() {
            @Override
            public void onItemChecked(VideoType videoType) {
                cSubject = videoType;
                if (onFilterChangeListener != null) {
                    onFilterChangeListener.onFilterChanged(false);
                }
            }
        });

        rvTime = (RecyclerView) view.findViewById(R.id.rvTime);
        rvTime.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        timeAdapter = new VideoFilterAdapter(context, new ArrayList<VideoType>());
        rvTime.setAdapter(timeAdapter);
        timeAdapter.setOnItemCheckedListener(new VideoFilterAdapter.OnItemCheckedListener() {
            @Override
            public void onItemChecked(VideoType videoType) {
                cTime = videoType;
                if (onFilterChangeListener != null) {
                    onFilterChangeListener.onFilterChanged(false);
                }
            }
        });

        rvSpecial = (RecyclerView) view.findViewById(R.id.rvSpecial);
        rvSpecial.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        specialAdapter = new VideoFilterAdapter(context, new ArrayList<VideoType>());
        rvSpecial.setAdapter(specialAdapter);
        specialAdapter.setOnItemCheckedListener(new VideoFilterAdapter.OnItemCheckedListener() {
            @Override
            public void onItemChecked(VideoType videoType) {
                cSpecial = videoType;
                if (onFilterChangeListener != null) {
                    onFilterChangeListener.onFilterChanged(true);
                }
            }
        });

        addView(view);
    }

    public void setDatas(VideoListHeader videoList) {
        if (null != videoList) {

            // Each of the five lists must be non-null with at least one item, since get(0) throws
            // otherwise. Flags are set before the adapters receive the lists, so the first draw
            // already shows the default highlight.
            videoList.packges.get(0).setChecked(true);
            cPackage = videoList.packges.get(0);
            videoList.grade.get(0).setChecked(true);
            cGrade = videoList.grade.get(0);
            videoList.subject.get(0).setChecked(true);
            cSubject = videoList.subject.get(0);
            videoList.season.get(0).setChecked(true);
            cTime = videoList.season.get(0);
            videoList.special.get(0).setChecked(true);
            cSpecial = videoList.special.get(0);

            packageAdapter.setDatas(videoList.packges);
            gradeAdapter.setDatas(videoList.grade);
            subjectAdapter.setDatas(videoList.subject);
            timeAdapter.setDatas(videoList.season);
            specialAdapter.setDatas(videoList.special);
        }
    }

    /**
     * Redraws all five rows from their current lists, e.g. after checked flags were changed
     * outside the adapters.
     */
    public void refresh() {
        packageAdapter.notifyDataSetChanged();
        gradeAdapter.notifyDataSetChanged();
        subjectAdapter.notifyDataSetChanged();
        timeAdapter.notifyDataSetChanged();
        specialAdapter.notifyDataSetChanged();
    }

    public void setOnFilterChangeListener(OnFilterChangeListener onFilterChangeListener) {
        this.onFilterChangeListener = onFilterChangeListener;
    }

    /**
     * Every row must have a checked entry, because getCheckedType returns null otherwise and the
     * call on it throws; after setDatas this holds. Values are strings built by concatenation,
     * e.g. a checked grade with type id 3 gives gid "3", and uid comes from the app's current user
     * id.
     */
    public Map<String, String> getFilters() {
        String uid = "" + MainApp.theApp.userId;
        Map<String, String> map = new HashMap<>();
        map.put("vptId", "" + packageAdapter.getCheckedType().getType_id());
        map.put("gid", "" + gradeAdapter.getCheckedType().getType_id());
        map.put("sid", "" + subjectAdapter.getCheckedType().getType_id());
        map.put("season_id", "" + timeAdapter.getCheckedType().getType_id());
        map.put("special_id", "" + specialAdapter.getCheckedType().getType_id());
        map.put("uid", uid);
        return map;
    }


    /**
     * The list must be non-empty; every flag is cleared and the first is checked before the
     * adapter takes the list, and no listener is called.
     */
    public void changeSpecial(List<VideoType> special) {
        for (int i =0;i<special.size();i++){
            special.get(i).setChecked(false);
        }
        special.get(0).setChecked(true);
        specialAdapter.setDatas(special);
    }
}
