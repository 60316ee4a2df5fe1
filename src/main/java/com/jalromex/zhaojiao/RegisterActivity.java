/*
 * Registers a new account. initView binds the input fields and three radio groups, and their
 * listeners keep the sex, style and state fields up to date. onClick sends the code button to
 * sendAuthCode, and sends the register button through a chain of checks to register. sendAuthCode
 * asks the server for an SMS code and, unless the reply says the number is already registered,
 * starts a background thread that ticks once a second and posts messages to handler, which updates
 * the code button and finally re-enables it. register posts the form and, on success, stores the
 * returned user and the typed password in MainApp, opens SelectMyExamAndCityActivity and closes
 * this screen.
 */
package com.jalromex.zhaojiao;

import com.jalromex.util.AppDefs;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalromex.base.BaseActivity;
import com.jalromex.bean.UserBean;
import com.jalromex.httputils.HttpRequest;
import com.jalromex.httputils.HttpRequestCallback;
import com.jalromex.util.AppManager;
import com.jalromex.util.StrUtil;
import com.jalromex.view.MultiStateView;
import com.sc.child.R;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明 :注册页面
 *
 */
public class RegisterActivity extends BaseActivity {
    private EditText et_phone, et_code, et_pwd, et_name, et_school,u_identity;
    private TextView tv_code, tv_back, tv_login;
    private Button bt_register;
    /**
     * Sent as u_state. It stays 0 unless the in-class button of stu_type is checked, and checking
     * out-of-class sets it back to 0.
     */
    private int u_state = 0;
    /**
     * Sent as u_style: 1 by default and for rb1, 2 for rb2.
     */
    private int u_style = 1;
    /**
     * Sent as u_sex, the text of the chosen option, which is the first option until the other one
     * is checked.
     */
    private String  u_sex= "男";
    private RadioGroup sex,rg_type,stu_type;

    @Override
    public void onClick(View view) {
        // Back and login share one branch, and both just close this screen.
        switch (view.getId()) {
            case R.id.tv_back:
            case R.id.tv_login:
                finish();
                break;
            case R.id.tv_code:
                // Only emptiness is checked before requesting a code; the mobile-number format
                // check runs only at registration.
                String tel = et_phone.getText().toString();
                if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(RegisterActivity.this, "请填写手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendAuthCode(tel);
                break;
            case R.id.bt_register:
                String phone = et_phone.getText().toString();
                String pwd = et_pwd.getText().toString();
                String code = et_code.getText().toString();
                String name = et_name.getText().toString();
                String school = et_school.getText().toString();
                String identity = u_identity.getText().toString();

                // Checks run in screen order and stop at the first failure, so the user sees one
                // message at a time and nothing is sent until every check passes.
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(RegisterActivity.this, "请输入用户名!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(school)) {
                    Toast.makeText(RegisterActivity.this, "请输入学校!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(identity) || !verForm(identity)) {
                    Toast.makeText(RegisterActivity.this, "请输入正确的身份证号码!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(RegisterActivity.this, "请输入手机号码!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StrUtil.isMobileNo(phone)) {
                    Toast.makeText(RegisterActivity.this, "手机号码不正确!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    Toast.makeText(RegisterActivity.this, "请输入密码!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // All-digit passwords are rejected before the length check, so "123456" gets the
                // pure-digits message even though its length is valid.
                if (pwd.matches("[0-9]+")) {
                    Toast.makeText(RegisterActivity.this, "密码不能为纯数字!", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                // Accepts lengths 6 to 8 inclusive: "abc123" passes, while "abc12" (5) and
                // "abc123456" (9) fail.
                if (pwd.length() > 8 || pwd.length() < 6) {
                    Toast.makeText(RegisterActivity.this, "请输入6-8位密码(区分大小写)!", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(RegisterActivity.this, "请输入验证码!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The code is sent exactly as typed and is not compared with anything locally.
                register(phone, pwd, code, name, school, identity);
                break;
        }
    }

    /*身份证验证*/
    public static boolean verForm(String num) {
        // matches() needs the whole string to match, so the third branch needs no $ anchor.
        // Strings of 18 digits, 15 digits, or 17 digits followed by a digit, X or x pass; 16
        // digits, or 17 digits followed by another letter, fail.
        String reg = "(^\\d{18}$)|(^\\d{15}$)|(^\\d{17}(\\d|X|x))";
        boolean flag = false;
        if (!num.matches(reg)) {
            System.out.println("Format Error!");
            flag = false;
        }else{
            flag = true;
        }
        return flag;
    }

    /**
     * Seconds left on the code-button countdown. It starts at 60, the timer thread lowers it, and
     * handler sets it back to 60 when the countdown ends.
     */
    int secound = 60;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_register_layout;
    }

    @Override
    protected void initView(View view) {
        // The shared top bar is hidden and the content state is shown at once, with no loading
        // state.
        topView.setVisibility(View.GONE);
        mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_school = (EditText) findViewById(R.id.et_school);
        et_name = (EditText) findViewById(R.id.et_name);
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_login = (TextView) findViewById(R.id.tv_login);
        bt_register = (Button) findViewById(R.id.bt_register);
        u_identity = (EditText)findViewById(R.id.u_identity);
        sex = (RadioGroup)findViewById(R.id.sex);
        rg_type = (RadioGroup)findViewById(R.id.rg_type);
        stu_type = (RadioGroup)findViewById(R.id.stu_type);
        // These listeners only copy the selection into fields. register reads the fields when it
        // builds the request, so the defaults are sent for any group the user never touches.
        sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id){
                    case R.id.nam:
                        u_sex="男";
                        break;
                    case R.id.woman:
                        u_sex = "女";
                        break;
                }
            }
        });
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb1:
                        u_style = 1;
                        break;
                    case R.id.rb2:
                        u_style = 2;
                        break;
                }
            }
        });

        stu_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.inclass:
                        u_state = 1;
                        break;
                    case R.id.outclass:
                        u_state = 0;
                        break;
                }
            }
        });

        // All four clickable views go to this activity's onClick, which branches on the view id.
        tv_code.setOnClickListener(this);
        bt_register.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        tv_login.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onErrorPagerClick() {
    }

    /**
     * Posts the nine form fields by key. The reply arrives in onResult as a string, or as null
     * when the request failed.
     */
    private void register(final String tel, String pwd, String code, String nickname, String school, String identity) {
        HttpRequest httpRequest = new HttpRequest(this, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                if (result == null) {
                    Toast.makeText(RegisterActivity.this, "网络不稳定!", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        // state is read as a string, so a JSON boolean false also equals "false";
                        // any other value counts as success.
                        if (json.getString("state").equals("false")) {
                            Toast.makeText(RegisterActivity.this, "注册失败!", Toast.LENGTH_SHORT).show();
                        } else {
                            // res holds the payload as a JSON string, and its user field is itself
                            // a JSON string that Gson turns into a UserBean. A missing key throws
                            // JSONException, which ends in the failure toast below.
                            JSONObject json2 = new JSONObject(json.getString("res"));
                            String user = json2.getString("user");
                            Gson gson = new Gson();
                            Type type = new TypeToken<UserBean>() {
                            }.getType();
                            UserBean userBean = gson.fromJson(user, type);
                            if (userBean != null) {
                                // The account and password are saved before the next screen opens,
                                // and the password saved is the one typed, not one taken from the
                                // reply.
                                MainApp.theApp.mLoginUtils.saveUserInfo(userBean);
                                MainApp.theApp.mLoginUtils.setUserPWD(pwd);
                                MainApp.theApp.userId = userBean.getU_id();
                                Toast.makeText(RegisterActivity.this, "注册成功!", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(RegisterActivity.this, SelectMyExamAndCityActivity.class);
                                startActivity(intent);
                                // AppManager is asked to finish this screen only after the next
                                // one has started.
                                AppManager.getAppManager().finishActivity(RegisterActivity.this);
                            } else {
                                Toast.makeText(RegisterActivity.this, "注册失败!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        Toast.makeText(RegisterActivity.this, "注册失败!", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            }
        });
        // key and values must stay index-aligned, since the Nth key names the Nth value. The
        // radio-backed ints become strings by concatenation; for example, u_style 2 becomes "2".
        String[] key = new String[]{"u_tel", "u_psw", "u_code", "u_nikename", "u_school", "u_identity",
        "u_state","u_style","u_sex"};
        String[] values = new String[]{tel, pwd, code, nickname, school, identity,
                ""+u_state, ""+u_style, u_sex};
        String url = AppDefs.USERREG;
        httpRequest.postForString(url, key, values, true);
    }

    String yanz = "";

    /**
     * Requests an SMS code for tel with a GET query. The reply's res message is shown whenever
     * state is true.
     */
    private void sendAuthCode(final String tel) {
        HttpRequest httpRequest = new HttpRequest(this, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                if (result == null) {
                    Toast.makeText(RegisterActivity.this, "网络不稳定!", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        // A JSON error is only logged, so a malformed reply shows no message and
                        // leaves the button enabled.
                        boolean state = json.getBoolean("state");
                        if (state) {
                            String res = json.getString("res");
                            Toast.makeText(RegisterActivity.this, res, Toast.LENGTH_SHORT).show();
                            // A res saying the number is already registered skips the countdown
                            // and leaves the button usable.
                            if (!res.contains("已经注册")) {
                                // The button is disabled and shows the full count before the first
                                // tick, so repeated taps cannot start a second timer.
                                tv_code.setText("剩余" + secound + "秒");
                                tv_code.setEnabled(false);
                                new Thread() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The loop runs 61 times, from 60 down to 0, sleeping
                                            // one second before each message. Each tick lowers
                                            // secound and sends what 0, and the last tick (i 0)
                                            // sends what 1 instead, so the countdown takes about
                                            // 61 seconds.
                                            for (int i = secound; i >= 0; i--) {
                                                Thread.sleep(1000);
                                                Message msg = new Message();
                                                msg.what = 0;
                                                secound--;
                                                if (i == 0) {
                                                    msg.what = 1;
                                                }
                                                handler.sendMessage(msg);
                                            }
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        super.run();
                                    }
                                }.start();
                            }
                        } else {
                            Toast.makeText(RegisterActivity.this, "短信验证发送失败!", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        httpRequest.get(AppDefs.SENDAUTHCODE, "tel=" + tel, true);
    }

    /**
     * Created on the main thread while the activity is constructed, so the timer thread changes
     * tv_code only through these messages.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Shows the count after it has been lowered, so after the first tick the text
                    // reads 59.
                    tv_code.setText("剩余" + secound + "秒");
                    break;
                case 1:
                    // End of the countdown: secound goes back to 60 and the button is re-enabled,
                    // so a new request starts again from 60.
                    tv_code.setEnabled(true);
                    secound = 60;
                    tv_code.setText("发送验证码");
                    yanz = "";
                    break;
                case 3:
                    Toast.makeText(RegisterActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
