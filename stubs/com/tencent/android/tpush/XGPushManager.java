// Stand-in for the XG push SDK: there is no push service to register with, so registration fails.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
    private static final int ERROR_NO_SERVICE = -1;

    public static void registerPush(Context pContext, XGIOperateCallback pCallback) {
        pCallback.onFail(null, ERROR_NO_SERVICE, "no push service");
    }
}
