/*
 * Receives the WeChat Pay result: handleIntent decodes the launching intent and calls back onResp,
 * which shows a toast for the outcome and then finishes. Only a successful payment posts
 * PayFinishedEvent on the default EventBus, for subscribers elsewhere to react.
 */
package com.sc.child.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.jalromex.Event.PayFinishedEvent;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果页：微信把支付结果交到这里
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Toast.makeText(this, "付款成功", Toast.LENGTH_SHORT).show();
            // Posted only on ERR_OK, so cancel and failure leave subscribers untouched.
            EventBus.getDefault().post(new PayFinishedEvent());
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            Toast.makeText(this, "支付已取消", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        }
        // Finishing in every branch keeps this screen from staying on top after the result.
        finish();
    }
}
