// Plain stand-in for the UMeng share SDK (not served): the share/sign-in platforms the app names.
package com.umeng.socialize.bean;

/** The platforms the app picks from; {@code toString()} is the constant's name (e.g. "SINA"). */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA,
    TENCENT,
    MORE
}
