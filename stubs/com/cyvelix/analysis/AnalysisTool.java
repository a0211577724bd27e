// Stand-in for the analytics services: logs events locally; online values come only from a local cache.
package com.cyvelix.analysis;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.HashMap;

public class AnalysisTool implements IAnalysisTool, IGameAnalysisTool {
    /** SharedPreferences file holding the cached online parameters. */
    public static final String ONLINE_PARAMS = "online_params";
    private static final String TAG = "AnalysisTool";

    private void record(String pEvent) {
        Log.d(TAG, pEvent);
    }

    @Override
    public String getParams(Context pContext, String pKey) {
        return pContext.getSharedPreferences(ONLINE_PARAMS, Context.MODE_PRIVATE).getString(pKey, null);
    }

    @Override
    public void onEvent(Context pContext, String pEventId) {
        this.record(pEventId);
    }

    @Override
    public void onEvent(Context pContext, String pEventId, String pLabel) {
        this.record(pEventId + " " + pLabel);
    }

    @Override
    public void onEvent(Context pContext, String pEventId, HashMap<String, String> pMap) {
        this.record(pEventId + " " + pMap);
    }

    @Override
    public String getDiveceId(Context pContext) {
        return Settings.Secure.getString(pContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public UserAccount setAccount(final String pAccountId) {
        this.record("setAccount " + pAccountId);
        return new UserAccount() {
            @Override
            public void setLevel(int pLevel) {
                AnalysisTool.this.record("setLevel " + pAccountId + " " + pLevel);
            }
        };
    }

    @Override
    public void onChargeRequest(String pOrderId, String pIapId, float pPrice, String pCurrencyType, int pVirtualCurrency, String pPaymentType) {
        this.record("onChargeRequest " + pOrderId + " " + pIapId + " " + pPrice + " " + pCurrencyType + " " + pVirtualCurrency + " " + pPaymentType);
    }

    @Override
    public void onChargeSuccess(String pOrderId) {
        this.record("onChargeSuccess " + pOrderId);
    }

    @Override
    public void onFailed(String pLevel, String pCause) {
        this.record("onFailed " + pLevel + " " + pCause);
    }

    @Override
    public void onPurchase(String pItem, int pNumber, int pPrice) {
        this.record("onPurchase " + pItem + " " + pNumber + " " + pPrice);
    }

    @Override
    public void onReward(int pAmount, String pReason) {
        this.record("onReward " + pAmount + " " + pReason);
    }

    @Override
    public void onUse(String pItem, int pNumber) {
        this.record("onUse " + pItem + " " + pNumber);
    }
}
