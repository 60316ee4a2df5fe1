/*
 * Binds each lesson to a related-video row with picture, name, author, price and play count. The
 * picture path is handed to MainApp.theApp's image loader unchanged, unlike the adapters that
 * prefix AppDefs.HTTP_URL.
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

public class VideoRelativeAdapter extends BaseCommonAdapter<LessonBean> {

	private LayoutInflater mInflater;
	public VideoRelativeAdapter(Context context, List<LessonBean> mDatas,
			int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public void convert(ViewHolder helper, LessonBean item, int position) {
		ImageView iv=helper.getView(R.id.iv);
		TextView tv_content=helper.getView(R.id.tv_content);
		TextView tv_people=helper.getView(R.id.tv_people);
		TextView tv_count=helper.getView(R.id.tv_count);
		TextView tv_price=helper.getView(R.id.tv_price);
		
		
		MainApp.theApp.mImageLoader.displayImage(item.getV_pic(), iv, MainApp.theApp.options);
		tv_content.setText(item.getV_name());
		tv_people.setText("演讲人："+item.getV_author());
		tv_price.setText("学币："+item.getV_price());
		// The play count comes from getV_paly_count and is shown after a fixed label.
		tv_count.setText("播放："+item.getV_paly_count());
	}

}
