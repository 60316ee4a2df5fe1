/*
 * Collects feedback text plus an optional contact and name, and posts them to the ADDSUGGEST
 * endpoint. BaseActivity supplies the layout through getLayoutId and calls initView, where the top
 * bar links the submit label and the back icon to onClick. onClick checks the input and calls
 * feedBack, whose callback shows the server's state as a toast while the screen stays open.
 */
package com.jalromex.zhaojiao;

import com.jalromex.util.AppDefs;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalromex.base.BaseActivity;
import com.jalromex.httputils.HttpRequest;
import com.jalromex.httputils.HttpRequestCallback;
import com.jalromex.util.AppManager;
import com.jalromex.view.ClearEditText;
import com.jalromex.view.MultiStateView;
import com.sc.child.R;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity {
    private ImageView iv_left;
    private TextView tv_title;
    private TextView tv_right;
    // 反馈内容
    private ClearEditText et_advise;
    // 联系方式
    private ClearEditText et_lianxi;
    // 联系人
    private ClearEditText et_name;

    /**
     * Only the feedback content is required. Contact and name become an empty string whenever
     * TextUtils.isEmpty reports them empty, so null never reaches the request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // 意见反馈
                String content = et_advise.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(this, "请填写您的意见或者建议！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 联系方式
                String lianxi = et_lianxi.getText().toString();
                if (TextUtils.isEmpty(lianxi)) {
                    lianxi = "";
                }
                // 联系人
                String name = et_name.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    name = "";
                }
                feedBack(content, lianxi, name);
                break;
            case R.id.iv_left:
                AppManager.getAppManager().finishActivity(this);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_feedback_layout;
    }

    @Override
    protected void initView(View view) {
        // The base top view is hidden because this layout has its own title bar. The state view is
        // set to CONTENT so the form shows at once instead of a loading or error page.
        topView.setVisibility(View.GONE);
        initTopBar(view);

        mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);

        et_advise = (ClearEditText) findViewById(R.id.et_advise);
        et_lianxi = (ClearEditText) findViewById(R.id.et_lianxi);
        et_name = (ClearEditText) findViewById(R.id.et_name);
    }

    @Override
    protected void initData() {
    }

    /**
     * Looks the bar views up inside the view that initView receives, then links both the submit
     * label and the back icon to onClick.
     */
    private void initTopBar(View view) {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);

        tv_title.setText("意见反馈");
        tv_right.setText("提交");
        iv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    @Override
    protected void onErrorPagerClick() {

    }

    /**
     * 意见反馈
     *
     * @param f_content 反馈内容
     * @param f_tel     联系方式
     * @param f_name    联系人
     */
    private void feedBack(String f_content, String f_tel, String f_name) {
        // The reply must be JSON with a boolean state. true shows success, false or unparsable
        // JSON shows failure, and null (no response) shows the network message.
        HttpRequest httpRequest = new HttpRequest(this, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                if (null == result) {
                    Toast.makeText(FeedBackActivity.this, "网络不稳定！", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jsonMain = new JSONObject(result);
                        boolean state = jsonMain.getBoolean("state");
                        if (state) {
                            // 成功
                            Toast.makeText(FeedBackActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();

                        } else {
                            // 失败
                            Toast.makeText(FeedBackActivity.this, "提交失败！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(FeedBackActivity.this, "提交失败！", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            }
        });
        // Keys and values pair up by index, so both arrays must keep the same order. The user id
        // is sent as text, so 42 becomes "42".
        String[] key = {"f_content", "f_tel", "f_name", "f_u_id"};
        String[] values = {f_content, f_tel, f_name, MainApp.theApp.userId + ""};
        httpRequest.postForString(AppDefs.ADDSUGGEST, key, values, true);
    }
}
