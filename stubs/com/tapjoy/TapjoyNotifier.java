// Stand-in for the Tapjoy offer-wall SDK: the points-total callback.
package com.tapjoy;

public interface TapjoyNotifier {
    void getUpdatePoints(String pCurrencyName, int pPointTotal);

    void getUpdatePointsFailed(String pError);
}
