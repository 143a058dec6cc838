/* Stand-in for the Alipay SDK's cashier (com.alipay.sdk.app; no cashier can be reached here).
 * Every payment answers unpaid (resultStatus "6001", user cancelled) unless a test has set
 * testResultStatus. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Test hook, set only by tests: the resultStatus the cashier answers with; null = unpaid ("6001"). */
    public static String testResultStatus;

    public PayTask(Activity activity) {
    }

    /** Blocks like the real cashier, so it must not be called on the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = testResultStatus == null ? "6001" : testResultStatus;
        // The SDK's map also holds a result entry, absent here; orderInfo is ignored.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", "6001".equals(status) ? "用户中途取消" : "");
        return result;
    }
}
