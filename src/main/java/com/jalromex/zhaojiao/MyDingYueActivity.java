/*
 * Lists two kinds of subscribed items on one screen, chosen by a RadioGroup. When s_type is 1,
 * test papers are shown in listview; when it is 2, videos are shown in listView2. Each kind has
 * its own list, adapter, 1-based page index and page count, and pages hold 25 items. headRefresh
 * and loadMore pick the loader for the current tab and show its list view. They set isRefresh or
 * isLoadMore so the shared callback logic knows which pull gesture to end. tv_count is shared, so
 * it shows the total of whichever tab loaded last.
 */
package com.jalromex.zhaojiao;

import com.jalromex.util.AppDefs;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalromex.adapter.RealTextCollectAdapter;
import com.jalromex.adapter.VideoRelativeAdapter;
import com.jalromex.base.BaseListActivity;
import com.jalromex.bean.LessonBean;
import com.jalromex.bean.RealTestCollectBean;
import com.jalromex.httputils.HttpRequest;
import com.jalromex.httputils.HttpRequestCallback;
import com.jalromex.view.MultiStateView;
import com.sc.child.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyDingYueActivity extends BaseListActivity {

	private TextView tv_count;
	private List<RealTestCollectBean> mList = new ArrayList<RealTestCollectBean>();
	private RealTextCollectAdapter adapter;
	private int totalCount;
	private View listTopView;
	private boolean isRefresh;
	private boolean isLoadMore;
	private int pageIndex = 1;
	/**
	 * Stays 0 until the first response, so loadMore before then takes the "last page" branch,
	 * because 1 >= 0.
	 */
	private int pageNums;

	/**
	 * Starts at 1, so initData loads the test-paper tab first.
	 */
	private int s_type = 1;
	private List<LessonBean> mLists = new ArrayList<LessonBean>();
	private VideoRelativeAdapter videoadapter;
	private RadioGroup rg_type;
	private ListView listView2;

	private int pageIndex2 = 1;
	private int pageNums2;
	
	@Override
	public void headRefresh() {
		isLoadMore = false;
		isRefresh = true;
		// Each branch resets only its own tab's page index. A tab switch goes through here, so
		// each switch reloads that tab from page 1.
		if (s_type == 1) {
			pageIndex = 1;
			getVideosList();
			listView2.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
		} else {
			pageIndex2 = 1;
			getVideoLists();
			listView2.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
		}
	}

	@Override
	public void loadMore() {
		if (s_type == 1) {
			// For example, a total of 60 gives pageNums 3; once pageIndex reaches 3, no request is
			// sent.
			if (pageIndex >= pageNums) {
				Toast.makeText(this, "已是最后一页", Toast.LENGTH_SHORT).show();
				// No request is made in this branch, so the footer animation has to be ended here.
				mPullRefreshView.onFooterLoadFinish();
			} else {
				isLoadMore = true;
				isRefresh = false;
				// The index is raised before the request, so the query asks for the next page.
				pageIndex++;
				getVideosList();
			}
			listView2.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
		} else {
			if (pageIndex2 >= pageNums2) {
				Toast.makeText(this, "已是最后一页", Toast.LENGTH_SHORT).show();
				mPullRefreshView.onFooterLoadFinish();
			} else {
				isLoadMore = true;
				isRefresh = false;
				pageIndex2++;
				getVideoLists();
			}
			listView2.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void initMyView() {
		tv_title.setText("我的订阅");
		listTopView = LayoutInflater.from(this).inflate(
				R.layout.list_my_top, null);
		tv_count = (TextView) listTopView.findViewById(R.id.tv_count);
		
		ll_top.addView(listTopView);
		
		rg_type = (RadioGroup) findViewById(R.id.rg_type);
		rg_type.setVisibility(View.VISIBLE);
		listView2 = (ListView) findViewById(R.id.listview2);
		videoadapter = new VideoRelativeAdapter(MyDingYueActivity.this,
				mLists, R.layout.list_video_favorate_item);

		listView2.setAdapter(videoadapter);
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(MyDingYueActivity.this,
						VideoDetailActivity.class);
				intent.putExtra("videobean", mLists.get(arg2));
				startActivity(intent);
			}
		});

		rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb1:
					s_type = 1;
					// Switching tabs reuses the pull-down path, which resets paging and swaps
					// which list view is visible.
					headRefresh();
					break;
				case R.id.rb2:
					s_type = 2;
					headRefresh();
					break;

				default:
					break;
				}
			}
		});
		adapter = new RealTextCollectAdapter(this, mList,
				R.layout.list_item_real_test);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyDingYueActivity.this,
						ExamActivity.class);
				intent.putExtra("title", "真题考试");
				intent.putExtra("zt_zn_id", mList.get(position).getZn_id());
				// These fields arrive as strings and are parsed to int here; a non-numeric value
				// throws NumberFormatException inside the click handler.
				intent.putExtra("zn_type", Integer.parseInt(mList.get(position).getZn_type()));
				intent.putExtra("grade", Integer.parseInt(mList.get(position).getZn_g_id()));
				intent.putExtra("zn_times", Integer.parseInt(mList.get(position).getZn_times()));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initData() {
		getVideosList();
	}

	@Override
	protected void onErrorPagerClick() {
	}

	private void getVideosList() {
		HttpRequest httpRequest = new HttpRequest(this,
				new HttpRequestCallback<String>() {

					@Override
					public void onResult(String result) {
						// On a pull-down, the old rows are cleared before the result is checked,
						// so a failed refresh leaves the list empty under the error state.
						if (isRefresh) {
							isRefresh = false;
							isLoadMore = false;
							mList.clear();
							mPullRefreshView.onHeaderRefreshFinish();
						}
						// After both blocks, both flags are false whatever the request returned.
						if (isLoadMore) {
							isRefresh = false;
							isLoadMore = false;
							mPullRefreshView.onFooterLoadFinish();
						}
						if (result == null) {
							mMultiStateView
									.setViewState(MultiStateView.ViewState.ERROR);
						} else {
							try {
								JSONObject rootObj = new JSONObject(result);
								JSONObject resObj = rootObj
										.getJSONObject("res");
								JSONObject zhentiObj = resObj
										.getJSONObject("zhenti");
								totalCount = zhentiObj.getInt("totalCount");
								tv_count.setText(totalCount + "");
								// Ceiling division by the page size of 25: 50 gives 74/25 = 2, 51
								// gives 75/25 = 3, and 0 gives 0.
								pageNums = (totalCount + 24) / 25;
								String listdates = zhentiObj
										.getString("Listdates");

								Gson gson = new Gson();
								List<RealTestCollectBean> tempList = gson
										.fromJson(
												listdates,
												new TypeToken<List<RealTestCollectBean>>() {
												}.getType());

								if (tempList != null) {
									// Clearing on page 1 also covers the first load from initData,
									// where isRefresh is false.
									if (pageIndex == 1) mList.clear();
									mList.addAll(tempList);
								}
								// The content view is shown even when the page is empty; this
								// screen has no empty-state branch.
								setMyContentView();

								adapter.notifyDataSetChanged();
							} catch (Exception e) {
								e.printStackTrace();
								mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
							}
						}
					}
				});
		httpRequest.get(AppDefs.GETMYVEDIOCOLLECT, "u_id="
				+ MainApp.theApp.userId + "&pageCurrent=" + pageIndex
				+ "&pageSize=25", false);
	}

	private void getVideoLists() {
		HttpRequest httpRequest = new HttpRequest(this,
				new HttpRequestCallback<String>() {

					@Override
					public void onResult(String result) {
						if (isRefresh) {
							isRefresh = false;
							isLoadMore = false;
							mLists.clear();
							mPullRefreshView.onHeaderRefreshFinish();
						}
						if (isLoadMore) {
							isRefresh = false;
							isLoadMore = false;
							mPullRefreshView.onFooterLoadFinish();
						}
						if (result == null) {
							mMultiStateView
									.setViewState(MultiStateView.ViewState.ERROR);
						} else {
							try {
								JSONObject rootObj = new JSONObject(result);
								JSONObject resObj = rootObj
										.getJSONObject("res");
								// Unlike the test-paper reply, totalCount and Listdates sit
								// directly under res here, with no "zhenti" object.
								tv_count.setText("" + resObj
										.getInt("totalCount"));
								// Uses the same ceiling formula as pageNums, for example 26 gives
								// 50/25 = 2.
								pageNums2 = (resObj.getInt("totalCount") + 24) / 25;
								String listdates = resObj.getString("Listdates");
								Gson gson = new Gson();
								List<LessonBean> tempList = gson.fromJson(
										listdates,
										new TypeToken<List<LessonBean>>() {
										}.getType());
								if (tempList != null) {
									// With a null tempList the old rows stay, except after a
									// refresh, which has already cleared them.
									if (pageIndex2 == 1) mLists.clear();
									mLists.addAll(tempList);
								}
								setMyContentView();
								videoadapter.notifyDataSetChanged();
							} catch (Exception e) {
								e.printStackTrace();
								mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
							}
						}
					}
				});
		// Sends the video tab's own page index, so paging in one tab does not move the other.
		httpRequest.get(AppDefs.GETMYCOLLECTEDVEDIOBYTYPE,
				"u_id=" + MainApp.theApp.userId + "&pageCurrent=" + pageIndex2+"&pageSize=25", false);

	}

}
