/*
 * Shows one score per row and opens the detail screen for the tapped row; the list is shared with
 * the base adapter, so clear and addData change what is displayed.
 */
package com.jalromex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalromex.bean.ScoreBean;
import com.sc.child.R;
import com.sc.child.ScoreDetailsActivity;

import java.util.ArrayList;

/**
 * 我的成绩列表：姓名、总分、排名；点击进入成绩详情
 */
public class ScoreAdapter extends BaseCommonAdapter<ScoreBean> {
    /**
     * The same list object the base adapter reads, so changes made here appear only after the
     * caller runs notifyDataSetChanged.
     */
    private ArrayList<ScoreBean> scores;

    public ScoreAdapter(Context ctx, ArrayList<ScoreBean> scores) {
        super(ctx, scores, R.layout.list_item_score);
        this.scores = scores;
    }

    public void clear() {
        scores.clear();
    }

    public void addData(ArrayList<ScoreBean> list) {
        scores.addAll(list);
    }

    @Override
    public void convert(ViewHolder helper, final ScoreBean bean, int position) {
        ((TextView) helper.getView(R.id.tv_name)).setText(bean.getKs_name());
        ((TextView) helper.getView(R.id.tv_total_score)).setText("总分:" + bean.getKs_total_score());
        ((TextView) helper.getView(R.id.tv_rank)).setText("排名:" + bean.getRownum());
        // Set again on every bind because rows are reused, so the listener always carries the bean
        // for the row's current position.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 成绩详情只读 "score"
                Intent intent = new Intent(mContext, ScoreDetailsActivity.class);
                intent.putExtra("score", bean);
                mContext.startActivity(intent);
            }
        });
    }
}
