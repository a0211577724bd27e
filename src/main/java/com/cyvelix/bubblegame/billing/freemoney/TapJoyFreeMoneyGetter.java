/*
 * Turns Tapjoy points into in-game money. init connects to Tapjoy with the application context and
 * logging flags. show opens the offer list and finalize sends the shutdown event, both through the
 * shared connect instance, so init must run first. On each onActivityResume the point total is
 * fetched, the whole total is spent, and the same number is added as money once the spend
 * succeeds.
 */
package com.cyvelix.bubblegame.billing.freemoney;

import android.app.Activity;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.billing.FreeMoneyGetter;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyLog;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;

import java.util.Hashtable;

import org.anddev.andengine.ext.AndLog;

public class TapJoyFreeMoneyGetter implements FreeMoneyGetter
{

	// ---------------------------------------------
	// CONSTANTS
	// ---------------------------------------------
	
	private static final String TAG = "TapJoyFreeMoneyGetter";
	
	/**
	 * App id and secret passed to requestTapjoyConnect together with the flags.
	 */
	private static final String APP_ID = "YOUR_TAPJOY_APP_ID";
	private static final String APP_SECRET = "YOUR_TAPJOY_APP_SECRET";

	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------

	private Activity mActivity;
	
	// ---------------------------------------------
	// CONSTRUCTORS
	// ---------------------------------------------

	// ---------------------------------------------
	// GETTER & SETTER
	// ---------------------------------------------

	// ---------------------------------------------
	// METHODS FOR/FROM SUPERCLASS/INTERFACES
	// ---------------------------------------------

	@Override
	public void init(Activity pActivity) {
		this.mActivity = pActivity;
		// Logging is turned on both globally and through the enable_logging flag sent with the
		// connect request.
		TapjoyLog.enableLogging(true);
		Hashtable<String,String> flags = new Hashtable<String, String>();
		flags.put("enable_logging", "true");
		// Connects with the application instance as context, not the stored activity.
		TapjoyConnect.requestTapjoyConnect(BubbleApplication.getInstance(), APP_ID, APP_SECRET, flags);
	}

	@Override
	public void finalize(Activity context) {
		TapjoyConnect.getTapjoyConnectInstance().sendShutDownEvent();
	}

	@Override
	public void show() {
		TapjoyConnect.getTapjoyConnectInstance().showOffers();
	}

	@Override
	public void onActivityResume(Activity pActivity) {
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(new TapjoyNotifier() {
			/** Called when tap points are fetched successfully. */
			@Override
			public void getUpdatePoints(String currencyName, int pointTotal) {
				// A zero or negative total makes no spend call, so nothing changes.
				if(pointTotal>0)
				{
					// Captured before spending because the success callback's own pointTotal
					// parameter hides the outer one; points map one to one, so a total of 25 adds
					// 25 money.
					final int cash2Add = pointTotal;
					TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(pointTotal, new TapjoySpendPointsNotifier() {
						
						/** Called when spending Tap Points fails. */
						@Override
						public void getSpendPointsResponseFailed(String error) {
							// No money is added on failure, and the error text is appended to the
							// toast.
							BubbleApplication.getInstance().toast("Get free cash failed! Please try later or restart the game!" + error);
						}
						
						/**
						 * Called when the Tap Points spending connect call has returned a successful response.
						 */
						@Override
						public void getSpendPointsResponse(String currencyName, int pointTotal) {
							// cash2Add is the amount that was spent, not the remaining total this
							// callback reports.
							if(cash2Add > 0) {
								BubbleApplication.getInstance().toast("You earned " + cash2Add + " cash !");
								BubbleApplication.getInstance().addMoney(cash2Add);
							} else {
								AndLog.d(TAG, "tap point is " + pointTotal);
							}
						}
					});
				}
			}
			
			/** Called when fetching the Tap Points total fails. */
			@Override
			public void getUpdatePointsFailed(String error) {
				// Failing to fetch the points only shows a toast.
				BubbleApplication.getInstance().toast("Get free cash failed! " + error);
			}
		});
	}

	// ---------------------------------------------
	// METHODS
	// ---------------------------------------------

	// ---------------------------------------------
	// INNER AND ANONYMOUS CLASSES
	// ---------------------------------------------

}
