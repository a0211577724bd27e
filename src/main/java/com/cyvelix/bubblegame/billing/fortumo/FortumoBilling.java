/*
 * Sells in-game money through Fortumo and passes balance changes on to BubbleApplication. init
 * must run first: it stores the activity that makePayment launches the payment screen from, and it
 * turns on payment result broadcasts. A purchase starts in buyMoney, which builds a consumable
 * request. onActivityResult only logs, so crediting the bought money is left to a status
 * broadcast, as handled by PayMentStatusReceive. Spending, prizes and balance reads go straight to
 * the shared BubbleApplication instance.
 */
package com.cyvelix.bubblegame.billing.fortumo;

import android.app.Activity;
import android.content.Intent;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGameActivity;
import com.cyvelix.bubblegame.billing.Billing;

import mp.MpUtils;
import mp.PaymentRequest;

import org.anddev.andengine.ext.AndLog;

public class FortumoBilling implements Billing {

	// ---------------------------------------------
	// CONSTANTS
	// ---------------------------------------------

	private final String TAG = "FortumoBilling";
	/**
	 * Request code passed to startActivityForResult; onActivityResult never compares it.
	 */
	private static final int REQUEST_CODE = 1234;

	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------

	private final String SERVICE_ID = "YOUR_FORTUMO_SERVICE_ID";
	private final String IN_APP_SECRET = "YOUR_FORTUMO_IN_APP_SECRET";

	/**
	 * Set by init and null until then, so buyMoney before init fails on the null reference.
	 */
	private BubbleGameActivity mActivity;

	// ---------------------------------------------
	// CONSTRUCTORS
	// ---------------------------------------------

	// ---------------------------------------------
	// GETTER & SETTER
	// ---------------------------------------------

	// ---------------------------------------------
	// METHODS FOR/FROM SUPERCLASS/INTERFACES
	// ---------------------------------------------

	// ---------------------------------------------
	// METHODS
	// ---------------------------------------------

	// ---------------------------------------------
	// INNER AND ANONYMOUS CLASSES
	// ---------------------------------------------


	@Override
	public void init(final Activity pActivity) {
		// The cast throws ClassCastException unless the activity is a BubbleGameActivity.
		this.mActivity = (BubbleGameActivity) pActivity;
		//开启接受充值结果广播
		MpUtils.enablePaymentBroadcast(pActivity, "com.cyvelix.shooter.saga.apus.PAYMENT_BROADCAST_PERMISSION");
	}

	@Override
	public void finalize(Activity context) {
	}

	@Override
	public void onActivityResume(Activity pActivity) {
		
	}

	@Override
	public void buyMoney() {
		PaymentRequest.PaymentRequestBuilder builder = new PaymentRequest.PaymentRequestBuilder();
		// The service id and secret set here select the Fortumo service the request is billed to.
		builder.setService(SERVICE_ID, IN_APP_SECRET);
		builder.setDisplayString("Click dropdown box below for more price options");
		// this allows repeat purchases of the item
		builder.setConsumable(true);
		PaymentRequest pr = builder.build();
		makePayment(pr);
	}

	/**
	 * Makes the payment: starts an activity for result for the billing system
	 * to collect payment.
	 */
	protected final void makePayment(PaymentRequest payment) {
		// The request becomes an Intent started from the stored activity under REQUEST_CODE.
		mActivity.startActivityForResult(payment.toIntent(mActivity), REQUEST_CODE);
	}

	@Override
	public void costMoney(int pMoney) {
		// Spending is delegated entirely to the application; no payment call is made here.
		BubbleApplication.getInstance().costMoney(pMoney);
	}

	@Override
	public void getCurrentMoney(
			final GetCurrentMoneyFinishedListener pListener) {
		// The balance is read on the engine update thread, so the listener is called there rather
		// than on the caller's thread.
		BubbleApplication.getInstance().getEngine().runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				pListener.getCurrentMoneySuccessed(BubbleApplication
						.getInstance().getMoney());
			}
		});
	}

	@Override
	public void prizeMoney(int pMoney) {
		BubbleApplication.getInstance().addMoney(pMoney);
	}

	@Override
	public boolean isFree() {
		return false;
	}

	@Override
	public void onActivityResult(Activity pActivity, int requestCode,
			int resultCode, Intent data) {
		// Only logs; the payment activity's result is not used to credit money.
		if (AndLog.ON)
			AndLog.d(TAG, "onActivityRsult 充值后的逻辑也可做在onActivityResult当中");
	}

}
