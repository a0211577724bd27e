/*
 * A dialog shown when money is short, with one button. The button notifies an optional listener,
 * closes the dialog, and starts the application's money purchase. Its label switches to the free
 * wording when billing reports isFree.
 */
package com.cyvelix.bubblegame.ui.dialog;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.billing.BillingFacade;
import com.cyvelix.bubblegame.ui.ButtonType;
import com.cyvelix.bubblegame.ui.StringManager;
import com.cyvelix.bubblegame.ui.UIUtil;
import com.cyvelix.shooter.saga.apus.R;

import org.anddev.andengine.ext.widget.AndButton3;

public class NotEnoughMoneyDialog extends NotEnoughResourceDialog{

	private final BuyMoneyButtonClickedListener mListener;
	
	public NotEnoughMoneyDialog(BuyMoneyButtonClickedListener pListener){
		super(R.string.not_enough_money);

		// The click listener reads mListener only when the button is clicked, so assigning the
		// field after initBuyButton still takes effect.
		initBuyButton();
		mListener = pListener;
	}
	
	@Override
	public void show(){
		super.show(BubbleApplication.getInstance().getCamera());
	}
	
	@Override
	protected AndButton3 createButton() {
		int stringRes = R.string.get_money;
		if(BillingFacade.getBilling().isFree()){
			stringRes = R.string.get_money_for_free;
		}
		String label = BubbleApplication.getInstance().getString(stringRes);
		return UIUtil.getButton(ButtonType.middle, StringManager.FontType.font4, label);
	}

	@Override
	protected AndButton3.OnClickListener getBtnListener() {
		return new AndButton3.OnClickListener(){
			@Override
			public void onClick(AndButton3 pAndButton) {
				// Callers such as the other dialogs pass null when they need no notification.
				if(mListener != null){
					mListener.clickBuyMoneyButton();
				}
				dispose();
				BubbleApplication.getInstance().buyMoney();
			}
		};
	}
	
	public interface BuyMoneyButtonClickedListener{
		public void clickBuyMoneyButton();
	}
}
