package com.jalromex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalromex.bean.RechargeGold;
import com.sc.child.R;

import java.util.ArrayList;

/**
 * 学币充值记录
 */
public class RechargeGoldAdapter extends BaseAdapter {
    private ArrayList<RechargeGold> recharges;
    private Context ctx;

    public RechargeGoldAdapter(Context ctx, ArrayList<RechargeGold> recharges) {
        this.recharges = recharges;
        this.ctx = ctx;
    }

    @Override
    public int getCount() {
        return recharges.size();
    }

    @Override
    public Object getItem(int position) {
        return recharges.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.list_item_recharge, null);
            viewHolder = new ViewHolder();
            viewHolder.amount = (TextView) convertView.findViewById(R.id.tv_amount);
            viewHolder.date = (TextView) convertView.findViewById(R.id.tv_date);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.amount.setText(recharges.get(position).getOr_amount() + "学币");
        viewHolder.date.setText(recharges.get(position).getOr_date());

        return convertView;
    }

    static class ViewHolder {
        TextView amount;
        TextView date;
    }
}
