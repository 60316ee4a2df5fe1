/*
 * Signs a user in with phone and password. On success it stores the returned user in LoginUtils,
 * the MainApp fields and SharedPreferences, then closes. initView links the back, register,
 * forgot-password and login controls to onClick, and the login button checks both fields before
 * calling login. login posts the credentials, and its callback parses the reply, announces the
 * sign-in on EventBus as the string loginSuccess, and finishes.
 */
package com.jalromex.zhaojiao;

import com.jalromex.util.AppDefs;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalromex.base.BaseActivity;
import com.jalromex.bean.UserBean;
import com.jalromex.httputils.HttpRequest;
import com.jalromex.httputils.HttpRequestCallback;
import com.jalromex.view.MultiStateView;
import com.sc.child.GetBackPWDActivity;
import com.sc.child.R;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    private Button bt_login;
    private TextView tv_register;
    private TextView tv_back;
    private TextView tv_forget;
    private EditText et_phone;
    private EditText et_pwd;
    int from;
    @Override
    protected void onBeforeSetContentLayout() {
        // Read before the layout is set; the from extra defaults to 0 when the intent does not
        // carry it.
        from=getIntent().getIntExtra("from", 0);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_register:
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_forget:
                Intent intent3 = new Intent(this,GetBackPWDActivity.class);
                startActivity(intent3);
                break;
            case R.id.bt_login:
                // An empty phone or password stops here with a toast. No format check is made
                // before sending.
                String tel = et_phone.getText().toString();
                if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(this, "请 输入手机号码！", Toast.LENGTH_SHORT).show();
                    return;
                }
                String pwd = et_pwd.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    Toast.makeText(this, "请输入密码！", Toast.LENGTH_SHORT).show();
                    return;
                }
                login(tel, pwd);

                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_login_layout;
    }

    @Override
    protected void initView(View view) {
        // Hides the base top bar and shows the content at once, since this layout has its own
        // back, register and forgot-password controls.
        topView.setVisibility(View.GONE);
        mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);

        bt_login = (Button) findViewById(R.id.bt_login);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_forget = (TextView) findViewById(R.id.tv_forget);

        bt_login.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        tv_register.setOnClickListener(this);

        et_phone = (EditText) findViewById(R.id.et_phone);
        et_pwd = (EditText) findViewById(R.id.et_pwd);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onErrorPagerClick() {

    }

    /**
     * 登陆
     *
     * @param tel 电话
     * @param pwd 密码
     */
    private void login(String tel, String pwd) {
        // When state is true, res must be a JSON string holding a user value, which Gson maps to
        // UserBean. When state is false, res is shown as the error toast. Missing keys or bad JSON
        // end in the generic 登录失败 toast.
        HttpRequest httpRequest = new HttpRequest(this, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                if (null == result) {
                    Toast.makeText(LoginActivity.this, "网络不稳定!", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jsonMain = new JSONObject(result);
                        boolean state = jsonMain.getBoolean("state");
                        if (state) {
                            // 登陆成功
                            JSONObject jsonUser = new JSONObject(jsonMain.getString("res"));
                            String user = jsonUser.getString("user");
                            Gson gson = new Gson();
                            Type type = new TypeToken<UserBean>() {
                            }.getType();
                            UserBean bean = gson.fromJson(user, type);
                            // If the bean is null, for example because user was JSON null, nothing
                            // is saved and the screen stays open with no message.
                            if (null != bean) {
                                MainApp.theApp.mLoginUtils.saveUserInfo(bean);
                                // pwd is the password the user typed, captured by this callback
                                // and stored together with the user info.
                                MainApp.theApp.mLoginUtils.setUserPWD(pwd);

                                MainApp.theApp.userId = bean.getU_id();
                                MainApp.theApp.u_tel = bean.getU_tel();

                                // u_g_id and u_s_id go into the u_g_id preferences file. commit
                                // writes synchronously, so both values are on disk before
                                // loginSuccess is posted.
                                SharedPreferences saveV = getSharedPreferences("u_g_id", Context.MODE_PRIVATE);
                                SharedPreferences.Editor saveE = saveV.edit();
                                saveE.putString("u_g_id", bean.getU_g_id());
                                saveE.putString("u_s_id", bean.getU_s_id());
                                saveE.commit();

                                // Posted as a plain String, so a subscriber must accept a String
                                // to receive it. finish runs only after all the user state above
                                // is saved.
                                EventBus.getDefault().post("loginSuccess");
                finish();
                            }

                        } else {
                            Toast.makeText(LoginActivity.this, jsonMain.getString("res"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(LoginActivity.this, "登录失败!", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            }
        });
        // Keys and values pair up by index. The current MainApp userId is sent as u_id alongside
        // the phone and password.
        httpRequest.postForString(AppDefs.USERLOGIN, new String[]{"u_tel", "u_psw", "u_id"},
                new Object[]{tel, pwd, MainApp.theApp.userId}, true);
    }
}
