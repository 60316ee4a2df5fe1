/*
 * Lets a signed-in user change their password. The confirm button runs local checks on three text
 * fields, and only when all of them pass does it post the old and new password to the server.
 * onClick validates in a fixed order and stops at the first failure with a short Toast, so a tap
 * shows at most one message. changePwd sends the request; when the reply holds a true "res", it
 * updates the password kept by MainApp's login helper and closes the screen.
 */
package com.jalromex.zhaojiao;

import com.jalromex.util.AppDefs;
import com.jalromex.util.LoginUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalromex.base.BaseActivity;
import com.jalromex.httputils.HttpRequest;
import com.jalromex.httputils.HttpRequestCallback;
import com.sc.child.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPwdActivity extends BaseActivity{

    private EditText et_pwd;
    private EditText et_pwd_new1;
    private EditText et_pwd_new2;
    private Button bt_sure;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_sure:
                final String pwd = et_pwd.getText().toString();
                if(TextUtils.isEmpty(pwd)){
                    Toast.makeText(this,"请输入旧密码！",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The old password is checked locally: its digest must equal the value the login
                // helper holds, so a wrong old password never reaches the network.
                if(!LoginUtils.digest(pwd).equals(MainApp.theApp.mLoginUtils.getUserPWD())){
                    Toast.makeText(this,"旧密码输入错误！",Toast.LENGTH_SHORT).show();
                    return;
                }
                String newpwd = et_pwd_new1.getText().toString();
                if(TextUtils.isEmpty(newpwd)){
                    Toast.makeText(this,"请输入新密码！",Toast.LENGTH_SHORT).show();
                    return;
                }
                // matches needs the whole string to be digits, so "123456" is rejected here while
                // "abc123" goes on to the length check.
                if(newpwd.matches("[0-9]+")){
                    Toast.makeText(this,"密码不能为纯数字!",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Length must be 6 to 8 inclusive, so "abc12" (5) and "abcd12345" (9) both fail
                // here. This runs after the all-digits check, so a short numeric entry such as
                // "1234" gets the digits message first.
                if(!(newpwd.length() <=8 && newpwd.length() >=6)){
                    Toast.makeText(this,"请输入6-8位密码(区分大小写)!",Toast.LENGTH_SHORT).show();
                    return;
                }
                String newpwd2 = et_pwd_new2.getText().toString();
                if(TextUtils.isEmpty(newpwd2)){
                    Toast.makeText(this,"请再次输入新密码！",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The second entry is compared only after the first has passed every rule, so it
                // is checked for exact, case-sensitive equality rather than validated again.
                if(!newpwd.equals(newpwd2)){
                    Toast.makeText(this,"输入的密码不一致！",Toast.LENGTH_SHORT).show();
                    return;
                }
                changePwd(pwd,newpwd);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_modify_layout;
    }

    @Override
    protected void initView(View contentView) {
        tv_title.setText("修改密码");
        setMyContentView();
        et_pwd = (EditText)contentView.findViewById(R.id.et_pwd);
        et_pwd_new1 = (EditText)contentView.findViewById(R.id.et_pwd_new1);
        et_pwd_new2 = (EditText)contentView.findViewById(R.id.et_pwd_new2);
        bt_sure = (Button)contentView.findViewById(R.id.bt_sure);
        bt_sure.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onErrorPagerClick() {

    }

    /**
     * Both arguments are final because the anonymous callback reads newpwd after the reply
     * arrives.
     */
    private void changePwd(final String pwd,final String newpwd){
        HttpRequest httpRequest = new HttpRequest(this,new HttpRequestCallback<String>() {
            @Override
            public void onResult(String str) {
                // A null result is treated as a network failure. A reply without a boolean "res"
                // throws JSONException, which is only printed, so the user sees no message.
                if(str== null){
                    Toast.makeText(ModifyPwdActivity.this,"网络不稳定",Toast.LENGTH_SHORT).show();
                }
                else{
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        boolean state = jsonObject.getBoolean("res");
                        if(state){
                            // Updates the password kept by the login helper, which is the value
                            // the old-password check above reads through getUserPWD.
                            MainApp.theApp.mLoginUtils.setUserPWD(newpwd);
                            Toast.makeText(ModifyPwdActivity.this,"修改密码成功",Toast.LENGTH_SHORT).show();
                            finish();
                        }else{
                            Toast.makeText(ModifyPwdActivity.this,"修改密码失败",Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Keys and values are parallel arrays matched by position: u_id gets the user id, token
        // the session token, u_psw the old password and u_psw_new the new one. Reordering one
        // array without the other sends the wrong fields.
        httpRequest.postForString(AppDefs.CHANGEPSW, new String[]{"u_id", "token", "u_psw", "u_psw_new"},
                new Object[]{MainApp.theApp.userId, MainApp.theApp.mLoginUtils.getUserToken(), pwd, newpwd}, true);
    }
}
