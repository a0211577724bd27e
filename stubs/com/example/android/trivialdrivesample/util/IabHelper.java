// Stand-in for the Google Play in-app billing sample helper: sets up, owns nothing, and every purchase fails (unpaid).
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
    private static final String TAG = "IabHelper";
    private boolean mSetupDone;
    private boolean mDebug;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult pResult);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult pResult, Inventory pInventory);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase pPurchase, IabResult pResult);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult pResult, Purchase pPurchase);
    }

    public interface SkuDetailsQueryListener {
        void onQueryDetailSucceed(List<SkuDetails> pDetails);

        void onQueryDetailFailed();
    }

    /**
     * The context and key are ignored here, whereas the sample helper keeps them to bind the
     * billing service and to check signatures.
     */
    public IabHelper(Context pContext, String pBase64PublicKey) {
    }

    public void enableDebugLogging(boolean pEnable) {
        this.mDebug = pEnable;
    }

    private void log(String pMessage) {
        if (this.mDebug) {
            Log.d(TAG, pMessage);
        }
    }

    /**
     * Reports success at once on the caller's thread, whereas the sample first binds Google Play's
     * billing service.
     */
    public void startSetup(OnIabSetupFinishedListener pListener) {
        this.mSetupDone = true;
        this.log("setup done");
        pListener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public boolean setupDone() {
        return this.mSetupDone;
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener pListener) {
        pListener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), new Inventory());
    }

    /**
     * Always fails as billing unavailable with a null purchase, whereas the sample opens Google
     * Play's purchase screen.
     */
    public void launchPurchaseFlow(Activity pActivity, String pSku, int pRequestCode, OnIabPurchaseFinishedListener pListener) {
        this.log("purchase of " + pSku + " refused: no billing service");
        pListener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing unavailable"), null);
    }

    public void consumeAsync(Purchase pPurchase, OnConsumeFinishedListener pListener) {
        pListener.onConsumeFinished(pPurchase, new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned"));
    }

    /** No purchase flow is ever started, so no result belongs to this helper. */
    public boolean handleActivityResult(int pRequestCode, int pResultCode, Intent pData) {
        return false;
    }

    public void dispose() {
        this.mSetupDone = false;
    }
}
