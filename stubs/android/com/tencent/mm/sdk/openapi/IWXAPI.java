// Stand-in for the WeChat SDK's API handle.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/**
 * The SDK's IWXAPI also has registerApp and sendReq.
 */
public interface IWXAPI {
    /** Hands the response carried by the intent to the handler; false when the intent carries none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
