// Stand-in for Aliyun push's CloudPushService. There is no push server here, so binding and
// unbinding do nothing remote and simply report success to the callback.
package com.alibaba.sdk.android.push;

public class CloudPushService {

    public void bindAccount(String account, CommonCallback callback) {
        callback.onSuccess(account);
    }

    public void unbindAccount(CommonCallback callback) {
        callback.onSuccess("");
    }

    public void bindTag(int target, String[] tags, String alias, CommonCallback callback) {
        callback.onSuccess(join(tags));
    }

    public void unbindTag(int target, String[] tags, String alias, CommonCallback callback) {
        callback.onSuccess(join(tags));
    }

    private static String join(String[] tags) {
        StringBuilder text = new StringBuilder();
        if (tags != null) {
            for (String tag : tags) {
                if (text.length() > 0) {
                    text.append(',');
                }
                text.append(tag);
            }
        }
        return text.toString();
    }
}
