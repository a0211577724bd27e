/*
 * Receives payment status broadcasts and turns a successful one into in-game money. onReceive
 * reads an integer status from the extras and branches on it. On success it parses the credited
 * amount and price, creates an order id and reports the charge request to game analytics. It then
 * calls doSuccess, which adds the money, shows a toast and reports success under the same order
 * id. The other listed statuses only show a toast, and unlisted values do nothing.
 */
package com.cyvelix.bubblegame.billing.fortumo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.billing.BillingUtil;
import com.cyvelix.shooter.saga.apus.R;

import org.anddev.andengine.ext.AndLog;

public class PayMentStatusReceive extends BroadcastReceiver {

	// ---------------------------------------------
	// CONSTANTS
	// ---------------------------------------------

	private static final String KEY_BILLING_STATUS = "billing_status";
	private static final String KEY_PAYMENT_CODE = "payment_code";
	private static final String KEY_CREDIT_AMOUNT = "credit_amount";
	private static final String KEY_CREDIT_NAME = "credit_name";
	private static final String KEY_PRICE_AMOUNT = "price_amount";
	private static final String KEY_PRICE_CURRENCY = "price_currency";
	private static final String KEY_MESSAGE_ID = "message_id";
	private static final String KEY_USER_ID = "user_id";
	private static final String KEY_SERVICE_ID = "service_id";
	private static final String KEY_PRODUCT_NAME = "produce_name";
	
	/**
	 * Payment channel label passed to onChargeRequest.
	 */
	private static final String PAYMENT_TYPE = "ql_fortumo";

	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------

	// ---------------------------------------------
	// CONSTRUCTORS
	// ---------------------------------------------
	
	private final String TAG = "PayMentStatusReceive";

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
	public void onReceive(Context context, Intent intent) {
		if (AndLog.ON)
			AndLog.d(TAG, "onReceive");
		
		// getExtras() must be non-null; a missing status key gives 0, which lands in the cancel
		// case.
		int billingStatus = intent.getExtras().getInt(KEY_BILLING_STATUS);
		switch (billingStatus) {
		
		case 2:
			String buyCountStr = intent.getStringExtra(KEY_CREDIT_AMOUNT);
			String priceStr = intent.getStringExtra(KEY_PRICE_AMOUNT);
			if (AndLog.ON)
				AndLog.d(TAG, "buyCountStr = " + buyCountStr +  "priceStr = " + priceStr);
			// parseInt and parseFloat throw on a missing or non-numeric value, so in that case
			// nothing is reported or credited.
			int buyCount = Integer.parseInt(buyCountStr);
			float price = Float.parseFloat(priceStr);
			// One order id ties onChargeRequest here to onChargeSuccess in doSuccess.
			String orderId = BillingUtil.createTradeNo("");
			String priceCurrency = intent.getStringExtra(KEY_PRICE_CURRENCY);
			// The description is plain concatenation: price 0.99 in EUR buying 100 reads
			// "花费0.99EUR购买100美钞".
			BubbleApplication.getInstance().getGameAnalysisTool().onChargeRequest(
					orderId, 
					"花费" + price + priceCurrency + "购买" + buyCount + "美钞", 
					price, 
					priceCurrency, 
					buyCount, 
					PAYMENT_TYPE);
			
			// Called after the charge request is reported, so analytics see the request before the
			// success.
			doSuccess(buyCount, price, priceCurrency, orderId);
		
			break;
		case 1:
			BubbleApplication.getInstance().toast("buy panding ......");
			break;
		case 3:
			BubbleApplication.getInstance().toast("buy failed!");
			break;
		case 4:
			BubbleApplication.getInstance().toast("buy failed! Unknown Error!");
			break;
		// Cancel only toasts and then falls into the empty default.
		case 0:
			BubbleApplication.getInstance().toast("buy canceled!");
		default:
			break;
		}
	}
	
	/**
	 * The money added is the credit amount from the broadcast, not anything derived from the
	 * price; price and currency only feed the analytics text.
	 */
	private void doSuccess(final int pBuyCount, float pPrice, String pPriceCurrency, String pOrderId) {
		BubbleApplication.getInstance().addMoney(pBuyCount);
		BubbleApplication.getInstance().toast(BubbleApplication.getInstance().getString(R.string.buy_success));
		
		BubbleApplication.getInstance().getAnalysisTool().onEvent(BubbleApplication.getInstance(),
				"EVENT_BUY_MONEY_BY_RMB",
				"花费金额：" + pPrice + ", 花费货币类型：" + pPriceCurrency);
		// Closes the order opened by onChargeRequest, using the same id.
		BubbleApplication.getInstance().getGameAnalysisTool().onChargeSuccess(pOrderId);
	}

}
