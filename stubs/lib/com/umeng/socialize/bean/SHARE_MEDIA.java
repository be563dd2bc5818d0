// Stand-in for com.umeng.socialize.bean.SHARE_MEDIA (the Umeng share SDK), which no Maven registry
// serves: the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN, WEIXIN_CIRCLE
}
