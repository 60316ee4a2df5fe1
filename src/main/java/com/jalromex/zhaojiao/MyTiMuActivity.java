/*
 * Shows the user's wrong-question book and collection book in two list views under one
 * pull-to-refresh view, and the `from` mode decides which list, fetch, page counter, dialog text
 * and delete endpoint are used. Refresh resets that mode's page to 1 and sets isRefresh, so the
 * next callback clears the list before appending; load-more advances the page and appends. Both
 * fetches merge the response's "moni" and "zhenti" arrays into one list and set the shared
 * MultiStateView from its size. A long press confirms and sends a delete request, which removes
 * the row locally on success. A tap opens MoniTiMuActivityOne with the item and a type flag.
 */
package com.jalromex.zhaojiao;

import com.jalromex.util.AppDefs;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalromex.adapter.CollectionTimuAdapter;
import com.jalromex.adapter.WrongTimuAdapter;
import com.jalromex.base.BaseActivity;
import com.jalromex.bean.TiMuBean;
import com.jalromex.httputils.HttpRequest;
import com.jalromex.httputils.HttpRequestCallback;
import com.jalromex.view.MultiStateView;
import com.jalromex.views.pulllistview.AbPullToRefreshView;
import com.sc.child.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTiMuActivity  extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener,
AbPullToRefreshView.OnFooterLoadListener {

	/**
	 * Read from the intent's "from" extra (default 0); it is used only as tk_id in the
	 * wrong-question delete request.
	 */
	private int mn_type;
	private MultiStateView mMultiStateView;
	private AbPullToRefreshView mPullRefreshView;
	private ListView listview;
	private ListView listview2;
	private CollectionTimuAdapter adapter;
	private WrongTimuAdapter errorAdapter;
	private TextView tv_show_answer;
	private TextView tv_show_test;

	/**
	 * Starts at 1, so initView titles the page as the wrong-question book and initData loads wrong
	 * questions; only the two tab clicks change it.
	 */
	private int from = 1; // 1from error 2from collection
	/**
	 * Page counters are kept per mode: pageIndex for the wrong list, pageIndex2 for the collection
	 * list.
	 */
	private int pageIndex = 1;
	private int pageIndex2 = 1;
	/**
	 * Both flags are read and reset by the next fetch callback; isRefresh makes it clear the list
	 * and finish the header, isLoadMore makes it finish the footer.
	 */
	private boolean isLoadMore;
	private boolean isRefresh;
	/**
	 * mList feeds the collection adapter on listview2 and mErrorList feeds errorAdapter on
	 * listview; the code clears and appends them in place, then calls notifyDataSetChanged.
	 */
	private List<TiMuBean> mList = new ArrayList<TiMuBean>();
	private List<TiMuBean> mErrorList = new ArrayList<TiMuBean>();
	private AlertDialog dialog;
	/**
	 * grade and km_type come from intent extras and go into every fetch as g_id and s_id.
	 */
	private int grade;
	private int km_type;
	private TextView tv_collection;

	@Override
	protected void onBeforeSetContentLayout() {
		enableStrictMode();
		mn_type=getIntent().getIntExtra("from",0);
		grade=getIntent().getIntExtra("grade",0);
		km_type=getIntent().getIntExtra("type",0);
	}

	/**
	 * The thread policy logs disk reads, disk writes and network use on the calling thread; the VM
	 * policy logs leaked SQLite objects and then kills the process.
	 */
	public static void enableStrictMode() {
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
				.build());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		// Each tab sets the mode, shows its own list, hides the other and refreshes it, because
		// both lists share one MultiStateView whose state must be recomputed for the list now
		// shown.
		switch (v.getId()) {
	    case R.id.tv_collection:
		  from=2;
		  tv_title.setText("我的收藏本");
		  listview2.setVisibility(View.VISIBLE);
		  listview.setVisibility(View.GONE);
		  refresh();
		  break;
		case R.id.tv_show_answer:
	      from=1;
	      tv_title.setText("我的错题本");
		  listview.setVisibility(View.VISIBLE);
	      listview2.setVisibility(View.GONE);
	      refresh();
		  break;
		case R.id.iv_left:
			finish();
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ac_my_timu_layout;
	}

	@Override
	protected void initView(View view) {
		setMyContentView();

		if (from == 1) {
			tv_title.setText("我的错题本");
		} else if (from == 2) {
			tv_title.setText("我的收藏本");
		}
		mMultiStateView = (MultiStateView) view
				.findViewById(R.id.multiStateView);
		// Retry on the error view shows loading and refreshes whichever mode is current.
		mMultiStateView
				.getView(MultiStateView.ViewState.ERROR)
				.findViewById(R.id.retry)
				.setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								MyTiMuActivity.this.setLoadingView();
								MyTiMuActivity.this
										.onHeaderRefresh(mPullRefreshView);
							}
						});
		mPullRefreshView = (AbPullToRefreshView) view
				.findViewById(R.id.mPullRefreshView);
		mPullRefreshView.setOnHeaderRefreshListener(this);
		mPullRefreshView.setOnFooterLoadListener(this);

		ll_top = (LinearLayout) view.findViewById(R.id.ll_top);
		listview = (ListView) view.findViewById(R.id.listview);
		listview2 = (ListView) view.findViewById(R.id.listview2);
		adapter = new CollectionTimuAdapter(MyTiMuActivity.this, mList, R.layout.list_item_collection_timu);
		errorAdapter = new WrongTimuAdapter(MyTiMuActivity.this, mErrorList, R.layout.list_item_collection_timu);
		listview.setAdapter(errorAdapter);
		listview2.setAdapter(adapter);
		// Hidden at start to match the initial mode 1, in which only the wrong-question list is
		// shown.
		listview2.setVisibility(View.GONE);
		tv_show_answer = (TextView) view.findViewById(R.id.tv_show_answer);
		tv_show_test = (TextView) view.findViewById(R.id.tv_show_test);
		tv_collection=(TextView) view.findViewById(R.id.tv_collection);

		tv_show_answer.setOnClickListener(this);
		tv_show_test.setOnClickListener(this);
		tv_collection.setOnClickListener(this);
		
		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The delete id is mt_id parsed as an int when it is present, otherwise zt_id; for
				// example mt_id "37" gives 37, and a null mt_id falls back to zt_id.
				int timuId = mErrorList.get(position).getMt_id() == null ? mErrorList.get(position).getZt_id() : Integer.parseInt(mErrorList.get(position)
						.getMt_id());
				// Position is passed along so that a successful delete can remove that same row.
				initDeleteDialog(timuId, position);
				return true;
			}

		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent in = new Intent(MyTiMuActivity.this,
						MoniTiMuActivityOne.class);
				Bundle bu = new Bundle();
				// Type 0 marks an item opened from the wrong-question list; the collection list
				// passes 1.
				bu.putInt("type",0);
				bu.putSerializable("bean", mErrorList.get(position));
				in.putExtras(bu);
				startActivity(in);
			}
		});
		listview2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				int timuId = mList.get(position).getMt_id() == null ? mList.get(position).getZt_id() : Integer.parseInt(mList.get(position).getMt_id());
				initDeleteDialog(timuId, position);
				return true;
			}

		});
		listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent in = new Intent(MyTiMuActivity.this,
						MoniTiMuActivityOne.class);
				Bundle bu = new Bundle();
				bu.putInt("type",1);
				bu.putSerializable("bean", mList.get(position));
				in.putExtras(bu);
				startActivity(in);
			}
		});
	}

	/**
	 * The message depends on the mode; only the confirm button calls delete, with the id and row
	 * captured when the dialog was built.
	 */
	private void initDeleteDialog(final int id, final int position) {
		String msg = "";
		if (from == 1) {
			msg = "是否删除错题?";
		} else if (from == 2) {
			msg = "是否取消该收藏?";
		}
		dialog = new android.app.AlertDialog.Builder(this)
				.setTitle("温馨提示!")
				.setMessage(msg)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						delete(id, position);
						dialog.dismiss();
					}
				}).create();
		dialog.show();
	}

	@Override
	protected void initData() {
		// The first load does not set isRefresh; the list is not cleared, but it starts empty.
		getErrorTimu();
	}

	@Override
	protected void onErrorPagerClick() {
	}

	private void getTimu() {
		HttpRequest httpRequest = new HttpRequest(MyTiMuActivity.this,
				new HttpRequestCallback<String>() {
					@Override
					public void onResult(String result) {
						// The flags are handled before the result is checked, so a failed refresh
						// still clears the list and stops the header spinner before ERROR is
						// shown.
						if (isRefresh) {
							isRefresh = false;
							isLoadMore = false;
							mList.clear();
							mPullRefreshView.onHeaderRefreshFinish();
						}
						if (isLoadMore) {
							isRefresh = false;
							isLoadMore = false;
							mPullRefreshView.onFooterLoadFinish();
						}
						// A null result is treated as a failed request and shows the error view.
						if(result==null){
							mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
						}else{
							try {
								JSONObject json = new JSONObject(result);
								// The response must hold res.zhenti.Listdates and
								// res.moni.Listdates as JSON array strings; a missing key throws
								// JSONException and ends in ERROR.
								JSONObject res = json.getJSONObject("res");
								JSONObject zt=res.getJSONObject("zhenti");
								JSONObject mn=res.getJSONObject("moni");
								String Listdates = zt.getString("Listdates");
								String Listdates2 = mn.getString("Listdates");
								Gson gson=new Gson();
								Type type=new TypeToken<List<TiMuBean>>(){}.getType();
								List<TiMuBean> tempList = gson.fromJson(Listdates, type);
								List<TiMuBean> tempList2 = gson.fromJson(Listdates2, type);
								// Zhenti items are added first, then moni items; the
								// wrong-question fetch uses the opposite order.
								if (tempList != null) {
									mList.addAll(tempList);
								}
								if (tempList2 != null) {
									mList.addAll(tempList2);
								}
								// The state is taken from the whole accumulated list, so a later
								// page with no items still shows CONTENT when earlier pages filled
								// it.
								if (mList.size() > 0) {
									mMultiStateView
											.setViewState(MultiStateView.ViewState.CONTENT);
								} else {
									mMultiStateView
											.setViewState(MultiStateView.ViewState.EMPTY);
								}
								listview2.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							} catch (JSONException e) {
								e.printStackTrace();
								mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
							}
						}
					}
				});
		// Asks for 25 items on page pageIndex2, filtered by user, subject type and grade.
		httpRequest.get(AppDefs.ZHENTIGETMYCOLLECT, "u_id="
				+ MainApp.theApp.userId + "&pageCurrent=" + pageIndex2
				+ "&pageSize=25&s_id="+km_type+"&g_id="+grade, false);
	}

	private void getErrorTimu() {
		HttpRequest httpRequest = new HttpRequest(MyTiMuActivity.this,
				new HttpRequestCallback<String>() {
					@Override
					public void onResult(String result) {
						if (isRefresh) {
							isRefresh = false;
							isLoadMore = false;
							mErrorList.clear();
							mPullRefreshView.onHeaderRefreshFinish();
						}
						if (isLoadMore) {
							isRefresh = false;
							isLoadMore = false;
							mPullRefreshView.onFooterLoadFinish();
						}
						if(result==null){
							mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
						}else{
							try {
								JSONObject json = new JSONObject(result);
								JSONObject res = json.getJSONObject("res");
								// Moni items are appended first, then zhenti items.
								String Listdates = res
										.getJSONObject("moni").getString(
												"Listdates");
								Gson gson=new Gson();
								Type type=new TypeToken<List<TiMuBean>>(){}.getType();
								List<TiMuBean> tempList = gson.fromJson(Listdates, type);
								if (tempList != null) {
									mErrorList.addAll(tempList);
								}
								String zhentiListdates = res.getJSONObject("zhenti").getString("Listdates");
								List<TiMuBean> zhentitempList = gson.fromJson(zhentiListdates, type);
								if (zhentitempList != null) {
									mErrorList.addAll(zhentitempList);
								}
								if (mErrorList.size() > 0) {
									mMultiStateView
											.setViewState(MultiStateView.ViewState.CONTENT);
								} else {
									mMultiStateView
											.setViewState(MultiStateView.ViewState.EMPTY);
								}
								listview.setAdapter(errorAdapter);
								errorAdapter.notifyDataSetChanged();
							} catch (JSONException e) {
								e.printStackTrace();
								mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
							}
						}
					}
				});
		// Same paging as the collection fetch, but it uses pageIndex and the wrong-question
		// endpoint.
		httpRequest.get(AppDefs.GETWRONGTEST, "u_id="
						+ MainApp.theApp.userId + "&s_id="+km_type+"&g_id="+grade+"&pageCurrent="
						+ pageIndex + "&pageSize=25", false);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		onLoad();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		refresh();
	}

	/**
	 * Only the current mode's page counter goes back to 1; the other mode's counter is left as it
	 * was.
	 */
	public void refresh() {
		isLoadMore = false;
		isRefresh = true;
		if (from == 1) {
			pageIndex = 1;
			getErrorTimu();
		} else if (from == 2) {
			pageIndex2 = 1;
			getTimu();
		}
	}

	/**
	 * The counter is raised before the request, so after a refresh the first footer load asks for
	 * pageCurrent=2.
	 */
	public void onLoad() {
		isLoadMore = true;
		isRefresh = false;
		if (from == 1) {
			pageIndex++;
			getErrorTimu();
		} else if (from == 2) {
			pageIndex2++;
			getTimu();
		}
	}

	/**
	 * A response whose res is "2000" or "OK" counts as success; the row is then removed from the
	 * list of the mode that is current when the response arrives.
	 */
	private void delete(int id, final int position) {
		HttpRequest httpRequest = new HttpRequest(
				MyTiMuActivity.this, new HttpRequestCallback<String>() {
					@Override
					public void onResult(String result) {
						if (result==null) {
							Toast.makeText(MyTiMuActivity.this, "网络不稳定",
									Toast.LENGTH_SHORT)
									.show();
						} else {
							try {
								JSONObject json = new JSONObject(result);
								if ("2000"
										.equals(json.getString("res"))|| "OK"
												.equals(json.getString("res"))) {
									Toast.makeText(MyTiMuActivity.this, "操作成功！",
											Toast.LENGTH_SHORT).show();
									if (from == 1) {
										mErrorList.remove(position);
										errorAdapter.notifyDataSetChanged();
									} else if (from == 2) {
										mList.remove(position);
										adapter.notifyDataSetChanged();
									}
								} else {
									Toast.makeText(MyTiMuActivity.this, "取消失败！",
											Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
		// Cancelling a collection also sends the item's zc_type and tk_id, read from mList at the
		// same position before the request.
		if (from == 2) {
			httpRequest.get(AppDefs.CANCELCOLLECT, "zc_id=" + id+"&u_id="
					+ MainApp.theApp.userId + "&token="
					+ MainApp.theApp.mLoginUtils.getUserToken()+"&zc_type="+mList.get(position).getZc_type()+"&tk_id="+mList.get(position).getTk_id(), true);
		} else if (from == 1) {
			httpRequest.get(AppDefs.DELETEWRONGBOOKBYID,
					"w_id=" + id + "&tk_id=" + mn_type+"&u_id="
							+ MainApp.theApp.userId, true);
		}
	}
}
