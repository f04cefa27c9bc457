/*
 * Copies the three top-level entries of Alipay's payment answer into fields and ignores any other
 * key. result is kept as the raw string and is not parsed here.
 */
package com.example.administrator.jiaoyibao.alipay;

import java.util.Map;

/**
 * Alipay's answer to a payment: resultStatus ("9000" is paid), result (the signed answer as
 * JSON) and memo.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A null map, or a key missing from it, leaves that field null, so getResultStatus can return
     * null.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            if ("resultStatus".equals(entry.getKey())) {
                resultStatus = entry.getValue();
            } else if ("result".equals(entry.getKey())) {
                result = entry.getValue();
            } else if ("memo".equals(entry.getKey())) {
                memo = entry.getValue();
            }
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
