/*
 * Turns points earned on the DianJin offer wall into in-game money. init stores the activity and
 * initializes the platform, show opens the offer wall through the application's handler, and
 * finalize destroys the platform. Each onActivityResume fetches the point balance and converts it
 * to money with the inherited helpers. It then consumes the matching points and adds the money
 * only after the consume call reports success.
 */
package com.cyvelix.bubblegame.billing.freemoney;

import android.app.Activity;

import com.cyvelix.bubblegame.BubbleApplication;
import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.webservice.WebServiceListener;

import org.anddev.andengine.ext.AndLog;

public class DJFreeMoneyGetter extends AbstractFreeMoneyGetter {

	// ---------------------------------------------
	// CONSTANTS
	// ---------------------------------------------

	private static final String TAG = "DJFreeMoneyGetter";

	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------

	private final int mAppId = 0;
	/**
	 * App id and key passed to DianJinPlatform.initialize in init.
	 */
	private final String mAppkey = "YOUR_DIANJIN_APP_KEY";
	
	/**
	 * Stored by init and used inside later callbacks, so show and onActivityResume rely on init
	 * having run.
	 */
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
		DianJinPlatform.initialize(pActivity, mAppId, mAppkey);
	}

	@Override
	public void finalize(Activity context) {
		DianJinPlatform.destroy();
	}

	@Override
	public void show() {
		// Posted to the application's handler rather than called on the caller's thread.
		BubbleApplication.getInstance().getHandler().post(new Runnable() {
			@Override
			public void run() {
				DianJinPlatform.showOfferWall(mActivity,
						DianJinPlatform.Oriention.PORTRAIT);
			}
		});
	}

	@Override
	public void onActivityResume(Activity pActivity) {
		BubbleApplication.getInstance().getHandler().post(new Runnable() {
			@Override
			public void run() {
				DianJinPlatform.getBalance(mActivity,
						new WebServiceListener<Float>() {
							@Override
							public void onResponse(
									final int pResponseCode,
									Float pValue) {
								// Code 0 is handled as success and -1 as failure; other codes do
								// nothing.
								switch (pResponseCode) {
								case 0 :
									if (AndLog.ON)
										AndLog.d(TAG, "get current money ... success, value is " + pValue);
									// The float balance is truncated toward zero, so 7.6 becomes
									// 7.
									int currentPoint = (int)pValue.floatValue();
									final int money2Add = getMoneyByPoint(currentPoint);
									// A positive balance too small for one unit of money only
									// shows a toast and consumes nothing.
									if (currentPoint > 0 && money2Add <= 0) {
										BubbleApplication.getInstance().toast("当前只有" + currentPoint + "积分，不足以兑换1美钞");
										break;
									}
									//获取减少的点数
									if (currentPoint != 0) {
										// Consumes getPointByMoney(money2Add) points rather than
										// the raw balance; a zero balance skips the consume call
										// entirely.
										int pointCost = getPointByMoney(money2Add);
										DianJinPlatform.consume(mActivity, pointCost,
												new WebServiceListener<Integer>() {
													@Override
													public void onResponse(int pResponseCode, Integer pValue) {
														switch (pResponseCode) {
														// Money is added only once the consume call answers
														// 0, so a failed consume leaves the money unchanged.
														case 0:
															BubbleApplication.getInstance().toast("免费获取到" + money2Add + "美钞");
															BubbleApplication.getInstance().addMoney(money2Add);
															break;
														default:
															BubbleApplication.getInstance().toast("获取免费美钞失败，请检查网络或稍后再试.");
															break;
														} 
													}
												});
									}
									break;
								case -1:
									if (AndLog.ON)
										AndLog.d(TAG, "get current money .... failed");
									// After the toast, control falls into the empty default.
									BubbleApplication.getInstance().toast("获取免费美钞失败，请请检查网络或稍后再试.");
								default :
									break;
								}
							}
						});
			}
		});
	}

	// ---------------------------------------------
	// METHODS
	// ---------------------------------------------

	@Override
	protected float getPoint2MoneyRate() {
		// Points-to-money rate this provider reports to AbstractFreeMoneyGetter.
		return 1f;
	} 

	// ---------------------------------------------
	// INNER AND ANONYMOUS CLASSES
	// ---------------------------------------------

}
