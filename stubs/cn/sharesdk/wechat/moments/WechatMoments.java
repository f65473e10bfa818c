// Stand-in for ShareSDK's WechatMoments platform: its name and its share parameters.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments {
    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }

    public static class ShareParams extends Platform.ShareParams {
        /** The kind of content; 4 is a web page. */
        public int shareType;
    }
}
