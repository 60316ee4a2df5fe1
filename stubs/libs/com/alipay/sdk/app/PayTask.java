// Stand-in for the Alipay SDK's PayTask: only the members this app calls. No payment is possible here:
// payV2 always answers "4000" (支付失败, not paid). Nothing makes it answer paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** 总是答复未支付 */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "此处无法支付");
        return result;
    }
}
