// Stand-in for the Umeng social SDK's WeChat sign-in handler: nothing to register.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {

    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    /**
     * Registers nothing here, whereas in the SDK this adds WeChat sign-in to the social service.
     */
    public void addToSocialSDK() {
    }
}
