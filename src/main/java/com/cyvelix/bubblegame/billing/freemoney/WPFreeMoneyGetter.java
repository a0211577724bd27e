/*
 * Turns points from the WAPS offer wall into in-game money through the AppConnect instance. init
 * creates that instance with the app id and channel id, and later calls fetch it again with only
 * an activity, so init must come first. show posts the offer wall to the application's handler.
 * onActivityResume reads the point total, converts it with the inherited helpers, spends the
 * converted cost and adds the money on the engine update thread once spending succeeds.
 */
package com.cyvelix.bubblegame.billing.freemoney;

import android.app.Activity;

import com.cyvelix.bubblegame.BubbleApplication;
import com.waps.AppConnect;
import com.waps.UpdatePointsNotifier;

import org.anddev.andengine.ext.AndLog;

public class WPFreeMoneyGetter extends AbstractFreeMoneyGetter {

	// ---------------------------------------------
	// CONSTANTS
	// ---------------------------------------------

	private static final String TAG = "WPFreeMoneyGetter";

	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------

	private final String WANPS_ID = "YOUR_WAPS_APP_ID";
	/**
	 * Channel id passed with WANPS_ID to AppConnect.getInstance in init.
	 */
	private final String WANPS_PID = "WAPS";

	/**
	 * Stored by init; show and onActivityResume use it instead of their own parameter.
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
		// 初始化 AppConnect
		AppConnect.getInstance(WANPS_ID, WANPS_PID, pActivity);
	}

	@Override
	public void finalize(Activity context) {
		// Looks the instance up through the activity passed here, not the stored one.
		AppConnect.getInstance(context).finalize();
	}

	@Override
	public void show() {
		BubbleApplication.getInstance().getHandler().post(new Runnable() {
			@Override
			public void run() {
				// 展示推荐墙
				AppConnect.getInstance(mActivity).showOffers(mActivity);
			}
		});
	}

	@Override
	public void onActivityResume(Activity pActivity) {
		// A failed point read only logs a warning; the user sees no toast.
		AppConnect.getInstance(mActivity).getPoints(
				new UpdatePointsNotifier() {

					/** 当获得虚拟货币失败时返回此方法 */
					public void getUpdatePointsFailed(String error) {
						AndLog.w(TAG, "获取积分失败!");
					}

					/** 当获得虚拟货币成功时返回此方法，参数为总虚拟货币数量 */
					public void getUpdatePoints(String currencyName,
							int pPoint) {
						AndLog.d(TAG, "获取积分成功!pPoint=" + pPoint);
						// Converts with the inherited helper, using the rate from
						// getPoint2MoneyRate.
						final int money2Add = getMoneyByPoint(pPoint);
						// When the points convert to no money, no spend call is made and the
						// balance is left as it is.
						if (money2Add > 0) {
							// The cost is recomputed from money2Add, so only that many points are
							// spent, not necessarily pPoint.
							final int pPoints2Cost = getPointByMoney(money2Add);
							AppConnect.getInstance(mActivity).spendPoints(
									pPoints2Cost, new UpdatePointsNotifier() {

										/**
										 * 当虚拟货币消耗失败时返回的方法
										 */
										public void getUpdatePointsFailed(
												String error) {
											AndLog.w(TAG, "消耗积分失败!");
											// No money is added after a failed spend; the user is
											// asked to try again later.
											BubbleApplication.getInstance()
													.toast("获取美钞失败，请过会儿再试一次.");
										}

										/**
										 * 当虚拟货币消耗成功时返回此方法
										 */
										public void getUpdatePoints(
												String currencyName,
												int pointTotal) {
											AndLog.d(TAG, "消耗积分" + pointTotal
													+ "点成功！");
											// The credit is handed to the engine update thread
											// instead of running inside the SDK callback.
											BubbleApplication
													.getInstance()
													.getEngine()
													.runOnUpdateThread(
															new Runnable() {

																@Override
																public void run() {
																	BubbleApplication
																			.getInstance()
																			.addMoney(
																					money2Add);
																}
															});
										}
									});
						}
					}
				});
	}

	// ---------------------------------------------
	// METHODS
	// ---------------------------------------------

	@Override
	protected float getPoint2MoneyRate() {
		// Points-to-money rate this provider reports to AbstractFreeMoneyGetter.
		return 1;
	}

	// ---------------------------------------------
	// INNER AND ANONYMOUS CLASSES
	// ---------------------------------------------

}
