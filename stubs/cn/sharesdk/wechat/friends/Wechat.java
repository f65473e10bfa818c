// Stand-in for ShareSDK's Wechat platform: its name and its share parameters.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat {
    public static final String NAME = "Wechat";

    private Wechat() {
    }

    public static class ShareParams extends Platform.ShareParams {
        /** The kind of content; 4 is a web page. */
        public int shareType;
    }
}
