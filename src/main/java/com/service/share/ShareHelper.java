/*
 * Builds signed invite links and shows a share dialog whose choices send the title, text, link and
 * image to WeChat, WeChat Moments, Weibo, QQ or QZone through ShareSDK. initShareSdk should run
 * before any share. Each platform method fills that platform's ShareParams, registers a listener
 * that shows a fixed toast on completion, error or cancel, then calls share.
 */
package com.service.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.base.support.utils.AtMD5;
import com.base.support.widget.AtT;
import com.service.network.manager.CourierSession;
import com.service.view.widget.dialog.ShareDlg;
import com.service.view.widget.dialog.listen.ShareListener;

import java.util.HashMap;

public class ShareHelper {

    public static String getInviteUrl() {
        // The invite page is signed for the logged-in courier through buildInviteUrl.
        return buildInviteUrl("http://res.invite.example/res/h5/invite/html/invite_b.html");
    }

    public static String buildInviteUrl(String url) {
        String userId = CourierSession.getInstance().getUserId();
        // The signature is the MD5 of the user id followed by a fixed suffix, so the page can
        // check that the id was not changed. The url must contain no other format specifiers,
        // since it becomes part of the format string.
        return String.format(url + "?courierId=%s&signature=%s&type=b",
                userId, AtMD5.getMD5(userId + "YOUR_SIGNATURE_SALT"));
    }

    public static void initShareSdk(Context context) {
        ShareSDK.initSDK(context);
    }

    /**
     * The two branches differ only in whether the link is passed to ShareDlg as well as the
     * listener.
     */
    public static void share(Context context, final String title, final String text, final String url, final
    String imageUrl, boolean checkLink) {
        if (checkLink) {
            // Each dialog choice sends the captured title, text, link and image to the matching
            // platform method.
            new ShareDlg(context, new ShareListener() {
                @Override
                public void selWexinFriendShare() {
                    shareWeChatMoments(title, text, url, imageUrl);
                }

                @Override
                public void selWexinShare() {
                    shareWeChat(title, text, url, imageUrl);
                }

                @Override
                public void selSinaShare() {
                    shareWeibo(title, text, url, imageUrl);
                }

                @Override
                public void selQQShare() {
                    shareQq(title, text, url, imageUrl);
                }

                @Override
                public void selQZoneShare() {
                    shareQZone(title, text, url, imageUrl);
                }
            }, url).show();
        } else {
            new ShareDlg(context, new ShareListener() {
                @Override
                public void selWexinFriendShare() {
                    shareWeChatMoments(title, text, url, imageUrl);
                }

                @Override
                public void selWexinShare() {
                    shareWeChat(title, text, url, imageUrl);
                }

                @Override
                public void selSinaShare() {
                    shareWeibo(title, text, url, imageUrl);
                }

                @Override
                public void selQQShare() {
                    shareQq(title, text, url, imageUrl);
                }

                @Override
                public void selQZoneShare() {
                    shareQZone(title, text, url, imageUrl);
                }
            }).show();
        }
    }

    private static void shareWeChat(String title, String text, String url, String imageUrl) {
        Wechat.ShareParams weChatParams = new Wechat.ShareParams();
        // The same shareType value is set for WeChat and for WeChat Moments.
        weChatParams.shareType = 4;
        weChatParams.setTitle(title);
        weChatParams.setText(text);
        weChatParams.setUrl(url);
        weChatParams.setImageUrl(imageUrl);

        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        // A new listener is set on every share, replacing the previous one on the shared Platform
        // object.
        weChat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                AtT.ts("分享成功");
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                AtT.ts("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                AtT.ts("分享取消");
            }
        });
        weChat.share(weChatParams);
    }

    private static void shareWeChatMoments(String title, String text, String url, String imageUrl) {
        WechatMoments.ShareParams weChatMomentParams = new WechatMoments.ShareParams();
        weChatMomentParams.shareType = 4;
        weChatMomentParams.setTitle(title);
        weChatMomentParams.setText(text);
        weChatMomentParams.setUrl(url);
        weChatMomentParams.setImageUrl(imageUrl);

        Platform weChatMoment = ShareSDK.getPlatform(WechatMoments.NAME);
        weChatMoment.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                AtT.ts("分享成功");
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                AtT.ts("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                AtT.ts("分享取消");
            }
        });
        weChatMoment.share(weChatMomentParams);
    }

    private static void shareQq(String title, String text, String url, String imageUrl) {
        QQ.ShareParams qqParams = new QQ.ShareParams();
        qqParams.setTitle(title);
        qqParams.setText(text);
        qqParams.setUrl(url);
        // QQ and QZone also receive the link as the title URL.
        qqParams.setTitleUrl(url);
        qqParams.setImageUrl(imageUrl);

        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                AtT.ts("分享成功");
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                AtT.ts("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                AtT.ts("分享取消");
            }
        });
        qq.share(qqParams);
    }

    private static void shareQZone(String title, String text, String url, String imageUrl) {
        QZone.ShareParams qZoneParams = new QZone.ShareParams();
        qZoneParams.setTitle(title);
        qZoneParams.setText(text);
        qZoneParams.setUrl(url);
        qZoneParams.setTitleUrl(url);
        qZoneParams.setImageUrl(imageUrl);

        Platform qZone = ShareSDK.getPlatform(QZone.NAME);
        qZone.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                AtT.ts("分享成功");
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                AtT.ts("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                AtT.ts("分享取消");
            }
        });
        qZone.share(qZoneParams);
    }

    private static void shareWeibo(String title, String text, String url, String imageUrl) {
        SinaWeibo.ShareParams sinaParams = new SinaWeibo.ShareParams();
        sinaParams.setTitle(title);
        // The link is added to the end of the body text for Weibo, as well as being set as url and
        // title URL.
        sinaParams.setText(text + url);
        sinaParams.setUrl(url);
        sinaParams.setTitleUrl(url);
        sinaParams.setImageUrl(imageUrl);

        Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        sinaWeibo.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                AtT.ts("分享成功");
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                AtT.ts("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                AtT.ts("分享取消");
            }
        });
        sinaWeibo.share(sinaParams);
    }
}
