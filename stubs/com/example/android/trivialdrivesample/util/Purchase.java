// Stand-in for the Google Play in-app billing sample helper: one purchase.
package com.example.android.trivialdrivesample.util;

public class Purchase {
    private final String mSku;
    private final String mOrderId;

    public Purchase(String pSku, String pOrderId) {
        this.mSku = pSku;
        this.mOrderId = pOrderId;
    }

    public String getSku() {
        return this.mSku;
    }

    public String getOrderId() {
        return this.mOrderId;
    }
}
