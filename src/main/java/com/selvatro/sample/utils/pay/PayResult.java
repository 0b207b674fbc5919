package com.selvatro.sample.utils.pay;

import java.util.Map;

/**
 * What Alipay's payV2 answered: resultStatus ("9000" paid, "6001" cancelled, "8000" being
 * confirmed, else failed) and the result text.
 */
public class PayResult {
    private final String resultStatus;
    private final String result;

    /**
     * Either key may be missing, which leaves its field null. The map itself must not be null.
     */
    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
