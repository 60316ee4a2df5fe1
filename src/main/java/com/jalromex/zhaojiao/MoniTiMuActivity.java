/*
 * Runs a practice-exam screen. It downloads a list of questions, shows them one at a time, stores
 * each choice or fill-in text on the question beans, and posts all answers for grading. Intent
 * extras read before the layout is set decide which of three endpoints getTest calls, and its
 * callback fills mList and shows the first question through addTimu. The navigation buttons move
 * curIndex and call addTimu again, which builds either the four option rows or up to six blank
 * fields and renders the question and options as HTML in WebViews. uploadResult turns the stored
 * answers into a JSON list of ZuoTiBean and opens the result screen when the server reports
 * success.
 */
package com.jalromex.zhaojiao;

import com.jalromex.util.AppDefs;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalromex.base.BaseActivity;
import com.jalromex.bean.MoniTiMuBean;
import com.jalromex.bean.ZuoTiBean;
import com.jalromex.httputils.HttpRequest;
import com.jalromex.httputils.HttpRequestCallback;
import com.jalromex.view.SmartViewPager;
import com.sc.child.R;
import com.sc.child.ReusltActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoniTiMuActivity extends BaseActivity {

	/**
	 * Sent as mt_ms_id only when from is 3. The from 2 request puts id, not this field, into its
	 * ms_id parameter.
	 */
	private int ms_id;
	
	private Button subbmit, before, next;
	
	private TextView tv_show_test, tv_show_answer, tv_collection, tv_wrong,tv_answer;
	
	private ImageView iv_show;
	
	private SmartViewPager viewpager_test;
	
	/**
	 * Only ever cleared when new questions arrive; nothing shown here adds views to it.
	 */
	private List<View> views = new ArrayList<View>();
	
	private TextView tv_timu, tv_title,tv_empty;
	
	/**
	 * Questions of the current exam in server order. curIndex indexes into it, and each bean also
	 * carries the user's answer in its myanswer field.
	 */
	private List<MoniTiMuBean> mList = new ArrayList<MoniTiMuBean>();
	
	/**
	 * Chooses the endpoint in getTest (1, 2 or 3). The initial 1 is overwritten in
	 * onBeforeSetContentLayout, where a missing extra yields 0, and with 0 getTest sends no
	 * request at all.
	 */
	private int from = 1;
	
	TextView selectOne, selectTwo, selectThree, selectFour,tv_time;
	
	RelativeLayout relOne, relTwo, relThree, relFour,tiankong;
	
	ImageView imageOne, imageTwo, imageThree, imageFour;
	
	LinearLayout select;
	
	/**
	 * Position of the shown question. The before and next handlers keep it within 0 to
	 * mList.size() - 1.
	 */
	private int curIndex = 0;
	
	private RelativeLayout sv_answer;
	private LinearLayout ll_content;
	private int id;// 模拟名题或者模拟单元
	
	private TextView iv_right;
	private ImageView iv_left;
	private int grade;
	private int tk_id;
	private int zn_times;
	private int zt_zn_id;
	
	/**
	 * d_info holds the HTML of the current question title and select_info to select_infoD hold the
	 * HTML of options A to D. Each is read by exactly one of init, inits, inits1, inits2 and
	 * inits3.
	 */
	String d_info="";
	String select_info="";
	String select_infos="";
	String select_infoC="";
	String select_infoD="";
	private WebView wb_exam_timu,wb_selectone,wb_selecttwo,wb_selectthree,wb_selectfour;
	
	/**
	 * Parallel to textViewID: entry i is the row that holds the EditText at entry i of that array,
	 * so a fill-in question can show at most six blanks.
	 */
	int[] linearID = {R.id.linear1, R.id.linear2, R.id.linear3, R.id.linear4, R.id.linear5, R.id.linear6};
	final int[] textViewID = {
			R.id.txt1,
			R.id.txt2,
			R.id.txt3,
			R.id.txt4,
			R.id.txt5,
			R.id.txt6
	
	};
	/**
	 * Text typed into each blank, keyed by the question id followed by the blank index. For
	 * example, mt_id 12 with blank 3 gives "123". The index is a single digit from 0 to 5, so keys
	 * of different questions cannot collide.
	 */
	HashMap<String, String> blankAnswers = new HashMap<String, String>();
	/**
	 * One watcher slot per blank field, so addTimu can detach the watcher it attached on an
	 * earlier visit before attaching a new one.
	 */
	TextWatcher[] watchers = new TextWatcher[textViewID.length];
	
	String choice_e;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onBeforeSetContentLayout() {
		// Extras are read here, before the content layout exists, so initData and getTest can
		// already use them. tk_id and grade default to 1 and from defaults to 0.
		id = getIntent().getIntExtra("id", 0);
		ms_id = getIntent().getIntExtra("ms_id", 0);
		from = getIntent().getIntExtra("from", 0);
		tk_id = getIntent().getIntExtra("tk_id", 1);
		grade = getIntent().getIntExtra("grade", 1);
	}

	@Override
	public void onClick(View v) {
		// The before and next buttons move curIndex, the top bar closes the screen or submits, and
		// the remaining buttons act on the shown question.
		switch (v.getId()) {
		case R.id.before:
			// The bounds check keeps curIndex valid. It must be changed before addTimu runs,
			// because addTimu reads question data through curIndex.
			if (curIndex > 0) {
				curIndex--;
				addTimu(curIndex);
			}
			break;
		case R.id.next:
			if (curIndex < mList.size() - 1) {
				curIndex++;
				addTimu(curIndex);
			}
			break;
		case R.id.tv_collection:
			// These cases read mList.get(curIndex), so they assume at least one question has
			// loaded.
			collectTiMu(mList.get(curIndex).getMt_id());
			break;
		case R.id.tv_show_answer:
			// The visibility of iv_show serves as the toggle state: gone means the answer is
			// hidden, so the click reveals it.
			if (iv_show.getVisibility() == View.GONE) {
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
			// Submission goes through the top-right view; the subbmit button is hidden below and
			// has no case here.
			uploadResult();
			break;
		default:
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ac_real_test_layout2;
	}

	@Override
	protected void initView(View view) {
		initTopView(view);
		tv_title.setText("模拟练习");
		before = (Button) view.findViewById(R.id.before);
		before.setOnClickListener(this);
		next = (Button) view.findViewById(R.id.next);
		next.setOnClickListener(this);
		subbmit = (Button) view.findViewById(R.id.subbmit);
		subbmit.setVisibility(View.GONE);
		subbmit.setOnClickListener(this);

		ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
		tv_empty = (TextView) view.findViewById(R.id.tv_empty);
		tv_show_test = (TextView) view.findViewById(R.id.tv_show_test);
		tv_show_answer = (TextView) view.findViewById(R.id.tv_show_answer);
		tv_collection = (TextView) view.findViewById(R.id.tv_collection);
		tv_wrong = (TextView) view.findViewById(R.id.tv_wrong);
		tv_wrong.setOnClickListener(this);
		tv_show_answer.setOnClickListener(this);
		tv_collection.setOnClickListener(this);
		// Both are hidden from the start, so their click handlers only run if some other code
		// makes them visible.
		tv_show_answer.setVisibility(View.GONE);
		tv_wrong.setVisibility(View.GONE);
		iv_show = (ImageView) view.findViewById(R.id.iv_show);
		tv_answer = (TextView) view.findViewById(R.id.tv_answer);
		
		relOne = (RelativeLayout) findViewById(R.id.relOne);
		relTwo = (RelativeLayout) findViewById(R.id.relTwo);
		relThree = (RelativeLayout) findViewById(R.id.relThree);
		relFour = (RelativeLayout) findViewById(R.id.relFour);
		imageOne = (ImageView) findViewById(R.id.imageOne);
		imageTwo = (ImageView) findViewById(R.id.imageTwo);
		imageThree = (ImageView) findViewById(R.id.imageThree);
		imageFour = (ImageView) findViewById(R.id.imageFour);
		selectOne = (TextView) findViewById(R.id.selectOne);
		selectThree = (TextView) findViewById(R.id.selectThree);
		selectTwo = (TextView) findViewById(R.id.selectTwo);
		selectFour = (TextView) findViewById(R.id.selectFour);
		sv_answer = (RelativeLayout) findViewById(R.id.sv_answer);
		
		wb_exam_timu = (WebView) view.findViewById(R.id.wb_exam_timu);
		wb_selectone = (WebView) view.findViewById(R.id.wb_selectone);
		wb_selecttwo = (WebView) view.findViewById(R.id.wb_selecttwo);
		wb_selectthree = (WebView) view.findViewById(R.id.wb_selectthree);
		wb_selectfour = (WebView) view.findViewById(R.id.wb_selectfour);
		
	}

	private void initTopView(View view) {
		topView.setVisibility(View.GONE);
		iv_left = (ImageView) view.findViewById(R.id.iv_left);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		iv_right = (TextView) view.findViewById(R.id.iv_right);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		// INVISIBLE keeps the timer's space in the top bar while showing nothing.
		tv_time.setVisibility(View.INVISIBLE);
		iv_left.setOnClickListener(this);
		iv_right.setOnClickListener(this);
		
		tv_timu = (TextView) findViewById(R.id.tv_timu);
		select = (LinearLayout) findViewById(R.id.select);
		tiankong = (RelativeLayout) findViewById(R.id.tiankong);

	}

	@Override
	protected void initData() {
		// initData and the error page's retry both call getTest with the same id, so a retry
		// repeats the original request.
		getTest(id);
	}

	@Override
	protected void onErrorPagerClick() {
		getTest(id);
	}

	/* 展示答案 */
	private void showAnswer(boolean show, String answer) {
		// Showing fills tv_answer with a "correct answer" label plus the given text. Hiding leaves
		// the old text in place and only hides the three views.
		if (show) {
			iv_show.setVisibility(View.VISIBLE);
			tv_answer.setVisibility(View.VISIBLE);
			sv_answer.setVisibility(View.VISIBLE);
			tv_answer.setText("正确答案：" + answer);
		} else {
			iv_show.setVisibility(View.GONE);
			tv_answer.setVisibility(View.GONE);
			sv_answer.setVisibility(View.GONE);
		}
	}

	/* 网络请求 */
	private void getTest(int id) {
		// The callback handles a null result as a network failure, an empty array as the empty
		// view, and any parse exception as the error view.
		HttpRequest httpRequest = new HttpRequest(this,
				new HttpRequestCallback<String>() {

					@Override
					public void onResult(String result) {
						if (result == null) {
							setErrorView();
						} else {
							try {
								JSONObject json = new JSONObject(result);
								// The "res" value is read as a string and parsed a second time as
								// a JSON array.
								String tList = json.getString("res");
								Log.e("TAG", tList);
								JSONArray ja = new JSONArray(tList);
								// On an empty array mList is not cleared, so any questions from an
								// earlier load remain in it.
								if (ja.length() == 0) {
									setEmptyView();
								} else {
									// Clearing before the refill keeps a repeated load from
									// appending duplicate questions.
									mList.clear();
									views.clear();
									for (int i = 0; i < ja.length(); i++) {
										Gson gson = new Gson();
										Type type = new TypeToken<MoniTiMuBean>() {}
												.getType();
										MoniTiMuBean temp = gson.fromJson(
												ja.getString(i), type);
										// Elements that Gson maps to null are skipped, so mList
										// can end up shorter than the array.
										if (temp != null) {
											mList.add(temp);
										}
									}
									tv_show_test.setText("1" + "/" + mList.size());
									// The else branch is reached only when no element produced a
									// bean.
									if (mList.size() > 0) {
										// addTimu reads the question through curIndex, so this
										// shows the first question only while curIndex is still 0.
										addTimu(0);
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

		// For from 1 and 2 the request sends id together with the user token and user id. For from
		// 3 it sends only the two ids.
		if (from == 1) {// 模拟名题
			httpRequest.get(AppDefs.GETTESTBYNAMEID,
					"mn_id=" + id + "&token="+MainApp.theApp.mLoginUtils.getUserToken()+"&u_id="+MainApp.theApp.userId, false);
		} else if (from == 2) {// 模拟单元
			httpRequest.get(AppDefs.GETTESTBYSECTION,
					"ms_id=" + id + "&token="+MainApp.theApp.mLoginUtils.getUserToken()+"&u_id="+MainApp.theApp.userId, false);
		} else if (from == 3) {
			httpRequest.get(AppDefs.GETTESTBYEXAMDA,
					"mt_me_id=" + id + "&mt_ms_id=" + ms_id, false);
		}
	}

	/* 显示当前题目 */
	private void addTimu(int index) {
		// The answer panel is hidden on every question switch, so a revealed answer never carries
		// over to the next question.
		showAnswer(false, "");
		// index is used only for this counter and the number in the title; all question data comes
		// from curIndex.
		tv_show_test.setText((index + 1) + "/" + mList.size());
		
		
		choice_e = mList.get(curIndex).getMt_choice_e();
		Log.e("TAG", mList.get(curIndex).getMt_tk_id()+"");
		// An mt_tk_id of 1 selects the four-option layout; any other value selects the fill-in
		// layout.
		if (mList.get(curIndex).getMt_tk_id() == 1) {
			select.setVisibility(View.VISIBLE);
			tiankong.setVisibility(View.GONE);
			// All four icons are reset first, because selectAnswer changes nothing when the saved
			// answer is null or not A to D.
			imageOne.setImageResource(R.drawable.icon_select_normal);
			imageTwo.setImageResource(R.drawable.icon_select_normal);
			imageThree.setImageResource(R.drawable.icon_select_normal);
			imageFour.setImageResource(R.drawable.icon_select_normal);
			// An empty option hides its row and skips rendering, so select_info keeps the previous
			// question's value.
			if (TextUtils.isEmpty(mList.get(curIndex).getMt_choice_a())) {
				relOne.setVisibility(View.GONE);
			} else {
				relOne.setVisibility(View.VISIBLE);
				selectOne.setText(mList.get(curIndex).getMt_choice_a());
				select_info= mList.get(curIndex).getMt_choice_a();
				inits();
			}
			if (TextUtils.isEmpty(mList.get(curIndex).getMt_choice_b())) {
				relTwo.setVisibility(View.GONE);
			} else {
				relTwo.setVisibility(View.VISIBLE);
				selectTwo.setText(mList.get(curIndex).getMt_choice_b());
				select_infos=mList.get(curIndex).getMt_choice_b();
				inits1();
			}
			if (TextUtils.isEmpty(mList.get(curIndex).getMt_choice_c())) {
				relThree.setVisibility(View.GONE);
			} else {
				relThree.setVisibility(View.VISIBLE);
				selectThree.setText(mList.get(curIndex).getMt_choice_c());
				select_infoC= mList.get(curIndex).getMt_choice_c();
				inits2();
			}
			if (TextUtils.isEmpty(mList.get(curIndex).getMt_choice_d())) {
				relFour.setVisibility(View.GONE);
			} else {
				relFour.setVisibility(View.VISIBLE);
				selectFour.setText(mList.get(curIndex).getMt_choice_d());
				
				select_infoD = mList.get(curIndex).getMt_choice_d();
				inits3();
			}
			
			
			// Restores the choice saved on this bean when the user returns to the question.
			selectAnswer(imageOne, imageTwo, imageThree, imageFour,
					mList.get(curIndex).getMyanswer());

			// The listeners are replaced on each visit and read curIndex at click time, so a click
			// always writes to the question currently shown.
			relOne.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mList.get(curIndex).setMyanswer("A");
					selectAnswer(imageOne, imageTwo, imageThree, imageFour,
							mList.get(curIndex).getMyanswer());
				}
			});
			relTwo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mList.get(curIndex).setMyanswer("B");
					selectAnswer(imageOne, imageTwo, imageThree, imageFour,
							mList.get(curIndex).getMyanswer());
				}
			});
			relThree.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mList.get(curIndex).setMyanswer("C");
					selectAnswer(imageOne, imageTwo, imageThree, imageFour,
							mList.get(curIndex).getMyanswer());
				}
			});
			relFour.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mList.get(curIndex).setMyanswer("D");
					selectAnswer(imageOne, imageTwo, imageThree, imageFour,
							mList.get(curIndex).getMyanswer());
				}
			});

		} else {
			select.setVisibility(View.GONE);
			tiankong.setVisibility(View.VISIBLE);
			Log.e("TAG", mList.size()+"");
			
			// Restores each blank's saved text, or clears it, so text from the previous question
			// does not stay in the fields.
			for(int i=0;i<blankCount(mList.get(curIndex));i++){
				EditText txt = (EditText) findViewById(textViewID[i]);
				if(blankAnswers.containsKey(""+mList.get(curIndex).getMt_id()+i)){
					txt.setText(blankAnswers.get(""+mList.get(curIndex).getMt_id()+i));
				}else {
					txt.setText("");
				}
			}
			// All six rows are hidden first, then only the first blankCount rows are shown again
			// below.
			for (int i = 0;i<linearID.length;i++) {
				LinearLayout linear = (LinearLayout) findViewById(linearID[i]);
				linear.setVisibility(View.GONE);
			}
			Log.e("TAG", mList.get(curIndex).getMt_count()+"");
			for (int i = 0; i < blankCount(mList.get(curIndex)); i++) {
				final int num = i;
				LinearLayout linear = (LinearLayout) findViewById(linearID[i]);
				linear.setVisibility(View.VISIBLE);
				EditText txt = (EditText) findViewById(textViewID[i]);
				// Detaching the stored watcher keeps repeat visits from stacking several watchers
				// on one field.
				txt.removeTextChangedListener(watchers[i]);
				txt.addTextChangedListener(watchers[i] = new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {
					}
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						// Rebuilds the whole answer from every visible blank, ending each with
						// ';'. For example, blanks "x", "" and "y" give "x;;y;".
						mList.get(curIndex).setMyanswer("");
						for (int i=0;i<blankCount(mList.get(curIndex));i++) {
							
							EditText txt =(EditText)  findViewById(textViewID[i]);
							mList.get(curIndex).setMyanswer(mList.get(curIndex).getMyanswer()+txt.getText().toString()+";");
						}
						// Saves only this field's text, under the blank index captured as num when
						// the watcher was created.
						blankAnswers.put(mList.get(curIndex).getMt_id()+String.valueOf(num), s.toString());
					}
				});
			}
			
			
		}
		
		
		
		// The title line reads "(type) n、title", and the same title is rendered as HTML by init.
		tv_timu.setText("("+mList.get(curIndex).getMt_tk_type()+") "+ (index + 1) + "、"
				+ mList.get(curIndex).getMt_title());
		d_info = mList.get(curIndex).getMt_title();

		init();
	}

	/**
	 * Marks only the option that matches the letter. For any other value, including null, the four
	 * icons are left unchanged.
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

	/* 收藏题目,进行网络请求 */
	private void collectTiMu(int zt_id) {
		HttpRequest httpRequest = new HttpRequest(this,
				new HttpRequestCallback<String>() {

					@Override
					public void onResult(String result) {
						if (result == null) {
							Toast.makeText(MoniTiMuActivity.this, "网络不稳定!", Toast.LENGTH_SHORT).show();
						} else {
							try {
								JSONObject json = new JSONObject(result);
								String res = json.getString("res");
								if ("OK".equals(res)) {
									Toast.makeText(MoniTiMuActivity.this, "收藏成功!", Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(MoniTiMuActivity.this, "该题目已收藏", Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
		httpRequest.get(AppDefs.ZHENTICOLLECT,
				"zt_id=" + zt_id + "&u_id="+MainApp.theApp.userId+"&token="+MainApp.theApp.mLoginUtils.getUserToken()+"&zc_type=0", true);
	}

	/* 加入错题本 */
	private void addWrongBookById(int w_mt_id, int tk_id) {
		HttpRequest httpRequest = new HttpRequest(this,
				new HttpRequestCallback<String>() {

					@Override
					public void onResult(String result) {
						if (result == null) {
							Toast.makeText(MoniTiMuActivity.this, "网络不稳定!", Toast.LENGTH_SHORT).show();
						} else {
							try {
								JSONObject json = new JSONObject(result);
								String res = json.getString("res");
								if ("OK".equals(res)) {
									Toast.makeText(MoniTiMuActivity.this, "添加成功!", Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(MoniTiMuActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
		httpRequest.get(AppDefs.ADDWRONGBOOKBYID,
				"w_mt_id=" + w_mt_id + "&u_id="+MainApp.theApp.userId+"&token="+MainApp.theApp.mLoginUtils.getUserToken()+"&w_type=0", true);
	}

	/* 上传作答结果 */
	private void uploadResult() {
		// Builds one entry per question of a known type; questions whose type matches neither
		// label are left out.
		List<ZuoTiBean> ansList = new ArrayList<ZuoTiBean>();
		for (MoniTiMuBean bean : mList) {
			// Choice questions are always included, even when unanswered and myanswer is still
			// null.
			if ("选择题".equals(bean.getMt_tk_type())) {
				ZuoTiBean ztbean = new ZuoTiBean();
				ztbean.setTinum(bean.getMt_id() + "");
				ztbean.setAns(bean.getMyanswer());
				ansList.add(ztbean);
			} else if ("填空题".equals(bean.getMt_tk_type()) && !TextUtils.isEmpty(bean.getMyanswer())) {
				ZuoTiBean ztbean = new ZuoTiBean();
				ztbean.setTinum(bean.getMt_id() + "");
				ztbean.setAns(bean.getMyanswer());
				ansList.add(ztbean);
			} else if ("填空题".equals(bean.getMt_tk_type()) && TextUtils.isEmpty(bean.getMyanswer())) {
				ZuoTiBean ztbean = new ZuoTiBean();
				ztbean.setTinum(bean.getMt_id() + "");
				if(bean.getMt_count() == 1)
					ztbean.setAns(";");
				else if(bean.getMt_count() == 2)
					ztbean.setAns(";;");
				else if(bean.getMt_count() == 3)
					ztbean.setAns(";;;");
				else if(bean.getMt_count() > 3)
					ztbean.setAns(";;;;;;".substring(0, blankCount(bean)));
				ansList.add(ztbean);
			}
		}
		// The whole list is serialized as one JSON array string and posted as the "result" form
		// field.
		Gson gson = new Gson();
		Type type = new TypeToken<List<ZuoTiBean>>() {
		}.getType();
		String jsonAnswer = gson.toJson(ansList, type);
		HttpRequest httpRequest = new HttpRequest(this,
				new HttpRequestCallback<String>() {

					@Override
					public void onResult(String result) {
						if (result == null) {
							Toast.makeText(MoniTiMuActivity.this, "网络不稳定!", Toast.LENGTH_SHORT).show();
						} else {
							try {
								JSONObject json = new JSONObject(result);
								// When state is true, the "res" string is handed to ReusltActivity
								// as the "bean" extra and this screen closes. When it is false, or
								// "state" is missing and a JSONException is thrown, the user sees
								// the failure toast.
								boolean state = json.getBoolean("state");
								if (state) {
									String resjson = json.getString("res");
									Intent intent = new Intent(MoniTiMuActivity.this, ReusltActivity.class);
									intent.putExtra("bean", resjson);
									startActivity(intent);
									Toast.makeText(MoniTiMuActivity.this, "提交成功!", Toast.LENGTH_SHORT).show();
									finish();
								} else {
									Toast.makeText(MoniTiMuActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(MoniTiMuActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
		// Keys and values are matched by position: grade goes as g_id and tk_id goes as s_id.
		String[] key = new String[] { "u_id", "result", "g_id", "s_id" };
		Object[] value = new Object[] { MainApp.theApp.userId, jsonAnswer, grade, tk_id };
		httpRequest.postForString(AppDefs.UPLOADRESULT2, key, value, true);
	}

	
	/**
	 * Renders option A into its WebView with scrolling and zoom turned off and a single-column
	 * layout, so the content fits the row width.
	 */
	private void inits() {
		if(select_info != null){
	    	wb_selectone.setScrollContainer(false);
		    wb_selectone.setScrollbarFadingEnabled(false);
		    wb_selectone.setVerticalScrollBarEnabled(false);
		    wb_selectone.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);


	    	// Requesting layout once the page finishes lets row A re-measure to the height of the
	    	// loaded content.
	    	wb_selectone.setWebViewClient(new WebViewClient(){
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					relOne.requestLayout();
				}
			});
	    	
	    	WebSettings settings = wb_selectone.getSettings();
			settings.setDefaultTextEncodingName("UTF-8");
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);            
			settings.setBuiltInZoomControls(false);            
			settings.setSupportZoom(false);
			StringBuffer str = new StringBuffer();
			// The wrapper uses word-break:break-all so long unbroken text wraps, and the style
			// scales any image to the full width with a proportional height.
			str.append("<html><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><body><p style=\"word-break:break-all; padding:12px;\">")
			.append(select_info)
			.append("</p></body></html>")
			.append("<style>\n" +
					" \n" +
					"img{\n" +
					" width:100%;\n" +
					" height:auto;\n" +
					"}\n" +
					" \n" +
					"</style>");      
			// The HTML loads with an empty base URL and an empty history URL.
			wb_selectone.loadDataWithBaseURL("",str.toString(), "text/html","UTF-8",""); 
	    }else {
	    	wb_selectone = (WebView) findViewById(R.id.wb_selectone); 
	    	wb_selectone.loadUrl("");
	    }
	    	
	}
	
	/**
	 * Same rendering as inits, applied to option B and its row.
	 */
	private void inits1() {
		if(select_infos != null){
			wb_selecttwo.setScrollContainer(false);
			wb_selecttwo.setScrollbarFadingEnabled(false);
			wb_selecttwo.setVerticalScrollBarEnabled(false); 
			wb_selecttwo.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			
			wb_selecttwo.setWebViewClient(new WebViewClient(){
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					relTwo.requestLayout();
				}
			});
			
			WebSettings settings = wb_selecttwo.getSettings();
			settings.setDefaultTextEncodingName("UTF-8");
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);            
			settings.setBuiltInZoomControls(false);            
			settings.setSupportZoom(false);
			StringBuffer str = new StringBuffer();
			str.append("<html><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><body><p style=\"word-break:break-all; padding:12px;\">")
			.append(select_infos)
			.append("</p></body></html>")
			.append("<style>\n" +
					" \n" +
					"img{\n" +
					" width:100%;\n" +
					" height:auto;\n" +
					"}\n" +
					" \n" +
					"</style>");      
			wb_selecttwo.loadDataWithBaseURL("",str.toString(), "text/html","UTF-8",""); 
		}else {
			wb_selecttwo = (WebView) findViewById(R.id.wb_selecttwo); 
			wb_selecttwo.loadUrl("");			
		}
		
	}
	/**
	 * Same rendering as inits, applied to option C and its row.
	 */
	private void inits2() {
		if(select_infoC != null){
			wb_selectthree.setScrollContainer(false);
			wb_selectthree.setScrollbarFadingEnabled(false);
			wb_selectthree.setVerticalScrollBarEnabled(false); 
			wb_selectthree.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			
			wb_selectthree.setWebViewClient(new WebViewClient(){
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					relThree.requestLayout();
				}
			});
			
			WebSettings settings = wb_selectthree.getSettings();
			settings.setDefaultTextEncodingName("UTF-8");
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);            
			settings.setBuiltInZoomControls(false);            
			settings.setSupportZoom(false);
			StringBuffer str = new StringBuffer();
			str.append("<html><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><body><p style=\"word-break:break-all; padding:12px;\">")
			.append(select_infoC)
			.append("</p></body></html>")
			.append("<style>\n" +
					" \n" +
					"img{\n" +
					" width:100%;\n" +
					" height:auto;\n" +
					"}\n" +
					" \n" +
					"</style>");      
			wb_selectthree.loadDataWithBaseURL("",str.toString(), "text/html","UTF-8",""); 
		}else {
			wb_selectthree = (WebView) findViewById(R.id.wb_selectthree); 
			wb_selectthree.loadUrl("");
		}
		
	}
	
	/**
	 * Same rendering as inits, applied to option D and its row.
	 */
	private void inits3() {
		if(select_infoD != null){
			wb_selectfour.setScrollContainer(false);
			wb_selectfour.setScrollbarFadingEnabled(false);
			wb_selectfour.setVerticalScrollBarEnabled(false); 
			wb_selectfour.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

			wb_selectfour.setWebViewClient(new WebViewClient(){
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					relFour.requestLayout();
				}
			});
			
			WebSettings settings = wb_selectfour.getSettings();
			settings.setDefaultTextEncodingName("UTF-8");
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);            
			settings.setBuiltInZoomControls(false);            
			settings.setSupportZoom(false);
			StringBuffer str = new StringBuffer();
			str.append("<html><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><body><p style=\"word-break:break-all; padding:12px;\">")
			.append(select_infoD)
			.append("</p></body></html>")
			.append("<style>\n" +
					" \n" +
					"img{\n" +
					" width:100%;\n" +
					" height:auto;\n" +
					"}\n" +
					" \n" +
					"</style>");      
			wb_selectfour.loadDataWithBaseURL("",str.toString(), "text/html","UTF-8",""); 
		}else {
			wb_selectfour = (WebView) findViewById(R.id.wb_selectfour); 
			wb_selectfour.loadUrl("");
		}
		
	}
	/**
	 * Renders the question title. Unlike the option methods, it is called for every question, so a
	 * null title takes the else branch and loads an empty URL.
	 */
	private void init() {
		if(d_info != null){
			wb_exam_timu.setScrollContainer(false);
			wb_exam_timu.setScrollbarFadingEnabled(false);
			wb_exam_timu.setVerticalScrollBarEnabled(false); 
			wb_exam_timu.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			WebSettings settings = wb_exam_timu.getSettings();
			settings.setDefaultTextEncodingName("UTF-8");
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);            
			settings.setBuiltInZoomControls(false);            
			settings.setSupportZoom(false);
			StringBuffer str = new StringBuffer();
			str.append("<html><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><body><p style=\"word-break:break-all; padding:12px;\">")
			.append(d_info)
			.append("</p></body></html>")
			.append("<style>\n" +
                    " \n" +
                    "img{\n" +
                    " width:100%;\n" +
                    " height:auto;\n" +
                    "}\n" +
                    " \n" +
                    "</style>");      
			wb_exam_timu.loadDataWithBaseURL("",str.toString(), "text/html","UTF-8",""); 
		}else {
			wb_exam_timu = (WebView) findViewById(R.id.wb_exam_timu);
			wb_exam_timu.loadUrl("");
		}
	}
	
	/**
	 * Caps the blank count at the six available fields. For example, mt_count 8 gives 6, and 0
	 * gives 0, which leaves no rows visible and no text restored.
	 */
	private int blankCount(MoniTiMuBean bean) {
		return Math.min(bean.getMt_count(), Math.min(textViewID.length, linearID.length));
	}

	/**
	 * Returns true only when an active network exists and reports itself available; it returns
	 * false when there is no active network.
	 */
	boolean internetable() 
    {      
        ConnectivityManager cManager = 
          (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo nInfo = cManager.getActiveNetworkInfo();
        //判断当前是否有可用的网络连接
        return nInfo!=null && nInfo.isAvailable();
    }
	
}
