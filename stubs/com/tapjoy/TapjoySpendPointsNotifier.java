// Stand-in for the Tapjoy offer-wall SDK: the spend-points callback.
package com.tapjoy;

public interface TapjoySpendPointsNotifier {
    void getSpendPointsResponse(String pCurrencyName, int pPointTotal);

    void getSpendPointsResponseFailed(String pError);
}
