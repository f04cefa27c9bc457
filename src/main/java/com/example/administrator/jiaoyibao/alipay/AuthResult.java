/*
 * Turns the raw map that Alipay's SDK returns after an authorisation into fields. It first copies
 * the three top-level entries, then splits result on "&" and each pair at its first "=", stripping
 * the surrounding quotes from a value when asked. Callers read getResultStatus and getResultCode,
 * and toString shows the rest.
 */
package com.example.administrator.jiaoyibao.alipay;

import java.util.Map;

/**
 * Alipay's answer to an authorisation: resultStatus, memo and result, whose "key=value&..." text
 * holds result_code ("200" is granted), alipay_open_id and auth_code.
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String alipayOpenId;
    private String authCode;

    /**
     * removeBrackets strips the quotes Alipay puts around each value in result.
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null, so both getters return null.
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
        // With no result there is nothing to split, so resultCode, alipayOpenId and authCode stay
        // null.
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            // Only the first "=" splits the pair, so "auth_code=a=b" gives the value "a=b". A pair
            // with no "=" is skipped.
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            // The length check keeps a lone quote from counting as both ends: "\"200\"" becomes
            // "200", while "\"" stays as it is.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            // Other keys are ignored, and a key that repeats in result keeps its last value.
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("alipay_open_id".equals(key)) {
                alipayOpenId = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    @Override
    public String toString() {
        return "authCode={" + authCode + "}; alipayOpenId={" + alipayOpenId + "}; resultStatus={" + resultStatus
                + "}; memo={" + memo + "}; result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }
}
