/*
 * Backs an expandable list whose groups are ChildTopicBean entries and whose children are the
 * TopicBean items in each group's getTiLeiXing list. Group rows show the group's point and name,
 * and child rows show the topic's me_point. Clicking a child row or its edit icon starts
 * MoniTiMuActivity with from=3, the group's ms_id, the topic's me_id, and the tk_id and grade
 * given to the constructor. ParentAdapter builds one of these for every nested child, over a list
 * that holds a single group.
 */
package com.jalromex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalromex.bean.ChildTopicBean;
import com.jalromex.bean.TopicBean;
import com.jalromex.zhaojiao.MoniTiMuActivity;
import com.sc.child.R;

import java.util.List;

public class ChildAdapter extends BaseExpandableListAdapter {
    /**
     * A value of 1 makes both holders use white title text; any other value uses black_txt.
     */
    private int      type       = 0;
    private Context  mContext;
    /**
     * getGroupCount and getGroup treat a null list as zero groups, but getChildrenCount,
     * getChildView and getGroupView index it with no null check.
     */
    private List<ChildTopicBean> mChilds;
    /**
     * Both values are only forwarded as intent extras when a child row is clicked.
     */
    private int tk_id,grade;

    public ChildAdapter(Context context, List<ChildTopicBean> childs,int type,int tk_id,int grade) {
        this.mContext = context;
        this.mChilds = childs;
        this.type = type;
        this.tk_id = tk_id;
        this.grade = grade;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose getTiLeiXing list is null reports zero children, so the list never asks
        // for child views for it.
        return mChilds.get(groupPosition).getTiLeiXing()!=null ? mChilds.get(groupPosition).getTiLeiXing().size() : 0;
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        // Returns null when the list is null or empty; on a non-empty list, an out-of-range
        // childPosition still throws.
        return mChilds.get(groupPosition).getTiLeiXing()!=null && mChilds.get(groupPosition).getTiLeiXing().size()>0? mChilds.get(groupPosition).getTiLeiXing().get(childPosition).getMe_point() : null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // IDs are just positions and hasStableIds returns false, so IDs do not follow items when
        // the data changes.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        // Ignores the recycled view and inflates a new row on every call, so no ChildHolder is
        // ever stored as a tag.
        view = LayoutInflater.from(mContext).inflate(R.layout.elv_child_child_item_layout, null);
        ChildHolder holder=new ChildHolder(view);
        // Held in a final local so that both click listeners capture the topic bound at this
        // position.
        final TopicBean topic=mChilds.get(groupPosition).getTiLeiXing().get(childPosition);
        holder.tv_title.setText(topic.getMe_point());
        holder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,MoniTiMuActivity.class);
                intent.putExtra("from",3);
                // getMs_id is read from mChilds when the click happens, using the captured
                // groupPosition, not when the row is bound.
                intent.putExtra("ms_id",mChilds.get(groupPosition).getMs_id());
                intent.putExtra("id",topic.getMe_id());
                intent.putExtra("tk_id",tk_id);
                intent.putExtra("grade",grade);
                mContext.startActivity(intent);

            }
        });
        holder.rl_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row click sends the same extras as the edit icon.
                Intent intent=new Intent(mContext,MoniTiMuActivity.class);
                intent.putExtra("from",3);
                intent.putExtra("ms_id",mChilds.get(groupPosition).getMs_id());
                intent.putExtra("id",topic.getMe_id());
                intent.putExtra("tk_id",tk_id);
                intent.putExtra("grade",grade);
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns null for a null or empty list; any other position is indexed directly.
        return mChilds!=null && mChilds.size()>0 ?mChilds.get(groupPosition) : null;
    }

    @Override
    public int getGroupCount() {
        return mChilds!=null ? mChilds.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        GroupHolder holder=null;
        // A new view is inflated and tagged with its GroupHolder; a recycled view already carries
        // its holder in the tag.
        if (view==null){
            view= LayoutInflater.from(mContext).inflate(R.layout.elv_child_item_layout,null);
            holder=new GroupHolder(view);
            view.setTag(holder);
        }else{
            holder= (GroupHolder) view.getTag();
        }
        // Runs on both paths, so a recycled view is rebound to this group's data.
        holder.update(mChilds.get(groupPosition));
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets ExpandableListView deliver child clicks to an OnChildClickListener,
        // such as the one ParentAdapter installs.
        return true;
    }

    class GroupHolder{
        private TextView tv_title,tv_count;
        private ImageView iv_edit;

        public GroupHolder(View v) {
            tv_title=(TextView) v.findViewById(R.id.tv_title);
            tv_count=(TextView) v.findViewById(R.id.tv_count);
            iv_edit= (ImageView) v.findViewById(R.id.iv_edit);
        }
        public void update(final ChildTopicBean model){
            // The point and name are joined by one space, so point "3" and name "X" show as "3 X".
            tv_title.setText(model.getMs_point()+" "+model.getMs_name());
            if (type==1){
                tv_title.setTextColor(mContext.getResources().getColor(R.color.white));
            }else{
                tv_title.setTextColor(mContext.getResources().getColor(R.color.black_txt));
            }

            iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * The title color is set once, in the constructor, because getChildView builds a new holder
     * for every freshly inflated row.
     */
    class ChildHolder{
        private RelativeLayout rl_child;
        private TextView tv_title;
        private ImageView iv_edit;
        public ChildHolder(View v) {
            rl_child=(RelativeLayout) v.findViewById(R.id.rl_child);
            tv_title=(TextView) v.findViewById(R.id.tv_title);
            if (type==1){
                tv_title.setTextColor(mContext.getResources().getColor(R.color.white));
            }else{
                tv_title.setTextColor(mContext.getResources().getColor(R.color.black_txt));
            }
            iv_edit= (ImageView) v.findViewById(R.id.iv_edit);

        }
    }
}
