/*
 * Top level of a two-level expandable tree. Groups are ParantTopicBean entries labelled with
 * mn_point and mn_name. Each child row is a whole nested MyExpandListView, driven by a
 * ChildAdapter over a one-element list that holds the ChildTopicBean taken from getZhangJie. type,
 * tk_id and grade are passed through to every nested ChildAdapter. A click inside a nested list is
 * reported to the OnChildTreeViewClickListener with the outer group, the outer child and the
 * nested child index.
 */
package com.jalromex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalromex.bean.ChildTopicBean;
import com.jalromex.bean.ParantTopicBean;
import com.jalromex.view.MyExpandListView;
import com.sc.child.R;

import java.util.ArrayList;

public class ParentAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * getGroupCount tolerates null, but getGroup, getChild and getGroupView index the list
     * directly.
     */
    private ArrayList<ParantTopicBean> mParents;
    private OnChildTreeViewClickListener mTreeViewClickListener;
    private int tk_id = 0;
    private int type = 0;
    private int grade;

    public ParentAdapter(Context context, ArrayList<ParantTopicBean> parents, int type,int tk_id,int grade) {
        this.mContext = context;
        this.mParents = parents;
        this.type = type;
        this.tk_id = tk_id;
        this.grade = grade;
    }

    @Override
    public ChildTopicBean getChild(int groupPosition, int childPosition) {
        // Has no null check on getZhangJie, unlike getChildrenCount; the list only asks for
        // positions that getChildrenCount counted.
        return mParents.get(groupPosition).getZhangJie().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null getZhangJie list counts as zero children.
        return mParents.get(groupPosition).getZhangJie() != null ? mParents.get(groupPosition).getZhangJie().size() : 0;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        // A new nested list view and adapter are built on every call, and the recycled view
        // argument is ignored.
        ExpandableListView eListView = getExpandableListView();
        // The nested adapter gets exactly one group, so groupIndex in the click callback below is
        // always 0.
        ArrayList<ChildTopicBean> childs = new ArrayList<>();
        ChildTopicBean child = getChild(groupPosition, childPosition);
        childs.add(child);
        ChildAdapter childAdapter = new ChildAdapter(mContext, childs, type, tk_id,grade);
        eListView.setAdapter(childAdapter);
        // The nested child index is passed as the third callback argument, after the outer
        // positions captured from this call. Returning false reports the click as not handled.
        eListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupIndex, int childIndex, long id) {
                if (mTreeViewClickListener != null) {
                    mTreeViewClickListener.onClickPosition(groupPosition, childPosition, childIndex);
                }
                return false;
            }
        });
        eListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupIndex) {

            }
        });
        eListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupIndex) {

            }
        });
        return eListView;
    }

    public ExpandableListView getExpandableListView() {
        // The nested list fills the parent's width and wraps its height, is indented by a
        // dimension resource, and has its dividers removed.
        MyExpandListView mExpandableListView = new MyExpandListView(mContext);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        mExpandableListView.setLayoutParams(lp);
        mExpandableListView.setPadding((int) mContext.getResources().getDimension(R.dimen.parent_expandable_list_group_padding_left), 0, 0, 0);
        mExpandableListView.setDividerHeight(0);
        mExpandableListView.setChildDivider(null);
        return mExpandableListView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // No null or range check is made here.
        return mParents.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mParents != null ? mParents.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        GroupHolder holder = null;
        // Standard recycling: a new view gets a tagged GroupHolder, and a reused view supplies its
        // own.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.elv_parant_item_layout, null);
            holder = new GroupHolder(view);
            view.setTag(holder);
        } else {
            holder = (GroupHolder) view.getTag();
        }
        holder.update(mParents.get(groupPosition));
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Outer children are not selectable; clicks are handled inside each nested list instead.
        return false;
    }

    /**
     * 设置子列表被点击的回调
     */
    public void setOnChildTreeViewClickListener(OnChildTreeViewClickListener treeViewClickListener) {
        mTreeViewClickListener = treeViewClickListener;
    }

    /**
     * 子列表点击回调
     */
    public interface OnChildTreeViewClickListener {
        /**
         * The arguments are the outer group, the outer child, and the child index inside the
         * nested list.
         */
        void onClickPosition(int parentPosition, int childPostion, int groupPostion);
    }

    class GroupHolder {
        private TextView tv_title, tv_count;
        private ImageView iv_edit;

        public GroupHolder(View v) {
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_count = (TextView) v.findViewById(R.id.tv_count);
            iv_edit = (ImageView) v.findViewById(R.id.iv_edit);
        }

        public void update(final ParantTopicBean model) {
            // The title is mn_point and mn_name joined by one space, so point "2" and name "Y"
            // show as "2 Y".
            tv_title.setText(model.getMn_point() + " " + model.getMn_name());
            if (type == 1) {
                tv_title.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                tv_title.setTextColor(mContext.getResources().getColor(R.color.black_txt));
            }

            iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

}
