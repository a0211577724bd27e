// Stand-in for the Kuguo push/ad SDK: keeps the id, receives no push messages.
package com.kuguo.ad;

import android.content.Context;
import android.util.Log;

public class KuguoAdsManager {
    private static final String TAG = "KuguoAdsManager";
    private static final KuguoAdsManager INSTANCE = new KuguoAdsManager();
    private String mCooId;

    public static KuguoAdsManager getInstance() {
        return INSTANCE;
    }

    public void setCooId(Context pContext, String pCooId) {
        this.mCooId = pCooId;
    }

    public void receivePushMessage(Context pContext, boolean pShow) {
        Log.d(TAG, "no push messages for " + this.mCooId);
    }

    public void recycle(Context pContext) {
    }
}
