/*
 * List adapter over PayHistoryBean purchase records, using a recycled ViewHolder. Whether v_name
 * is set decides which price, title and type label a row shows.
 */
package com.jalromex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalromex.bean.PayHistoryBean;
import com.sc.child.R;

import java.util.ArrayList;

public class PayHistoryAdapter extends BaseAdapter {
    /**
     * Must be non-null, since getCount reads its size without a check.
     */
    private ArrayList<PayHistoryBean> payhistory;
    private Context ctx;

    public PayHistoryAdapter(Context ctx, ArrayList<PayHistoryBean> payhistory) {
        this.payhistory = payhistory;
        this.ctx = ctx;
    }

    @Override
    public int getCount() {
        return payhistory.size();
    }

    @Override
    public Object getItem(int position) {
        return payhistory.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Views are looked up once per inflated row and cached in the tag for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.pay_history_item, null);
            viewHolder = new ViewHolder();
            viewHolder.price = (TextView) convertView.findViewById(R.id.price);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.type = (TextView) convertView.findViewById(R.id.type);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A non-empty v_name selects vc_price, v_name and the label "视屏". A null or empty v_name
        // selects c_zt_price, zn_title and the label "真题". For example, a record with v_name ""
        // takes the second branch.
        if (payhistory.get(position).getV_name() != null && payhistory.get(position).getV_name().length() > 0) {
            viewHolder.price.setText(payhistory.get(position).getVc_price() + "学币");
            viewHolder.title.setText(payhistory.get(position).getV_name());
            viewHolder.type.setText("视屏");
        } else {
            viewHolder.price.setText(payhistory.get(position).getC_zt_price() + "学币");
            viewHolder.title.setText(payhistory.get(position).getZn_title());
            viewHolder.type.setText("真题");
        }

        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static class ViewHolder {
        TextView price;
        TextView title;
        TextView type;
    }
}
