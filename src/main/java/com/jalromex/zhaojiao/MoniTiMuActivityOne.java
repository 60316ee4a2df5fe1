/*
 * Shows one question passed in the launching intent's extras under "bean", as a one-page ViewPager
 * with four option rows, a tap-to-select answer mark, a toggle for the correct answer and
 * explanation, and a request to collect the question. onBeforeSetContentLayout stores the extras,
 * initView binds the views and attaches MyAdapter, and initData then calls getTest, which adds the
 * bean to mList and builds one page per entry with addTimu (mt_ fields) or addTimu2 (zt_ fields).
 * getTest needs bus and the bound views, so it must run after both of those steps. The builders
 * pass text to the WebView renderers through shared fields (d_info, select_info… and the wb_
 * WebView fields), so each field must be set just before its render call. The chosen answer is
 * written back into the shared TiMuBean, and MyAdapter serves the pages from views.
 */
package com.jalromex.zhaojiao;

import com.jalromex.util.AppDefs;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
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

import com.jalromex.base.BaseActivity;
import com.jalromex.bean.TiMuBean;
import com.jalromex.httputils.HttpRequest;
import com.jalromex.httputils.HttpRequestCallback;
import com.jalromex.view.SmartViewPager;
import com.sc.child.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模拟题目查看解析
 */
public class MoniTiMuActivityOne extends BaseActivity {

	/**
	 * Content area, swapped for tv_empty when getTest finds no entries.
	 */
	private LinearLayout ll_content;
	private TextView tv_empty;
	private ImageView iv_left;
	private TextView iv_right;
	private TextView tv_time, tv_title;

	private TextView tv_show_test;//当前序列号
	private TextView tv_answer;//正确答案
	private TextView tv_collection;//收藏
	private TextView tv_wrong;//纠错
	private TextView tv_show_answer;// 查看正确答案
	private ScrollView sv_answer;
	private ImageView iv_show;
	private SmartViewPager viewpager_test;

	/**
	 * Option rows of the page built most recently; each builder reassigns them, and the
	 * onPageFinished callbacks in inits…inits3 read whichever row the field holds when the page
	 * finishes loading.
	 */
	RelativeLayout relOne1, relTwo2, relThree3, relFour4;
	/**
	 * Index of the selected page, set in onPageSelected and 0 until then; onClick uses it to pick
	 * the bean to collect or reveal.
	 */
	private int curIndex;
	/**
	 * One inflated page per mList entry, in the same order; it is the adapter's only data.
	 */
	private List<View> views = new ArrayList<>();
	/**
	 * Beans shown as pages; getTest appends the intent's bean here, and answer clicks change these
	 * same objects.
	 */
	private List<TiMuBean> mList = new ArrayList<TiMuBean>();
	private int from = 1;


	private int ms_id;//模拟考试id
	/**
	 * Sent as tk_id in the collect query.
	 */
	private int tk_id;//题库id
	private MyAdapter adapter;
	/**
	 * Point at the WebViews of the page built most recently; init and inits…inits3 read these
	 * fields, so a builder must reassign them before it calls a renderer.
	 */
	public WebView wb_exam_timu, wb_selectone1, wb_selecttwo2, wb_selectthree3, wb_selectfour4, wb_jiexi;
	/**
	 * d_info and the four select_ fields hold text from the builders until init or the matching
	 * inits method renders it.
	 */
	String d_info = "";
	String select_info = "";
	String select_infos = "";
	String select_infoC = "";
	String select_infoD = "";
	/**
	 * Explanation HTML read by initjiexi; showAnswer sets it again before every render.
	 */
	String choice_e;
	private int id;//题目主键id

	private Bundle bus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected void onBeforeSetContentLayout() {
		// getTest reads the "bean" extra from this Bundle, so this must run before initData.
		bus = getIntent().getExtras();
	}

	@Override
	public void onClick(View v) {
		// Clicks from iv_right also land here but match no case, so they do nothing.
		switch (v.getId()) {
			case R.id.tv_show_answer://显示答案
				// The visibility of iv_show is the only record of whether the answer panel is
				// open, so the button toggles it.
				if (iv_show.getVisibility() == View.GONE) {
					showAnswer(true, curIndex);
				} else {
					// Hiding still passes an index because showAnswer reads mList before it checks
					// show, so mList must hold at least one entry.
					showAnswer(false, 0);
				}
				break;
			case R.id.tv_collection://收藏
				if (mList.get(curIndex).getMt_id().length() <= 0) {//是章节题目
					collectTiMu(mList.get(curIndex).getZt_id());
				} else {
					// Integer.parseInt throws NumberFormatException if mt_id is not a plain
					// integer.
					collectTiMu(Integer.parseInt(mList.get(curIndex).getMt_id()));
				}

				break;
			case R.id.iv_left:
				finish();
				break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ac_real_test_layout;
	}

	@Override
	protected void initView(View view) {
		// Must run first because tv_title is bound there and used on the next line.
		initTopView(view);
		tv_title.setText("练习");
		ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
		tv_empty = (TextView) view.findViewById(R.id.tv_empty);
		sv_answer = (ScrollView) view.findViewById(R.id.sv_answer);
		tv_show_test = (TextView) view.findViewById(R.id.tv_show_test);
		tv_show_answer = (TextView) view.findViewById(R.id.tv_show_answer);
		tv_collection = (TextView) view.findViewById(R.id.tv_collection);
		tv_wrong = (TextView) view.findViewById(R.id.tv_wrong);
		// Hidden at start; their click listeners are still registered below.
		tv_collection.setVisibility(View.GONE);
		tv_wrong.setVisibility(View.GONE);
		tv_show_answer.setOnClickListener(this);
		tv_collection.setOnClickListener(this);
		iv_show = (ImageView) view.findViewById(R.id.iv_show);
		tv_answer = (TextView) view.findViewById(R.id.tv_answer);
		wb_jiexi = (WebView) view.findViewById(R.id.wb_jiexi);
		wb_jiexi.setBackgroundColor(0); // 背景颜色
		viewpager_test = (SmartViewPager) view.findViewById(R.id.viewpager_test);
		// ViewPager keeps up to 3 pages attached on each side of the current one, so their
		// WebViews are not destroyed and reloaded during swipes.
		viewpager_test.setOffscreenPageLimit(3);
		adapter = new MyAdapter();
		viewpager_test.setAdapter(adapter);
		viewpager_test.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// While the answer panel is open, every scroll callback renders it again for the
				// entry at index 0, not for the page being scrolled to.
				if (iv_show.getVisibility() != View.GONE) {
					showAnswer(true, 0);
				}
			}

			@Override
			public void onPageSelected(int position) {
				// Counter is position plus one over the page count, e.g. position 0 of 1 page
				// gives "1/1".
				tv_show_test.setText((position + 1) + "/" + views.size());
				curIndex = position;
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}


	@Override
	protected void initData() {
		getTest();
	}

	@Override
	protected void onErrorPagerClick() {
		// Retry from the error page runs the same load as the first one.
		getTest();
	}


	private void initTopView(View view) {
		// Hides the base class's header; the back button, title and right button used here come
		// from this layout.
		topView.setVisibility(View.GONE);
		iv_left = (ImageView) view.findViewById(R.id.iv_left);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		iv_right = (TextView) view.findViewById(R.id.iv_right);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		iv_left.setOnClickListener(this);
		iv_right.setOnClickListener(this);
		// INVISIBLE keeps the timer's space in the header, while iv_right is GONE and takes none.
		tv_time.setVisibility(View.INVISIBLE);
		iv_right.setText("");
		iv_right.setVisibility(View.GONE);
	}

	/**
	 * A missing or very short mt_title (null, or length 0 or 1, e.g. "A") marks a chapter
	 * question, whose answer and explanation come from the zt_ fields. This is the same test
	 * getTest uses to choose a builder. The curIndex parameter hides the field of the same name.
	 * choice_e is updated even when hiding.
	 */
	private void showAnswer(boolean show, int curIndex) {
		String answer;
		if (mList.get(curIndex).getMt_title() == null || mList.get(curIndex).getMt_title().length() <= 1) {
			answer = mList.get(curIndex).getZt_answer();// 正确答案
			choice_e = mList.get(curIndex).getZt_choic_e();
		} else {
			answer = mList.get(curIndex).getMt_answer();// 正确答案
			choice_e = mList.get(curIndex).getMt_choice_e();
		}
		if (show) {
			iv_show.setVisibility(View.VISIBLE);
			tv_answer.setVisibility(View.VISIBLE);
			sv_answer.setVisibility(View.VISIBLE);
			wb_jiexi.setVisibility(View.VISIBLE);
			tv_answer.setText("正确答案：" + answer);
			// Runs after choice_e is set above, so the explanation matches the answer shown.
			initjiexi();
		} else {
			iv_show.setVisibility(View.GONE);
			tv_answer.setVisibility(View.GONE);
			sv_answer.setVisibility(View.GONE);
			wb_jiexi.setVisibility(View.GONE);
		}
	}

	private void initjiexi() {
		// Inserts the text into the HTML without escaping, so markup in choice_e is rendered as
		// markup. word-break lets long unbroken text wrap, and the img rule scales images to full
		// width and keeps their aspect ratio.
		if (choice_e != null) {
			wb_jiexi.setScrollContainer(false);
			wb_jiexi.setScrollbarFadingEnabled(false);
			wb_jiexi.setVerticalScrollBarEnabled(false);
			wb_jiexi.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			WebSettings webSettings = wb_jiexi.getSettings();
			webSettings.setDefaultTextEncodingName("UTF-8");
			// 设置自适应屏幕
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			// 不支持缩放
			webSettings.setBuiltInZoomControls(false);
			webSettings.setSupportZoom(false);
			StringBuffer datas = new StringBuffer();
			datas.append("<html>")
					.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />")
					.append("<body>")
					.append("<p style=\"word-break:break-all; padding:12px;\">" + choice_e + "</p>")
					.append("</body>")
					.append("</html>")
					.append("<style>\n" +
							" \n" +
							"img{\n" +
							" width:100%;\n" +
							" height:auto;\n" +
							"}\n" +
							" \n" +
							"</style>");
			// Empty base URL and UTF-8 encoding are passed with the assembled page.
			wb_jiexi.loadDataWithBaseURL("", datas.toString(), "text/html", "UTF-8", "");
		} else {
			// With no explanation, looks the WebView up again on the activity and loads an empty
			// URL.
			wb_jiexi = (WebView) findViewById(R.id.wb_jiexi);
			wb_jiexi.loadUrl("");
		}
	}


	private void getTest() {
		// Precondition: bus is non-null and initView has already bound iv_show, tv_answer,
		// sv_answer and the adapter.
		TiMuBean beanone = (TiMuBean) bus.getSerializable("bean");
		mList.add(beanone);

		for (int i = 0; i < mList.size(); i++) {
			View viewTimu = LayoutInflater.from(MoniTiMuActivityOne.this)
					.inflate(R.layout.view_timu_layout, null);
			TiMuBean bean = mList.get(i);

			// Opens the answer views while building pages, so iv_show is VISIBLE after loading and
			// the first tap on tv_show_answer goes to the hide branch. wb_jiexi is not shown here,
			// and tv_answer gets no text.
			iv_show.setVisibility(View.VISIBLE);
			tv_answer.setVisibility(View.VISIBLE);
			sv_answer.setVisibility(View.VISIBLE);

			// Same title test as showAnswer: a chapter question goes to addTimu2 (zt_ fields), any
			// other to addTimu (mt_ fields).
			if (bean.getMt_title() == null || bean.getMt_title().length() <= 1) {
				addTimu2(viewTimu, bean, i);
			} else {
				addTimu(viewTimu, bean, i);
			}
		}
		// Called after the loop has filled views, so the adapter's getCount reflects the new
		// pages.
		adapter.notifyDataSetChanged();
		// With the single bean from the intent this shows "1/1".
		tv_show_test.setText("1/" + views.size());
		if (mList.size() > 0) {
			setMyContentView();
		} else {
			setMyContentView();
			ll_content.setVisibility(View.GONE);
			tv_empty.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 真题题目选择和选择之间的切换
	 */
	private void addTimu(View viewTimu, final TiMuBean bean, final int curIndex) {
		// Fills one page for a question that uses the mt_ fields. It renders the question and up
		// to four options, restores any earlier choice, and wires clicks that store the chosen
		// letter in bean.
		final TextView tv_timu = (TextView) viewTimu.findViewById(R.id.tv_timu);
		final RelativeLayout tiankong = (RelativeLayout) viewTimu.findViewById(R.id.tiankong);
		// Reassigns the shared WebView fields to this page's views so that init and inits…inits3
		// below draw into this page.
		wb_exam_timu = (WebView) viewTimu.findViewById(R.id.wb_exam_timu);
		wb_selectone1 = (WebView) viewTimu.findViewById(R.id.wb_selectone1);
		wb_selecttwo2 = (WebView) viewTimu.findViewById(R.id.wb_selecttwo2);
		wb_selectthree3 = (WebView) viewTimu.findViewById(R.id.wb_selectthree3);
		wb_selectfour4 = (WebView) viewTimu.findViewById(R.id.wb_selectfour4);
		final EditText txt = (EditText) viewTimu.findViewById(R.id.txt);
		Button sure = (Button) viewTimu.findViewById(R.id.sure);

		// The fill-in row ends hidden in both branches. The parse still throws if mt_tk_id is null
		// or not numeric.
		if (Integer.parseInt(bean.getMt_tk_id()) == 1) {
			tiankong.setVisibility(View.GONE);
		} else {
			tiankong.setVisibility(View.GONE);
		}
		relOne1 = (RelativeLayout) viewTimu.findViewById(R.id.relOne1);
		relTwo2 = (RelativeLayout) viewTimu.findViewById(R.id.relTwo2);
		relThree3 = (RelativeLayout) viewTimu.findViewById(R.id.relThree3);
		relFour4 = (RelativeLayout) viewTimu.findViewById(R.id.relFour4);
		final ImageView imageOne = (ImageView) viewTimu.findViewById(R.id.imageOne);
		final ImageView imageTwo = (ImageView) viewTimu.findViewById(R.id.imageTwo);
		final ImageView imageThree = (ImageView) viewTimu.findViewById(R.id.imageThree);
		final ImageView imageFour = (ImageView) viewTimu.findViewById(R.id.imageFour);
		TextView selectOne = (TextView) viewTimu.findViewById(R.id.selectOne);
		TextView selectThree = (TextView) viewTimu.findViewById(R.id.selectThree);
		TextView selectTwo = (TextView) viewTimu.findViewById(R.id.selectTwo);
		TextView selectFour = (TextView) viewTimu.findViewById(R.id.selectFour);

		// int addition runs before string concatenation, so index 0 gives "1、" followed by the
		// title.
		tv_timu.setText(curIndex + 1 + "、" + bean.getMt_title());
		// Passes the title to init through the shared field; init reads it right away.
		d_info = bean.getMt_title();
		init();
		choice_e = bean.getMt_choice_e();

		// TextUtils.isEmpty treats null and "" alike, so a missing option hides its row. Otherwise
		// the text goes into the TextView and, through the staged field, into the matching
		// WebView.
		if (TextUtils.isEmpty(bean.getMt_choice_a())) {
			relOne1.setVisibility(View.GONE);
		} else {
			relOne1.setVisibility(View.VISIBLE);
			selectOne.setText(bean.getMt_choice_a());
			select_info = bean.getMt_choice_a();
			inits();
		}
		if (TextUtils.isEmpty(bean.getMt_choice_b())) {
			relTwo2.setVisibility(View.GONE);
		} else {
			relTwo2.setVisibility(View.VISIBLE);
			selectTwo.setText(bean.getMt_choice_b());
			select_infos = bean.getMt_choice_b();
			inits1();
		}
		if (TextUtils.isEmpty(bean.getMt_choice_c())) {
			relThree3.setVisibility(View.GONE);
		} else {
			relThree3.setVisibility(View.VISIBLE);
			selectThree.setText(bean.getMt_choice_c());
			select_infoC = bean.getMt_choice_c();
			inits2();
		}
		if (TextUtils.isEmpty(bean.getMt_choice_d())) {
			relFour4.setVisibility(View.GONE);
		} else {
			relFour4.setVisibility(View.VISIBLE);
			selectFour.setText(bean.getMt_choice_d());
			select_infoD = bean.getMt_choice_d();
			inits3();
		}
		// Redraws any answer already stored on the bean, so a rebuilt page shows the earlier
		// choice.
		selectAnswer(imageOne, imageTwo, imageThree, imageFour, bean.getMyanswer());
		// Each row click writes its letter into the shared bean and redraws the four marks, so
		// only one option appears chosen.
		relOne1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bean.setMyanswer("A");
				selectAnswer(imageOne, imageTwo, imageThree, imageFour,bean.getMyanswer());
			}
		});
		relTwo2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bean.setMyanswer("B");
				selectAnswer(imageOne, imageTwo, imageThree, imageFour, bean.getMyanswer());
			}
		});
		relThree3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bean.setMyanswer("C");
				selectAnswer(imageOne, imageTwo, imageThree, imageFour, bean.getMyanswer());
			}
		});
		relFour4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bean.setMyanswer("D");
				selectAnswer(imageOne, imageTwo, imageThree, imageFour, bean.getMyanswer());
			}
		});
		// Stores the typed text with all spaces removed, e.g. "a b c" becomes "abc". selectAnswer
		// is not called, so the marks stay unchanged.
		sure.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						bean.setMyanswer(txt.getText().toString().replace(" ",""));
					}
				}
		);

		// Pages are appended in call order, which matches their mList index.
		views.add(viewTimu);
	}

	/**
	 * Builds a page for a chapter question from the zt_ fields, following the same steps as
	 * addTimu.
	 */
	private void addTimu2(View viewTimu, final TiMuBean bean, final int curIndex) {
		final TextView tv_timu = (TextView) viewTimu.findViewById(R.id.tv_timu);
		final LinearLayout layout = (LinearLayout) viewTimu.findViewById(R.id.select);
		final RelativeLayout tiankong = (RelativeLayout) viewTimu.findViewById(R.id.tiankong);
		final EditText txt = (EditText) viewTimu.findViewById(R.id.txt);
		wb_exam_timu = (WebView) viewTimu.findViewById(R.id.wb_exam_timu);
		wb_selectone1 = (WebView) viewTimu.findViewById(R.id.wb_selectone1);
		wb_selecttwo2 = (WebView) viewTimu.findViewById(R.id.wb_selecttwo2);
		wb_selectthree3 = (WebView) viewTimu.findViewById(R.id.wb_selectthree3);
		wb_selectfour4 = (WebView) viewTimu.findViewById(R.id.wb_selectfour4);
		Button sure = (Button) viewTimu.findViewById(R.id.sure);

		// Null check before parsing; the fill-in row ends hidden either way.
		if (bean.getZt_type() != null && Integer.parseInt(bean.getZt_type()) == 1) {
			tiankong.setVisibility(View.GONE);
		} else {
			tiankong.setVisibility(View.GONE);
		}
		relOne1 = (RelativeLayout) viewTimu.findViewById(R.id.relOne1);
		relTwo2 = (RelativeLayout) viewTimu.findViewById(R.id.relTwo2);
		relThree3 = (RelativeLayout) viewTimu.findViewById(R.id.relThree3);
		relFour4 = (RelativeLayout) viewTimu.findViewById(R.id.relFour4);
		final ImageView imageOne = (ImageView) viewTimu.findViewById(R.id.imageOne);
		final ImageView imageTwo = (ImageView) viewTimu.findViewById(R.id.imageTwo);
		final ImageView imageThree = (ImageView) viewTimu.findViewById(R.id.imageThree);
		final ImageView imageFour = (ImageView) viewTimu.findViewById(R.id.imageFour);
		TextView selectOne = (TextView) viewTimu.findViewById(R.id.selectOne);
		TextView selectThree = (TextView) viewTimu.findViewById(R.id.selectThree);
		TextView selectTwo = (TextView) viewTimu.findViewById(R.id.selectTwo);
		TextView selectFour = (TextView) viewTimu.findViewById(R.id.selectFour);

		// The bracketed prefix comes from the entry at the field curIndex (the selected page, 0
		// during the first load), not from bean. Index 0 gives "(type) 1、content".
		tv_timu.setText("(" + mList.get(this.curIndex).getZt_tk_type() + ") " + (curIndex + 1) + "、" + bean.getZt_content());
		d_info = bean.getZt_content();
		init();
		// Reads the mt_ explanation here, but showAnswer sets choice_e from zt_choic_e for chapter
		// questions before initjiexi runs.
		choice_e = bean.getMt_choice_e();
		if (TextUtils.isEmpty(bean.getZt_choic_a())) {
			relOne1.setVisibility(View.GONE);
		} else {
			relOne1.setVisibility(View.VISIBLE);
			selectOne.setText(bean.getZt_choic_a());
			select_info = bean.getZt_choic_a();
			inits();
		}
		if (TextUtils.isEmpty(bean.getZt_choic_b())) {
			relTwo2.setVisibility(View.GONE);
		} else {
			relTwo2.setVisibility(View.VISIBLE);
			selectTwo.setText(bean.getZt_choic_b());
			select_infos = bean.getZt_choic_b();
			inits1();
		}
		if (TextUtils.isEmpty(bean.getZt_choic_c())) {
			relThree3.setVisibility(View.GONE);
		} else {
			relThree3.setVisibility(View.VISIBLE);
			selectThree.setText(bean.getZt_choic_c());
			select_infoC = bean.getZt_choic_c();
			inits2();
		}
		if (TextUtils.isEmpty(bean.getZt_choic_d())) {
			relFour4.setVisibility(View.GONE);
		} else {
			relFour4.setVisibility(View.VISIBLE);
			selectFour.setText(bean.getZt_choic_d());
			select_infoD = bean.getZt_choic_d();
			inits3();
		}
		selectAnswer(imageOne, imageTwo, imageThree, imageFour, bean.getMyanswer());
		relOne1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bean.setMyanswer("A");
				selectAnswer(imageOne, imageTwo, imageThree, imageFour, bean.getMyanswer());
			}
		});
		relTwo2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bean.setMyanswer("B");
				selectAnswer(imageOne, imageTwo, imageThree, imageFour, bean.getMyanswer());
			}
		});
		relThree3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bean.setMyanswer("C");
				selectAnswer(imageOne, imageTwo, imageThree, imageFour, bean.getMyanswer());
			}
		});
		relFour4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bean.setMyanswer("D");
				selectAnswer(imageOne, imageTwo, imageThree, imageFour, bean.getMyanswer());
			}
		});
		sure.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						bean.setMyanswer(txt.getText().toString().replace(" ", ""));
					}
				}
		);

		views.add(viewTimu);
	}

	/**
	 * Sets exactly one selected icon for "A" to "D". Any other value leaves the icons as they are,
	 * including null, typed text from the sure button or a lowercase "a", because equals is
	 * case-sensitive. Putting the literal first makes a null answer safe.
	 */
	private void selectAnswer(ImageView imageOne, ImageView imageTwo, ImageView imageThree, ImageView imageFour, String answer) {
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
	 * Serves the prebuilt pages in views. destroyItem only detaches a page from the container and
	 * keeps it in views, so the same view with its WebView state is added again when the page
	 * comes back.
	 */
	class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Identity check works because instantiateItem returns the page view itself as its
			// key.
			return arg0 == (arg1);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}


		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View view = views.get(position);
			// addView throws IllegalStateException if the view still has a parent, so destroyItem
			// must detach a page before it is instantiated again.
			container.addView(view);
			return views.get(position);
		}

	}


	/**
	 * Sends a GET to AppDefs.ZHENTICOLLECT with the question id, user id, token, zc_type=0 and
	 * tk_id, e.g. a query that starts "zt_id=12&u_id=". A null result shows the unstable-network
	 * toast. JSON whose "res" is "OK" shows the success toast, and any other "res" shows the
	 * already-collected toast. Invalid JSON or a missing "res" makes org.json throw JSONException,
	 * which is caught and printed with no toast.
	 */
	private void collectTiMu(int zt_id) {
		HttpRequest httpUtil = new HttpRequest(this, new HttpRequestCallback<String>() {

			@SuppressWarnings("deprecation")
			@Override
			public void onResult(String result) {
				if (result == null) {
					Toast.makeText(MoniTiMuActivityOne.this, "网络不稳定!", Toast.LENGTH_SHORT).show();
				} else {
					JSONObject object = null;
					try {
						object = new JSONObject(result);
						String res = object.getString("res");
						if ("OK".equals(res)) {
							Toast.makeText(MoniTiMuActivityOne.this, "收藏成功!", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(MoniTiMuActivityOne.this, "该题目已收藏", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
		httpUtil.get(AppDefs.ZHENTICOLLECT, "zt_id=" + zt_id + "&u_id=" + MainApp.theApp.userId + "&token=" + MainApp.theApp.mLoginUtils.getUserToken() + "&zc_type=0&tk_id=" + tk_id, true);
	}

	/**
	 * Renders option A's text from select_info into wb_selectone1 as a padded HTML page. When
	 * loading finishes, the client asks relOne1 to lay out again so the row is measured against
	 * the WebView's content height.
	 */
	private void inits() {
		if (select_info != null) {
			wb_selectone1.setScrollContainer(false);
			wb_selectone1.setScrollbarFadingEnabled(false);
			wb_selectone1.setVerticalScrollBarEnabled(false);
			wb_selectone1.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

			wb_selectone1.setWebViewClient(new WebViewClient(){
				public void onPageFinished(WebView view, String url){
					super.onPageFinished(view, url);
					relOne1.requestLayout();
				}

			});
			WebSettings webSettings = wb_selectone1.getSettings();
			webSettings.setDefaultTextEncodingName("UTF-8");
			// 设置自适应屏幕
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			// 不支持缩放
			webSettings.setBuiltInZoomControls(false);
			webSettings.setSupportZoom(false);
			StringBuffer datas = new StringBuffer();
			datas.append("<html>")
					.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />")
					.append("<body>")
					.append("<p style=\"word-break:break-all; padding:12px;\">" + select_info + "</p>")
					.append("</body>")
					.append("</html>")
					.append("<style>\n" +
							" \n" +
							"img{\n" +
							" width:100%;\n" +
							" height:auto;\n" +
							"}\n" +
							" \n" +
							"</style>");
			wb_selectone1.loadDataWithBaseURL("", datas.toString(), "text/html", "UTF-8", "");
		} else {
			// A null select_info looks the WebView up again on the activity and loads an empty
			// URL.
			wb_selectone1 = (WebView) findViewById(R.id.wb_selectone1);
			wb_selectone1.loadUrl("");
		}
	}

	/**
	 * Same as inits for option B: renders select_infos into wb_selecttwo2, and relTwo2 lays out
	 * again after loading.
	 */
	private void inits1() {
		if (select_infos != null) {
			wb_selecttwo2.setScrollContainer(false);
			wb_selecttwo2.setScrollbarFadingEnabled(false);
			wb_selecttwo2.setVerticalScrollBarEnabled(false);
			wb_selecttwo2.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

			wb_selecttwo2.setWebViewClient(new WebViewClient(){
				public void onPageFinished(WebView view, String url){
					super.onPageFinished(view, url);
					relTwo2.requestLayout();
				}

			});
			WebSettings webSettings = wb_selecttwo2.getSettings();
			webSettings.setDefaultTextEncodingName("UTF-8");
			// 设置自适应屏幕
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			// 不支持缩放
			webSettings.setBuiltInZoomControls(false);
			webSettings.setSupportZoom(false);
			StringBuffer datas = new StringBuffer();
			datas.append("<html>")
					.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />")
					.append("<body>")
					.append("<p style=\"word-break:break-all; padding:12px;\">" + select_infos + "</p>")
					.append("</body>")
					.append("</html>")
					.append("<style>\n" +
							" \n" +
							"img{\n" +
							" width:100%;\n" +
							" height:auto;\n" +
							"}\n" +
							" \n" +
							"</style>");
			wb_selecttwo2.loadDataWithBaseURL("", datas.toString(), "text/html", "UTF-8", "");
		} else {
			wb_selecttwo2 = (WebView) findViewById(R.id.wb_selecttwo2);
			wb_selecttwo2.loadUrl("");
		}
	}

	/**
	 * Same as inits for option C: renders select_infoC into wb_selectthree3, and relThree3 lays
	 * out again after loading.
	 */
	private void inits2() {
		if (select_infoC != null) {
			wb_selectthree3.setScrollContainer(false);
			wb_selectthree3.setScrollbarFadingEnabled(false);
			wb_selectthree3.setVerticalScrollBarEnabled(false);
			wb_selectthree3.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			wb_selectthree3.setWebViewClient(new WebViewClient(){
				public void onPageFinished(WebView view, String url){
					super.onPageFinished(view, url);
					relThree3.requestLayout();
				}

			});

			WebSettings webSettings = wb_selectthree3.getSettings();
			webSettings.setDefaultTextEncodingName("UTF-8");
			// 设置自适应屏幕
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			// 不支持缩放
			webSettings.setBuiltInZoomControls(false);
			webSettings.setSupportZoom(false);
			StringBuffer datas = new StringBuffer();
			datas.append("<html>")
					.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />")
					.append("<body>")
					.append("<p style=\"word-break:break-all; padding:12px;\">" + select_infoC + "</p>")
					.append("</body>")
					.append("</html>")
					.append("<style>\n" +
							" \n" +
							"img{\n" +
							" width:100%;\n" +
							" height:auto;\n" +
							"}\n" +
							" \n" +
							"</style>");
			wb_selectthree3.loadDataWithBaseURL("", datas.toString(), "text/html", "UTF-8", "");
		} else {
			wb_selectthree3 = (WebView) findViewById(R.id.wb_selectthree3);
			wb_selectthree3.loadUrl("");
		}
	}

	/**
	 * Same as inits for option D: renders select_infoD into wb_selectfour4, and relFour4 lays out
	 * again after loading.
	 */
	private void inits3() {
		if (select_infoD != null) {
			wb_selectfour4.setScrollContainer(false);
			wb_selectfour4.setScrollbarFadingEnabled(false);
			wb_selectfour4.setVerticalScrollBarEnabled(false);
			wb_selectfour4.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			wb_selectfour4.setWebViewClient(new WebViewClient(){
				public void onPageFinished(WebView view, String url){
					super.onPageFinished(view, url);
					relFour4.requestLayout();
				}

			});
			WebSettings webSettings = wb_selectfour4.getSettings();
			webSettings.setDefaultTextEncodingName("UTF-8");
			// 设置自适应屏幕
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			// 不支持缩放
			webSettings.setBuiltInZoomControls(false);
			webSettings.setSupportZoom(false);
			StringBuffer datas = new StringBuffer();
			datas.append("<html>")
					.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />")
					.append("<body>")
					.append("<p style=\"word-break:break-all; padding:12px;\">" + select_infoD + "</p>")
					.append("</body>")
					.append("</html>")
					.append("<style>\n" +
							" \n" +
							"img{\n" +
							" width:100%;\n" +
							" height:auto;\n" +
							"}\n" +
							" \n" +
							"</style>");
			wb_selectfour4.loadDataWithBaseURL("", datas.toString(), "text/html", "UTF-8", "");
		} else {
			wb_selectfour4 = (WebView) findViewById(R.id.wb_selectfour4);
			wb_selectfour4.loadUrl("");
		}
	}

	/**
	 * Renders the question text in d_info into wb_exam_timu with the same HTML wrapper as the
	 * options; no WebViewClient is set, so no row is asked to lay out again.
	 */
	private void init() {

		if (d_info != null) {
			wb_exam_timu.setScrollContainer(false);
			wb_exam_timu.setScrollbarFadingEnabled(false);
			wb_exam_timu.setVerticalScrollBarEnabled(false);
			wb_exam_timu.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			WebSettings webSettings = wb_exam_timu.getSettings();
			webSettings.setDefaultTextEncodingName("UTF-8");
			// 设置自适应屏幕
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			// 不支持缩放
			webSettings.setBuiltInZoomControls(false);
			webSettings.setSupportZoom(false);
			StringBuffer datas = new StringBuffer();
			datas.append("<html>")
					.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />")
					.append("<body>")
					.append("<p style=\"word-break:break-all; padding:12px;\">" + d_info + "</p>")
					.append("</body>")
					.append("</html>")
					.append("<style>\n" +
							" \n" +
							"img{\n" +
							" width:100%;\n" +
							" height:auto;\n" +
							"}\n" +
							" \n" +
							"</style>");
			wb_exam_timu.loadDataWithBaseURL("", datas.toString(), "text/html", "UTF-8", "");
		} else {
			// A null question text loads about:blank.
			wb_exam_timu.loadUrl("about:blank");
		}
	}


	/**
	 * Returns true only when an active network exists and reports itself available. No active
	 * network gives a null NetworkInfo and false. Reading it needs the ACCESS_NETWORK_STATE
	 * permission.
	 */
	boolean internetable() {
		ConnectivityManager cManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cManager.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			return true;
		}
		return false;
	}

}
