/*
 * Offers to unlock the energy increase for a price read from the online parameter
 * "open_energy_increase". The button shows that price. Pressing it asks billing for the current
 * balance and closes the dialog at once. The balance callback then either opens
 * NotEnoughMoneyDialog or charges the cost, unlocks the feature, and records an analytics event
 * and a cost-money event.
 */
package com.cyvelix.bubblegame.ui.dialog;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.SendCostMoneyEventManager;
import com.cyvelix.bubblegame.billing.Billing;
import com.cyvelix.bubblegame.billing.BillingFacade;
import com.cyvelix.bubblegame.ui.ButtonType;
import com.cyvelix.bubblegame.ui.StringManager;
import com.cyvelix.bubblegame.ui.UIUtil;
import com.cyvelix.shooter.saga.apus.R;

import org.anddev.andengine.ext.widget.AndButton3;

public class EnergyIncreaseDialog extends NotEnoughResourceDialog{

	public EnergyIncreaseDialog(){
		super(R.string.open_energy_increase_by_add_energy, 20L);
		
		initBuyButton();
	}
	
	@Override
	protected AndButton3 createButton() {
		// Integer.parseInt throws NumberFormatException if the parameter text is not an integer,
		// so the button can only be built from a numeric value.
		int money = Integer.parseInt(BubbleApplication.getInstance().getOnlineParameter().getParams("open_energy_increase"));
		return UIUtil.getButtonWithMoney(ButtonType.small, StringManager.FontType.font7, 
				BubbleApplication.getInstance().getString(R.string.ok), money);
	}

	@Override
	protected AndButton3.OnClickListener getBtnListener() {
		return new AndButton3.OnClickListener(){
			@Override
			public void onClick(AndButton3 pAndButton) {
				openEnergyIncrease();
				
				// The dialog is disposed as soon as the balance query starts, so the outcome
				// appears after it has closed.
				dispose();
			}
		};
	}
	
	private void openEnergyIncrease(){
		BillingFacade.getBilling().getCurrentMoney(new Billing.GetCurrentMoneyFinishedListener(){
			@Override
			public void getCurrentMoneySuccessed(int pMoney) {
				// The cost is read again from the online parameter at callback time rather than
				// taken from the button.
				int cost = Integer.parseInt(BubbleApplication.getInstance().getOnlineParameter().getParams("open_energy_increase"));
				// Equal amounts are accepted: with 20 money and a cost of 20 the unlock goes
				// through, while 19 opens NotEnoughMoneyDialog.
				if(pMoney < cost){
					new NotEnoughMoneyDialog(null).show();
				}else{
					BillingFacade.getBilling().costMoney(cost);
					BubbleApplication.getInstance().openEnergyIncrease();
					
					BubbleApplication.getInstance().getAnalysisTool().onEvent(BubbleApplication.getInstance(), "EVENT_OPEN_ENERGY_INCREASE");
					
					SendCostMoneyEventManager.getInstance().sendCostMoneyEvent(
							SendCostMoneyEventManager.CostMoneyEvent.open_energy_increase, cost);
				}
			}

			// A failed balance query does nothing, and the dialog has already been disposed.
			@Override
			public void getCurrentMoneyFailed() {
			}
			
		});
	}
}
