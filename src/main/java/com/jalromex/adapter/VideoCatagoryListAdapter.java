/*
 * Binds each lesson to a row showing its picture, name, author and price. The picture path goes to
 * the shared image loader unchanged, with no AppDefs.HTTP_URL prefix, so it must already be a full
 * address.
 */
package com.jalromex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalromex.bean.LessonBean;
import com.jalromex.zhaojiao.MainApp;
import com.sc.child.R;

import java.util.List;

public class VideoCatagoryListAdapter extends BaseCommonAdapter<LessonBean> {

	private LayoutInflater mInflater;
	public VideoCatagoryListAdapter(Context context, List<LessonBean> mDatas,
			int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public void convert(ViewHolder helper, LessonBean item, int position) {
		ImageView iv = helper.getView(R.id.iv);
		TextView tv_title=helper.getView(R.id.tv_title);
		TextView tv_people=helper.getView(R.id.tv_people);
		TextView tv_price=helper.getView(R.id.tv_price);
		// Uses the app-wide loader and display options held on MainApp.theApp.
		MainApp.theApp.mImageLoader.displayImage(item.getV_pic(), iv, MainApp.theApp.options);
		tv_title.setText(item.getV_name());
		tv_people.setText("演讲人："+item.getV_author());
		tv_price.setText("学币："+item.getV_price());
	}

}
