// Stand-in for the Tapjoy offer-wall SDK: shows no offers; the balance is 0 points.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

import java.util.Hashtable;

public class TapjoyConnect {
    private static final String TAG = "TapjoyConnect";
    private static final String CURRENCY = "points";
    private static TapjoyConnect sInstance;
    /**
     * The balance starts at 0 and nothing adds to it, so positive spends fail, whereas Tapjoy
     * keeps real balances on its server.
     */
    private int mPoints;

    public static void requestTapjoyConnect(Context pContext, String pAppId, String pSecretKey, Hashtable<String, String> pFlags) {
        sInstance = new TapjoyConnect();
    }

    public static TapjoyConnect getTapjoyConnectInstance() {
        return sInstance;
    }

    public void sendShutDownEvent() {
    }

    public void showOffers() {
        if (TapjoyLog.sEnabled) {
            Log.d(TAG, "no offers");
        }
    }

    public void getTapPoints(TapjoyNotifier pNotifier) {
        pNotifier.getUpdatePoints(CURRENCY, this.mPoints);
    }

    public void spendTapPoints(int pAmount, TapjoySpendPointsNotifier pNotifier) {
        if (pAmount > this.mPoints) {
            pNotifier.getSpendPointsResponseFailed("Balance too low");
        } else {
            this.mPoints -= pAmount;
            pNotifier.getSpendPointsResponse(CURRENCY, this.mPoints);
        }
    }
}
