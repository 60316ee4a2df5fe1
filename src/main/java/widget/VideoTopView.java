/*
 * Collapsible filter header: tapping the title bar shows or hides a panel of five horizontal
 * lists, each backed by its own VideoFilterAdapter. When the user checks an item, the row's
 * listener stores it in the matching public c* field and notifies the OnFilterChangeListener. That
 * call passes true for the special row and false for the other four. setDatas fills all five
 * adapters and marks the first entry of each list as checked. setTopText builds the title from
 * each adapter's checked item, and the refresh methods redraw the rows after their items change.
 */
package widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sc.child.R;

import java.util.ArrayList;
import java.util.List;

import widget.wcj.OnFilterChangeListener;
import widget.wcj.VideoFilterAdapter;
import widget.wcj.VideoListHeader;
import widget.wcj.VideoType;

public class VideoTopView extends LinearLayout {
    View top;
    View filterView;
    RecyclerView rvPackage, rvGrade, rvSubject, rvTime, rvSpecial;
    TextView tvTop;

    VideoFilterAdapter packageAdapter, gradeAdapter, subjectAdapter, timeAdapter, specialAdapter;
    /**
     * Current selection per row. setDatas sets each one to the first item of its list, and the
     * row's item listener replaces it when the user checks another entry.
     */
    public VideoType cPackage, cGrade, cSubject, cTime, cSpecial;

    private OnFilterChangeListener onFilterChangeListener;

    public VideoTopView(Context context) {
        this(context, null);
    }

    public VideoTopView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public VideoTopView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated with attachToRoot false, so lookups and listeners are wired on it
        // first. It is then added as this view's child by the addView call at the end of the
        // constructor.
        View view = LayoutInflater.from(context).inflate(R.layout.video_top, this, false);
        top = view.findViewById(R.id.viewTop);
        tvTop = (TextView) view.findViewById(R.id.tvTitle);
        // Default title. setTopText falls back to the same text when no row has a checked item
        // with a non-zero type id.
        tvTop.setText("全部");
        filterView = view.findViewById(R.id.viewFilter);

        // Tapping the title bar toggles the filter panel. expand and close set the same visibility
        // directly.
        top.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterView.getVisibility() == View.VISIBLE) {
                    filterView.setVisibility(View.GONE);
                } else {
                    filterView.setVisibility(View.VISIBLE);
                }
            }
        });

        rvPackage = (RecyclerView) view.findViewById(R.id.rvPackage);
        rvPackage.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        packageAdapter = new VideoFilterAdapter(context, new ArrayList<VideoType>());
        rvPackage.setAdapter(packageAdapter);
        // The five row listeners follow one pattern: record the checked item, then notify the
        // listener if one is set. Checks made before setOnFilterChangeListener only update the
        // field.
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
                    // Of the five rows, only the special row reports true, so the listener can
                    // tell this row's changes apart.
                    onFilterChangeListener.onFilterChanged(true);
                }
            }
        });

        addView(view);
    }

    public void expand() {
        filterView.setVisibility(VISIBLE);
    }

    public void close() {
        filterView.setVisibility(GONE);
    }

    /**
     * Null input is ignored. Otherwise get(0) is called on each of the five lists, so each must
     * hold at least one item. That first item is marked checked and stored as the current
     * selection before the lists go to the adapters, so each adapter receives an item that is
     * already checked.
     */
    public void setDatas(VideoListHeader videoList) {
        if (videoList != null) {
            //先设置默认选中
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
            //adaper也要同步
            packageAdapter.setDatas(videoList.packges);
            gradeAdapter.setDatas(videoList.grade);
            subjectAdapter.setDatas(videoList.subject);
            timeAdapter.setDatas(videoList.season);
            specialAdapter.setDatas(videoList.special);
        }
    }

    /**
     * Redraws all five rows without replacing their data, for example after checked flags change
     * on the items the adapters already hold.
     */
    public void refresh() {
        packageAdapter.notifyDataSetChanged();
        gradeAdapter.notifyDataSetChanged();
        subjectAdapter.notifyDataSetChanged();
        timeAdapter.notifyDataSetChanged();
        specialAdapter.notifyDataSetChanged();
    }

    /**
     * Redraws the first four rows and hands the special row a new list through setDatas instead of
     * a notify. cSpecial is left unchanged here.
     */
    public void refresh(List<VideoType> special) {
        packageAdapter.notifyDataSetChanged();
        gradeAdapter.notifyDataSetChanged();
        subjectAdapter.notifyDataSetChanged();
        timeAdapter.notifyDataSetChanged();
        specialAdapter.setDatas(special);
    }

    public void setOnFilterChangeListener(OnFilterChangeListener onFilterChangeListener) {
        this.onFilterChangeListener = onFilterChangeListener;
    }

    /**
     * Joins the names of the checked items whose type id is non-zero, each followed by a dot. For
     * example, package "A" (id 3), grade id 0, subject "B" (id 5), time id 0 and special id 0 give
     * "A·B·".
     */
    public void setTopText() {
        StringBuilder stringBuilder = new StringBuilder();
        VideoType tPackage = packageAdapter.getCheckedType();
        if (tPackage.getType_id() != 0) {
            stringBuilder.append(tPackage.getType_name()).append("·");
        }
        VideoType tGrade = gradeAdapter.getCheckedType();
        if (tGrade.getType_id() != 0) {
            stringBuilder.append(tGrade.getType_name()).append("·");
        }
        VideoType tSubject = subjectAdapter.getCheckedType();
        if (tSubject.getType_id() != 0) {
            stringBuilder.append(tSubject.getType_name()).append("·");
        }
        VideoType tTime = timeAdapter.getCheckedType();
        if (tTime.getType_id() != 0) {
            stringBuilder.append(tTime.getType_name()).append("·");
        }
        VideoType tSpecial = specialAdapter.getCheckedType();
        if (tSpecial.getType_id() != 0) {
            stringBuilder.append(tSpecial.getType_name()).append("·");
        }
        String str = stringBuilder.toString();
        // If every checked item has id 0, the builder is empty and the default title is used.
        // Otherwise the trailing separator is cut, so "A·B·" becomes "A·B".
        if (TextUtils.isEmpty(str)) {
            str = "全部";
        } else if (str.endsWith("·")) {
            str = str.substring(0, str.length() - 1);
        }
        tvTop.setText(str);
    }
}
