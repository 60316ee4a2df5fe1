/*
 * For each LessonClassBean row, fills the row's ll_lesson container with one inflated cell per
 * LessonBean in getVedios. Each cell is sized from the screen width held in MainApp.theApp.
 */
package com.jalromex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalromex.bean.LessonBean;
import com.jalromex.bean.LessonClassBean;
import com.jalromex.zhaojiao.MainApp;
import com.sc.child.R;

import java.util.List;

public class DingYueListAdapter extends BaseCommonAdapter<LessonClassBean> {
    private LayoutInflater mInflater;
    public DingYueListAdapter(Context context, List<LessonClassBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        mInflater=LayoutInflater.from(context);
    }

    @Override
    public void convert(ViewHolder helper, final LessonClassBean item, int position) {
        TextView view=helper.getView(R.id.tv_class);
        LinearLayout ll_lesson=helper.getView(R.id.ll_lesson);

        addItem(item,ll_lesson);
    }

    private void addItem(final LessonClassBean item,LinearLayout ll_lesson) {
        // Clears the earlier children first, so a row bound again does not pile up cells from an
        // earlier item.
        ll_lesson.removeAllViews();
        // A null lesson list leaves the container empty.
        if (item.getVedios()!=null){
            for (LessonBean bean : item.getVedios()) {
                View itemView=mInflater.inflate(R.layout.list_item_child_my_dingyue,null);
                LinearLayout ll=(LinearLayout) itemView.findViewById(R.id.ll);
                // Each cell is a third of the width wide, and its height is two thirds of that
                // using integer division. A width of 1080 gives 360 by 240, and a width of 1000
                // gives 333 wide and 333/3*2 = 222 tall.
                LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(MainApp.theApp.width/3,MainApp.theApp.width/3/3*2);
                ll.setLayoutParams(lp);

                ll_lesson.addView(itemView);
            }
        }

    }
}
