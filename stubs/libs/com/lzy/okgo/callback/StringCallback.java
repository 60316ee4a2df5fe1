// Stand-in for OkGo 2.x StringCallback: only the members this app calls. Every method runs on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {

    /** 请求发出之前 */
    public void onBefore(BaseRequest request) {
    }

    /** 2xx 应答，s 为应答正文 */
    public abstract void onSuccess(String s, Call call, Response response);

    /** 网络失败或非 2xx 应答；response 在网络失败时为 null */
    public void onError(Call call, Response response, Exception e) {
    }
}
