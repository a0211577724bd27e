/*
 * Implements Billing without any purchase service: the activity lifecycle callbacks do nothing,
 * and buying money opens a BuyMoneyDialog built from a fixed list of amounts. Spending, awarding
 * and reading money go straight to the BubbleApplication singleton, and the balance is passed to
 * the listener later, on the engine's update thread.
 */
package com.cyvelix.bubblegame.billing.test;

import android.app.Activity;
import android.content.Intent;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.billing.Billing;
import com.cyvelix.bubblegame.billing.BuyMoneyType;
import com.cyvelix.bubblegame.ui.BuyMoneyEntity;
import com.cyvelix.bubblegame.ui.dialog.BuyMoneyDialog;

public class TestBilling implements Billing
{
//=========================================================
// FIELDS
//=========================================================

	private BuyMoneyDialog mDialog;

//=========================================================
// METHODS FOR/FROM SUPERCLASS
//=========================================================

	@Override
	public void init(Activity pActivity) 
	{
		// do nothing
	}

	@Override
	public void finalize(Activity context)
	{
		
	}

	@Override
	public void onActivityResume(Activity pActivity)
	{

	}

	@Override
	public void onActivityResult(Activity pActivity, int requestCode, int resultCode, Intent data) 
	{

	}

	@Override
	public void buyMoney()
	{
		// The dialog is built on the first call and reused by every later call, so the entity list
		// is created only once.
		if(mDialog == null)
		{
			mDialog = new BuyMoneyDialog(getBuyEntities(), false);
		}
		mDialog.show(0.0F);
	}

	@Override
	public void costMoney(int pMoney)
	{
		BubbleApplication.getInstance().costMoney(pMoney);
	}

	@Override
	public void getCurrentMoney(final GetCurrentMoneyFinishedListener pListener)
	{
		// The listener runs later on the update thread, so this method returns before the callback
		// fires, and the balance is read when the runnable runs, not when the method is called.
		BubbleApplication.getInstance().getEngine().runOnUpdateThread(new Runnable()
		{
			@Override
			public void run() 
			{
				pListener.getCurrentMoneySuccessed(BubbleApplication.getInstance().getMoney());
			}
		});
	}

	@Override
	public void prizeMoney(int pMoney)
	{
		BubbleApplication.getInstance().addMoney(pMoney);
	}

	@Override
	public boolean isFree()
	{
		// Always reports that purchases are not free.
		return false;
	}

//=========================================================
// UTILITY METHODS
//=========================================================
	
	private BuyMoneyEntity[] getBuyEntities() 
	{
		// Six entries in a fixed order, ending with by_free, each with a null second argument; a
		// new array is built on each call.
		return new BuyMoneyEntity[] {
				new BuyMoneyEntity(BuyMoneyType.by_2_rmb, null),
				new BuyMoneyEntity(BuyMoneyType.by_5_rmb, null),
				new BuyMoneyEntity(BuyMoneyType.by_10_rmb, null),
				new BuyMoneyEntity(BuyMoneyType.by_20_rmb, null),
				new BuyMoneyEntity(BuyMoneyType.by_50_rmb, null),
				new BuyMoneyEntity(BuyMoneyType.by_free, null)
		};
	}
}
