/*
 * Stand-in for the UMeng social share SDK (com.umeng.socialize, not served by any registry):
 * the share platforms the app names.
 */
package com.umeng.socialize.bean;

/**
 * A share platform, with the label the share board shows and the package of the client app it
 * needs (null for SMS and e-mail, which go to the system's own composers).
 */
public enum SHARE_MEDIA {
    WEIXIN("微信", "com.tencent.mm"),
    WEIXIN_CIRCLE("微信朋友圈", "com.tencent.mm"),
    SINA("新浪微博", "com.sina.weibo"),
    TENCENT("腾讯微博", "com.tencent.WBlog"),
    SMS("短信", null),
    EMAIL("邮件", null);

    public final String label;
    public final String clientPackage;

    SHARE_MEDIA(String label, String clientPackage) {
        this.label = label;
        this.clientPackage = clientPackage;
    }
}
