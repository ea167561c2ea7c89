/*
 * Carries a colour-ring reply: returnResult and desc from fixed tags, plus any number of key/value
 * pairs, which describe flattens into display text.
 */
package com.iflytek.somusic.http.request.querycolorring;

import com.iflytek.somusic.http.request.BaseResult;

import java.util.concurrent.ConcurrentHashMap;

public class QueryColorringResult extends BaseResult {

    public String getReturnResult() {
        return returnResult;
    }

    public void setReturnResult(String returnResult) {
        this.returnResult = returnResult;
    }

    private String returnResult;
    private String desc = "";
    /**
     * A ConcurrentHashMap rejects null keys and values, so putResult throws NullPointerException
     * on a null value. Its keySet order is not insertion order, so describe may list the pairs in
     * any order.
     */
    private ConcurrentHashMap results = new ConcurrentHashMap();

    public void putResult(String key, String value) {
        results.put(key,value);
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /** The description, then each key/value pair on a line of its own. */
    public String describe() {
        StringBuilder text = new StringBuilder(desc);
        for (Object key : results.keySet()) {
            text.append('\n').append(key).append('：').append(results.get(key));
        }
        return text.toString();
    }

}
