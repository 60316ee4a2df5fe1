/*
 * Shows a list of real exam papers filtered by grade and by type (the two spinners), loaded from
 * the server into a list that the adapter displays. headRefresh and loadMore set the
 * refresh/loadMore flags and call getRealExamList, and its callback reads those flags to decide
 * whether to replace or append rows. Tapping a row either opens ExamActivity2 directly or first
 * asks the server whether the paper is already subscribed. If it isn't, the price is compared with
 * the balance fetched by getUserGold, and the user is offered either a recharge dialog or a pay
 * dialog that calls ztCollection.
 */
package com.jalromex.zhaojiao;

import com.jalromex.util.AppDefs;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalromex.adapter.RealTestListAdapter;
import com.jalromex.base.BaseActivity;
import com.jalromex.base.OnPullRefreshAndLoadMoreListtener;
import com.jalromex.bean.RealTestBean;
import com.jalromex.httputils.HttpRequest;
import com.jalromex.httputils.HttpRequestCallback;
import com.jalromex.view.OkCancelDialog;
import com.jalromex.views.pulllistview.AbPullToRefreshView;
import com.sc.child.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RealTestListActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener, OnPullRefreshAndLoadMoreListtener {
	/**
	 * Shared with the adapter, so it is changed in place and followed by notifyDataSetChanged
	 * instead of being replaced.
	 */
	private List<RealTestBean> mList = new ArrayList<RealTestBean>();
	private RealTestListAdapter adapter;
	
	/**
	 * Both filters are one-based and map to spinner position plus one, so grade 1 is position 0.
	 */
	private int tk_id = 1;
	private int grade = 1;
	
	protected ListView listview;
	/** 下拉刷新控件 */
	protected AbPullToRefreshView mPullRefreshView;
	/**
	 * Set by the pull callbacks, but the response callback reads refresh and loadMore, not these.
	 */
	protected boolean isLoadMore;
	protected boolean isRefresh;

	
	protected int pageIndex = 1;
	/**
	 * Total page count from the last successful response; it stays 0 until one arrives, so
	 * loadMore reports the last page until then.
	 */
	private int pageNums = 0;

	private boolean loadMore;
	private boolean refresh;
	private LinearLayout bottom;
	private Spinner spinner1;
	private Spinner spinner2;
	
	/**
	 * Balance read by getUserGold; it stays 0 if that request has not returned or the user is not
	 * logged in.
	 */
	private double myGold;

	@Override
	protected void initView(View view) {
		bottom = (LinearLayout) findViewById(R.id.bottom);
		bottom.setVisibility(View.VISIBLE);
		
		
		mPullRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		mPullRefreshView.setOnHeaderRefreshListener(this);
		mPullRefreshView.setOnFooterLoadListener(this);
		listview = (ListView) findViewById(R.id.listview);
		spinner1 = (Spinner) findViewById(R.id.spinner1);
		spinner2 = (Spinner) findViewById(R.id.spinner2);
		
		initMyView();
		
		// Spinner positions are zero-based, so the one-based values read from the Intent are
		// shifted down by one.
		spinner1.setSelection(grade - 1);
		spinner2.setSelection(tk_id - 1);
		
		spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Any change of filter reloads from page 1, and the list is cleared when the
				// response arrives.
				grade = position + 1;
				headRefresh();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				tk_id = position + 1;
				headRefresh();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}
	
	@Override
	public void onFooterLoad(AbPullToRefreshView parent) {
		// pageIndex is raised here and again inside loadMore when another page remains; with
		// pageIndex 1 and pageNums 3 it ends at 3.
		isLoadMore = true;
		isRefresh = false;
		pageIndex++;
		loadMore();


	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView parent) {
		isLoadMore = false;
		isRefresh = true;
		pageIndex = 1;
		headRefresh();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.realtest_list_layout;
	}
	
	@Override
	protected void onBeforeSetContentLayout() {
		// initView uses these to position the spinners, so they come from the launching Intent
		// here, defaulting to 1 when absent.
		tk_id = getIntent().getIntExtra("mn_type", 1);
		grade = getIntent().getIntExtra("grade", 1);
	}

	@Override
	public void headRefresh() {
		// Setting refresh makes the response callback clear mList before adding rows, so the first
		// page replaces rather than appends.
		refresh = true;
		loadMore = false;
		pageIndex = 1;
		getRealExamList(tk_id, grade);
	}

	@Override
	public void loadMore() {
		// Another page is fetched only while pageNums is at least pageIndex; otherwise the footer
		// spinner is stopped and a last-page toast is shown.
		if (pageNums >= pageIndex) {
			refresh = false;
			loadMore = true;
			pageIndex++;
			getRealExamList(tk_id, grade);
		} else {
			mPullRefreshView.onFooterLoadFinish();
			Toast.makeText(this, "已是最后一页", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.iv_right:
			Intent intent = new Intent(this, CityListActivity.class);
			// Launched with request code 0x01, though initMyView hides iv_right.
			startActivityForResult(intent, 0x01);
			break;
		}
	}

	@Override
	protected void initData() {
		headRefresh();
		// Loads the balance alongside the first page; the price check on tap depends on it.
		getUserGold();
	}

	@Override
	protected void onErrorPagerClick() {
		headRefresh();
	}

	protected void initMyView() {

		iv_right.setVisibility(View.INVISIBLE);

		tv_title.setText("真题考试");
		adapter = new RealTestListAdapter(this, mList,
				R.layout.list_item_real_test);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A user state of "1" skips the subscription check and opens the exam at once; any
				// other state goes through getIsCollected.
				if (MainApp.theApp.mLoginUtils.getUserState().equals("1")) {
					Intent intent = new Intent(RealTestListActivity.this,
							ExamActivity2.class);
					intent.putExtra("title", "真题考试");
					intent.putExtra("zt_zn_id", mList.get(position).getZn_id());
					intent.putExtra("zn_type", tk_id);
					intent.putExtra("grade", grade);
					intent.putExtra("zn_times", mList.get(position).getZn_times());
					startActivity(intent);
				} else {
					getIsCollected(mList.get(position));
				}
			}
		});
		mPullRefreshView.setLoadMoreEnable(false);
		notBuyDialog = new OkCancelDialog(this,
				LayoutInflater.from(this)
						.inflate(R.layout.dialog_text_layout, null)) {
			@Override
			protected void OnSure() {
				Intent intent = new Intent(RealTestListActivity.this,
						ChongZhiActivity.class);
				startActivity(intent);
			}

			@Override
			protected void OnCancel() {
				notBuyDialog.dismiss();
			}
		};
	}
	
	private void getIsCollected(final RealTestBean real) {
		// Without a logged-in user id the tap does nothing, since no request is sent.
		if (MainApp.theApp.userId != 0) {
			HttpRequest httpRequest = new HttpRequest(this,
					new HttpRequestCallback<String>() {

						@Override
						public void onResult(String result) {
							if (result == null) {
								Toast.makeText(RealTestListActivity.this,
										"网络不稳定!", Toast.LENGTH_SHORT).show();
							} else {
								JSONObject json;
								try {
									json = new JSONObject(result);
									// Prefixing "" turns the res value into a string, so a numeric
									// or a string code matches alike. 2000 opens the exam, 1000 or
									// 3001 lead to the purchase dialogs, and any other code does
									// nothing.
									if ("2000".equals("" + json.get("res"))) {
										Intent intent = new Intent(
												RealTestListActivity.this,
												ExamActivity2.class);
										intent.putExtra("title", "真题考试");
										intent.putExtra("zt_zn_id", real.getZn_id());
										intent.putExtra("zn_type", tk_id);
										intent.putExtra("grade", grade);
										intent.putExtra("zn_times", real.getZn_times());
										startActivity(intent);
									} else if ("1000".equals("" + json.get("res")) || "3001".equals("" + json.get("res"))) {
										// Uses the myGold value cached by getUserGold; for
										// example, a price of 5 with myGold still at 0 shows the
										// recharge dialog.
										if (real.getZn_price() > myGold) {
											notBuyDialog.setOk_btn("去充值", 0);
											notBuyDialog.show();
										} else {
											View payView = LayoutInflater.from(RealTestListActivity.this).inflate(R.layout.dialog_pay_layout, null);
											TextView tv_vedio_price = (TextView) payView.findViewById(R.id.tv_video_price);
											tv_vedio_price.setText("未定阅 \n" + real.getZn_price() + "学币");
											// A new dialog is built on each tap so that its OnSure
											// captures the tapped item.
											payDialog = new OkCancelDialog(RealTestListActivity.this, payView) {

												@Override
												protected void OnSure() {
													if (real != null) {
														ztCollection(real);
													} 
												}

												@Override
												protected void OnCancel() {
													payDialog.dismiss();
												}
											};
											payDialog.show();
										}

									}
								} catch (JSONException e) {

									e.printStackTrace();
								}

							}
						}

					});
			httpRequest.get(AppDefs.isZTCollected, 
					"u_id=" + MainApp.theApp.userId + "&zt_id=" + real.getZn_id(), true);
		}
	}
	
	private OkCancelDialog notBuyDialog;
	private OkCancelDialog payDialog;
	
	private void ztCollection(final RealTestBean real) {
		
		// Sends the user to log in when no user id is set; otherwise it subscribes and passes the
		// stored token.
		if (MainApp.theApp.userId == 0) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		} else {
			HttpRequest httpRequest = new HttpRequest(this,
					new HttpRequestCallback<String>() {

						@Override
						public void onResult(String result) {
							if (result == null) {
								Toast.makeText(RealTestListActivity.this,
										"网络不稳定!", Toast.LENGTH_SHORT).show();
							} else {
								JSONObject json;
								try {
									json = new JSONObject(result);
									// Unlike getIsCollected, res is read as an int here, so a
									// non-numeric value throws JSONException and is only printed.
									// 2000 shows a toast and opens the exam; 300, 400 and 3000
									// each show their own toast; other codes are silent.
									int res = json.getInt("res");
									if (res == 2000) {
										Toast.makeText(RealTestListActivity.this, "订阅成功!", Toast.LENGTH_SHORT).show();;
										Intent intent = new Intent(
												RealTestListActivity.this,
												ExamActivity2.class);
										intent.putExtra("title", "真题考试");
										intent.putExtra("zt_zn_id", real.getZn_id());
										intent.putExtra("zn_type", tk_id);
										intent.putExtra("grade", grade);
										intent.putExtra("zn_times", real.getZn_times());
										startActivity(intent);
									} else if (res == 300) {
										Toast.makeText(RealTestListActivity.this, "余额不足!", Toast.LENGTH_SHORT).show();
									} else if (res == 400) {
										Toast.makeText(RealTestListActivity.this, "您已订阅该视频!", Toast.LENGTH_SHORT).show();;
									} else if (res == 3000) {
										Toast.makeText(RealTestListActivity.this, "订阅失败!", Toast.LENGTH_SHORT).show();;
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					});
			httpRequest.get(AppDefs.ZTCOLLECT, "u_id=" + MainApp.theApp.userId + "&zt_id="
					+ real.getZn_id() + "&token=" + MainApp.theApp.mLoginUtils.getUserToken()
					, true);
		}
	}


	private void getRealExamList(int zn_type, int grade) {
		HttpRequest httpRequest = new HttpRequest(this,
				new HttpRequestCallback<String>() {
					@Override
					public void onResult(String result) {
						// Drops a response unless a refresh or load is pending and the filters
						// still match the request. For example, if the user switches to grade 2
						// while a grade 1 request is in flight, the grade 1 reply is ignored and
						// the flags stay set for the grade 2 reply.
						if ((loadMore || refresh) && zn_type == tk_id && grade == RealTestListActivity.this.grade) {
							// Both flags are cleared here, so the loadMore block below cannot also
							// run for a refresh.
							if (refresh) {
								refresh = false;
								loadMore = false;
								mList.clear();
								mPullRefreshView.onHeaderRefreshFinish();
							}
							if (loadMore) {
								refresh = false;
								loadMore = false;
								mPullRefreshView.onFooterLoadFinish();
							}
							
							// A null result means the request failed, and the error view offers a
							// retry through onErrorPagerClick.
							if (result == null) {
								setErrorView();
							} else {
								JSONObject json;
								try {
									json = new JSONObject(result);
									// A failed state shows the empty view only for res 3000; other
									// codes leave the current view as it is.
									if (json.getString("state").equals("false")) {
										if (json.getInt("res") == 3000) {
											Toast.makeText(
													RealTestListActivity.this,
													"没有试题", Toast.LENGTH_SHORT)
													.show();
											setEmptyView();

										}
									} else {
										JSONObject resJosn = json
												.getJSONObject("res");
										// Stored for the next loadMore check.
										pageNums = resJosn.getInt("pageNums");
										String zhentiList = resJosn
												.getString("Listdates");
										Gson gson = new Gson();
										Type type = new TypeToken<List<RealTestBean>>() {
										}.getType();
										List<RealTestBean> tempList = gson
												.fromJson(zhentiList, type);

										// Gson returns null for an empty Listdates string, so the
										// rows are added only when parsing produced a list.
										if (tempList != null) {
											mList.addAll(tempList);
										}
										adapter.notifyDataSetChanged();
										// Chooses between the content and empty views from the
										// accumulated list, not from this page alone.
										if (mList.size() > 0) {
											setMyContentView();
										} else {
											setEmptyView();
										}
									}
								} catch (JSONException e) {

									e.printStackTrace();
								}

							}
						}

					}

				});
		httpRequest.get(
				AppDefs.GETZHENTIBYID,
				"tk_id=" + zn_type + "&grade=" + grade + "&zn_shi_id=" + MainApp.theApp.mLoginUtils.getSelectCityIds(), false);

	}
	
	private void getUserGold() {
		if (MainApp.theApp.userId != 0) {
			HttpRequest httpRequest = new HttpRequest(this,
					new HttpRequestCallback<String>() {

						@Override
						public void onResult(String result) {
							if (result == null) {
								Toast.makeText(RealTestListActivity.this,
										"网络不稳定!", Toast.LENGTH_SHORT).show();
							} else {
								JSONObject json;
								try {
									json = new JSONObject(result);
									// The whole res value is the balance, read as a double so
									// fractional amounts keep their value.
									myGold = json.getDouble("res");
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					});
			httpRequest.get(AppDefs.GETUGOLD, "u_id=" + MainApp.theApp.userId 
					+ "&token=" + MainApp.theApp.mLoginUtils.getUserToken(), true);
		}
	}
}
