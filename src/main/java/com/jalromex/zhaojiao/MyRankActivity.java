/*
 * Shows the user's exam ranking for the grade and type passed in the starting Intent. initData
 * sends one GET with the user id, grade as g_id and type as s_id. It fills five text views from
 * the "res" object, but only when "state" is not the string "false". A null result or a JSON error
 * leaves the views as they were.
 */
package com.jalromex.zhaojiao;

import com.jalromex.util.AppDefs;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalromex.base.BaseActivity;
import com.jalromex.httputils.HttpRequest;
import com.jalromex.httputils.HttpRequestCallback;
import com.sc.child.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的排名
 */

public class MyRankActivity extends BaseActivity {
    /**
     * grade and type come from the Intent; the rest are copied from the server reply.
     */
    private int grade, type, maxavg, orders, zhentinums, usernums, tinums;
    private TextView tv_score, tv_timu_count, tv_timu_allcount, tv_max_score, tv_my_rank;
    private String avg;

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
    protected int getLayoutId() {
        return R.layout.ac_exam_rank_layout;
    }

    @Override
    protected void initView(View view) {
        // Both default to 0 when the extra is missing, and 0 is still sent in the query.
        grade = getIntent().getIntExtra("grade", 0);
        type = getIntent().getIntExtra("type", 0);
        tv_title.setText("考试排名");
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.drawable.icon_share);
        // The share icon is set but then hidden; INVISIBLE keeps its space in the title bar.
        iv_right.setVisibility(View.INVISIBLE);
        // The content is shown before the data loads, so the labels keep their layout text until
        // the response arrives.
        setMyContentView();
        tv_score = (TextView) view.findViewById(R.id.tv_score);
        tv_timu_count = (TextView) view.findViewById(R.id.tv_timu_count);
        tv_timu_allcount = (TextView) view.findViewById(R.id.tv_timu_allcount);
        tv_max_score = (TextView) view.findViewById(R.id.tv_max_score);
        tv_my_rank = (TextView) view.findViewById(R.id.tv_my_rank);
    }

    @Override
    protected void initData() {
        getMyOrder();
    }

    @Override
    protected void onErrorPagerClick() {

    }

    private void getMyOrder() {
        HttpRequest httpRequest = new HttpRequest(MyRankActivity.this, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                if (result == null) {
                    Toast.makeText(MyRankActivity.this, "网络不稳定", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        // "res" is read before "state" is checked, so a reply without "res" throws
                        // here and shows no "failed" toast.
                        JSONObject jsonbject = json.getJSONObject("res");
                        // getString turns a boolean false into "false", so both a boolean and a
                        // string value take this branch; any other value is treated as success.
                        if (json.getString("state").equals("false")) {
                            Toast.makeText(MyRankActivity.this, "获取信息失败", Toast.LENGTH_SHORT).show();
                        } else {
                            maxavg = jsonbject.getInt("maxavg");
                            System.out.println("'''''''" + maxavg);
                            orders = jsonbject.getInt("orders");
                            System.out.println("'''''12111''" + orders);
                            zhentinums = jsonbject.getInt("zhentinums");
                            // avg is read as a string and shown unchanged, while the other values
                            // must be integers or getInt throws.
                            avg = jsonbject.getString("avg");
                            usernums = jsonbject.getInt("usernums");
                            tinums = jsonbject.getInt("tinums");
                            tv_score.setText("" + avg);
                            tv_timu_count.setText("答题量  " + tinums);
                            tv_timu_allcount.setText("总题量  " + zhentinums);
                            tv_max_score.setText("全站最高分" + maxavg);
                            // Shown as rank over total users; for example orders 5 and usernums
                            // 120 give "5/120".
                            tv_my_rank.setText(orders + "/" + usernums);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        httpRequest.get(AppDefs.GETMYORDER,"u_id="+ MainApp.theApp.userId+"&g_id="+grade+"&s_id="+type,true);
    }
}
