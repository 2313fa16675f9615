// Stand-in for the Umeng social SDK's sign-in service: answers with the profile set on UMServiceFactory, else an error.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

public class UMSocialService {

    /**
     * Calls the listener at once on the calling thread, never calls onCancel and puts only "uid"
     * in the bundle, unlike the SDK, which signs in asynchronously through the platform.
     */
    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        if (UMServiceFactory.profile == null) {
            listener.onError(new SocializeException("no account signed in to " + platform), platform);
        } else {
            Bundle value = new Bundle();
            value.putString("uid", (String) UMServiceFactory.profile.get("uid"));
            listener.onComplete(value, platform);
        }
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        listener.onStart();
        listener.onComplete(UMServiceFactory.profile == null ? 401 : 200, UMServiceFactory.profile);
    }
}
