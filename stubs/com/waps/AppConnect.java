// Stand-in for the WAPS offer-wall SDK: shows no offers; the balance is 0 points.
package com.waps;

import android.content.Context;
import android.util.Log;

public class AppConnect {
    private static final String TAG = "AppConnect";
    private static final String CURRENCY = "points";
    private static AppConnect sInstance;
    /**
     * The balance starts at 0 and nothing adds to it, so positive spends fail, whereas the real
     * wall credits points for completed offers.
     */
    private int mPoints;

    public static AppConnect getInstance(String pAppId, String pPid, Context pContext) {
        sInstance = new AppConnect();
        return sInstance;
    }

    public static AppConnect getInstance(Context pContext) {
        if (sInstance == null) {
            sInstance = new AppConnect();
        }
        return sInstance;
    }

    /** Ends the session. */
    @Override
    public void finalize() {
        if (sInstance == this) {
            sInstance = null;
        }
    }

    public void showOffers(Context pContext) {
        Log.d(TAG, "no offers");
    }

    public void getPoints(UpdatePointsNotifier pNotifier) {
        pNotifier.getUpdatePoints(CURRENCY, this.mPoints);
    }

    public void spendPoints(int pAmount, UpdatePointsNotifier pNotifier) {
        if (pAmount > this.mPoints) {
            pNotifier.getUpdatePointsFailed("Balance too low");
        } else {
            this.mPoints -= pAmount;
            pNotifier.getUpdatePoints(CURRENCY, this.mPoints);
        }
    }
}
