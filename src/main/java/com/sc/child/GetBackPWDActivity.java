/*
 * Resets a forgotten password through two server calls: one sends an SMS code to the entered
 * phone, the other submits phone, new password and code. A successful code request starts a
 * countdown thread that posts messages to the handler, so the code label is updated on the main
 * thread and re-enabled at the end. The countdown thread decrements secound while the handler
 * reads it and resets it. On submit, the inputs are checked locally in a fixed order, and only the
 * first failure is reported as a toast.
 */
package com.sc.child;

import com.jalromex.util.AppDefs;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalromex.base.BaseActivity;
import com.jalromex.httputils.HttpRequest;
import com.jalromex.httputils.HttpRequestCallback;
import com.jalromex.util.StrUtil;
import com.jalromex.view.MultiStateView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码Activity
 *
 */
public class GetBackPWDActivity extends BaseActivity {

    private TextView tv_code;//验证码textView
    private EditText et_phone;//手机号码editText
    private EditText et_code;//验证码
    private EditText et_pwd;//新密码


    private Button bt_sure;//确认修改密码

    private TextView tv_back;//取消返回原页面



    String yanz = "";//随机验证码
    /**
     * Starts at 60 and is set back to 60 by the handler's finish message, so each new code request
     * counts down from a full minute.
     */
    int secound = 60;//验证码倒计时秒数
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back://返回
                finish();
                break;
            case R.id.tv_code://点击获取验证码
                // Only emptiness is checked before a code is requested; the mobile-number format
                // check runs only on submit.
                String tel = et_phone.getText().toString();
                if(TextUtils.isEmpty(tel)){
                    Toast.makeText(GetBackPWDActivity.this,"请填写手机号码",Toast.LENGTH_SHORT).show();
                    return;
                }
                //获取验证码
                sendAuthCode(tel);
                break;
            case R.id.sure://确认修改密码
                String phone = et_phone.getText().toString();
                String pwd = et_pwd.getText().toString();
                String code = et_code.getText().toString();
                // The checks run in order and stop at the first failure, so "123456" passes the
                // empty check and is rejected by the all-digits check before its length is looked
                // at.
                if(TextUtils.isEmpty(phone)){
                    Toast.makeText(GetBackPWDActivity.this,"请输入手机号码!",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!StrUtil.isMobileNo(phone)){
                    Toast.makeText(GetBackPWDActivity.this,"手机号码不正确!",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(pwd)){
                    Toast.makeText(GetBackPWDActivity.this,"请输入密码!",Toast.LENGTH_SHORT).show();
                    return;
                }
                // matches must cover the whole string, so "12345a" passes this check while
                // "123456" is rejected.
                if(pwd.matches("[0-9]+")){
                    Toast.makeText(GetBackPWDActivity.this,"密码不能为纯数字!",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both bounds are inclusive: lengths 6, 7 and 8 are accepted, while "abc12" (5)
                // and "abcde1234" (9) are rejected.
                if(pwd.length()>8||pwd.length()<6){
                    Toast.makeText(GetBackPWDActivity.this,"请输入6-8位密码(区分大小写)!",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(code)){
                    Toast.makeText(GetBackPWDActivity.this,"请输入验证码!",Toast.LENGTH_SHORT).show();
                    return;
                }
                getPWD(phone,pwd,code);
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_back_pwd;
    }

    @Override
    protected void initView(View view) {
        // The shared top bar is hidden and the content state is shown at once, because this screen
        // loads nothing on start.
        topView.setVisibility(View.GONE);
        mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);

        et_phone = (EditText)findViewById(R.id.et_phone);
        et_code = (EditText)findViewById(R.id.et_code);
        et_pwd = (EditText)findViewById(R.id.et_pwd);
        tv_code = (TextView)findViewById(R.id.tv_code);
        tv_back = (TextView)findViewById(R.id.tv_back);
        bt_sure = (Button)findViewById(R.id.sure);

        // All three views share this activity's onClick, which dispatches on view id.
        tv_code.setOnClickListener(this);
        bt_sure.setOnClickListener(this);
        tv_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onErrorPagerClick() {

    }

    private void getPWD(String tel,String pwd,String code){
        HttpRequest httpRequest = new HttpRequest(GetBackPWDActivity.this, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String s) {
                // A null response is reported as an unstable network, and the screen stays open.
                if(s==null){
                    Toast.makeText(GetBackPWDActivity.this,"网络不稳定!",Toast.LENGTH_SHORT).show();
                }else{
                    try {
                        JSONObject json = new JSONObject(s);
                        // The state is compared as text with "true"; any other value counts as a
                        // failed reset.
                        String state = json.getString("state");
                        if(state.equals("true")){
                            GetBackPWDActivity.this.finish();
                            Toast.makeText(GetBackPWDActivity.this,"密码重置成功!",Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(GetBackPWDActivity.this,"密码重置失败!",Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A malformed response is only logged, and the user sees no message.
                        e.printStackTrace();
                    }
                }
            }
        });
        String url = AppDefs.USERGETBACKPWD;
        // Keys and values are matched by index, so both arrays must keep the same order.
        String[] key={"u_tel","u_psw","u_code"};
        String[] values={tel,pwd,code};
        httpRequest.postForString(url,key,values,true);
    }

    /**
     * Message codes: 0 shows the remaining seconds, 1 ends the countdown by re-enabling the label
     * and restoring its text and the counter, and 3 shows msg.obj as a toast.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    tv_code.setText("剩余"+secound+"秒");
                    break;
                case 1:
                    tv_code.setEnabled(true);
                    secound = 60;
                    tv_code.setText("发送验证码");
                    yanz="";
                    break;
                case 3:
                    Toast.makeText(GetBackPWDActivity.this,(String) msg.obj,Toast.LENGTH_SHORT).show();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private void sendAuthCode(String tel){
        HttpRequest httpRequest = new HttpRequest(GetBackPWDActivity.this, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String s) {
                if(s==null){
                    Toast.makeText(GetBackPWDActivity.this,"网络不稳定!",Toast.LENGTH_SHORT).show();
                }else{
                    try {
                        JSONObject json = new JSONObject(s);
                        boolean state = json.getBoolean("state");
                        if(state){
                            // On success, the server's "res" text is shown as the toast message.
                            String res = json.getString("res");
                            Toast.makeText(GetBackPWDActivity.this,res,Toast.LENGTH_SHORT).show();
                            // The label is updated and disabled before the first tick, so no
                            // second code can be requested while the countdown runs.
                            tv_code.setText("剩余"+secound+"秒");
                            //设置是否可点击
                            tv_code.setEnabled(false);
                            //开启线程
                            new Thread(){
                                @Override
                                public void run() {
                                    try {
                                        // Traced from secound = 60: the loop runs for i = 60 down
                                        // to 0, 61 passes of one second each. The first 60 passes
                                        // post message 0 and the pass with i == 0 posts message 1,
                                        // so the label is re-enabled about 61 seconds after the
                                        // request.
                                        for (int i = secound; i >=0; i--) {
                                            sleep(1000);
                                            Message msg = new Message();
                                            msg.what=0;
                                            // The counter drops before the message is posted, so
                                            // the first tick shows 59 and the last pass leaves it
                                            // at -1 until message 1 restores 60.
                                            secound--;
                                            if(i==0){
                                                msg.what=1;
                                            }
                                            handler.sendMessage(msg);
                                        }
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    super.run();
                                }
                            }.start();
                        }else{
                            Toast.makeText(GetBackPWDActivity.this,"短信验证发送失败!",Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        String url = AppDefs.USERGETBACKPWDCODE;
        String params = "tel="+tel;
        httpRequest.get(url,params,true);
    }

}
