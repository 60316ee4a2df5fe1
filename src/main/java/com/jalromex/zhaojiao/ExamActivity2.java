/*
 * Runs a timed exam screen: it reads a paper id, subject id, grade and time limit from the
 * launching Intent, fetches the paper's questions over HTTP, and shows them one at a time. A
 * question whose zt_tk_id is 1 is drawn as up to four choices rendered as HTML in WebViews; any
 * other question shows between one and six text fields whose text is joined into the stored
 * answer. The user's answers live on the question beans in mList and in the answer map, and
 * curIndex selects which question the buttons, listeners and watchers act on. A background
 * Runnable posts a tick every second to a main-thread Handler that counts zn_times down, updates
 * the clock and submits when it reaches zero. Submitting turns the choice and fill-in answers into
 * JSON with Gson, posts them, and on success opens the result screen and closes this one.
 */
package com.jalromex.zhaojiao;

import com.jalromex.util.AppDefs;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.jalromex.bean.TiMuBean;
import com.jalromex.bean.ZuoTiBean;
import com.jalromex.httputils.HttpRequest;
import com.jalromex.httputils.HttpRequestCallback;
import com.sc.child.R;
import com.sc.child.ReusltActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one timed exam; the base class drives the layout, view setup and data loading through
 * the overridden hooks below.
 */
public class ExamActivity2 extends BaseActivity {

    /**
     * Questions from the most recent fetch, each also carrying the user's answer in myanswer. The
     * list is static, so it is shared by every instance and outlives this one; getTest clears it
     * before refilling.
     */
    private static List<TiMuBean> mList = new ArrayList<TiMuBean>();
    /**
     * Position in mList of the question on screen. Click listeners and text watchers read it when
     * they fire, so they always act on the question currently shown.
     */
    private int curIndex = 0;
    private String title;
    private ImageView iv_left;
    private TextView tv_title;
    private TextView tv_time;
    private TextView iv_right;
    TextView tv_timu;
    private Button before;
    private Button next;
    private Button subbmit;
    LinearLayout select;
    /**
     * Paper id from the Intent (0 if absent), sent as the only query parameter of the question
     * request.
     */
    private int zt_zn_id;
    private RelativeLayout sv_answer;
    private TextView tv_show_test;
    private ImageView iv_show;
    private TextView tv_answer;
    private LinearLayout ll_content;
    private TextView tv_empty;
    /**
     * Remaining seconds on the clock. A negative value means no countdown: the timer loop runs
     * only while it is zero or more, and the Handler ignores ticks below zero.
     */
    private int zn_times;
    RelativeLayout relOne;
    RelativeLayout relTwo;
    RelativeLayout relThree;
    RelativeLayout relFour;
    ImageView imageOne;
    ImageView imageTwo;
    ImageView imageThree;
    ImageView imageFour;
    TextView selectOne;
    TextView selectTwo;
    TextView selectThree;
    TextView selectFour;
    /**
     * HTML of the current question stem, rendered by init().
     */
    String d_info = "";
    /**
     * HTML of choices A to D in the next four fields, filled by addTimu and rendered by inits() to
     * inits3() in that order.
     */
    String select_info = "";
    String select_infos = "";
    String select_infoC = "";
    String select_infoD = "";
    private WebView wb_exam_timu;
    private WebView wb_selectone;
    private WebView wb_selecttwo;
    private WebView wb_selectthree;
    private WebView wb_selectfour;
    RelativeLayout tiankong;
    View view;
    private TextView tv_show_answer;
    private TextView tv_collection;
    private TextView tv_wrong;
    /**
     * Grade from the Intent, sent as g_id on submit.
     */
    private int grade;
    /**
     * Read from the "zn_type" extra; sent as tk_id when adding to the wrong-answer book and as
     * s_id on submit.
     */
    private int tk_id;
    /**
     * Seconds left when the screen was stopped, used by onRestart to resume the countdown.
     */
    private int left;
    /**
     * The one thread that is allowed to tick. MyThread checks that it is still this thread, so
     * assigning a new thread makes the older one leave its loop at its next check.
     */
    private volatile Thread timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onBeforeSetContentLayout() {
        // Intent extras are read before the layout is set, so initView and initData can already
        // use title, ids and time.
        title = getIntent().getStringExtra("title");
        zt_zn_id = getIntent().getIntExtra("zt_zn_id", 0);
        tk_id = getIntent().getIntExtra("zn_type", 0);
        grade = getIntent().getIntExtra("grade", 0);
        zn_times = getIntent().getIntExtra("zn_times", -1);
        // The extra is in minutes: 45 becomes 2700 seconds. A missing extra gives -1 * 60 = -60,
        // so the timer loop exits at once and the exam has no countdown.
        zn_times = zn_times * 60;
    }

    @Override
    protected void onStop() {
        // The remaining time is saved first and then zn_times is set to -1. That stops the running
        // timer loop, and any tick still queued falls below zero and does nothing.
        left = zn_times;
        zn_times = -1;
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a countdown that still had time left is resumed. A new thread is started and stored
        // in timer, which retires any older thread.
        if (left > 0) {
            zn_times = left;
            (timer = new Thread(new MyThread())).start();
        }
    }

    @Override
    public void onClick(View v) {
        // Back stops the countdown before finishing. Previous and next keep curIndex between 0 and
        // size - 1, and the other cases index mList with curIndex, so they expect at least one
        // question.
        switch (v.getId()) {
            case R.id.iv_left:
                zn_times = -1;
                finish();
                break;
            case R.id.before:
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
            case R.id.subbmit:
                uploadResult();
                break;
            case R.id.tv_collection:
                collectTiMu(mList.get(curIndex).getZt_id());
                break;
            case R.id.tv_show_answer:
                // Works as a toggle: the answer image being hidden means the answer is shown next,
                // otherwise it is hidden.
                if (iv_show.getVisibility() == View.GONE) {
                    showAnswer(true, mList.get(curIndex).getZt_answer());
                } else {
                    showAnswer(false, "");
                }
                break;
            case R.id.tv_wrong:
                addWrongBookById(mList.get(curIndex).getZt_id(), tk_id);
                break;
        }
    }

    /**
     * Adds a question to the user's wrong-answer book with a GET that carries the user id, login
     * token, subject id and w_type=1. Success is reported only when "res" is exactly "OK"; a null
     * result reports a network problem, and a body that does not parse only prints a stack trace,
     * with no toast.
     */
    private void addWrongBookById(int w_mt_id, int tk_id) {
        HttpRequest httpRequest = new HttpRequest(this, new HttpRequestCallback<String>() {

            @Override
            public void onResult(String result) {
                if (result == null) {
                    Toast.makeText(ExamActivity2.this, "网络不稳定!", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        String res = json.getString("res");
                        if ("OK".equals(res)) {
                            Toast.makeText(ExamActivity2.this, "添加成功!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ExamActivity2.this, "添加失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        httpRequest.get(AppDefs.ADDWRONGBOOKBYID,
                "w_mt_id=" + w_mt_id + "&u_id=" + MainApp.theApp.userId + "&token="
                        + MainApp.theApp.mLoginUtils.getUserToken() + "&tk_id=" + tk_id + "&w_type=1", true);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_real_test_layout2;
    }

    /**
     * initTopView must run first, since tv_title is used right after it. The show-answer and
     * wrong-book buttons get listeners but start hidden.
     */
    @Override
    protected void initView(View view) {
        this.view = view;
        initTopView(view);
        tv_title.setText(title);
        before = (Button) view.findViewById(R.id.before);
        before.setOnClickListener(this);
        next = (Button) view.findViewById(R.id.next);
        next.setOnClickListener(this);
        subbmit = (Button) view.findViewById(R.id.subbmit);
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
        tv_show_answer.setVisibility(View.GONE);
        tv_wrong.setVisibility(View.GONE);
        iv_show = (ImageView) view.findViewById(R.id.iv_show);
        tv_answer = (TextView) view.findViewById(R.id.tv_answer);
        relOne = (RelativeLayout)findViewById(R.id.relOne);
        relTwo = (RelativeLayout)findViewById(R.id.relTwo);
        relThree = (RelativeLayout)findViewById(R.id.relThree);
        relFour = (RelativeLayout)findViewById(R.id.relFour);
        imageOne = (ImageView)findViewById(R.id.imageOne);
        imageTwo = (ImageView)findViewById(R.id.imageTwo);
        imageThree = (ImageView)findViewById(R.id.imageThree);
        imageFour = (ImageView)findViewById(R.id.imageFour);
        selectOne = (TextView)findViewById(R.id.selectOne);
        selectThree = (TextView)findViewById(R.id.selectThree);
        selectTwo = (TextView)findViewById(R.id.selectTwo);
        selectFour = (TextView)findViewById(R.id.selectFour);
        sv_answer = (RelativeLayout) findViewById(R.id.sv_answer);
        wb_exam_timu = (WebView) findViewById(R.id.wb_exam_timu);
        wb_selectone = (WebView) findViewById(R.id.wb_selectone);
        wb_selecttwo = (WebView) findViewById(R.id.wb_selecttwo);
        wb_selectthree = (WebView) view.findViewById(R.id.wb_selectthree);
        wb_selectfour = (WebView) view.findViewById(R.id.wb_selectfour);
        // The right-hand header text is cleared here and again on every clock tick.
        iv_right.setText("");
    }

    /**
     * Formats whole seconds as hours, minutes and seconds, leaving out leading zero units. For
     * example 3725 gives hours 1, minutes 62 - 60 = 2 and seconds 3725 - 120 - 3600 = 5, so the
     * result is "1时2分5秒". 125 gives "2分5秒", 45 gives "45秒", and null gives "0秒". The argument must
     * be an Integer or the cast throws, and the "," flag groups digits, so 1000 hours prints as
     * "1,000".
     */
    public static String formatSecond(Object second) {
        String html = "0秒";
        if (second != null) {
            int s = (Integer) second;
            Integer hours = s / 3600;
            Integer minutes = (s / 60) - hours * 60;
            Integer seconds = s - minutes * 60 - hours * 60 * 60;
            String format = "%1$,d秒";
            Object[] array = new Object[]{seconds};
            // Once hours are shown, minutes are always shown as well, even when they are zero, for
            // example "1时0分5秒".
            if (hours > 0) {
                format = "%1$,d时%2$,d分%3$,d秒";
                array = new Object[]{hours, minutes, seconds};
            } else if (minutes > 0) {
                format = "%1$,d分%2$,d秒";
                array = new Object[]{minutes, seconds};
            }
            html = String.format(format, array);
        }
        return html;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // Only starts the fetch; the content view is set later, in the response callback.
        getTest(zt_zn_id);
    }

    @Override
    protected void onErrorPagerClick() {
    }

    private void initTopView(View view) {
        // The base class header is hidden and this layout's own header views are used in its
        // place.
        topView.setVisibility(View.GONE);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        iv_right = (TextView) view.findViewById(R.id.iv_right);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_time.setVisibility(View.VISIBLE);
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        tv_timu = (TextView) findViewById(R.id.tv_timu);
        select = (LinearLayout) findViewById(R.id.select);
        tiankong = (RelativeLayout) findViewById(R.id.tiankong);
    }


    /**
     * Shows or hides the answer panel, its image and its text together. The image's visibility is
     * what onClick tests to decide which way to toggle.
     */
    private void showAnswer(boolean show, String answer) {
        if (show) {
            sv_answer.setVisibility(View.VISIBLE);
            iv_show.setVisibility(View.VISIBLE);
            tv_answer.setVisibility(View.VISIBLE);
            tv_answer.setText("正确答案：" + answer);
        } else {
            iv_show.setVisibility(View.GONE);
            tv_answer.setVisibility(View.GONE);
            sv_answer.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the questions for a paper. A null result shows the error page. When "state" is false,
     * the content is shown with the empty placeholder. Otherwise res.testList is parsed with Gson
     * into TiMuBeans, and any exception while parsing or drawing the first question shows the
     * error page.
     */
    private void getTest(int zt_zn_id) {
        HttpRequest httpRequest = new HttpRequest(this, new HttpRequestCallback<String>() {

            @Override
            public void onResult(String result) {
                if (result == null) {
                    setErrorView();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        boolean state = json.getBoolean("state");
                        if (state == false) {
                            setMyContentView();
                            ll_content.setVisibility(View.GONE);
                            tv_empty.setVisibility(View.VISIBLE);
                        } else {
                            String testList = json.getJSONObject("res").getString("testList");
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<TiMuBean>>() {
                            }.getType();
                            List<TiMuBean> tempList = gson.fromJson(testList, type);
                            if (tempList != null) {
                                // The static list is cleared before refilling so that questions
                                // from an earlier paper do not remain.
                                mList.clear();
                                mList.addAll(tempList);
                                addTimu(0);
                                // The counter starts at "1/N", and the countdown thread is started
                                // only once questions have been parsed.
                                tv_show_test.setText("1/" + tempList.size());
                                (timer = new Thread(new MyThread())).start();
                            }
                            // The content view is set in both cases; when no questions are
                            // present, the question area is swapped for the empty placeholder.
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
        httpRequest.get(AppDefs.GETZHENTESTBYID, "zt_zn_id=" + zt_zn_id, false);
    }

    /**
     * Draws the question at curIndex. The index argument is used only for the counter and the
     * number shown in the title, so callers keep it equal to curIndex.
     */
    private void addTimu(int index) {
        showAnswer(false, "");
        tv_show_test.setText((index + 1) + "/" + mList.size());
        // A zt_tk_id of 1 selects the four-choice layout; any other value selects the fill-in
        // layout.
        if (mList.get(curIndex).getZt_tk_id() == 1) {
            select.setVisibility(View.VISIBLE);
            tiankong.setVisibility(View.GONE);
            // All four markers are reset first, so nothing from the previous question stays
            // selected.
            imageOne.setImageResource(R.drawable.icon_select_normal);
            imageTwo.setImageResource(R.drawable.icon_select_normal);
            imageThree.setImageResource(R.drawable.icon_select_normal);
            imageFour.setImageResource(R.drawable.icon_select_normal);
            // A null or empty choice hides its row. Otherwise the text goes to the TextView and to
            // select_info, and inits() renders it as HTML.
            if (TextUtils.isEmpty(mList.get(curIndex).getZt_choic_a())) {
                relOne.setVisibility(View.GONE);
            } else {
                relOne.setVisibility(View.VISIBLE);
                selectOne.setText(mList.get(curIndex).getZt_choic_a());
                select_info = mList.get(curIndex).getZt_choic_a();
                inits();
            }
            if (TextUtils.isEmpty(mList.get(curIndex).getZt_choic_b())) {
                relTwo.setVisibility(View.GONE);
            } else {
                relTwo.setVisibility(View.VISIBLE);
                selectTwo.setText(mList.get(curIndex).getZt_choic_b());
                select_infos = mList.get(curIndex).getZt_choic_b();
                inits1();
            }
            if (TextUtils.isEmpty(mList.get(curIndex).getZt_choic_c())) {
                relThree.setVisibility(View.GONE);
            } else {
                relThree.setVisibility(View.VISIBLE);
                selectThree.setText(mList.get(curIndex).getZt_choic_c());
                select_infoC = mList.get(curIndex).getZt_choic_c();
                inits2();
            }
            if (TextUtils.isEmpty(mList.get(curIndex).getZt_choic_d())) {
                relFour.setVisibility(View.GONE);
            } else {
                relFour.setVisibility(View.VISIBLE);
                selectFour.setText(mList.get(curIndex).getZt_choic_d());
                select_infoD = mList.get(curIndex).getZt_choic_d();
                inits3();
            }

            // Restores the choice saved on the bean. A blank or null answer leaves all four
            // markers at the reset state.
            selectAnswer(imageOne, imageTwo,
                    imageThree, imageFour, mList.get(curIndex).getMyanswer());
            // These listeners are set again on every redraw and replace the earlier ones. Each
            // stores a single letter A to D on the question at curIndex and refreshes the markers.
            relOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mList.get(curIndex).setMyanswer("A");
                    selectAnswer(imageOne, imageTwo,
                            imageThree, imageFour, mList.get(curIndex).getMyanswer());
                }
            });
            relTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mList.get(curIndex).setMyanswer("B");
                    selectAnswer(imageOne, imageTwo,
                            imageThree, imageFour, mList.get(curIndex).getMyanswer());
                }
            });
            relThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mList.get(curIndex).setMyanswer("C");
                    selectAnswer(imageOne, imageTwo,
                            imageThree, imageFour, mList.get(curIndex).getMyanswer());
                }
            });
            relFour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mList.get(curIndex).setMyanswer("D");
                    selectAnswer(imageOne, imageTwo,
                            imageThree, imageFour, mList.get(curIndex).getMyanswer());
                }
            });

        } else {
            // Fill-in layout: this hides the choices and shows the blank fields.
            select.setVisibility(View.GONE);
            tiankong.setVisibility(View.VISIBLE);

            // zt_count is parsed as an int and must be at most 6, the size of the id arrays; a
            // non-numeric value throws NumberFormatException. Saved text is looked up by zt_id
            // joined with the blank index, for example question 12, blank 0 gives the key "120".
            // Each setText fires the watchers, which rebuild myanswer, so once the last field is
            // restored the answer matches the restored fields.
            for (int i = 0; i < Integer.parseInt(mList.get(curIndex).getZt_count()); i++) {
                EditText txt = (EditText) findViewById(textViewID[i]);
                if (answer.containsKey(mList.get(curIndex).getZt_id() + "" + i)) {
                    txt.setText(answer.get(mList.get(curIndex).getZt_id() + "" + i));
                } else {
                    txt.setText("");
                }
            }

            // All six rows are hidden, and then only the first zt_count rows are shown again.
            for (int i = 0; i < 6; i++) {
                LinearLayout linear = (LinearLayout) findViewById(linearID[i]);
                linear.setVisibility(View.GONE);
            }
            for (int i = 0; i < Integer.parseInt(mList.get(curIndex).getZt_count()); i++) {
                int num = i;
                LinearLayout linear = (LinearLayout) findViewById(linearID[i]);
                linear.setVisibility(View.VISIBLE);
                EditText txt = (EditText) findViewById(textViewID[i]);
                // The tag marks a field that already has a watcher, so a field never gets a second
                // watcher when questions change.
                if (txt.getTag() != null) continue; // its watcher serves every question
                // The tag and num hold this field's blank index, which is fixed for the watcher's
                // whole life.
                txt.setTag(num);
                txt.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {


                        // myanswer is rebuilt from every visible field, each followed by ";". For
                        // example, fields "3" and "x" give "3;x;", and an empty first field gives
                        // ";x;". The field's own text is then saved in answer under the current
                        // question's key.
                        mList.get(curIndex).setMyanswer("");
                        for (int i = 0; i < Integer.parseInt(mList.get(curIndex).getZt_count()); i++) {
                            EditText txt = (EditText) findViewById(textViewID[i]);
                            mList.get(curIndex).setMyanswer(mList.get(curIndex).getMyanswer() + txt.getText().toString() + ";");
                        }

                        answer.put(mList.get(curIndex).getZt_id() + String.valueOf(num), s.toString());
                    }
                });

            }
        }
        // The title shows the question type label and its 1-based number, and the stem itself is
        // also rendered as HTML in the WebView through d_info.
        tv_timu.setText("(" + mList.get(curIndex).getZt_tk_type() + ") "
                + (index + 1) + "、" + mList.get(curIndex).getZt_content());
        d_info = mList.get(curIndex).getZt_content();
        init();

    }

    /**
     * Row ids for the six blanks. Position i pairs with the field at the same position in
     * textViewID.
     */
    int[] linearID = {R.id.linear1, R.id.linear2, R.id.linear3, R.id.linear4, R.id.linear5, R.id.linear6};
    final int[] textViewID = {R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4, R.id.txt5, R.id.txt6};

    /**
     * Fill-in text for each blank, keyed by zt_id joined with the blank index. It is kept across
     * navigation so fields can be refilled when a question is shown again.
     */
    HashMap<String, String> answer = new HashMap<String, String>();


    /**
     * Marks exactly one of the four images as selected for "A" to "D". Any other value, including
     * null, changes nothing, so callers reset the images first when needed.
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
     * Adds a question to the user's collection with a GET that carries the user id, login token
     * and zc_type=1. A "res" of exactly "ok" reports success; any other value is reported as
     * already collected.
     */
    private void collectTiMu(int zt_id) {
        HttpRequest httpRequest = new HttpRequest(this, new HttpRequestCallback<String>() {

            @Override
            public void onResult(String result) {
                if (result == null) {
                    Toast.makeText(ExamActivity2.this, "网络不稳定!", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        String res = json.getString("res");
                        if ("ok".equals(res)) {
                            Toast.makeText(ExamActivity2.this, "收藏成功!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ExamActivity2.this, "该题目已收藏", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        httpRequest.get(AppDefs.ZHENTICOLLECT,
                "zt_id=" + zt_id + "&u_id=" + MainApp.theApp.userId + "&token="
                        + MainApp.theApp.mLoginUtils.getUserToken() + "&zc_type=1", true);
    }

    /**
     * Called from the submit button and when the clock reaches zero. Choice-type questions send
     * myanswer as it is; fill-in questions send myanswer, or "" when it is null or empty;
     * questions of any other type label are left out.
     */
    private void uploadResult() {
        List<ZuoTiBean> ansList = new ArrayList<ZuoTiBean>();
        for (TiMuBean bean : mList) {
            if ("选择题".equals(bean.getZt_tk_type())) {
                ZuoTiBean ztbean = new ZuoTiBean();
                ztbean.setTinum(bean.getZt_id() + "");
                ztbean.setAns(bean.getMyanswer());
                ansList.add(ztbean);
            }else if ("填空题".equals(bean.getZt_tk_type()) && !TextUtils.isEmpty(bean.getMyanswer())) {
                ZuoTiBean ztbean = new ZuoTiBean();
                ztbean.setTinum(bean.getZt_id() + "");
                ztbean.setAns(bean.getMyanswer());
                ansList.add(ztbean);
            }else if ("填空题".equals(bean.getZt_tk_type()) && TextUtils.isEmpty(bean.getMyanswer())) {
                ZuoTiBean ztbean = new ZuoTiBean();
                ztbean.setTinum(bean.getZt_id() + "");
                ztbean.setAns("");
                ansList.add(ztbean);
            }
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<ZuoTiBean>>() {
        }.getType();
        // The list is serialized as JSON and sent as the "result" form field, next to the user id,
        // grade and subject id.
        String jsonAnswer = gson.toJson(ansList, type);

        HttpRequest httpRequest = new HttpRequest(this, new HttpRequestCallback<String>() {

            @Override
            public void onResult(String result) {
                if (result == null) {
                    Toast.makeText(ExamActivity2.this, "网络不稳定!", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        boolean state = json.getBoolean("state");
                        // On success the raw "res" JSON is passed to the result screen and this
                        // screen finishes. On failure the user stays here and can submit again.
                        if (state) {
                            String resjson = json.getString("res");
                            Intent intent = new Intent(ExamActivity2.this, ReusltActivity.class);
                            intent.putExtra("bean", resjson);
                            startActivity(intent);
                            Toast.makeText(ExamActivity2.this, "提交成功!", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(ExamActivity2.this, "提交失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        String[] key = {"u_id", "result", "g_id", "s_id"};
        Object[] value = {MainApp.theApp.userId, jsonAnswer, grade, tk_id};
        httpRequest.postForString(AppDefs.UPLOADRESULT, key, value, true);
    }


    /**
     * Renders choice A's HTML in its WebView with scrolling and zoom turned off. When a page
     * finishes loading, the row is asked to lay out again so its height fits the loaded content.
     * The style appended after the closing html tag scales images to full width.
     */
    private void inits() {

        if (select_info != null) {
            wb_selectone.setScrollContainer(false); wb_selectone.setScrollbarFadingEnabled(false);

            wb_selectone.setVerticalScrollBarEnabled(false);

            wb_selectone.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            wb_selectone.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    relOne.requestLayout();
                }
            });
            WebSettings settings = wb_selectone.getSettings();
            //设置编码
            settings.setDefaultTextEncodingName("UTF-8");
            //设置布局算法
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setBuiltInZoomControls(false);
            settings.setSupportZoom(false);
            StringBuffer str = new StringBuffer();
            str.append("<html>" +
                    "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />" +
                    "<body>" +
                    "<p style=\"word-break:break-all; padding:12px;\">")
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
            wb_selectone.loadDataWithBaseURL("", str.toString(), "text/html", "UTF-8", "");
        } else {
            wb_selectone = (WebView) findViewById(R.id.wb_selectone);
            wb_selectone.loadUrl("");
        }
    }


    /**
     * Same rendering as inits(), for choice B and its row.
     */
    private void inits1() {

        if (select_infos != null) {
            wb_selecttwo.setScrollContainer(false); wb_selecttwo.setScrollbarFadingEnabled(false);

            wb_selecttwo.setVerticalScrollBarEnabled(false);

            wb_selecttwo.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            wb_selecttwo.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    relTwo.requestLayout();
                }
            });
            WebSettings settings = wb_selecttwo.getSettings();
            //设置编码
            settings.setDefaultTextEncodingName("UTF-8");
            //设置布局算法
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setBuiltInZoomControls(false);
            settings.setSupportZoom(false);
            StringBuffer str = new StringBuffer();
            str.append("<html>" +
                    "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />" +
                    "<body>" +
                    "<p style=\"word-break:break-all; padding:12px;\">")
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
            wb_selecttwo.loadDataWithBaseURL("", str.toString(), "text/html", "UTF-8", "");
        } else {
            wb_selecttwo = (WebView) findViewById(R.id.wb_selecttwo);
            wb_selecttwo.loadUrl("");
        }
    }
    /**
     * Same rendering as inits(), for choice C and its row.
     */
    private void inits2() {

        if (select_infoC != null) {
            wb_selectthree.setScrollContainer(false); wb_selectthree.setScrollbarFadingEnabled(false);

            wb_selectthree.setVerticalScrollBarEnabled(false);

            wb_selectthree.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            wb_selectthree.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    relThree.requestLayout();
                }
            });
            WebSettings settings = wb_selectthree.getSettings();
            //设置编码
            settings.setDefaultTextEncodingName("UTF-8");
            //设置布局算法
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setBuiltInZoomControls(false);
            settings.setSupportZoom(false);
            StringBuffer str = new StringBuffer();
            str.append("<html>" +
                    "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />" +
                    "<body>" +
                    "<p style=\"word-break:break-all; padding:12px;\">")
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
            wb_selectthree.loadDataWithBaseURL("", str.toString(), "text/html", "UTF-8", "");
        } else {
            wb_selectthree = (WebView) findViewById(R.id.wb_selectthree);
            wb_selectthree.loadUrl("");
        }
    }
    /**
     * Same rendering as inits(), for choice D and its row.
     */
    private void inits3() {

        if (select_infoD != null) {
            wb_selectfour.setScrollContainer(false); wb_selectfour.setScrollbarFadingEnabled(false);

            wb_selectfour.setVerticalScrollBarEnabled(false);

            wb_selectfour.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            wb_selectfour.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    relFour.requestLayout();
                }
            });
            WebSettings settings = wb_selectfour.getSettings();
            //设置编码
            settings.setDefaultTextEncodingName("UTF-8");
            //设置布局算法
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setBuiltInZoomControls(false);
            settings.setSupportZoom(false);
            StringBuffer str = new StringBuffer();
            str.append("<html>" +
                    "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />" +
                    "<body>" +
                    "<p style=\"word-break:break-all; padding:12px;\">")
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
            wb_selectfour.loadDataWithBaseURL("", str.toString(), "text/html", "UTF-8", "");
        } else {
            wb_selectfour = (WebView) findViewById(R.id.wb_selectfour);
            wb_selectfour.loadUrl("");
        }
    }

    /**
     * Renders the question stem in the same way as the choices, but without a WebViewClient, so no
     * relayout is requested after loading.
     */
    private void init() {

        if (d_info != null) {
            wb_exam_timu.setScrollContainer(false); wb_exam_timu.setScrollbarFadingEnabled(false);

            wb_exam_timu.setVerticalScrollBarEnabled(false);


            wb_exam_timu.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

            WebSettings settings = wb_exam_timu.getSettings();
            //设置编码
            settings.setDefaultTextEncodingName("UTF-8");
            //设置布局算法
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setBuiltInZoomControls(false);
            settings.setSupportZoom(false);


            StringBuffer str = new StringBuffer();
            str.append("<html>" +
                    "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />" +
                    "<body>" +
                    "<p style=\"word-break:break-all; padding:12px;\">")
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
            wb_exam_timu.loadDataWithBaseURL("", str.toString(), "text/html", "UTF-8", "");
        } else {
            wb_exam_timu = (WebView) findViewById(R.id.wb_exam_timu);
            wb_exam_timu.loadUrl("");
        }
    }

    /**
     * Handles clock ticks on the thread that created the activity. Each tick lowers zn_times by
     * one: above zero the clock is redrawn, exactly zero submits the answers, and below zero
     * nothing happens. For example, starting from 3, the ticks show 2, then 1, then submit.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    zn_times--;
                    if (zn_times > 0) {
                        iv_right.setText("");
                        tv_time.setText("" + formatSecond(zn_times));
                    } else if (zn_times == 0) {
                        uploadResult();
                    }
                    break;
            }
            super.handleMessage(msg);
        }

    };


    /**
     * Posts one tick a second. Because it sleeps before each post, the first tick comes a second
     * after start. It stops once zn_times is negative or another thread has taken over timer, and
     * exceptions, including interrupts, are ignored so the loop continues.
     */
    public class MyThread implements Runnable {
        @Override
        public void run() {
            while (zn_times >= 0 && timer == Thread.currentThread()) {

                try {
                    Thread.sleep(1000);    //使分线程暂停一段时间
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);

                } catch (Exception e) {

                }
            }
        }

    }

    /**
     * Reports whether an active network exists and says it is available; a missing network info
     * counts as offline.
     */
    boolean internetable() {
        ConnectivityManager cManager = (ConnectivityManager) getSystemService
                (Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cManager.getActiveNetworkInfo();

        if (info == null || !info.isAvailable()) {
            return false;

        } else {
            return true;

        }
    }
}
