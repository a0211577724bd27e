// Stand-in for the WAPS offer-wall SDK: the points callback.
package com.waps;

public interface UpdatePointsNotifier {
    void getUpdatePoints(String pCurrencyName, int pPointTotal);

    void getUpdatePointsFailed(String pError);
}
