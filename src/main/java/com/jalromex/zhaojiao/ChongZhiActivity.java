/*
 * Lets a signed-in user top up an account by typing an amount and picking Alipay or WeChat Pay. A
 * tap on either row stores the pay type, then getOrderCode asks the server for an order and, when
 * the reply arrives, hands it to pay for Alipay or toWXPay for WeChat. pay runs PayTask off the
 * main thread and sends its result map to handler, which turns the status code into a toast and,
 * on success, broadcasts PayFinishedEvent and closes. The activity stays registered on EventBus
 * from initTopBar to onDestroy, so any PayFinishedEvent also closes it through wxPayFinishClose.
 */
package com.jalromex.zhaojiao;

import com.jalromex.util.AppDefs;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.jalromex.Event.PayFinishedEvent;
import com.jalromex.bean.PaymentResult;
import com.jalromex.httputils.HttpRequest;
import com.jalromex.httputils.HttpRequestCallback;
import com.jalromex.util.AppManager;
import com.jalromex.util.LoginUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.sc.child.R;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import widget.wcj.GsonUtils;
import widget.wcj.LoadingDialog;
import widget.wcj.VideoListHeader;
import widget.wcj.VideoListHeaderResult;

public class ChongZhiActivity extends Activity implements View.OnClickListener {
    //直连渠道
    private static final String CHANNEL_WECHAT = "wx";// 微信
    private static final String CHANNEL_ALIPAY = "alipay";// 支付宝
    private static final String CHANNEL_UPACP = "upacp";// 银联
    private static final String CHANNEL_JDPAY_WAP = "jdpay_wap";// 京东
    private static final String CHANNEL_BFB = "bfb";// 百度钱包

    private static String YOUR_URL =
            AppDefs.CREATECHARGE;

    /**
     * Request code that onActivityResult must match before it reads the pay_result extra.
     */
    private static final int REQUEST_CODE_PAYMENT = 1;

    /**
     * Message.what tag that pay uses to deliver the PayTask result map, and that handler switches
     * on.
     */
    private static final int SDK_PAY_FLAG = 1;

    private ImageView iv_left;
    private ImageView iv_right;
    private TextView tv_title;
    private LinearLayout li_chongzhi_zhifubao, li_chongzhi_weixin;

    // 充值金额
    private EditText et_money;
    // 价格，显示用
    private TextView tv_price;
    // 充值按钮
    private LinearLayout rl_pay;
    private Button bt_pay;

    private IWXAPI iwxapi;

    /**
     * Pay type from the last tap: 1 for the Alipay row, 2 for the WeChat row. It is sent as
     * payType, and getOrderCode's onSuccess reads it again to choose between pay and toWXPay.
     */
    private int type;

    private ProgressDialog mpDialog;

    /**
     * Read once from LoginUtils in initView and sent as u_id with each order request.
     */
    private int userId;

    /**
     * Payload (res) of the last order reply; it holds the Alipay order string or the fields of the
     * WeChat PayReq.
     */
    VideoListHeader videoListHeader;

    private LoadingDialog loadingDialog;

    public LoginUtils mLoginUtils;

    private String orderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.ac_chongzhi_layout);
        initTopBar();
        initView();
    }

    private void initTopBar() {
        // The isRegistered guard matters because EventBus throws an exception if the same
        // subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mpDialog = new ProgressDialog(this);
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mpDialog.setMessage("正在加载...");
        mpDialog.setIndeterminate(false);
        mpDialog.setCancelable(true);
        mpDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });

        iv_left = (ImageView) findViewById(R.id.iv_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_right = (ImageView) findViewById(R.id.iv_right);

        li_chongzhi_zhifubao = (LinearLayout) findViewById(R.id.li_chongzhi_zhifubao);
        li_chongzhi_weixin = (LinearLayout) findViewById(R.id.li_chongzhi_weixin);

        tv_title.setText("账户充值");
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        li_chongzhi_zhifubao.setOnClickListener(this);
        li_chongzhi_weixin.setOnClickListener(this);

        iv_right.setVisibility(View.GONE);
    }

    private void initView() {
        loadingDialog = new LoadingDialog(this);

        et_money = (EditText) findViewById(R.id.et_money);
        tv_price = (TextView) findViewById(R.id.tv_price);
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Mirrors every edit of the amount field into tv_price, so the shown price is the
                // raw text, unformatted and unchecked.
                tv_price.setText(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        rl_pay = (LinearLayout) findViewById(R.id.rl_pay);

        bt_pay = (Button) findViewById(R.id.bt_pay);
        bt_pay.setOnClickListener(this);

        // mLoginUtils is public and may already be set; a new LoginUtils is made only when none
        // exists.
        if (mLoginUtils == null) {
            mLoginUtils = new LoginUtils(this);
        }
        userId = mLoginUtils.getUserid();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_chongzhi_zhifubao:
                // type must be set before getOrderCode, because the request reads it as payType.
                // An empty amount stops here with a toast; any other text, even non-numeric, is
                // sent exactly as typed.
                type = 1;
                String price = et_money.getText().toString();

                if (TextUtils.isEmpty(price)) {
                    Toast.makeText(this, "请输入充值金额", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    getOrderCode(price);
                }
                break;
            case R.id.li_chongzhi_weixin:
                // Same flow as the Alipay row, but type 2 sends the server reply to toWXPay.
                type = 2;
                String prices = et_money.getText().toString();
                if (TextUtils.isEmpty(prices)) {
                    Toast.makeText(this, "请输入充值金额", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    getOrderCode(prices);
                }
                break;
            case R.id.iv_left:
                finish();
                break;
        }
    }

    /**
     * Posts payType, payMoney and u_id as form params to GET_PAY_ORDER through OkGo. The loading
     * dialog shows from onBefore until onSuccess or onError hides it, and the reply JSON is mapped
     * to VideoListHeaderResult, whose res object drives the payment step.
     */
    public void getOrderCode(String money) {
        Map<String, String> params = new HashMap<>();
        params.put("payType", String.valueOf(type));
        params.put("payMoney", money);
        params.put("u_id", String.valueOf(userId));

        OkGo.post(AppDefs.GET_PAY_ORDER)//
                .params(params)//
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoading("加载中...");
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("订单号 == ", s);
                        hideLoading();
                        VideoListHeaderResult headerResult = GsonUtils.toObj(s, VideoListHeaderResult.class);
                        videoListHeader = headerResult.res;
                        // For type 1 the server's result string goes straight to PayTask as order
                        // info; any other type builds a WeChat request from the same object.
                        if (type == 1) {
                            Log.e("订单号 == ", videoListHeader.getResult());
                            pay(videoListHeader.getResult());
                        } else {
                            toWXPay(videoListHeader);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // An error only hides the loading dialog; no message is shown and no
                        // payment starts.
                        super.onError(call, response, e);
                        hideLoading();
                    }
                });
    }

    protected void showLoading(String msg) {
        // The isShowing check keeps repeated calls from re-showing an open dialog or changing its
        // text.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.setLoadingText(msg);
            loadingDialog.show();
        }
    }

    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PaymentResult payResult = new PaymentResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    switch (resultStatus) {
                        // On success it shows a toast, posts PayFinishedEvent and closes. Because
                        // this activity is itself subscribed, wxPayFinishClose also gets that
                        // event.
                        case "9000":
                            Toast.makeText(ChongZhiActivity.this, "付款成功", Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new PayFinishedEvent());
                            finish();
                            break;
                        // 8000 and 6004 show no message and leave the screen open.
                        case "8000":
                            break;
                        case "4000":
                            Toast.makeText(ChongZhiActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                            break;
                        case "5000":
                            Toast.makeText(ChongZhiActivity.this, "请勿重复支付", Toast.LENGTH_SHORT).show();
                            // 重复请求
                            break;

                        case "6001":
                            Toast.makeText(ChongZhiActivity.this, "支付已取消", Toast.LENGTH_SHORT).show();

                            // 用户中途取消
                            break;
                        case "6002":
                            Toast.makeText(ChongZhiActivity.this, "网络连接出错，请检查网络连接", Toast.LENGTH_SHORT).show();
                            // 网络连接出错
                            break;
                        case "6004":
                            break;
                        // Any status not listed above gets a generic error toast.
                        default:
                            Toast.makeText(ChongZhiActivity.this, "支付出错啦", Toast.LENGTH_SHORT).show();

                            break;
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    /**
     * payV2 blocks until the payment flow ends, so it runs on a new thread. The result map returns
     * to the main thread through handler, tagged SDK_PAY_FLAG.
     */
    private void pay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ChongZhiActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Builds the PayReq entirely from the server reply. createWXAPI gets no app id, so registerApp
     * uses the appid returned for this order. packageValue is the fixed string Sign=WXPay, and the
     * numeric timestamp is sent as its decimal text, for example 12345 becomes "12345".
     */
    private void toWXPay(VideoListHeader result) {
        iwxapi = WXAPIFactory.createWXAPI(this, null);
        iwxapi.registerApp(result.getAppid());

        PayReq request = new PayReq();
        request.appId = result.getAppid();
        request.partnerId = result.getPartnerid();
        request.prepayId = result.getPrepayid();

        request.packageValue = "Sign=WXPay";
        request.nonceStr = result.getNoncestr();
        request.timeStamp = String.valueOf(result.getTimestamp());
        request.sign = result.getSign();
        // sendReq only hands the request over. After a WeChat payment, this screen closes only
        // when a PayFinishedEvent reaches wxPayFinishClose.
        iwxapi.sendReq(request);
    }

    /**
     * Any PayFinishedEvent posted on the default bus while this activity is registered closes it.
     */
    @Subscribe
    public void wxPayFinishClose(PayFinishedEvent wxPayFinishedEvent) {
        finish();
    }

    /**
     * onActivityResult 获得支付结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 支付页面返回处理
        if (requestCode == REQUEST_CODE_PAYMENT) {
            // Only RESULT_OK is examined; other result codes are ignored silently. A pay_result of
            // "success" goes on to surePay, "cancel" shows a cancel toast, and anything else shows
            // a failure toast.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                Log.e("PAY_RESULT:", result);
                if ("success".equals(result)) {
                    surePay();
                } else if ("cancel".equals(result)) {
                    Toast.makeText(this, "用户取消充值", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "充值失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * @param title 标题
     * @param msg1  附加信息
     * @param msg2  附加信息
     */
    public void showMsg(String title, String msg1, String msg2) {
        // Joins the title with msg1 and msg2 on separate lines and skips null or empty parts, so
        // ("A", "", "B") gives "A\nB". The dialog title is fixed as 提示, and its one button just
        // dismisses it.
        String str = title;
        if (null != msg1 && msg1.length() != 0) {
            str += "\n" + msg1;
        }
        if (null != msg2 && msg2.length() != 0) {
            str += "\n" + msg2;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(str);
        builder.setTitle("提示");
        builder.setPositiveButton("确定", null);
        builder.create().show();
    }

    class PaymentRequest {
        String channel;
        int amount;
        int u_id;

        public PaymentRequest(String channel, int amount, int u_id) {
            this.channel = channel;
            this.amount = amount;
            this.u_id = u_id;
        }
    }

    /**
     * @param url  你的服务器创建charge的url
     * @param json 相应的json串
     */
    private static String postJson(String url, String json) throws IOException {
        MediaType type = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(type, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient();
        com.squareup.okhttp.Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Reports a finished charge with a GET to PAYCZSUCCESS carrying order_no, the app-wide user id
     * and the typed amount times 100, so "25" is sent as 2500. Integer.parseInt runs while the
     * query is being built, so text such as "25.5" throws NumberFormatException before any request
     * goes out.
     */
    private void surePay() {
        HttpRequest httpRequest = new HttpRequest(this, new HttpRequestCallback<String>() {
            @Override
            public void onResult(String result) {
                if (null == result) {
                    Toast.makeText(ChongZhiActivity.this, "网络不稳定！", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jsonMain = new JSONObject(result);
                        // A reply without a boolean state raises JSONException, which is only
                        // printed, so the user sees no toast.
                        boolean state = jsonMain.getBoolean("state");
                        if (state) {
                            Toast.makeText(ChongZhiActivity.this, "充值成功", Toast.LENGTH_SHORT).show();
                            // Posts the plain string "chargeSuccess" rather than an event object,
                            // so a subscriber must take a String parameter to receive it.
                            EventBus.getDefault().post("chargeSuccess");
                            finish();
                        } else {
                            Toast.makeText(ChongZhiActivity.this, "充值失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        httpRequest.get(AppDefs.PAYCZSUCCESS, "order_no=" + orderNo + "&u_id=" + MainApp.theApp.userId
                + "&amount=" + Integer.parseInt(et_money.getText().toString()) * 100, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the EventBus registration made in initTopBar, so the bus no longer holds this
        // destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
