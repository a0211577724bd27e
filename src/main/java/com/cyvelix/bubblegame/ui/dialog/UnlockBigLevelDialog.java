/*
 * Offers to unlock a big level on the map for gold. The message is formatted with the number of
 * stars needed, and a current/needed star readout is drawn just above an unlock button priced from
 * the icon's level. A click fetches the balance asynchronously; if it is short the dialog closes
 * and a not-enough-money dialog opens, otherwise the dialog closes, the gold is spent, the map
 * unlocks the level and an analytics event and a cost-money event are sent.
 */
package com.cyvelix.bubblegame.ui.dialog;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.DeployArgument;
import com.cyvelix.bubblegame.SendCostMoneyEventManager;
import com.cyvelix.bubblegame.billing.Billing;
import com.cyvelix.bubblegame.billing.BillingFacade;
import com.cyvelix.bubblegame.bubblemap.BubbleMapBackground;
import com.cyvelix.bubblegame.bubblemap.BubbleMapBigLevelIcon;
import com.cyvelix.bubblegame.ui.ButtonType;
import com.cyvelix.bubblegame.ui.StringManager;
import com.cyvelix.bubblegame.ui.UIUtil;
import com.cyvelix.shooter.saga.apus.R;

import org.anddev.andengine.ext.ImageStringEntity;
import org.anddev.andengine.ext.widget.AndButton3;

public class UnlockBigLevelDialog extends NotEnoughResourceDialog {

    private final BubbleMapBackground mMap;
    private final BubbleMapBigLevelIcon mIcon;

    public UnlockBigLevelDialog(BubbleMapBackground pMap, int pId, BubbleMapBigLevelIcon pIcon, int pCurrentCount,
            int pNeedStarCount) {
        // The needed star count is the only format argument for the message, and the close button
        // is always shown.
        super(pId, pNeedStarCount);
        mMap = pMap;
        mIcon = pIcon;
        // Must come before addRecord, which places the readout from mBuyBtn's position; mIcon must
        // be set before it too, since createButton prices the button from the icon's level.
        initBuyButton();
        addRecord(pCurrentCount, pNeedStarCount);
    }

    private void addRecord(int pCurrentCount, int pNeedCount) {
        // Digits and the slash are drawn from a tiled image of 11 frames, mapped through the
        // application's character dictionary.
        final ImageStringEntity records = new ImageStringEntity(24, 30, //
                BubbleApplication.getTiledTextureRegion("number_0.png", 11, 1), //
                BubbleApplication.CHAR_DICTIONARY_WITH_SPRIT);
        records.setString(pCurrentCount + "/" + pNeedCount);
        // Placed 10 pixels above the button: with the button at y 540, the readout's bottom sits
        // at y 530.
        records.setPosition((getWidth() - records.getWidth()) / 2, mBuyBtn.getY() - records.getHeight() - 10);
        this.attachChild(records);
    }

    @Override
    protected AndButton3 createButton() {
        return UIUtil.getButtonWithMoney(ButtonType.middle, StringManager.FontType.font7, BubbleApplication.getInstance().getString(
                R.string.unlock), getNeedMoney());
    }

    private int getNeedMoney() {
        return BubbleApplication.getInstance().getPriceCalculator().getUnlockBigLevelPrice(mIcon.getLevel());
    }

    @Override
    protected AndButton3.OnClickListener getBtnListener() {
        return new AndButton3.OnClickListener() {
            @Override
            public void onClick(AndButton3 pButton) {
                // 获取金币数量
                BillingFacade.getBilling().getCurrentMoney(new Billing.GetCurrentMoneyFinishedListener() {

                    @Override
                    public void getCurrentMoneySuccessed(int pMoney) {
                        // The price is read again at click time rather than taken from the button;
                        // test builds force it to zero so any non-negative balance passes.
                        int price = getNeedMoney();
                        if (DeployArgument.IS_TEST) {
                            price = 0;
                        }
                        // A balance equal to the price is enough; only a strictly larger price
                        // sends the player to the not-enough-money dialog.
                        if (price > pMoney) {
                            UnlockBigLevelDialog.this.dispose();
                            // 金币不够
                            new NotEnoughMoneyDialog(null).show();
                            return;
                        }

                        unlockBigLevelByMoney(price);
                    }

                    // If the balance cannot be read nothing happens and the dialog stays open.
                    @Override
                    public void getCurrentMoneyFailed() {
                    }
                });
            }
        };
    }

    private void unlockBigLevelByMoney(int pPrice) {
        // The dialog is closed before anything is charged; in test builds pPrice is zero, so the
        // level unlocks without taking any gold.
        this.dispose();
        BillingFacade.getBilling().costMoney(pPrice);
        mMap.unlockBigLevel(mIcon);
        int level = mIcon.getLevel();
        // record the event
        BubbleApplication.getInstance().getAnalysisTool().onEvent(BubbleApplication.getInstance(),
                "EVENT_UNLOCK_BIG_LEVEL", "解锁关卡：" + level);
        // record the cost money event
        SendCostMoneyEventManager.CostMoneyEvent event = SendCostMoneyEventManager.CostMoneyEvent.unlock_big_level;
        // The level is attached to the event just before it is sent along with the price.
        event.setExtraData(level);
        SendCostMoneyEventManager.getInstance().sendCostMoneyEvent(event, pPrice);
    }

}
