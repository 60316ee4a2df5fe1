/*
 * Shows the user's study-coin balance and a single list that holds either coin-recharge entries or
 * the purchase history, picked by a radio group, with a text view used in place of an empty list.
 * The balance and recharge list are fetched in every onResume, so they update after returning from
 * ChongZhiActivity, which the pay button opens. Checking rb1 fetches them again; checking rb2
 * fetches the purchase records. Both responses carry a boolean "state"; when it is true, "res" is
 * parsed as an object, and when it is false, "res" is shown as a message.
 */
package com.jalromex.zhaojiao;

import com.jalromex.util.AppDefs;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalromex.adapter.PayHistoryAdapter;
import com.jalromex.adapter.RechargeGoldAdapter;
import com.jalromex.base.BaseActivity;
import com.jalromex.bean.PayHistoryBean;
import com.jalromex.bean.RechargeGold;
import com.jalromex.httputils.HttpRequest;
import com.jalromex.httputils.HttpRequestCallback;
import com.jalromex.view.MultiStateView;
import com.sc.child.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyXueBiActivity extends BaseActivity {

	private Button bt_pay;
	/**
	 * list_record and tv_empty swap visibility, so each response leaves only one of them showing.
	 */
	private ListView list_record;
	private TextView tv_empty;
	private RadioGroup radio;
	private TextView tv_price;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.bt_pay:
			Intent intent = new Intent(MyXueBiActivity.this,
					ChongZhiActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ac_my_xuebi_layout;
	}

	// refresh the num of gold whenever the page comes back to the front
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first display too, so the balance and recharge list load here and not in
		// initData.
		getMyGold();
	}

	@Override
	protected void initView(View view) {
		tv_title.setText("学币");
		// Set to CONTENT at once, since the list and empty-text views show this page's load
		// results.
		mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
		bt_pay = (Button) view.findViewById(R.id.bt_pay);
		bt_pay.setOnClickListener(this);
		tv_price = (TextView) findViewById(R.id.tv_price);
		list_record = (ListView) findViewById(R.id.list_record);
		tv_empty = (TextView) findViewById(R.id.tv_empty);
		radio = (RadioGroup) findViewById(R.id.rg_type);
		// Nothing is fetched here for the starting selection; the onResume call to getMyGold
		// covers the first load.
		radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb1:
					getMyGold();
					break;
				case R.id.rb2:
					getMyPayRecord();
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onErrorPagerClick() {

	}

	private void getMyGold() {
		HttpRequest httpRequest = new HttpRequest(MyXueBiActivity.this,
				new HttpRequestCallback<String>() {
					@Override
					public void onResult(String result) {
						if (result == null) {
							Toast.makeText(MyXueBiActivity.this, "网络不稳定!",
									Toast.LENGTH_SHORT).show();
						} else {
							try {
								JSONObject json = new JSONObject(result);
								boolean state = json.getBoolean("state");
								if (state) {
									// res is read as a string and parsed again, so the server may
									// send it as a string that holds an object.
									JSONObject res = new JSONObject(json
											.getString("res"));
									String list = res.getString("Listdates");
									Gson gson = new Gson();
									Type type = new TypeToken<ArrayList<RechargeGold>>() {
									}.getType();
									// The balance is set before the list is parsed, so it shows
									// even when there are no recharge entries.
									tv_price.setText(res.getString("u_gold"));
									ArrayList<RechargeGold> bean = gson
											.fromJson(list, type);
									// Gson gives null for a JSON null, so both null and an empty
									// array fall through to the "no data" branch.
									if (bean != null && bean.size() > 0) {
										list_record.setVisibility(View.VISIBLE);
										tv_empty.setVisibility(View.GONE);
										RechargeGoldAdapter adapter = new RechargeGoldAdapter(
												MyXueBiActivity.this, bean);
										list_record.setAdapter(adapter);
									} else {
										list_record.setVisibility(View.GONE);
										tv_empty.setVisibility(View.VISIBLE);
										tv_empty.setText("无数据");
										Toast.makeText(MyXueBiActivity.this,
												"您没有充值学币", Toast.LENGTH_SHORT)
												.show();
									}
								} else {
									// When state is false, res holds a message, which is shown
									// both as the empty text and as a toast.
									list_record.setVisibility(View.GONE);
									tv_empty.setVisibility(View.VISIBLE);
									tv_empty.setText(json.getString("res"));
									Toast.makeText(MyXueBiActivity.this,
											json.getString("res"),
											Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

					}
				});
		httpRequest.get(AppDefs.GETMYGOLD, "u_id=" + MainApp.theApp.userId, true);
	}

	private void getMyPayRecord() {
		HttpRequest httpRequest = new HttpRequest(MyXueBiActivity.this,
				new HttpRequestCallback<String>() {
					@Override
					public void onResult(String result) {
						if (result == null) {
							Toast.makeText(MyXueBiActivity.this, "网络不稳定!",
									Toast.LENGTH_SHORT).show();
						} else {
							try {
								JSONObject json = new JSONObject(result);
								boolean state = json.getBoolean("state");
								if (state) {
									JSONObject res = new JSONObject(json
											.getString("res"));
									String list1 = res.getString("vedio");
									String list2 = res.getString("timu");
									Gson gson = new Gson();
									Type type = new TypeToken<ArrayList<PayHistoryBean>>() {
									}.getType();
									// The "vedio" and "timu" arrays use one bean type, so they can
									// be merged into one list.
									ArrayList<PayHistoryBean> bean1 = gson
											.fromJson(list1, type);
									ArrayList<PayHistoryBean> bean2 = gson
											.fromJson(list2, type);
									// If vedio is null, timu's list is used as it stands;
									// otherwise timu is appended. For example, 2 vedio and 3 timu
									// entries give 5 rows.
									if (bean1 == null) {
										bean1 = bean2;
									} else if (bean2 != null) {
										bean1.addAll(bean2);
									}
									if (bean1 != null && bean1.size() > 0) {
										list_record.setVisibility(View.VISIBLE);
										tv_empty.setVisibility(View.GONE);
										PayHistoryAdapter adapter = new PayHistoryAdapter(
												MyXueBiActivity.this, bean1);
										list_record.setAdapter(adapter);
									} else {
										list_record.setVisibility(View.GONE);
										tv_empty.setVisibility(View.VISIBLE);
										tv_empty.setText("无数据");
										Toast.makeText(MyXueBiActivity.this,
												"您没有充值记录", Toast.LENGTH_SHORT)
												.show();
									}
								} else {
									list_record.setVisibility(View.GONE);
									tv_empty.setVisibility(View.VISIBLE);
									tv_empty.setText(json.getString("res"));
									Toast.makeText(MyXueBiActivity.this,
											json.getString("res"),
											Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
		// Only the user id is sent; the last argument matches the gold request.
		httpRequest.get(AppDefs.USERPAYRECORD,
				"u_id=" + MainApp.theApp.userId, true);
	}
}
