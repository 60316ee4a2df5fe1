/*
 * Binds each RealTestBean row through BaseCommonAdapter's convert hook. The price goes into
 * tv_price and the title into tv_test.
 */
package com.jalromex.adapter;

import android.content.Context;
import android.widget.TextView;

import com.jalromex.bean.RealTestBean;
import com.sc.child.R;

import java.util.List;

public class RealTestListAdapter extends BaseCommonAdapter<RealTestBean> {
    public RealTestListAdapter(Context context, List<RealTestBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, RealTestBean item, int position) {
        TextView tv_price=helper.getView(R.id.tv_price);
        TextView tv_test=helper.getView(R.id.tv_test);
        // The price gets the 学币 suffix. For example, zn_price 30 is shown as 30.0学币.
        tv_price.setText(item.getZn_price()+"学币");
        // The title comes straight from zn_title.
        tv_test.setText(item.getZn_title());
    }
}
