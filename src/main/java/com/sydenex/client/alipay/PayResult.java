/*
 * Splits the raw string on ';' and cuts each item with a matching key down to the text inside its
 * outer braces; other items are skipped, and an empty input leaves both fields null.
 */
package com.sydenex.client.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果：把 PayTask.pay 返回的 "resultStatus={..};memo={..};result={..}" 拆出状态码和结果
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String item : rawResult.split(";")) {
            // resultStatus is tested first because it also starts with "result".
            if (item.startsWith("resultStatus")) {
                resultStatus = getValue(item, "resultStatus");
            } else if (item.startsWith("result")) {
                result = getValue(item, "result");
            }
        }
    }

    // 取 key={value} 里花括号中的值
    private String getValue(String content, String key) {
        String prefix = key + "={";
        // lastIndexOf keeps inner braces, so "result={a}b}" gives "a}b"; with no closing brace
        // after the prefix, null is returned.
        int end = content.lastIndexOf("}");
        if (!content.startsWith(prefix) || end < prefix.length()) {
            return null;
        }
        return content.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
