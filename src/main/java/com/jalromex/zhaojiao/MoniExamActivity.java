/*
 * Shows a practice-exam summary: a score, an answered-question label and count, and an expandable
 * list of topic groups. These are fetched for the question bank and grade passed in the Intent.
 * The two Intent values are read before the views are built, handed to ParentAdapter, and reused
 * in the request that getMonniList sends from initData. The reply refills the shared topicList in
 * place and refreshes the adapter before the content view is shown; the server's non-true state
 * leads to the empty view and a null result to the error view. A row of fixed subject tags in a
 * FlowLayout is toggled by the right title-bar icon, and expanding one group collapses the others.
 */
package com.jalromex.zhaojiao;

import com.jalromex.util.AppDefs;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalromex.adapter.ParentAdapter;
import com.jalromex.base.BaseActivity;
import com.jalromex.bean.ParantTopicBean;
import com.jalromex.httputils.HttpRequest;
import com.jalromex.httputils.HttpRequestCallback;
import com.jalromex.view.FlowLayout;
import com.sc.child.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MoniExamActivity extends BaseActivity implements ExpandableListView.OnGroupExpandListener {

    private ExpandableListView listView;
    private ParentAdapter parantAdapter;
    /**
     * Shared with ParentAdapter. It is only ever cleared and refilled, never reassigned, so the
     * list object handed to the adapter stays the same one.
     */
    private ArrayList<ParantTopicBean> topicList = new ArrayList<ParantTopicBean>();
    private int mn_type;
    private int orders;
    private int maxavg;
    private int zhentinums;
    private int tinums;
    private TextView tv_score;
    private TextView tv_timu_count;
    private TextView tv_timu_allcount;
    private int avg;
    private int usernums;
    /**
     * Labels for the tags built in initView, one FlowLayout child per entry, added in this order.
     */
    private String[] flags = {"教育学","心理学","教育心理学","教育政策法规解读","新课程改革","教师职业道德","教育学技能","公共基础知识","教育写作","附录二  教育理论基础知识梳理与汇总"};
    private FlowLayout flow_flag;
    private int mn_type_one;

    @Override
    protected void onBeforeSetContentLayout() {
        // Both extras default to 1 when absent. They are read here because initView passes them to
        // the adapter and initData uses them for the request.
        mn_type = getIntent().getIntExtra("mn_type",1);
        mn_type_one = getIntent().getIntExtra("mn_type_one",1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                // Toggles only between GONE and VISIBLE; any other visibility state of the tag row
                // is left as it is.
                if(flow_flag.getVisibility() == View.GONE){
                    flow_flag.setVisibility(View.VISIBLE);
                }
                else if(flow_flag.getVisibility() == View.VISIBLE){
                    flow_flag.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_moni_exam_layout;
    }

    @Override
    protected void initView(View contentView) {
        // The right icon starts INVISIBLE but is wired to the tag-row toggle handled in onClick.
        iv_right.setVisibility(View.INVISIBLE);
        iv_right.setOnClickListener(this);
        listView = (ExpandableListView) contentView.findViewById(R.id.lv_exam);
        // The literal 1 and both Intent values are passed through unchanged. topicList is still
        // empty at this point and is filled when the request returns.
        parantAdapter = new ParentAdapter(this, topicList, 1, mn_type,mn_type_one);
        listView.setAdapter(parantAdapter);
        listView.setOnGroupExpandListener(this);
        tv_score = (TextView) contentView.findViewById(R.id.tv_score);
        tv_timu_count = (TextView) contentView.findViewById(R.id.tv_timu_count);
        tv_timu_allcount = (TextView) contentView.findViewById(R.id.tv_timu_allcount);
        flow_flag = (FlowLayout) contentView.findViewById(R.id.flow_flag);
        // Cleared first so the tags are not added twice if the layout already holds children.
        flow_flag.removeAllViews();
        for (int i = 0; i < flags.length; i++) {
            // Inflated with a null parent, so each item's root layout parameters are not applied
            // before FlowLayout adds it.
            View view = LayoutInflater.from(this).inflate(R.layout.flow_iflag_item_layout, null);
            TextView tv_flag = (TextView) view.findViewById(R.id.tv_flag);
            tv_flag.setText(flags[i]);
            flow_flag.addView(view);
        }
    }

    @Override
    protected void initData() {
        getMonniList(mn_type);
    }

    @Override
    protected void onErrorPagerClick() {

    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Collapses every group except the one just opened, so at most one topic is expanded at a
        // time; for example, opening group 2 while group 0 is open collapses group 0.
        for (int i = 0; i < topicList.size(); i++) {
            if (i != groupPosition) {
                listView.collapseGroup(i);
            }
        }
    }

    /**
     * The parameter shadows the mn_type field. The request below uses this parameter for tk_id and
     * the mn_type_one field for grade.
     */
    private void getMonniList(int mn_type) {
        HttpRequest httpRequest = new HttpRequest(this,new HttpRequestCallback<String>() {
            @Override
            public void onResult(String str) {
                if(str == null){
                    setErrorView();
                }
                else{
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        // state is compared as the string "true", and res holds JSON text that is
                        // parsed a second time to reach KaoDian, avg and tinums.
                        String state = jsonObject.getString("state");
                        if(state.equals("true")){
                            JSONObject res = new JSONObject(jsonObject.getString("res"));
                            String KaoDian = res.getString("KaoDian");
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<ParantTopicBean>>() {}.getType();
                            List<ParantTopicBean> tempList = gson.fromJson(KaoDian, type);
                            // When Gson returns null the previous list is kept, yet the adapter is
                            // still notified and the labels are still updated.
                            if(tempList != null){
                                topicList.clear();
                                topicList.addAll(tempList);
                            }
                            parantAdapter.notifyDataSetChanged();
                            tv_score.setText(res.getString("avg"));
                            tv_timu_count.setText("答题量");
                            tv_timu_allcount.setText(res.getString("tinums"));
                            // The content view is shown only after the list and labels are filled.
                            // A JSONException anywhere above skips this and leaves the view state
                            // unchanged.
                            setMyContentView();
                        }
                        else{
                            setEmptyView();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // For example, mn_type_one 2 and mn_type 5 give the query grade=2&tk_id=5&u_id= followed
        // by the user id.
        httpRequest.get(AppDefs.GETPOINTBYID,"grade="+mn_type_one+"&tk_id="+mn_type+"&u_id="+ MainApp.theApp.userId, false);
    }

    /**
     * Reads six integers from res into fields and writes three of them to the header: the average
     * score, then the answered and total question counts after their labels.
     */
    private void getMyOrder(){
        HttpRequest httpRequest = new HttpRequest(this,new HttpRequestCallback<String>() {
            @Override
            public void onResult(String str) {
                if(str == null){
                    Toast.makeText(MoniExamActivity.this,"网络不稳定",Toast.LENGTH_SHORT).show();
                }
                else{
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        JSONObject res = jsonObject.getJSONObject("res");
                        maxavg = res.getInt("maxavg");
                        orders = res.getInt("orders");
                        zhentinums = res.getInt("zhentinums");
                        avg = res.getInt("avg");
                        usernums = res.getInt("usernums");
                        tinums = res.getInt("tinums");
                        tv_score.setText(""+avg);
                        tv_timu_count.setText("答题量  "+tinums);
                        tv_timu_allcount.setText("总题量  "+zhentinums);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

}
