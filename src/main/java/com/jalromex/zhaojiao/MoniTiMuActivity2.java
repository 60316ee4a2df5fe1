/*
 * Shows a set of practice questions from the server as swipeable pages, records the user's answers
 * and submits the session. Intent extras read before the layout decide which of three endpoints
 * getTest calls. Its JSON array becomes MoniTiMuBean objects in mList, and addTimu inflates one
 * page per bean into views, which MyAdapter hands to the pager. onPageSelected keeps curIndex in
 * step with the pager, and the footer buttons and submit all act on mList.get(curIndex). Answers
 * are stored on the beans and in the answered map, which submit checks against mList's size before
 * calling updateTiMu.
 */
package com.jalromex.zhaojiao;

import com.jalromex.util.AppDefs;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalromex.base.BaseActivity;
import com.jalromex.bean.MoniTiMuBean;
import com.jalromex.httputils.HttpRequest;
import com.jalromex.httputils.HttpRequestCallback;
import com.jalromex.view.SmartViewPager;
import com.sc.child.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoniTiMuActivity2 extends BaseActivity {
	private ImageView iv_left;
	private TextView iv_right, tv_show_test, tv_show_answer, tv_collection,
			tv_wrong;
	private SmartViewPager viewpager_test;
	private ImageView iv_show;
	private TextView tv_answer, tv_title, tv_time, tv_empty;
	private WebView wb_jiexi, wb_exam_timu, wb_selectone, wb_selecttwo,
			wb_selectthree, wb_selectfour;
	/**
	 * Reads views directly for its count, so it must be notified after views is rebuilt.
	 */
	private MyAdapter adapter;
	/**
	 * Holds one inflated page per entry of mList, in the same order, so a pager position indexes
	 * both lists.
	 */
	private List<View> views = new ArrayList<View>();
	private List<MoniTiMuBean> mList = new ArrayList<>();
	/**
	 * id is the main query key for every endpoint; ms_id is sent only by the from == 3 request.
	 */
	private int id, ms_id;
	private int from = 1, tk_id; // 接口分类 from 1 考点 2 章节 3 模考
	/**
	 * d_info and the select_info fields pass the title and choice texts of the page being built
	 * from addTimu to init() and inits*(), which read these fields instead of taking parameters.
	 */
	String d_info = "";
	String select_info = "";
	String select_infos = "";
	String select_infoC = "";
	String select_infoD = "";
	private LinearLayout ll_content;
	/**
	 * Point at the choice rows of the page most recently built by addTimu, not at the visible
	 * page.
	 */
	RelativeLayout relOne, relTwo, relThree, relFour;
	private ScrollView sv_answer;
	/**
	 * Pager position of the visible question. It starts at 0 and changes only in onPageSelected;
	 * the footer buttons and submit index mList with it.
	 */
	private int curIndex;
	/**
	 * Answered questions keyed by mt_id, so answering the same question again replaces its entry
	 * instead of growing the count that submit compares with mList.size().
	 */
	private HashMap<Integer, MoniTiMuBean> answered = new HashMap<Integer, MoniTiMuBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onBeforeSetContentLayout() {
		// Runs before the layout is set. A missing from extra gives 0, replacing the field's
		// initial 1, and a missing tk_id falls back to 1.
		id = getIntent().getIntExtra("id", 0);
		ms_id = getIntent().getIntExtra("ms_id", 0);
		from = getIntent().getIntExtra("from", 0);
		tk_id = getIntent().getIntExtra("tk_id", 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_collection:
			// Collect and wrong-book both act on the visible question, found through curIndex.
			collectTiMu(mList.get(curIndex).getMt_id());
			break;

		case R.id.tv_show_answer:
			// The answer image's visibility is the toggle state. When the panel is hidden, the
			// current question's explanation is copied into choice_e first, because initjiexi
			// renders from that field.
			if (iv_show.getVisibility() == View.GONE) {
				choice_e = mList.get(curIndex).getMt_choice_e();
				showAnswer(true, mList.get(curIndex).getMt_answer());
			} else {
				showAnswer(false, "");
			}
			break;
		case R.id.tv_wrong:
			addWrongBookById(mList.get(curIndex).getMt_id(), tk_id);
			break;
		case R.id.iv_left:
			finish();
			break;
		case R.id.iv_right:
			// Submit needs as many distinct answered ids as questions. With 10 questions and 9
			// answered, the reminder toast shows; with all 10 answered, the visible question's
			// mt_me_id is sent.
			if (answered.size() < mList.size()) {
				Toast.makeText(MoniTiMuActivity2.this,
						"您的题目还没有答完，请答完再提交", Toast.LENGTH_SHORT).show();
			}else{
				updateTiMu(mList.get(curIndex).getMt_me_id());
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ac_real_test_layout;
	}

	@Override
	protected void initView(View view) {
		initTopView(view);
		tv_title.setText("智能练习");
		ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
		tv_empty = (TextView) view.findViewById(R.id.tv_empty);
		sv_answer = (ScrollView) view.findViewById(R.id.sv_answer);
		tv_show_test = (TextView) view.findViewById(R.id.tv_show_test);
		tv_show_answer = (TextView) view.findViewById(R.id.tv_show_answer);
		tv_collection = (TextView) view.findViewById(R.id.tv_collection);
		tv_wrong = (TextView) view.findViewById(R.id.tv_wrong);
		tv_show_answer.setOnClickListener(this);
		tv_collection.setOnClickListener(this);
		tv_wrong.setOnClickListener(this);
		iv_show = (ImageView) view.findViewById(R.id.iv_show);
		tv_answer = (TextView) view.findViewById(R.id.tv_answer);
		wb_jiexi = (WebView) view.findViewById(R.id.wb_jiexi);
		viewpager_test = (SmartViewPager) view
				.findViewById(R.id.viewpager_test);
		// Keeps up to three pages on each side of the current one attached, so nearby prebuilt
		// pages are not detached and re-added on every swipe.
		viewpager_test.setOffscreenPageLimit(3);
		adapter = new MyAdapter();
		viewpager_test.setAdapter(adapter);
		viewpager_test.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// position is zero-based, so with ten views the first page shows 1/10.
				tv_show_test.setText(position + 1 + "/" + views.size());
				curIndex = position;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// Any swipe closes an open answer panel, so an explanation is not left showing
				// over a different question.
				if (iv_show.getVisibility() != View.GONE) {
					showAnswer(false, "");
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	@Override
	protected void initData() {
		// The first load and the error-page retry both call getTest with the id from the intent.
		getTest(id);
	}

	@Override
	protected void onErrorPagerClick() {
		getTest(id);
	}

	private void initTopView(View view) {
		// Hides the base top bar and uses the layout's own back arrow, title and submit text. The
		// timer is INVISIBLE rather than GONE, so it still takes its space.
		topView.setVisibility(View.GONE);
		iv_left = (ImageView) view.findViewById(R.id.iv_left);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		iv_right = (TextView) view.findViewById(R.id.iv_right);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		iv_left.setOnClickListener(this);
		iv_right.setOnClickListener(this);
		tv_time.setVisibility(View.INVISIBLE);
		iv_right.setText("提交");
	}

	/**
	 * 查看答案
	 * 
	 * @param show
	 *            false 不显示 true 显示
	 * @param answer
	 *            正确答案
	 */
	private void showAnswer(boolean show, String answer) {
		// Showing makes the four answer views visible, writes the answer text and renders choice_e
		// as HTML. Hiding only collapses those views and leaves the WebView content in place.
		if (show) {
			iv_show.setVisibility(View.VISIBLE);
			tv_answer.setVisibility(View.VISIBLE);
			sv_answer.setVisibility(View.VISIBLE);
			wb_jiexi.setVisibility(View.VISIBLE);
			tv_answer.setText("正确答案：" + answer);
			initjiexi();
		} else {
			iv_show.setVisibility(View.GONE);
			tv_answer.setVisibility(View.GONE);
			sv_answer.setVisibility(View.GONE);
			wb_jiexi.setVisibility(View.GONE);
		}
	}

	private void getTest(int id) {
		HttpRequest httpRequest = new HttpRequest(this,
				new HttpRequestCallback<String>() {

					@Override
					public void onResult(String result) {
						// A null result means the request failed. The page switches to the error
						// view, whose click retries through onErrorPagerClick.
						if (result == null) {
							setErrorView();
						} else {
							try {
								// The questions come as a JSON array string under "res". A missing
								// key or malformed JSON throws, and the catch below shows the
								// error view.
								String tList = new JSONObject(result)
										.getString("res");
								JSONArray ja = new JSONArray(tList);
								if (ja.length() == 0) {
									setEmptyView();
								} else {
									// Both lists are cleared before rebuilding, so a retry does
									// not add a second set of pages.
									mList.clear();
									views.clear();
									for (int i = 0; i < ja.length(); i++) {
										Gson gson = new Gson();
										Type type = new TypeToken<MoniTiMuBean>() {
										}.getType();
										MoniTiMuBean temp = gson.fromJson(
												ja.getString(i), type);
										// Entries that Gson parses to null are skipped, so mList
										// can be shorter than the array.
										if (temp != null) {
											mList.add(temp);
										}
									}
									for (int i = 0; i < mList.size(); i++) {
										View viewTimu = LayoutInflater.from(
												MoniTiMuActivity2.this).inflate(
												R.layout.view_timu_layout, null);
										MoniTiMuBean bean = mList.get(i);
										// addTimu appends viewTimu to views itself, which keeps
										// views in the same order as mList.
										addTimu(viewTimu, bean, i);
									}
									adapter.notifyDataSetChanged();
									tv_show_test.setText("1/" + views.size());
									// mList can still be empty here if every array element parsed
									// to null. In that case the content is shown with the empty
									// label in place of the question area.
									if (mList.size() > 0) {
										setMyContentView();
									} else {
										setMyContentView();
										ll_content.setVisibility(View.GONE);
										tv_empty.setVisibility(View.VISIBLE);
									}
								}

							} catch (Exception e) {
								e.printStackTrace();
								setErrorView();
							}
						}
					}
				});
		// from picks the endpoint. 1 sends id as mn_id with token and user id, and 2 sends id as
		// ms_id with the same credentials. 3 sends id and ms_id without credentials, and any other
		// value sends no request.
		if (from == 1) {
			httpRequest
					.get(AppDefs.GETTESTBYNAMEID,
							"mn_id="
									+ id
									+ "&token="
									+ MainApp.theApp.mLoginUtils.getUserToken()
									+ "&u_id=" + MainApp.theApp.userId, false);
		} else if (from == 2) {
			httpRequest.get(AppDefs.GETTESTBYSECTION, "ms_id=" + id
					+ "&token=" + MainApp.theApp.mLoginUtils.getUserToken()
					+ "&u_id=" + MainApp.theApp.userId, false);
		} else if (from == 3) {
			httpRequest.get(AppDefs.GETTESTBYEXAMDA, "mt_me_id=" + id
					+ "&mt_ms_id=" + ms_id, false);
		}
	}

	/**
	 * Fills one inflated question page from bean and appends it to views; index is used only for
	 * the displayed number.
	 */
	private void addTimu(View viewTimu, final MoniTiMuBean bean, final int index) {
		TextView tv_timu = (TextView) viewTimu.findViewById(R.id.tv_timu);
		LinearLayout select = (LinearLayout) viewTimu.findViewById(R.id.select);

		RelativeLayout tiankong = (RelativeLayout) viewTimu
				.findViewById(R.id.tiankong);
		final EditText txt = (EditText) viewTimu.findViewById(R.id.txt);
		Button sure = (Button) viewTimu.findViewById(R.id.sure);

		// Type id 1 shows the four-choice area; every other value shows the text input with its
		// confirm button.
		if (bean.getMt_tk_id() == 1) {
			select.setVisibility(View.VISIBLE);
			tiankong.setVisibility(View.GONE);
		} else {
			select.setVisibility(View.GONE);
			tiankong.setVisibility(View.VISIBLE);
		}
		// These fields are overwritten for each page, so that init() and inits*() below render
		// into this page's WebViews. They must be assigned before those calls.
		wb_exam_timu = (WebView) viewTimu.findViewById(R.id.wb_exam_timu);
		wb_selectone = (WebView) viewTimu.findViewById(R.id.wb_selectone);
		wb_selecttwo = (WebView) viewTimu.findViewById(R.id.wb_selecttwo);
		wb_selectthree = (WebView) viewTimu.findViewById(R.id.wb_selectthree);
		wb_selectfour = (WebView) viewTimu.findViewById(R.id.wb_selectfour);
		relOne = (RelativeLayout) viewTimu.findViewById(R.id.relOne);
		relTwo = (RelativeLayout) viewTimu.findViewById(R.id.relTwo);
		relThree = (RelativeLayout) viewTimu.findViewById(R.id.relThree);
		relFour = (RelativeLayout) viewTimu.findViewById(R.id.relFour);
		final ImageView imageOne = (ImageView) viewTimu
				.findViewById(R.id.imageOne);
		final ImageView imageTwo = (ImageView) viewTimu
				.findViewById(R.id.imageTwo);
		final ImageView imageThree = (ImageView) viewTimu
				.findViewById(R.id.imageThree);
		final ImageView imageFour = (ImageView) viewTimu
				.findViewById(R.id.imageFour);
		TextView selectOne = (TextView) viewTimu.findViewById(R.id.selectOne);
		TextView selectThree = (TextView) viewTimu
				.findViewById(R.id.selectThree);
		TextView selectTwo = (TextView) viewTimu.findViewById(R.id.selectTwo);
		TextView selectFour = (TextView) viewTimu.findViewById(R.id.selectFour);
		// Numbering is one-based, so index 0 gets the prefix 1、.
		tv_timu.setText(index + 1 + "、" + bean.getMt_title());
		// Set for each page while building, so after the loop choice_e holds the last page's
		// explanation. The answer button reloads it from mList before showing.
		choice_e = bean.getMt_choice_e();
		d_info = bean.getMt_title();
		init();
		// An empty or null choice hides its row. Otherwise the text goes to the row's TextView
		// and, through the select_info fields, to the row's WebView.
		if (TextUtils.isEmpty(bean.getMt_choice_a())) {
			relOne.setVisibility(View.GONE);
		} else {
			relOne.setVisibility(View.VISIBLE);
			selectOne.setText(bean.getMt_choice_a());
			select_info = bean.getMt_choice_a();
			inits();
		}
		if (TextUtils.isEmpty(bean.getMt_choice_b())) {
			relTwo.setVisibility(View.GONE);
		} else {
			relTwo.setVisibility(View.VISIBLE);
			selectTwo.setText(bean.getMt_choice_b());
			select_infos = bean.getMt_choice_b();
			inits1();
		}
		if (TextUtils.isEmpty(bean.getMt_choice_c())) {
			relThree.setVisibility(View.GONE);
		} else {
			relThree.setVisibility(View.VISIBLE);
			selectThree.setText(bean.getMt_choice_c());
			select_infoC = bean.getMt_choice_c();
			inits2();
		}
		if (TextUtils.isEmpty(bean.getMt_choice_d())) {
			relFour.setVisibility(View.GONE);
		} else {
			relFour.setVisibility(View.VISIBLE);
			selectFour.setText(bean.getMt_choice_d());
			select_infoD = bean.getMt_choice_d();
			inits3();
		}

		// Restores a saved letter so the page shows an earlier selection. With no saved letter,
		// the icons keep their layout default.
		selectAnswer(imageOne, imageTwo, imageThree, imageFour,
				bean.getMyanswer());
		// Each row listener writes its letter to the bean, redraws the four icons and records the
		// bean in answered. The bean object is the one held in mList, so the choice survives
		// paging.
		relOne.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bean.setMyanswer("A");
				selectAnswer(imageOne, imageTwo, imageThree, imageFour,
						bean.getMyanswer());
				answered.put(bean.getMt_id(), bean);
			}
		});
		relTwo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bean.setMyanswer("B");
				selectAnswer(imageOne, imageTwo, imageThree, imageFour,
						bean.getMyanswer());
				answered.put(bean.getMt_id(), bean);
			}
		});
		relThree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bean.setMyanswer("C");
				selectAnswer(imageOne, imageTwo, imageThree, imageFour,
						bean.getMyanswer());
				answered.put(bean.getMt_id(), bean);
			}
		});
		relFour.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bean.setMyanswer("D");
				selectAnswer(imageOne, imageTwo, imageThree, imageFour,
						bean.getMyanswer());
				answered.put(bean.getMt_id(), bean);
			}
		});
		// For fill-in questions, every space is removed from the input before it is stored. Even
		// an empty input is recorded in answered.
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bean.setMyanswer(txt.getText().toString().replace(" ", ""));
				answered.put(bean.getMt_id(), bean);
				// After 500 ms the stored text is compared exactly and case-sensitively with
				// mt_answer. For example, input " 12 3 " becomes "123" and is reported correct
				// only if mt_answer is "123".
				new Handler().postDelayed(new Runnable() {
					public void run() {
						if (bean.getMt_answer().equals(bean.getMyanswer())) {
							Toast.makeText(MoniTiMuActivity2.this, "回答正确", 100)
									.show();
						} else {
							Toast.makeText(MoniTiMuActivity2.this, "回答错误", 100)
									.show();
						}
					}
				}, 500);

			}
		});
		views.add(viewTimu);
	}

	/**
	 * Marks exactly one of the four icons as selected for A to D. Any other value, including null
	 * or fill-in text, leaves all four icons as they were.
	 */
	private void selectAnswer(ImageView imageOne, ImageView imageTwo,
			ImageView imageThree, ImageView imageFour, String answer) {
		if ("A".equals(answer)) {
			imageOne.setImageResource(R.drawable.icon_selected);
			imageTwo.setImageResource(R.drawable.icon_select_normal);
			imageThree.setImageResource(R.drawable.icon_select_normal);
			imageFour.setImageResource(R.drawable.icon_select_normal);
		} else if ("B".equals(answer)) {
			imageOne.setImageResource(R.drawable.icon_select_normal);
			imageTwo.setImageResource(R.drawable.icon_selected);
			imageThree.setImageResource(R.drawable.icon_select_normal);
			imageFour.setImageResource(R.drawable.icon_select_normal);
		} else if ("C".equals(answer)) {
			imageOne.setImageResource(R.drawable.icon_select_normal);
			imageTwo.setImageResource(R.drawable.icon_select_normal);
			imageThree.setImageResource(R.drawable.icon_selected);
			imageFour.setImageResource(R.drawable.icon_select_normal);
		} else if ("D".equals(answer)) {
			imageOne.setImageResource(R.drawable.icon_select_normal);
			imageTwo.setImageResource(R.drawable.icon_select_normal);
			imageThree.setImageResource(R.drawable.icon_select_normal);
			imageFour.setImageResource(R.drawable.icon_selected);
		}
	}

	/**
	 * 收藏
	 * 
	 * @param zt_id
	 *            题目id
	 */
	private void collectTiMu(int zt_id) {
		// Sends the collect request and reports the result. Only res equal to OK counts as
		// success, and any other res is shown as already collected. A JSONException is only
		// logged, with no toast.
		HttpRequest httpRequest = new HttpRequest(this,
				new HttpRequestCallback<String>() {

					@Override
					public void onResult(String result) {
						if (result == null) {
							Toast.makeText(MoniTiMuActivity2.this, "网络不稳定!",
									Toast.LENGTH_SHORT).show();
						} else {
							try {
								String res = new JSONObject(result)
										.getString("res");
								if ("OK".equals(res)) {
									Toast.makeText(MoniTiMuActivity2.this,
											"收藏成功!", Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(MoniTiMuActivity2.this,
											"该题目已收藏", Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
		// The query carries the question id, user id, token and a fixed zc_type of 0.
		httpRequest.get(AppDefs.ZHENTICOLLECT, "zt_id=" + zt_id + "&u_id="
				+ MainApp.theApp.userId + "&token="
				+ MainApp.theApp.mLoginUtils.getUserToken() + "&zc_type=" + 0
				+ "", true);
	}

	/**
	 * 错题本
	 * 
	 * @param w_mt_id
	 *            题目id
	 */
	private void addWrongBookById(int w_mt_id, int tk_id) {
		HttpRequest httpRequest = new HttpRequest(this,
				new HttpRequestCallback<String>() {

					@Override
					public void onResult(String result) {
						if (result == null) {
							Toast.makeText(MoniTiMuActivity2.this, "网络不稳定!",
									Toast.LENGTH_SHORT).show();
						} else {
							try {
								String res = new JSONObject(result)
										.getString("res");
								// Only res equal to OK counts as added; any other value shows the
								// failure toast, and a JSONException is only logged.
								if ("OK".equals(res)) {
									Toast.makeText(MoniTiMuActivity2.this,
											"添加成功!", Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(MoniTiMuActivity2.this,
											"添加失败", Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
		httpRequest.get(AppDefs.ADDWRONGBOOKBYID, "w_mt_id=" + w_mt_id
				+ "&u_id=" + MainApp.theApp.userId + "&token="
				+ MainApp.theApp.mLoginUtils.getUserToken() + "&w_type=" + 0
				+ "", true);
	}

	/**
	 * Serves the prebuilt pages in views. instantiateItem attaches the stored view and returns
	 * that view as the page key, so isViewFromObject is an identity check. destroyItem only
	 * detaches the view, which stays in the list for reuse.
	 */
	class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {

			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {

			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = views.get(position);
			container.addView(view);

			return views.get(position);
		}
	}

	/**
	 * 更新训练
	 */
	private void updateTiMu(int me_id) {
		// Sends the practice record. The request carries only u_id, token and me_id; none of the
		// stored answers are part of it.
		HttpRequest httpRequest = new HttpRequest(this,
				new HttpRequestCallback<String>() {

					@Override
					public void onResult(String result) {
						if (result == null) {
							Toast.makeText(MoniTiMuActivity2.this, "网络不稳定!",
									Toast.LENGTH_SHORT).show();
						} else {
							try {
								JSONObject json = new JSONObject(result);
								// Success needs state equal to the string true and res equal to
								// 2000; for example, state true with res 500 shows failure. A
								// missing or non-numeric res or a missing state throws, and the
								// catch also reports failure.
								int res = json.getInt("res");
								if (json.getString("state").equals("true")) {
									if (res == 2000) {
										Toast.makeText(MoniTiMuActivity2.this,
												"提交成功", Toast.LENGTH_SHORT)
												.show();
									
									} else {
										Toast.makeText(MoniTiMuActivity2.this,
												"提交失败", Toast.LENGTH_SHORT)
												.show();
									}
								} else {
									Toast.makeText(MoniTiMuActivity2.this,
											"提交失败", Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(MoniTiMuActivity2.this, "提交失败",
										Toast.LENGTH_SHORT).show();
							}

						}
					}
				});
		httpRequest.get(AppDefs.ADDRUNRECORD,
				"u_id="
				+ MainApp.theApp.userId
				+ "&token="
				+ MainApp.theApp.mLoginUtils.getUserToken() + "&me_id=" + me_id,
				true);
	}

	/**
	 * 加载webview指定数据
	 */
	private void inits() {
		// This block follows the pattern shared by all five render helpers. The text is wrapped in
		// a UTF-8 HTML page as a padded paragraph with break-all wrapping. A style block sizes
		// images to full width, and the page is loaded with an empty base URL.
		if (select_info != null) {// 判断传入的内容是否为空
			wb_selectone.setScrollContainer(false);
			wb_selectone.setScrollbarFadingEnabled(false);
			wb_selectone.setVerticalScrollBarEnabled(false);
			wb_selectone.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			// Once the option HTML finishes loading, the row is asked to lay out again so it can
			// take the height of the rendered content.
			wb_selectone.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					relOne.requestLayout();
				};
			});
			WebSettings settings = wb_selectone.getSettings();
			settings.setDefaultTextEncodingName("UTF-8");// 解决乱码问题
			// SINGLE_COLUMN fits content to the WebView's width, and zoom and its controls are
			// switched off.
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			settings.setBuiltInZoomControls(false);
			settings.setSupportZoom(false);// 是否可以缩放，默认true
			StringBuffer str = new StringBuffer();
			str.append("<html><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><body><p style=\"word-break:break-all; padding:12px;\">")
					.append(select_info)
					.append("</p></body></html>")
					.append("<style>\n \nimg{\n width:100%;\n height:auto;\n}\n \n</style>");
			wb_selectone.loadDataWithBaseURL("", str.toString(), "text/html",
					"UTF-8", "");// webview加载数据
		} else {
			wb_selectone = (WebView) findViewById(R.id.wb_selectone);
			wb_selectone.loadUrl("");
		}

	}

	/**
	 * 加载webview指定数据
	 */
	private void inits1() {
		// Same rendering as inits, for choice B, using select_infos and relTwo.
		if (select_infos != null) {// 判断传入的内容是否为空
			wb_selecttwo.setScrollContainer(false);
			wb_selecttwo.setScrollbarFadingEnabled(false);
			wb_selecttwo.setVerticalScrollBarEnabled(false);
			wb_selecttwo.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			wb_selecttwo.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					relTwo.requestLayout();
				};
			});
			WebSettings settings = wb_selecttwo.getSettings();
			settings.setDefaultTextEncodingName("UTF-8");// 解决乱码问题
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			settings.setBuiltInZoomControls(false);
			settings.setSupportZoom(false);// 是否可以缩放，默认true
			StringBuffer str = new StringBuffer();
			str.append("<html><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><body><p style=\"word-break:break-all; padding:12px;\">")
					.append(select_infos)
					.append("</p></body></html>")
					.append("<style>\n \nimg{\n width:100%;\n height:auto;\n}\n \n</style>");
			wb_selecttwo.loadDataWithBaseURL("", str.toString(), "text/html",
					"UTF-8", "");// webview加载数据
		} else {
			wb_selecttwo = (WebView) findViewById(R.id.wb_selecttwo);
			wb_selecttwo.loadUrl("");
		}
	}

	/**
	 * 加载webview指定数据
	 */
	private void inits2() {
		// Same rendering as inits, for choice C, using select_infoC and relThree.
		if (select_infoC != null) {// 判断传入的内容是否为空
			wb_selectthree.setScrollContainer(false);
			wb_selectthree.setScrollbarFadingEnabled(false);
			wb_selectthree.setVerticalScrollBarEnabled(false);
			wb_selectthree.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			wb_selectthree.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					relThree.requestLayout();
				};
			});
			WebSettings settings = wb_selectthree.getSettings();
			settings.setDefaultTextEncodingName("UTF-8");// 解决乱码问题
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			settings.setBuiltInZoomControls(false);
			settings.setSupportZoom(false);// 是否可以缩放，默认true
			StringBuffer str = new StringBuffer();
			str.append("<html><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><body><p style=\"word-break:break-all; padding:12px;\">")
					.append(select_infoC)
					.append("</p></body></html>")
					.append("<style>\n \nimg{\n width:100%;\n height:auto;\n}\n \n</style>");
			wb_selectthree.loadDataWithBaseURL("", str.toString(), "text/html",
					"UTF-8", "");// webview加载数据
		} else {
			wb_selectthree = (WebView) findViewById(R.id.wb_selectthree);
			wb_selectthree.loadUrl("");
		}
	}

	/**
	 * 加载webview指定数据
	 */
	private void inits3() {
		// Same rendering as inits, for choice D, using select_infoD and relFour.
		if (select_infoD != null) {// 判断传入的内容是否为空
			wb_selectfour.setScrollContainer(false);
			wb_selectfour.setScrollbarFadingEnabled(false);
			wb_selectfour.setVerticalScrollBarEnabled(false);
			wb_selectfour.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			wb_selectfour.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					relFour.requestLayout();
				};
			});
			WebSettings settings = wb_selectfour.getSettings();
			settings.setDefaultTextEncodingName("UTF-8");// 解决乱码问题
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			settings.setBuiltInZoomControls(false);
			settings.setSupportZoom(false);// 是否可以缩放，默认true
			StringBuffer str = new StringBuffer();
			str.append("<html><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><body><p style=\"word-break:break-all; padding:12px;\">")
					.append(select_infoD)
					.append("</p></body></html>")
					.append("<style>\n \nimg{\n width:100%;\n height:auto;\n}\n \n</style>");
			wb_selectfour.loadDataWithBaseURL("", str.toString(), "text/html",
					"UTF-8", "");// webview加载数据
		} else {
			wb_selectfour = (WebView) findViewById(R.id.wb_selectfour);
			wb_selectfour.loadUrl("");
		}
	}

	/**
	 * 加载webview指定数据
	 */
	private void init() {
		// Renders the question title from d_info into this page's title WebView. Unlike the option
		// helpers, it sets no WebViewClient, so no relayout follows the load.
		if (d_info != null) {// 判断传入的内容是否为空
			wb_exam_timu.setScrollContainer(false);
			wb_exam_timu.setScrollbarFadingEnabled(false);
			wb_exam_timu.setVerticalScrollBarEnabled(false);
			wb_exam_timu.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			WebSettings settings = wb_exam_timu.getSettings();
			settings.setDefaultTextEncodingName("UTF-8");// 解决乱码问题
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			settings.setBuiltInZoomControls(false);
			settings.setSupportZoom(false);// 是否可以缩放，默认true
			StringBuffer str = new StringBuffer();
			str.append("<html><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><body><p style=\"word-break:break-all; padding:12px;\">")
					.append(d_info)
					.append("</p></body></html>")
					.append("<style>\n \nimg{\n width:100%;\n height:auto;\n}\n \n</style>");
			wb_exam_timu.loadDataWithBaseURL("", str.toString(), "text/html",
					"UTF-8", "");// webview加载数据
		} else {
			wb_exam_timu = (WebView) findViewById(R.id.wb_exam_timu);
			wb_exam_timu.loadUrl("");
		}

	}

	/**
	 * 加载webview指定数据
	 */
	private void initjiexi() {
		// Renders choice_e into the single wb_jiexi in the shared answer panel. showAnswer calls
		// this each time the panel opens, so the panel shows whichever question choice_e was last
		// set from.
		if (choice_e != null) {// 判断传入的内容是否为空
			wb_jiexi.setScrollContainer(false);
			wb_jiexi.setScrollbarFadingEnabled(false);
			wb_jiexi.setVerticalScrollBarEnabled(false);
			wb_jiexi.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			WebSettings settings = wb_jiexi.getSettings();
			settings.setDefaultTextEncodingName("UTF-8");// 解决乱码问题
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			settings.setBuiltInZoomControls(false);
			settings.setSupportZoom(false);// 是否可以缩放，默认true
			StringBuffer str = new StringBuffer();
			str.append("<html><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><body><p style=\"word-break:break-all; padding:12px;\">")
					.append(choice_e)
					.append("</p></body></html>")
					.append("<style>\n \nimg{\n width:100%;\n height:auto;\n}\n \n</style>");
			wb_jiexi.loadDataWithBaseURL("", str.toString(), "text/html",
					"UTF-8", "");// webview加载数据
		} else {
			wb_jiexi = (WebView) findViewById(R.id.wb_jiexi);
			wb_jiexi.loadUrl("");
		}

	}

	String choice_e;

	/**
	 * 判断网络是否可用
	 */
	boolean internetable() {
		// Returns true only when there is an active network and it reports itself available; no
		// active network gives false.
		ConnectivityManager cManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cManager.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			return true;
		} else {
			return false;
		}

	}

}
