/*
 * Shows a map of lesson groups, one row per map key, each row holding up to three lesson cards.
 * update() copies the map's keys into a list so that a row position can be turned into a key and
 * then into its group, while getCount() reads the map size, so both must come from the same map.
 * The from value set at construction decides whether image paths get the AppDefs.HTTP_URL prefix
 * and which isBuy flag the detail screen receives.
 */
package com.jalromex.adapter;

import com.jalromex.util.AppDefs;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalromex.bean.LessonBean;
import com.jalromex.zhaojiao.MainApp;
import com.jalromex.zhaojiao.VideoDetailActivity;
import com.sc.child.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class VideoListAdapter extends BaseAdapter {

	/**
	 * Replaced, not copied, by update(); keys mirrors its key set.
	 */
	HashMap<Integer, ArrayList<LessonBean>> data = new HashMap<Integer, ArrayList<LessonBean>>();
	private LayoutInflater mInflater;
	private Activity context;
	private int from;
	
	/**
	 * Order follows HashMap key iteration, which is unspecified, so row order need not match
	 * numeric key order.
	 */
	private ArrayList<Integer> keys=new ArrayList<Integer>();
	
	public VideoListAdapter(Activity context,
			HashMap<Integer, ArrayList<LessonBean>> mDatas, int from) {
		mInflater = LayoutInflater.from(context);
		this.from=from;
		// update() only touches data and keys, so it needs no context yet.
		update(mDatas);
		this.context = context;
	}

	/**
	 * Rebuilds keys from the new map so that getCount() and keys stay the same size. getView()
	 * finds each group through keys.get(position); the constructor runs update() too.
	 */
	public void update(HashMap<Integer, ArrayList<LessonBean>> mDatas) {
		data.clear();
		data = mDatas;
		// Raw iterator; each key is cast back to Integer when copied.
		Iterator iter = data.keySet().iterator();  
		keys.clear();
		while (iter.hasNext()) {  
		  keys.add((Integer) iter.next());
		}
	}

	private int s_id;
	
	public void setS_id(int s_id){
		this.s_id=s_id;
	}
	
	@Override
	public int getCount() {
		// Counts map entries; keys holds the same number once update() has run.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns an empty string for every position, so callers must go through the map, not this
		// method, to reach a group.
		return "";
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView;
		// A fresh row is inflated on each call, so no visibility or text from an earlier row
		// carries over.
		itemView = mInflater.inflate(R.layout.list_item_child_video_m, null);
		
		TextView title=(TextView) itemView.findViewById(R.id.title);
		ImageView iv_video=(ImageView) itemView.findViewById(R.id.iv_video);
		TextView tv_people=(TextView) itemView.findViewById(R.id.tv_people);
		TextView tv_price=(TextView) itemView.findViewById(R.id.tv_price);
		TextView tv_content=(TextView) itemView.findViewById(R.id.tv_content);
		ImageView iv_video1=(ImageView) itemView.findViewById(R.id.iv_video1);
		TextView tv_people1=(TextView) itemView.findViewById(R.id.tv_people1);
		TextView tv_price1=(TextView) itemView.findViewById(R.id.tv_price1);
		TextView tv_content1=(TextView) itemView.findViewById(R.id.tv_content1);
		ImageView iv_video2=(ImageView) itemView.findViewById(R.id.iv_video2);
		TextView tv_people2=(TextView) itemView.findViewById(R.id.tv_people2);
		TextView tv_price2=(TextView) itemView.findViewById(R.id.tv_price2);
		TextView tv_content2=(TextView) itemView.findViewById(R.id.tv_content2);
		
		// Every slot starts GONE, and the title stays GONE for good; only slots for lessons that
		// exist are turned back on below.
		title.setVisibility(View.GONE);
		iv_video.setVisibility(View.GONE);
		tv_people.setVisibility(View.GONE);
		tv_price.setVisibility(View.GONE);
		tv_content.setVisibility(View.GONE);
		iv_video1.setVisibility(View.GONE);
		tv_people1.setVisibility(View.GONE);
		tv_price1.setVisibility(View.GONE);
		tv_content1.setVisibility(View.GONE);
		iv_video2.setVisibility(View.GONE);
		tv_people2.setVisibility(View.GONE);
		tv_price2.setVisibility(View.GONE);
		tv_content2.setVisibility(View.GONE);
		
		final ListView list = (ListView) itemView.findViewById(R.id.list);
		
		// The position maps through keys to a map key; a key whose list is null or empty leaves
		// all three slots hidden.
		final ArrayList<LessonBean> beans = data.get(keys.get(position));

		if (beans != null && beans.size() > 0) {
			
			iv_video.setVisibility(View.VISIBLE);
			tv_people.setVisibility(View.VISIBLE);
			tv_price.setVisibility(View.VISIBLE);
			tv_content.setVisibility(View.VISIBLE);
			
			// With from 1 the path is used as given; otherwise it is appended to AppDefs.HTTP_URL.
			// Slots 1 and 2 below repeat this rule.
			if(from==1){//已购
				MainApp.theApp.mImageLoader.displayImage(beans.get(0).getV_pic(), iv_video,MainApp.theApp.options);
			}else{
				MainApp.theApp.mImageLoader.displayImage(AppDefs.HTTP_URL + beans.get(0).getV_pic(), iv_video,MainApp.theApp.options);
			}
			tv_people.setText("演讲:" + beans.get(0).getV_author());
			tv_price.setText("学币:" + beans.get(0).getV_price());
			tv_content.setText(beans.get(0).getV_name());
			
			// Slots 1 and 2 become INVISIBLE, not GONE, when there are too few lessons, so they
			// keep their layout space. Example: a group of two shows slots 0 and 1 and leaves slot
			// 2 as a blank gap.
			if(beans.size()>1){
				
				if(from==1){//已购
					MainApp.theApp.mImageLoader.displayImage(beans.get(1).getV_pic(), iv_video1,MainApp.theApp.options);
				}else{
					MainApp.theApp.mImageLoader.displayImage(AppDefs.HTTP_URL + beans.get(1).getV_pic(), iv_video1,MainApp.theApp.options);
				}
				tv_people1.setText("演讲:" + beans.get(1).getV_author());
				tv_price1.setText("学币:" + beans.get(1).getV_price());
				tv_content1.setText(beans.get(1).getV_name());
				
				tv_people1.setVisibility(View.VISIBLE);
				tv_price1.setVisibility(View.VISIBLE);
				tv_content1.setVisibility(View.VISIBLE);
				iv_video1.setVisibility(View.VISIBLE);
			}else{
				
				tv_people1.setVisibility(View.INVISIBLE);
				tv_price1.setVisibility(View.INVISIBLE);
				tv_content1.setVisibility(View.INVISIBLE);
				iv_video1.setVisibility(View.INVISIBLE);
			}
			
			if(beans.size()>2){
				if(from==1){//已购
					MainApp.theApp.mImageLoader.displayImage(beans.get(2).getV_pic(), iv_video2,MainApp.theApp.options);
				}else{
					MainApp.theApp.mImageLoader.displayImage(AppDefs.HTTP_URL + beans.get(2).getV_pic(), iv_video2,MainApp.theApp.options);
				}
				tv_people2.setText("演讲:" + beans.get(2).getV_author());
				tv_price2.setText("学币:" + beans.get(2).getV_price());
				tv_content2.setText(beans.get(2).getV_name());
				
				tv_people2.setVisibility(View.VISIBLE);
				tv_price2.setVisibility(View.VISIBLE);
				tv_content2.setVisibility(View.VISIBLE);
				iv_video2.setVisibility(View.VISIBLE);
			}else{
				
				tv_people2.setVisibility(View.INVISIBLE);
				tv_price2.setVisibility(View.INVISIBLE);
				tv_content2.setVisibility(View.INVISIBLE);
				iv_video2.setVisibility(View.INVISIBLE);
			}
			
		}
		
		// Each listener captures beans and reads a fixed index, hiding the nested list before it
		// starts the detail screen with that lesson and the isBuy flag derived from from.
		iv_video.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				list.setVisibility(View.GONE);
				Intent intent=new Intent(context, VideoDetailActivity.class);
				intent.putExtra("videobean", beans.get(0));
				if(from==1){
					intent.putExtra("isBuy", true);
				}else{
					intent.putExtra("isBuy", false);
				}
				context.startActivity(intent);
			}
			
		});
		iv_video1.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				list.setVisibility(View.GONE);
				Intent intent=new Intent(context, VideoDetailActivity.class);
				intent.putExtra("videobean", beans.get(1));
				if(from==1){
					intent.putExtra("isBuy", true);
				}else{
					intent.putExtra("isBuy", false);
				}
				context.startActivity(intent);
			}
			
		});
		iv_video2.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				list.setVisibility(View.GONE);
				Intent intent=new Intent(context, VideoDetailActivity.class);
				intent.putExtra("videobean", beans.get(2));
				if(from==1){
					intent.putExtra("isBuy", true);
				}else{
					intent.putExtra("isBuy", false);
				}
				context.startActivity(intent);
			}
			
		});

		return itemView;
	}

}
