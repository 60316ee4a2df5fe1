/*
 * Binds each RegisterInfoBean to a list row by showing its title in the tv_name view, so whatever
 * row layout the caller passes in must contain tv_name.
 */
package com.jalromex.adapter;

import android.content.Context;
import android.widget.TextView;

import com.jalromex.bean.RegisterInfoBean;
import com.sc.child.R;

import java.util.List;

public class SelectCityAdapter extends BaseCommonAdapter<RegisterInfoBean> {

	public SelectCityAdapter(Context context, List<RegisterInfoBean> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder helper, RegisterInfoBean item, int position) {
		TextView tv_name=helper.getView(R.id.tv_name);
		tv_name.setText(item.getTitle());
	}

}
