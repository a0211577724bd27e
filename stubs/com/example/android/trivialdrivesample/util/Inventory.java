// Stand-in for the Google Play in-app billing sample helper: the purchases owned.
package com.example.android.trivialdrivesample.util;

import java.util.HashMap;

public class Inventory {
    private final HashMap<String, Purchase> mPurchases = new HashMap<String, Purchase>();

    public boolean hasPurchase(String pSku) {
        return this.mPurchases.containsKey(pSku);
    }

    public Purchase getPurchase(String pSku) {
        return this.mPurchases.get(pSku);
    }
}
