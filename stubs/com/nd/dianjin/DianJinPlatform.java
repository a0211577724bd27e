// Stand-in for the DianJin offer-wall SDK: shows no wall; the balance is 0 points.
package com.nd.dianjin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.nd.dianjin.webservice.WebServiceListener;

public class DianJinPlatform {
    private static final String TAG = "DianJinPlatform";
    private static int sPoints;

    public enum Oriention {
        PORTRAIT
    }

    public static void initialize(Activity pActivity, int pAppId, String pAppKey) {
    }

    public static void destroy() {
    }

    public static void showOfferWall(Context pContext, Oriention pOriention) {
        Log.d(TAG, "no offer wall");
    }

    /** Answers 0 (success) with the balance. */
    public static void getBalance(Context pContext, WebServiceListener<Float> pListener) {
        pListener.onResponse(0, Float.valueOf(sPoints));
    }

    /** Answers 0 with the new balance, or -1 when the balance is too low. */
    public static void consume(Context pContext, int pPoints, WebServiceListener<Integer> pListener) {
        if (pPoints > sPoints) {
            pListener.onResponse(-1, sPoints);
        } else {
            sPoints -= pPoints;
            pListener.onResponse(0, sPoints);
        }
    }
}
