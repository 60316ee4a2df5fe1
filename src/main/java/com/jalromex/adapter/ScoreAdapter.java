package com.jalromex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalromex.bean.ScoreBean;
import com.sc.child.R;
import com.sc.child.ScoreDetailsActivity;

import java.util.ArrayList;

/**
 * 我的成绩列表：姓名、总分、排名；点击进入成绩详情
 */
public class ScoreAdapter extends BaseAdapter {
    private ArrayList<ScoreBean> scores;
    private Context ctx;

    public ScoreAdapter(Context ctx, ArrayList<ScoreBean> scores) {
        this.ctx = ctx;
        this.scores = scores;
    }

    public void clear() {
        scores.clear();
    }

    public void addData(ArrayList<ScoreBean> list) {
        scores.addAll(list);
    }

    @Override
    public int getCount() {
        return scores.size();
    }

    @Override
    public Object getItem(int position) {
        return scores.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.list_item_score, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.total = (TextView) convertView.findViewById(R.id.tv_total_score);
            viewHolder.rank = (TextView) convertView.findViewById(R.id.tv_rank);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ScoreBean bean = scores.get(position);
        viewHolder.name.setText(bean.getKs_name());
        viewHolder.total.setText("总分:" + bean.getKs_total_score());
        viewHolder.rank.setText("排名:" + bean.getRownum());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 成绩详情只读 "score"
                Intent intent = new Intent(ctx, ScoreDetailsActivity.class);
                intent.putExtra("score", bean);
                ctx.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView total;
        TextView rank;
    }
}
