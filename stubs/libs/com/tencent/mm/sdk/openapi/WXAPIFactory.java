// Stand-in for the WeChat SDK's WXAPIFactory: only the member this app calls. There is no WeChat here, so
// the API it makes refuses every request (sendReq answers false and nothing is ever delivered): no payment.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
