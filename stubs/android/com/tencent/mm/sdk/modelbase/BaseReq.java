// Stand-in for the WeChat SDK's request type.
package com.tencent.mm.sdk.modelbase;

/**
 * Empty here; the SDK's BaseReq has fields.
 */
public abstract class BaseReq {
}
