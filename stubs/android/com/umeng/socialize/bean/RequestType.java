// Stand-in for the Umeng social SDK's request kinds.
package com.umeng.socialize.bean;

public enum RequestType {
    SOCIAL
}
