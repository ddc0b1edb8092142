/*
 * Converts an Alipay SDK result into a PayResult by splitting its string form on ';' and reading
 * the segments shaped like key={value}. The class is abstract, so a PayHandler subclass still
 * supplies the rest of the handling.
 */
package com.torsano.oepay.pay.alipay;

import com.torsano.oepay.core.PayResult;
import com.torsano.oepay.core.pay.PayHandler;

public abstract class AlipayResultParser extends PayHandler {

    @Override
    public PayResult convert(Object result) {

        String resultStatus = "";
        String resultMsg = "";
        String memo = "";

        // A null result throws NullPointerException here. Any key that never appears at the start
        // of a segment leaves its PayResult field null.
        String[] resultParsingArray = result.toString().split(";");
        PayResult payResult = new PayResult();
        for (String s : resultParsingArray) {
            if (s.startsWith("resultStatus")) {
                resultStatus = extractValue(s, "resultStatus");
                payResult.setResultStatus(resultStatus);
            }
            if (s.startsWith("result")) {
                resultMsg = extractValue(s, "result");
                payResult.setResult(resultMsg);
            }
            if (s.startsWith("memo")) {
                memo = extractValue(s, "memo");
                payResult.setMemo(memo);
            }
        }
        return payResult;
    }

    private String extractValue(String sourceSnippet, String valuePrefix) {
        String prefix = valuePrefix + "={";
        // The value runs from just after "key={" to the last '}' in the segment. For example,
        // "memo={done}" gives start 6 and end 10, which yields "done". A segment with no '}' gives
        // lastIndex -1, and substring then throws.
        int startIndex = sourceSnippet.indexOf(prefix) + prefix.length();
        int lastIndex = sourceSnippet.lastIndexOf("}");
        return sourceSnippet.substring(startIndex, lastIndex);
    }
}
