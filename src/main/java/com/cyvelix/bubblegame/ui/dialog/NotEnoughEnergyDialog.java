/*
 * A dialog shown when the player lacks energy, offering ENERGY_COUNT energy for ENERGY_COST money.
 * Pressing the button queries the billing balance. When the balance arrives, the dialog closes and
 * either opens NotEnoughMoneyDialog or completes the purchase. A completed purchase charges the
 * cost, adds the energy, shows a success toast, and records an analytics event and a cost-money
 * event. A failed query only logs, so the dialog stays open.
 */
package com.cyvelix.bubblegame.ui.dialog;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.EnergyAndNotificationUtil;
import com.cyvelix.bubblegame.SendCostMoneyEventManager;
import com.cyvelix.bubblegame.billing.Billing;
import com.cyvelix.bubblegame.billing.BillingFacade;
import com.cyvelix.bubblegame.ui.ButtonType;
import com.cyvelix.bubblegame.ui.StringManager;
import com.cyvelix.bubblegame.ui.UIUtil;
import com.cyvelix.shooter.saga.apus.R;

import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.ext.widget.AndButton3;

public class NotEnoughEnergyDialog extends NotEnoughResourceDialog{
	public static final String TAG = "NotEnoughEnergyDialog";
	public static final int ENERGY_COUNT = 3; // 每次只增加3个元素.
	/**
	 * Read once when the class is initialised, so the price stays fixed for the life of the
	 * process even if the online parameter changes later.
	 */
	public static final int ENERGY_COST = getBuyEnergyCostMoney();
	
	public NotEnoughEnergyDialog(){
		super(R.string.not_enough_energy);
		initBuyButton();
	}
	
	private static int getBuyEnergyCostMoney(){
		String cost_money_str = BubbleApplication.getInstance().getOnlineParameter().getParams("buy_3_energies_cost_meoney");
        // A null or empty parameter makes the energy free at cost 0. Any other text that is not an
        // integer makes parseInt throw during class initialisation.
        if(cost_money_str == null || cost_money_str.equalsIgnoreCase("")){
            return 0;
        }
    	return Integer.parseInt(cost_money_str);
	}
	
	@Override
	protected AndButton3 createButton() {
		String label = BubbleApplication.getInstance().getString(R.string.another_3_energy);
		return UIUtil.getButtonWithMoney(ButtonType.large, StringManager.FontType.font4, label, ENERGY_COST);
	}

	@Override
	protected AndButton3.OnClickListener getBtnListener() {
		return new AndButton3.OnClickListener(){
			@Override
			public void onClick(AndButton3 pAndButton) {
				BillingFacade.getBilling().getCurrentMoney(new Billing.GetCurrentMoneyFinishedListener(){
					@Override
					public void getCurrentMoneySuccessed(int pMoney) {
						dispose(); // 只要进入该函数, 就dismiss.
						
						AndLog.d(TAG, "get btn listener ... current money is " +
								pMoney + ", cost is " + ENERGY_COST);
						
						// Equal amounts are enough: with 5 money and a cost of 5 the purchase goes
						// through.
						if(pMoney < ENERGY_COST){
							new NotEnoughMoneyDialog(null).show();
						}else{
							BillingFacade.getBilling().costMoney(ENERGY_COST);
							BubbleApplication.getInstance().toast(R.string.buy_success);
							EnergyAndNotificationUtil.addEnergy(ENERGY_COUNT);
							BubbleApplication.getInstance().getAnalysisTool().onEvent(BubbleApplication.getInstance(), "EVENT_BUY_ENERGY");
							SendCostMoneyEventManager.CostMoneyEvent event = SendCostMoneyEventManager.CostMoneyEvent.buy_energy;
							// The amount of energy bought is attached to the event before it is
							// sent with the cost.
							event.setExtraData(ENERGY_COUNT);
							SendCostMoneyEventManager.getInstance().sendCostMoneyEvent(event, ENERGY_COST);
						}
					}

					@Override
					public void getCurrentMoneyFailed() {
						AndLog.d(TAG, "get btn listener ... failed");
					}
				});	
			}
		};
	}
}
