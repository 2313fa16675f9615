// Stand-in for the Umeng social SDK's platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only three platforms here; the SDK's enum lists many more.
     */
    WEIXIN, QQ, SINA
}
