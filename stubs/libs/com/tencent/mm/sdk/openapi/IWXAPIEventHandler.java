// Stand-in for the WeChat SDK's IWXAPIEventHandler: the type of the app's result screen, to which handleIntent
// hands WeChat's answer (onResp); onReq, for requests that WeChat sends, is never called here.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
