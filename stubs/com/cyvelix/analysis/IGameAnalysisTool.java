// Stand-in for the analytics wrapper (TalkingData-game-style API): the game event interface.
package com.cyvelix.analysis;

import android.content.Context;

public interface IGameAnalysisTool {
    interface UserAccount {
        void setLevel(int pLevel);
    }

    String getDiveceId(Context pContext);

    UserAccount setAccount(String pAccountId);

    void onChargeRequest(String pOrderId, String pIapId, float pPrice, String pCurrencyType, int pVirtualCurrency, String pPaymentType);

    void onChargeSuccess(String pOrderId);

    void onFailed(String pLevel, String pCause);

    void onPurchase(String pItem, int pNumber, int pPrice);

    void onReward(int pAmount, String pReason);

    void onUse(String pItem, int pNumber);
}
