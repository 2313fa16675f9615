// Stand-in for the Umeng social SDK's QQ sign-in handler: nothing to register.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler {

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }

    /**
     * Registers nothing here, whereas in the SDK this adds QQ sign-in to the social service.
     */
    public void addToSocialSDK() {
    }
}
