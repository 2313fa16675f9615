// Stand-in for the Umeng social SDK's service factory; setProfile decides what a sign-in answers.
package com.umeng.socialize.controller;

import java.util.Map;

import com.umeng.socialize.bean.RequestType;

public class UMServiceFactory {
    static Map<String, Object> profile;

    /** The profile ("uid", "screen_name", "openid", "nickname") that sign-ins answer with; null makes them fail. */
    public static void setProfile(Map<String, Object> profile) {
        UMServiceFactory.profile = profile;
    }

    /**
     * Both arguments are ignored and every call returns a new service that reads the one static
     * profile, unlike the SDK, whose service is tied to its descriptor.
     */
    public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
        return new UMSocialService();
    }
}
