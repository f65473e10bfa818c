// Stand-in for iFlytek MSC's RecognizerResult: one piece of recognised text as iFlytek JSON,
// e.g. {"sn":1,"ls":true,"ws":[{"cw":[{"w":"13812345678"}]}]}.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
