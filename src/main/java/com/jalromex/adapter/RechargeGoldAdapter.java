/*
 * Binds each recharge record to a row that shows the amount with the coin suffix and the date
 * text, all in one shared row layout.
 */
package com.jalromex.adapter;

import android.content.Context;
import android.widget.TextView;

import com.jalromex.bean.RechargeGold;
import com.sc.child.R;

import java.util.ArrayList;

/**
 * 学币充值记录
 */
public class RechargeGoldAdapter extends BaseCommonAdapter<RechargeGold> {
    public RechargeGoldAdapter(Context ctx, ArrayList<RechargeGold> recharges) {
        // The row layout is fixed here, so callers pass only the list.
        super(ctx, recharges, R.layout.list_item_recharge);
    }

    @Override
    public void convert(ViewHolder helper, RechargeGold item, int position) {
        ((TextView) helper.getView(R.id.tv_amount)).setText(item.getOr_amount() + "学币");
        ((TextView) helper.getView(R.id.tv_date)).setText(item.getOr_date());
    }
}
