/*
 * Shows a test paper one question per page in a swipeable pager, records the user's choices and
 * fill-in answers, and uploads them as JSON. initData calls getTest, which fetches the question
 * list; addTimu then inflates and wires one page per question into the views list, and MyAdapter
 * serves those prebuilt pages. The TiMuBean objects in mList hold each answer as it is entered, so
 * submitting reads them back in the same order. curIndex, kept current by the page listener, picks
 * the question used for showing the answer, collecting it or adding it to the wrong book. Several
 * fields (d_info, select_info*, choice_e, the wb_* views, relOne to relFour) are scratch slots
 * that addTimu fills just before calling the matching render method.
 */
package com.jalromex.zhaojiao;

import com.jalromex.util.AppDefs;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.jalromex.bean.TiMuBean;
import com.jalromex.bean.ZuoTiBean;
import com.jalromex.httputils.HttpRequest;
import com.jalromex.httputils.HttpRequestCallback;
import com.jalromex.view.SmartViewPager;
import com.sc.child.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**单元测试卷显示界面
 * ClassName: ExamActivity <br/>
 */
public class ExamActivity extends BaseActivity
{

    private ImageView iv_left;
    private TextView tv_title;
    private TextView iv_right;
    /**
     * Header title taken from the intent extra "title" and shown by initView.
     */
    private String title;
    private TextView tv_time;
    private LinearLayout ll_content;
    private TextView tv_empty;
    private ScrollView sv_answer;
    private TextView tv_show_test;
    private TextView tv_show_answer;
    /**
     * Id of the paper to fetch, from the "zt_zn_id" extra (default 0), sent as the only query
     * parameter of getTest.
     */
    private int zt_zn_id;
    private ImageView iv_show;
    private WebView wb_jiexi;
    private TextView tv_answer;
    /**
     * Pager showing one prebuilt page per question; its adapter reads from views.
     */
    private SmartViewPager viewpager_test;
    /**
     * Read from the "zn_type" extra; sent as tk_id when adding to the wrong book and as s_id when
     * uploading results.
     */
    private int tk_id;
    private MyAdapter adapter;
    /**
     * One inflated page per question, kept index-aligned with mList; getTest clears both together
     * and addTimu appends in the same loop order.
     */
    private List<View> views = new ArrayList<>();
    /**
     * Position of the selected page, updated in onPageSelected; starts at 0, matching the first
     * page the pager shows.
     */
    private int curIndex;
    /**
     * Question beans from the server; answers typed or tapped on each page are written straight
     * into these beans and read back on submit.
     */
    private List<TiMuBean> mList = new ArrayList<TiMuBean>();
    /**
     * Grade from the "grade" extra, uploaded as g_id.
     */
    private int grade;
    /**
     * Reassigned to the question WebView of each page as addTimu builds it, so after loading it
     * refers to the last page built.
     */
    private WebView wb_exam_timu;
    private TextView tv_collection;
    private TextView tv_wrong;
    /**
     * Read from the "zn_times" extra with default 0.
     */
    private int zn_times;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onBeforeSetContentLayout() {
        // 从前一个界面跳转过来时传递的参数
        title = getIntent().getStringExtra("title");
        zt_zn_id = getIntent().getIntExtra("zt_zn_id",0);
        // The extra key is "zn_type" but the value lands in tk_id; callers must pass it under that
        // key.
        tk_id = getIntent().getIntExtra("zn_type",0);
        grade = getIntent().getIntExtra("grade",0);
        zn_times = getIntent().getIntExtra("zn_times", 0);
    }

    /**
     * Header back button closes the screen; the submit button packs every answer into JSON and
     * uploads it; the remaining buttons act on the question at curIndex.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                // Only the two known question types are sent. A choice question is always included
                // even if unanswered, so its ans may be null; a fill-in question with no text is
                // sent as ";;;".
                List<ZuoTiBean> ansList = new ArrayList<>();
                for (TiMuBean bean : mList){
                    if ("选择题".equals(bean.getZt_tk_type())){
                        ZuoTiBean ztbean = new ZuoTiBean();
                        ztbean.setTinum(""+bean.getZt_id());
                        ztbean.setAns(bean.getMyanswer());
                        ansList.add(ztbean);
                    } else if ("填空题".equals(bean.getZt_tk_type()) && !TextUtils.isEmpty(bean.getMyanswer())){
                        ZuoTiBean ztbean = new ZuoTiBean();
                        ztbean.setTinum(""+bean.getZt_id());
                        ztbean.setAns(bean.getMyanswer());
                        ansList.add(ztbean);
                    } else if ("填空题".equals(bean.getZt_tk_type()) && TextUtils.isEmpty(bean.getMyanswer())){
                        ZuoTiBean ztbean = new ZuoTiBean();
                        ztbean.setTinum(""+bean.getZt_id());
                        ztbean.setAns(";;;");
                        ansList.add(ztbean);
                    }
                }
                Gson gson = new Gson();
                // The TypeToken keeps the generic List<ZuoTiBean> type so Gson serializes each
                // element with its own fields.
                Type type = new TypeToken<List<ZuoTiBean>>() {}.getType();
                String jsonAnswer = gson.toJson(ansList, type);
                uploadResult(jsonAnswer);

                break;
            case R.id.tv_show_answer:
                // The answer panel toggles: iv_show being GONE means it is hidden now, so this
                // click shows it.
                if (iv_show.getVisibility() == View.GONE){
                    // choice_e must be set before showAnswer, because initjiexi reads the field
                    // rather than taking a parameter.
                    choice_e = mList.get(curIndex).getZt_choic_e();
                    showAnswer(true, mList.get(curIndex).getZt_answer());
                }else{
                    showAnswer(false,"");
                }
                break;
            case R.id.tv_collection:
                // Collecting and wrong-book actions both use the id of the question currently on
                // screen.
                collectTiMu(mList.get(curIndex).getZt_id());
                break;
            case  R.id.tv_wrong:
                addWrongBookById(mList.get(curIndex).getZt_id(), tk_id);
                break;
        }
    }

    /**
     * Adds a question to the wrong-answer book with a GET that carries the user id, login token
     * and tk_id. A null result means the request failed and only a toast is shown; "OK" in res
     * means success; any other res shows a failure toast; malformed JSON is only logged.
     */
    private void addWrongBookById(int w_mt_id,int tk_id){
        HttpRequest httpRequest = new HttpRequest(this, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                if (result == null) {
                    Toast.makeText(ExamActivity.this, "网络不稳定!", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(result);
                    String res = obj.getString("res");
                    if ("OK".equals(res)) {
                        Toast.makeText(ExamActivity.this, "添加成功!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ExamActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The wrong-book type is always 1 from this screen.
        int w_type = 1;
        httpRequest.get(AppDefs.ADDWRONGBOOKBYID, "w_mt_id=" + w_mt_id + "&u_id=" + MainApp.theApp.userId + "&token=" +
                MainApp.theApp.mLoginUtils.getUserToken()+"&tk_id="+tk_id+"&w_type="+w_type, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_real_test_layout;
    }

    /**
     * Finds the views, wires the click listeners, attaches the adapter (empty until getTest fills
     * views) and starts the countdown.
     */
    @Override
    protected void initView(View view) {
        initTopView(view);
        tv_title.setText(title);
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        sv_answer = (ScrollView) view.findViewById(R.id.sv_answer);
        tv_show_test = (TextView) view.findViewById(R.id.tv_show_test);
        tv_show_answer = (TextView) view.findViewById(R.id.tv_show_answer);
        tv_collection = (TextView) view.findViewById(R.id.tv_collection);
        tv_wrong = (TextView) view.findViewById(R.id.tv_wrong);
        tv_wrong.setOnClickListener(this);
        tv_show_answer.setOnClickListener(this);
        tv_collection.setOnClickListener(this);
        iv_show = (ImageView) view.findViewById(R.id.iv_show);
        tv_answer = (TextView) view.findViewById(R.id.tv_answer);
        wb_jiexi = (WebView) view.findViewById(R.id.wb_jiexi);
        viewpager_test = (SmartViewPager) view.findViewById(R.id.viewpager_test);
        // Keeps up to three pages on each side attached to the pager.
        viewpager_test.setOffscreenPageLimit(3);
        adapter = new MyAdapter();
        viewpager_test.setAdapter(adapter);

        viewpager_test.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any scroll movement hides an open answer panel, so an answer shown for one
                // question is never left visible over the next.
                if (iv_show.getVisibility() != View.GONE){
                    showAnswer(false,"");
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Counter is 1-based; for example, position 2 of 10 pages shows "3/10".
                tv_show_test.setText((position+1)+"/"+views.size());
                curIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The countdown starts as soon as the views exist, before the questions arrive.
        cdt.start();// 计时开始




    }
    /**
     * Scratch HTML for the question body, set in addTimu immediately before init() reads it.
     */
    String d_info="";
    /**
     * Scratch HTML for options A to D, each set in addTimu right before the matching inits method
     * renders it.
     */
    String select_info="";
    String select_infos="";
    String select_infoC="";
    String select_infoD="";
    /**
     * Explanation HTML rendered by initjiexi; set per question in addTimu and set again from the
     * current question when the answer panel opens.
     */
    String choice_e;
    /**
     * Counts down in one-second ticks; onTick updates nothing, and tv_time stays invisible.
     * onDestroy cancels it.
     */
    CountDownTimer      cdt = new CountDownTimer(zn_times*60*1000, 1000) {
        public void onTick(long millisUntilFinished) {
        }
        // 计时结束后调用
        public void onFinish() {
                    String s = ""+"[]";
                    if (!s.equals("[]")) {
                        List<ZuoTiBean> ansList = new ArrayList<>();
                        for (TiMuBean bean : mList) {
                            if ("选择题".equals(bean.getZt_tk_type())) {
                                ZuoTiBean ztbean = new ZuoTiBean();
                                ztbean.setTinum("" + bean.getZt_id());
                                ztbean.setAns(bean.getMyanswer());
                                ansList.add(ztbean);
                            } else if ("填空题".equals(bean.getZt_tk_type()) && !TextUtils.isEmpty(bean.getMyanswer())) {
                                ZuoTiBean ztbean = new ZuoTiBean();
                                ztbean.setTinum("" + bean.getZt_id());
                                ztbean.setAns(bean.getMyanswer());
                                ansList.add(ztbean);
                            } else if ("填空题".equals(bean.getZt_tk_type()) && TextUtils.isEmpty(bean.getMyanswer())) {
                                ZuoTiBean ztbean = new ZuoTiBean();
                                ztbean.setTinum("" + bean.getZt_id());
                                ztbean.setAns(";;;");
                                ansList.add(ztbean);
                            }
                        }
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<ZuoTiBean>>() {
                        }.getType();
                        String jsonAnswer = gson.toJson(ansList, type);
                        uploadResult(jsonAnswer);
                    }
            }
    };
    /**
     * Cancelling the timer stops its callbacks from running once the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        cdt.cancel();
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // The whole page set is built from this one request.
        getTest(zt_zn_id);

    }

    /**
     * Left empty, so tapping the error page does not retry the request.
     */
    @Override
    protected void onErrorPagerClick() {

    }

    /**
     * Hides the base class's top bar and uses the header inside this layout; the time label is
     * made invisible but still takes up its space.
     */
    private void initTopView(View view) {
        topView.setVisibility(View.GONE);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        iv_right = (TextView) view.findViewById(R.id.iv_right);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_time.setVisibility(View.INVISIBLE);
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);
    }

    /**
     * When showing, makes all four panel views visible, sets the correct-answer text and renders
     * choice_e into wb_jiexi; when hiding, the answer argument is ignored.
     */
    private void showAnswer(boolean isShow, String answer) {
        if (isShow){
            iv_show.setVisibility(View.VISIBLE);
            tv_answer.setVisibility(View.VISIBLE);
            sv_answer.setVisibility(View.VISIBLE);
            wb_jiexi.setVisibility(View.VISIBLE);
            tv_answer.setText("正确答案："+answer);
            initjiexi();
        } else {
            iv_show.setVisibility(View.GONE);
            tv_answer.setVisibility(View.GONE);
            sv_answer.setVisibility(View.GONE);
            wb_jiexi.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the paper and builds every page. A null result or any exception while parsing or
     * building, such as a bad zt_count, shows the error view; a false state or an empty list shows
     * the empty text; otherwise the content view is shown with the pages ready.
     */
    private void getTest(int zt_zn_id) {
        HttpRequest httpRequest = new HttpRequest(this, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                if (result == null) {
                    setErrorView();
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    // A false state means no paper, so the empty text replaces the content.
                    boolean state = json.getBoolean("state");
                    if (!state) {
                        setMyContentView();
                        ll_content.setVisibility(View.GONE);
                        tv_empty.setVisibility(View.VISIBLE);
                        return;
                    }
                    JSONObject res = json.getJSONObject("res");
                    // testList is a string field inside res that Gson parses separately into
                    // beans.
                    String testList = res.getString("testList");
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<TiMuBean>>() {
                    }.getType();
                    List<TiMuBean> tempList = gson.fromJson(testList, type);

                    if (tempList != null) {
                        // Clearing both lists together keeps views aligned with mList, since
                        // addTimu appends one view per bean.
                        mList.clear();
                        views.clear();
                        mList.addAll(tempList);
                        for (int i = 0; i < mList.size(); i++) {
                            // Inflated with no parent; MyAdapter attaches each page when the pager
                            // asks for it.
                            View viewTimu = LayoutInflater.from(ExamActivity.this).inflate(R.layout.view_timu_layout2, null);
                            TiMuBean bean = mList.get(i);
                            addTimu(viewTimu, bean, i);
                        }


                        adapter.notifyDataSetChanged();
                        // The pager starts on the first page, so the counter is reset to "1/N".
                        tv_show_test.setText("1/" + views.size());
                    }

                    // A null parse result leaves mList empty here, which falls through to the
                    // empty text.
                    if (mList.size() > 0) {
                        setMyContentView();
                    } else {
                        setMyContentView();
                        ll_content.setVisibility(View.GONE);
                        tv_empty.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    setErrorView();
                }
            }


        });
        // Sent without user id or token; only the paper id is passed.
        httpRequest.get(AppDefs.GETZHENTESTBYID, "zt_zn_id=" + zt_zn_id, false);
    }
    /**
     * Option rows of the page most recently built; the onPageFinished callbacks request layout
     * through these fields.
     */
    RelativeLayout relOne;
    RelativeLayout relTwo;
    RelativeLayout relThree;
    RelativeLayout relFour;
    /**
     * Builds one question page: renders the question and options in WebViews, restores any saved
     * choice, wires the option taps and the fill-in boxes to the bean, and appends the page to
     * views. Each render step reads a scratch field that is set just before it.
     */
    private void addTimu(View viewTimu, final TiMuBean bean, int index) {
        TextView tv_timu = (TextView) viewTimu.findViewById(R.id.tv_timu);
        // The plain-text question line is hidden; the question is shown through the WebView
        // instead.
        tv_timu.setVisibility(View.GONE);
        LinearLayout select = (LinearLayout) viewTimu.findViewById(R.id.select);
        RelativeLayout  tiankong = (RelativeLayout) viewTimu.findViewById(R.id.tiankong);
        wb_exam_timu = (WebView) viewTimu.findViewById(R.id.wb_exam_timu);
        wb_selectone=(WebView) viewTimu.findViewById(R.id.wb_selectone);
        wb_selecttwo=(WebView) viewTimu.findViewById(R.id.wb_selecttwo);
        wb_selectthree=(WebView) viewTimu.findViewById(R.id.wb_selectthree);
        wb_selectfour=(WebView) viewTimu.findViewById(R.id.wb_selectfour);
        // zt_tk_id 1 shows the choice block and any other value shows the fill-in block, while
        // submission sorts questions by the zt_tk_type text.
        if (bean.getZt_tk_id() == 1) {
            select.setVisibility(View.VISIBLE);
            tiankong.setVisibility(View.GONE);
        } else {
            select.setVisibility(View.GONE);
            tiankong.setVisibility(View.VISIBLE);
        }

         relOne = (RelativeLayout) viewTimu.findViewById(R.id.relOne);
         relTwo = (RelativeLayout)viewTimu. findViewById(R.id.relTwo);
        relThree = (RelativeLayout)viewTimu.findViewById(R.id.relThree);
        relFour = (RelativeLayout)viewTimu.findViewById(R.id.relFour);
        final ImageView imageOne = (ImageView) viewTimu.findViewById(R.id.imageOne);
        final ImageView imageTwo = (ImageView) viewTimu.findViewById(R.id.imageTwo);
        final ImageView imageThree = (ImageView) viewTimu.findViewById(R.id.imageThree);
        final ImageView imageFour = (ImageView) viewTimu.findViewById(R.id.imageFour);
        TextView selectOne = (TextView) viewTimu.findViewById(R.id.selectOne);
        TextView selectThree = (TextView) viewTimu.findViewById(R.id.selectThree);
        TextView selectTwo = (TextView)viewTimu. findViewById(R.id.selectTwo);
        TextView selectFour = (TextView)viewTimu. findViewById(R.id.selectFour);

        tv_timu.setText((index + 1) + "、" + bean.getZt_content());
        // d_info must be set before init(), which renders whatever the field holds.
        d_info=bean.getZt_content();
        choice_e=bean.getZt_choic_e();
        init();
        // An empty option hides its row and skips rendering, so only options with text get a
        // WebView load.
        if (TextUtils.isEmpty(bean.getZt_choic_a())) {
            relOne.setVisibility(View.GONE);
        }else{
            relOne.setVisibility(View.VISIBLE);
            selectOne.setText(bean.getZt_choic_a());
            select_info=(bean.getZt_choic_a());
            inits();
        }
        if (TextUtils.isEmpty(bean.getZt_choic_b())) {
            relTwo.setVisibility(View.GONE);
        }else{
            relTwo.setVisibility(View.VISIBLE);
            selectTwo.setText(bean.getZt_choic_b());
            select_infos=(bean.getZt_choic_b());
            inits1();
        }
        if (TextUtils.isEmpty(bean.getZt_choic_c())) {
            relThree.setVisibility(View.GONE);
        }else{
            relThree.setVisibility(View.VISIBLE);
            selectThree.setText(bean.getZt_choic_c());
            select_infoC=(bean.getZt_choic_c());
            inits2();
        }
        if (TextUtils.isEmpty(bean.getZt_choic_d())) {
            relFour.setVisibility(View.GONE);
        }else{
            relFour.setVisibility(View.VISIBLE);
            selectFour.setText(bean.getZt_choic_d());
            select_infoD=(bean.getZt_choic_d());
            inits3();
        }
        // Marks the letter already stored in the bean, if any, when the page is built.
        selectAnswer(imageOne, imageTwo, imageThree, imageFour, bean.getMyanswer());

        // Tapping a row stores the letter in the bean shared with mList, so a later submit sees
        // it, and then redraws the four marks.
        relOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bean.setMyanswer("A");
                selectAnswer(imageOne, imageTwo, imageThree, imageFour, bean.getMyanswer());
            }
        });

        relTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bean.setMyanswer("B");
                selectAnswer(imageOne, imageTwo, imageThree, imageFour, bean.getMyanswer());
            }
        });

        relThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bean.setMyanswer("C");
                selectAnswer(imageOne, imageTwo, imageThree, imageFour, bean.getMyanswer());
            }
        });

        relFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bean.setMyanswer("D");
                selectAnswer(imageOne, imageTwo, imageThree, imageFour, bean.getMyanswer());
            }
        });

        // Six blank slots exist in the layout. zt_count must parse as a number from 0 to 6; a
        // non-number or a value above 6 throws inside getTest's try block and leads to the error
        // view.
        final int linearID[] = {
                R.id.linear1, R.id.linear2, R.id.linear3, R.id.linear4, R.id.linear5, R.id.linear6
        };
        final int textViewID[] = {
                R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4, R.id.txt5, R.id.txt6
        };
        for (int i = 0; i < Integer.parseInt(bean.getZt_count()); i++) {
            // Copied into a final local so each watcher remembers its own blank index.
            final int num = i;
            ((LinearLayout) viewTimu.findViewById(linearID[i])).setVisibility(View.VISIBLE);
            EditText txt = (EditText) viewTimu.findViewById(textViewID[i]);
            txt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Rebuilds the whole answer from every blank on each edit, each followed by
                    // ";". For example, with zt_count 3 and blanks "2", "" and "5", myanswer
                    // becomes "2;;5;".
                    answer.put(num, s.toString());
                    bean.setMyanswer("");
                    for (int j = 0; j < Integer.parseInt(bean.getZt_count()); j++) {
                        bean.setMyanswer(bean.getMyanswer() + ((EditText) viewTimu.findViewById(textViewID[j])).getText() + ";");
                    }
                }
            });
        }

        // Appended last so this page's index in views equals the bean's index in mList.
        views.add(viewTimu);
    }

    /**
     * Latest text of each blank, keyed by its position within a question.
     */
    HashMap<Integer, String> answer = new HashMap<>();

    /**
     * Marks exactly one of four images as selected for "A" to "D"; null or any other value leaves
     * all four images as they are.
     */
    private void selectAnswer(ImageView imageOne, ImageView imageTwo, ImageView imageThree, ImageView imageFour, String myanswer) {
        if ("A".equals(myanswer)) {
            imageOne.setImageResource(R.drawable.icon_selected);
            imageTwo.setImageResource(R.drawable.icon_select_normal);
            imageThree.setImageResource(R.drawable.icon_select_normal);
            imageFour.setImageResource(R.drawable.icon_select_normal);
        } else if ("B".equals(myanswer)) {
            imageOne.setImageResource(R.drawable.icon_select_normal);
            imageTwo.setImageResource(R.drawable.icon_selected);
            imageThree.setImageResource(R.drawable.icon_select_normal);
            imageFour.setImageResource(R.drawable.icon_select_normal);
        } else if ("C".equals(myanswer)) {
            imageOne.setImageResource(R.drawable.icon_select_normal);
            imageTwo.setImageResource(R.drawable.icon_select_normal);
            imageThree.setImageResource(R.drawable.icon_selected);
            imageFour.setImageResource(R.drawable.icon_select_normal);
        } else if ("D".equals(myanswer)) {
            imageOne.setImageResource(R.drawable.icon_select_normal);
            imageTwo.setImageResource(R.drawable.icon_select_normal);
            imageThree.setImageResource(R.drawable.icon_select_normal);
            imageFour.setImageResource(R.drawable.icon_selected);
        }
    }

    /**
     * Saves a question to favourites with a GET carrying the user id, token and type 1. A null
     * result shows the network toast, res "ok" shows success, any other res is reported as already
     * collected, and malformed JSON is only logged.
     */
    private void collectTiMu(int zt_id) {
        HttpRequest httpRequest = new HttpRequest(this, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                if (result == null) {
                    Toast.makeText(ExamActivity.this, "网络不稳定!", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(result);
                    String res = obj.getString("res");
                    if ("ok".equals(res)) {
                        Toast.makeText(ExamActivity.this, "收藏成功!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ExamActivity.this, "该题目已收藏", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        int zc_type = 1;
        httpRequest.get(AppDefs.ZHENTICOLLECT, "zt_id=" + zt_id + "&u_id=" + MainApp.theApp.userId + "&token=" +
                MainApp.theApp.mLoginUtils.getUserToken()+"&zc_type="+zc_type, true);
    }

    /**
     * Option WebViews of the page being built, reassigned on each addTimu call.
     */
    private WebView wb_selectone,wb_selecttwo,wb_selectthree,wb_selectfour;
    /**
     * Posts the answer JSON with the user, grade and tk_id. A true state shows success and closes
     * the screen; false shows a failure toast; a null result shows the network toast; malformed
     * JSON is only logged.
     */
    private void uploadResult(String jsonAnswer) {
        HttpRequest httpRequest = new HttpRequest(this, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                if (null == result) {
                    Toast.makeText(ExamActivity.this, "网络不稳定!", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(result);
                    boolean state = obj.getBoolean("state");
                    if (state) {
                        Toast.makeText(ExamActivity.this, "提交成功!", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(ExamActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Keys and values pair up by index (u_id to userId, result to the JSON, g_id to grade,
        // s_id to tk_id), so both arrays must keep the same length and order.
        String[] key = new String[]{"u_id", "result", "g_id","s_id"};
        Object[] value = new Object[]{MainApp.theApp.userId, jsonAnswer, grade, tk_id};

        httpRequest.postForString(AppDefs.UPLOADRESULT, key, value, true);

    }

    /**
     * 显示一个选项
     */
    private void inits()
    {
        // Renders option A's HTML into its WebView with scrolling and zoom turned off, so the
        // option reads as part of the page.
        if (select_info!=null ) {
            wb_selectone.setScrollContainer(false);
            wb_selectone.setScrollbarFadingEnabled(false);
            wb_selectone.setVerticalScrollBarEnabled(false);
            wb_selectone.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            wb_selectone.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView paramAnonymousWebView,
                        String paramAnonymousString) {
                    super.onPageFinished(paramAnonymousWebView, paramAnonymousString);
                    // Re-measures the option row after the page loads, so the row grows to fit the
                    // WebView's content height.
                    relOne.requestLayout();
                }
            });
            WebSettings webSettings1 = wb_selectone.getSettings();
            webSettings1.setDefaultTextEncodingName("UTF-8");
            // SINGLE_COLUMN reflows the content to the view's width instead of letting it scroll
            // sideways.
            webSettings1.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings1.setBuiltInZoomControls(false);
            webSettings1.setSupportZoom(false);
            StringBuffer localStringBuffer1 = new StringBuffer();
            // Wraps the option in a minimal UTF-8 page: the paragraph breaks long words, and the
            // img rule scales any image to the column width while keeping its aspect ratio.
            localStringBuffer1 = localStringBuffer1.append(
                            "<html><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><body><p style=\"word-break:break-all; padding:12px;\">")
                    .append(select_info).append(
                            "</p></body></html>")
                    .append(
                            "<style>\n \nimg{\n width:100%;\n height:auto;\n}\n \n</style>");

        // Loaded with an empty base URL and UTF-8, so relative links in the HTML have no base to
        // resolve against.
        wb_selectone.loadDataWithBaseURL("", localStringBuffer1.toString(),
                "text/html", "UTF-8", "");
    }else {
            wb_selectone = (WebView) findViewById(R.id.wb_selectone);
            wb_selectone.loadUrl("");
        }
    }

    /**
     * 显示一个选项
     */
    private void inits1()
    {
        // Same rendering as option A, applied to option B's WebView and row.
        if (select_infos!=null ) {
            wb_selecttwo.setScrollContainer(false);
            wb_selecttwo.setScrollbarFadingEnabled(false);
            wb_selecttwo.setVerticalScrollBarEnabled(false);
            wb_selecttwo.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            wb_selecttwo.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView paramAnonymousWebView,
                        String paramAnonymousString) {
                    super.onPageFinished(paramAnonymousWebView, paramAnonymousString);
                    relTwo.requestLayout();
                }
            });
            WebSettings webSettings1 = wb_selecttwo.getSettings();
            webSettings1.setDefaultTextEncodingName("UTF-8");
            webSettings1.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings1.setBuiltInZoomControls(false);
            webSettings1.setSupportZoom(false);
            StringBuffer localStringBuffer1 = new StringBuffer();
            localStringBuffer1 = localStringBuffer1.append(
                            "<html><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><body><p style=\"word-break:break-all; padding:12px;\">")
                    .append(select_infos).append(
                            "</p></body></html>")
                    .append(
                            "<style>\n \nimg{\n width:100%;\n height:auto;\n}\n \n</style>");

        wb_selecttwo.loadDataWithBaseURL("", localStringBuffer1.toString(),
                "text/html", "UTF-8", "");
    }else {
            wb_selecttwo = (WebView) findViewById(R.id.wb_selecttwo);
            wb_selecttwo.loadUrl("");
        }
    }

    /**
     * 显示一个选项
     */
    private void inits2()
    {
        // Same rendering as option A, applied to option C's WebView and row.
        if (select_infoC!=null ) {
            wb_selectthree.setScrollContainer(false);
            wb_selectthree.setScrollbarFadingEnabled(false);
            wb_selectthree.setVerticalScrollBarEnabled(false);
            wb_selectthree.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            wb_selectthree.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView paramAnonymousWebView,
                        String paramAnonymousString) {
                    super.onPageFinished(paramAnonymousWebView, paramAnonymousString);
                    relThree.requestLayout();
                }
            });
            WebSettings webSettings1 = wb_selectthree.getSettings();
            webSettings1.setDefaultTextEncodingName("UTF-8");
            webSettings1.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings1.setBuiltInZoomControls(false);
            webSettings1.setSupportZoom(false);
            StringBuffer localStringBuffer1 = new StringBuffer();
            localStringBuffer1 = localStringBuffer1.append(
                            "<html><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><body><p style=\"word-break:break-all; padding:12px;\">")
                    .append(select_infoC).append(
                            "</p></body></html>")
                    .append(
                            "<style>\n \nimg{\n width:100%;\n height:auto;\n}\n \n</style>");

        wb_selectthree.loadDataWithBaseURL("", localStringBuffer1.toString(),
                "text/html", "UTF-8", "");
    }else {
            wb_selectthree = (WebView) findViewById(R.id.wb_selectthree);
            wb_selectthree.loadUrl("");
        }
    }

    /**
     * 显示一个选项
     */
    private void inits3()
    {
        // Same rendering as option A, applied to option D's WebView and row.
        if (select_infoD!=null ) {
            wb_selectfour.setScrollContainer(false);
            wb_selectfour.setScrollbarFadingEnabled(false);
            wb_selectfour.setVerticalScrollBarEnabled(false);
            wb_selectfour.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            wb_selectfour.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView paramAnonymousWebView,
                        String paramAnonymousString) {
                    super.onPageFinished(paramAnonymousWebView, paramAnonymousString);
                    relFour.requestLayout();
                }
            });
            WebSettings webSettings1 = wb_selectfour.getSettings();
            webSettings1.setDefaultTextEncodingName("UTF-8");
            webSettings1.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings1.setBuiltInZoomControls(false);
            webSettings1.setSupportZoom(false);
            StringBuffer localStringBuffer1 = new StringBuffer();
            localStringBuffer1 = localStringBuffer1.append(
                            "<html><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><body><p style=\"word-break:break-all; padding:12px;\">")
                    .append(select_infoD).append(
                            "</p></body></html>")
                    .append(
                            "<style>\n \nimg{\n width:100%;\n height:auto;\n}\n \n</style>");

        wb_selectfour.loadDataWithBaseURL("", localStringBuffer1.toString(),
                "text/html", "UTF-8", "");

    }else {
            wb_selectfour = (WebView) findViewById(R.id.wb_selectfour);
            wb_selectfour.loadUrl("");
        }

    }



    /**
     * 显示题目
     */
    private void init()
    {
        // Renders the question body from d_info with the same HTML wrapper as the options, but
        // sets no WebViewClient, so no re-layout is requested after loading.
        if (d_info!=null ) {
            wb_exam_timu.setScrollContainer(false);
            wb_exam_timu.setScrollbarFadingEnabled(false);
            wb_exam_timu.setVerticalScrollBarEnabled(false);
            wb_exam_timu.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            WebSettings webSettings1 = wb_exam_timu.getSettings();
            webSettings1.setDefaultTextEncodingName("UTF-8");
            webSettings1.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings1.setBuiltInZoomControls(false);
            webSettings1.setSupportZoom(false);
            StringBuffer localStringBuffer1 = new StringBuffer();
            localStringBuffer1 = localStringBuffer1.append(
                    "<html><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><body><p style=\"word-break:break-all; padding:12px;\">")
                    .append(d_info).append(
                            "</p></body></html>")
                    .append(
                            "<style>\n \nimg{\n width:100%;\n height:auto;\n}\n \n</style>");

        wb_exam_timu.loadDataWithBaseURL("", localStringBuffer1.toString(),
                "text/html", "UTF-8", "");
    }
    else{
        wb_exam_timu = (WebView) findViewById(R.id.wb_exam_timu);
        wb_exam_timu.loadUrl("");

    }

    }

    /**
     * 展示解析
     */
    private void initjiexi()
    {
        // Renders the explanation from choice_e into the answer panel's WebView, using the same
        // wrapper as the questions.
        if (choice_e!=null ) {
            wb_jiexi.setScrollContainer(false);
            wb_jiexi.setScrollbarFadingEnabled(false);
            wb_jiexi.setVerticalScrollBarEnabled(false);
            wb_jiexi.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            WebSettings webSettings1 = wb_jiexi.getSettings();
            webSettings1.setDefaultTextEncodingName("UTF-8");
            webSettings1.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings1.setBuiltInZoomControls(false);
            webSettings1.setSupportZoom(false);
            StringBuffer localStringBuffer1 = new StringBuffer();
            localStringBuffer1 = localStringBuffer1.append(
                    "<html><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><body><p style=\"word-break:break-all; padding:12px;\">")
                    .append(choice_e).append(
                            "</p></body></html>")
                    .append(
                            "<style>\n \nimg{\n width:100%;\n height:auto;\n}\n \n</style>");

        wb_jiexi.loadDataWithBaseURL("", localStringBuffer1.toString(),
                "text/html", "UTF-8", "");
    }
    else{
        wb_jiexi = (WebView) findViewById(R.id.wb_jiexi);
        wb_jiexi.loadUrl("");

    }
    }

    /**
     * 当前网络是否可用
     */
    boolean internetable() {
        // Returns true only when there is an active network and it reports itself available; no
        // active network gives false.
        ConnectivityManager cManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cManager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            return true;
        }
        return false;
    }

    /**
     * Serves prebuilt pages from views instead of inflating them, so typed answers and rendered
     * WebViews stay in the view objects while the user swipes.
     */
    class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The count follows views, so notifyDataSetChanged must be called after views changes,
            // as getTest does.
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The key returned by instantiateItem is the page view itself, so identity comparison
            // is enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in views and can be attached again when the page
            // comes back.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Relies on views being index-aligned with the pager positions; a view that still has
            // a parent here would make addView throw.
            View view = views.get(position);
            container.addView(view);
            return views.get(position);
        }
    }
}
