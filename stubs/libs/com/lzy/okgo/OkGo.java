// Stand-in for OkGo 2.x: only the members this app calls; hands the HTTP work to okhttp3.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

public class OkGo {

    /** GET：参数 URL 编码后放进查询串 */
    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    /** POST：参数作为表单提交 */
    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
