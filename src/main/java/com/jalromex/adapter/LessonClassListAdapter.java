/*
 * Renders each lesson class as a clickable title followed by one card per lesson, inflated by hand
 * into the row's LinearLayout. The from value, fixed at construction, steers three choices: the
 * extra passed to the category screen, whether image paths are used as given or prefixed with
 * AppDefs.HTTP_URL, and the isBuy flag sent to the detail screen.
 */
package com.jalromex.adapter;

import com.jalromex.util.AppDefs;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalromex.bean.LessonBean;
import com.jalromex.bean.LessonClassBean;
import com.jalromex.zhaojiao.MainApp;
import com.jalromex.zhaojiao.VideoCatagoryListActivity;
import com.jalromex.zhaojiao.VideoDetailActivity;
import com.sc.child.R;

import java.util.List;

public class LessonClassListAdapter extends BaseCommonAdapter<LessonClassBean> {

	private LayoutInflater mInflater;
	/**
	 * Only the value 1 is tested; any other value takes the else branches everywhere.
	 */
	private int from;
	
	public LessonClassListAdapter(Context context, List<LessonClassBean> mDatas, int itemLayoutId,int from) {
		super(context, mDatas, itemLayoutId);
		mInflater = LayoutInflater.from(context);
		this.from=from;
	}

	@Override
	public void convert(ViewHolder helper, final LessonClassBean item, int position) {
		TextView tv_class = helper.getView(R.id.tv_class);
		LinearLayout ll_lesson=helper.getView(R.id.ll_lesson);
		tv_class.setText(item.getVt_course());
		tv_class.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,VideoCatagoryListActivity.class);
				// A from of 1 is forwarded as 2, and every other value as 0.
				if(from==1){
					intent.putExtra("from",2);
				}else{
					intent.putExtra("from",0);
				}
				intent.putExtra("vt_id", item.getVt_id());
				intent.putExtra("title", item.getVt_course());
				mContext.startActivity(intent);
			}
			
		});
		addItem(item,ll_lesson);
	}
	
	private void addItem(LessonClassBean item,LinearLayout ll_lesson) {
		// Clearing first means repeated binds of the same container show only this item's lessons
		// instead of piling new cards onto old ones.
		ll_lesson.removeAllViews();
		// A null lesson list leaves the container empty.
		if(item.getVedios()!=null){
			for(final LessonBean bean:item.getVedios()){
				View itemView = mInflater.inflate(R.layout.list_item_child_video, null);
				LinearLayout ll=(LinearLayout) itemView.findViewById(R.id.ll);
				ImageView iv_video=(ImageView) itemView.findViewById(R.id.iv_video);
				TextView tv_people=(TextView) itemView.findViewById(R.id.tv_people);
				TextView tv_price=(TextView) itemView.findViewById(R.id.tv_price);
				
				if(from==1){//已购
					MainApp.theApp.mImageLoader.displayImage(bean.getV_pic(), iv_video,MainApp.theApp.options);
				}else{
					MainApp.theApp.mImageLoader.displayImage(AppDefs.HTTP_URL + bean.getV_pic(), iv_video,MainApp.theApp.options);
				}
				tv_people.setText("演讲人："+bean.getV_author());
				tv_price.setText("学币："+bean.getV_price());
				
				// Each card is half the screen width wide and four fifths of that tall, in integer
				// steps: width 1080 gives 540 wide by 540/5*4 = 432 tall.
				LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(MainApp.theApp.width/2, MainApp.theApp.width/2/5*4);
				ll.setLayoutParams(lp);
				
				ll.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						Intent intent=new Intent(mContext,VideoDetailActivity.class);
						// The whole bean goes into the intent as an extra, so LessonBean has to be
						// Serializable or Parcelable for this call to compile.
						intent.putExtra("videobean", bean);
						if(from==1){
							intent.putExtra("isBuy", true);
						}else{
							intent.putExtra("isBuy", false);
						}
						mContext.startActivity(intent);
					}
					
				});
				
				ll_lesson.addView(itemView);
			}
		}
	}

}
