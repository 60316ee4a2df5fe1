/*
 * Shows the user's exam city, certificate and subject, read from the server's "res" object. The
 * request runs in onResume, so the values are reloaded on every return to this screen. This
 * includes coming back from SelectMyExamAndCityActivity, which bt_change opens.
 */
package com.jalromex.zhaojiao;

import com.jalromex.util.AppDefs;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalromex.base.BaseActivity;
import com.jalromex.httputils.HttpRequest;
import com.jalromex.httputils.HttpRequestCallback;
import com.jalromex.view.MultiStateView;
import com.sc.child.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的考试
 *
 */
public class MyExamActivity extends BaseActivity {
    private TextView tv_city, tv_zhengshu, tv_teck;
    private Button bt_change;
    private String u_city, u_exam, u_domain;

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.bt_change:
                Intent intent = new Intent(MyExamActivity.this, SelectMyExamAndCityActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in initData is what makes changes made on the selection screen
        // appear when the user comes back.
        getMyInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_my_exam_layout;
    }

    @Override
    protected void initView(View view) {
        tv_title.setText("我的考试");
        bt_change = (Button) view.findViewById(R.id.bt_change);
        bt_change.setOnClickListener(this);
        // The content is shown at once; the three text views stay empty until the response
        // arrives.
        mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        tv_city = (TextView) view.findViewById(R.id.tv_city);
        tv_zhengshu = (TextView) view.findViewById(R.id.tv_zhengshu);
        tv_teck = (TextView) view.findViewById(R.id.tv_teck);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onErrorPagerClick() {

    }

    private void getMyInfo() {
        HttpRequest httpRequest = new HttpRequest(MyExamActivity.this, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                if (result == null) {
                    // On failure the previous values stay on screen.
                    Toast.makeText(MyExamActivity.this, "网络不稳定", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        JSONObject jsonObject = json.getJSONObject("res");
                        // All three values are read before any view is set, so a missing key
                        // throws before any text changes.
                        u_city = jsonObject.getString("u_city");
                        u_exam = jsonObject.getString("u_exam");
                        u_domain = jsonObject.getString("u_domain");
                        tv_city.setText(u_city);
                        tv_zhengshu.setText(u_exam);
                        tv_teck.setText(u_domain);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Only the user id is sent; the user's saved choices come back in "res".
        httpRequest.get(AppDefs.GETMYINFO, "u_id=" + MainApp.theApp.userId, true);
    }
}
