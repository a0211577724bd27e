/*
 * Offers to unlock a special level group for gold, with a caller-supplied message and an unlock
 * button priced from the icon's level. A click reads the balance asynchronously and, once it
 * arrives, closes the dialog whatever the balance; it then either opens the not-enough-money
 * dialog or spends the gold through the application, unlocks the group on its icon and logs an
 * analytics event with the level and amount.
 */
package com.cyvelix.bubblegame.ui.dialog;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.DeployArgument;
import com.cyvelix.bubblegame.billing.Billing;
import com.cyvelix.bubblegame.billing.BillingFacade;
import com.cyvelix.bubblegame.bubblemap.BubbleSpecialIcon;
import com.cyvelix.bubblegame.ui.ButtonType;
import com.cyvelix.bubblegame.ui.StringManager;
import com.cyvelix.bubblegame.ui.UIUtil;
import com.cyvelix.shooter.saga.apus.R;

import org.anddev.andengine.ext.widget.AndButton3;

public class UnlockSpecialDialog extends NotEnoughResourceDialog {

    private final BubbleSpecialIcon mSpecialIcon;

    public UnlockSpecialDialog(BubbleSpecialIcon pSpecialIcon, int pTextId, Object... pResources) {
        super(pTextId, pResources);
        mSpecialIcon = pSpecialIcon;
        // Runs after mSpecialIcon is set because createButton prices the button from that icon.
        initBuyButton();
    }

    @Override
    protected AndButton3 createButton() {
        final String text = BubbleApplication.getInstance().getString(R.string.unlock);
        return UIUtil.getButtonWithMoney(ButtonType.middle, StringManager.FontType.font7, text, getMoney());
    }

    @Override
    protected AndButton3.OnClickListener getBtnListener() {
        return new AndButton3.OnClickListener() {
            @Override
            public void onClick(AndButton3 pButton) {
                doClick();
            }
        };
    }

    private int getMoney() {
        return BubbleApplication.getInstance().getPriceCalculator().getUnlockSpecialLevelPrice(
                mSpecialIcon.getLevel());
    }

    private void doClick() {
        BillingFacade.getBilling().getCurrentMoney(new Billing.GetCurrentMoneyFinishedListener() {
            @Override
            public void getCurrentMoneySuccessed(int pMoney) {
                int costMoney;
                // Test builds charge nothing, so any non-negative balance passes and zero is
                // spent.
                if (DeployArgument.IS_TEST) {
                    costMoney = 0;
                } else {
                    costMoney = getMoney();
                }
                // Unlike UnlockBigLevelDialog, the dialog closes before the balance check, so it
                // also goes away when the player is short.
                UnlockSpecialDialog.this.dispose();
                if (pMoney < costMoney) {
                    new NotEnoughMoneyDialog(null).show();
                } else {
                    unlockSpecialLevel(costMoney);
                }
            }

            // A failed balance lookup does nothing and leaves the dialog open.
            @Override
            public void getCurrentMoneyFailed() {
            }
        });
    }

    private void unlockSpecialLevel(int pMoney) {
        // Gold is taken through BubbleApplication, not through the billing object that supplied
        // the balance.
        BubbleApplication.getInstance().costMoney(pMoney);

        mSpecialIcon.unlockSpecialLevel();

        // record the event
        BubbleApplication.getInstance().getAnalysisTool().onEvent(BubbleApplication.getInstance(),
                "EVENT_UNLOCK_SPECIAL_LEVEL",
                "特殊关卡编号为：" + mSpecialIcon.getLevel() + ", 花费金额为：" + pMoney);
    }
}
