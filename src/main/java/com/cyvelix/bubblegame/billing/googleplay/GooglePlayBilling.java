/*
 * Sells in-game cash through Google Play in-app billing behind the Billing interface. init creates
 * the IabHelper, and once setup succeeds it consumes any owned purchases, crediting their cash,
 * and builds the price list. buyMoney shows a dialog built from that list, and a tap on an entry
 * launches the purchase flow. The flow's result comes back through onActivityResult and ends in
 * consumeAndAddCach, which adds cash only after the consume succeeds. mCanbuy blocks a second tap
 * while a flow is running, and mBuyMoneyTypes is built once and then reused.
 */
package com.cyvelix.bubblegame.billing.googleplay;

import android.app.Activity;
import android.content.Intent;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;
import com.example.android.trivialdrivesample.util.SkuDetails;
import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.DeployArgument;
import com.cyvelix.bubblegame.billing.Billing;
import com.cyvelix.bubblegame.billing.BuyMoneyType;
import com.cyvelix.bubblegame.ui.BuyMoneyEntity;
import com.cyvelix.bubblegame.ui.dialog.BuyMoneyDialog;
import com.cyvelix.shooter.saga.apus.R;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.ext.AndviewContainer;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.myext.AndView;

public class GooglePlayBilling implements Billing {

	private static final String TAG = "GooglePlayBilling";

	/**
	 * Passed to launchPurchaseFlow; results carrying this code must be forwarded through
	 * onActivityResult for the purchase listener in doBuyItem to run.
	 */
	private static final int REQUEST_CODE_FOR_PURCHASE = 10001;

	private Activity mActivity;
	private IabHelper mIapHelper;

	/**
	 * Cleared by the tap that starts a purchase and set again when the purchase finishes or setup
	 * is not done, so only one purchase flow runs at a time.
	 */
	private boolean mCanbuy = true;

	/**
	 * Null until updateItemPrice runs; init and buyMoney test for null so the list is built only
	 * once.
	 */
	private List<BuyMoneyType> mBuyMoneyTypes = null;

	private BuyMoneyDialog mDialog;

	/**
	 * Currency and payment labels sent with each charge request in doBuyItem.
	 */
	private final String mCurrencyType;
	private final String mPaymentType;

	public GooglePlayBilling() {
		super();
		mCurrencyType = "USD";
		mPaymentType = "YL_GooglePlay";
	}

	//--------------------------------------------------------------------------------------------
	//
	//
	// =======================================Override Billing Methods=======================================
	//
	//
	//--------------------------------------------------------------------------------------------
	@Override
	public void init(Activity pActivity) {
		mActivity = pActivity;

		BubbleApplication.getInstance().changeNotFirstCharge();
		/**
		 * Google Play 计费接口初始化
		 */
		AndLog.d(TAG, "Creating IAB helper.");
		mIapHelper = new IabHelper(mActivity, 
				"YOUR_GOOGLE_PLAY_LICENSE_PUBLIC_KEY");

		// enable debug logging (for a production application, you should set this to false).
		mIapHelper.enableDebugLogging(true);

		AndLog.d(TAG, "Starting setup.");
		// If startSetup throws, the user is told to install the store and no price list is built
		// here, so buyMoney builds it on demand later.
		try {
			mIapHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {
					AndLog.d(TAG, "Setup finished.");

					// On failure the result is toasted and logged to analytics, and neither the
					// inventory query nor the price list runs.
					if (!result.isSuccess()) {
						// Oh noes, there was a problem.
						AndLog.e(TAG, "init google play pay service failed!result is " + result);
						BubbleApplication.getInstance().toast("GoogleWallet init failed, please update your GooglePlay.");

						BubbleApplication.getInstance().getAnalysisTool()
								.onEvent(mActivity, "EVENT_BILLING_INIT_FAILED", "init google play pay service failed!result is " + result);
						return;
					} else {
						// Hooray, IAB is fully set up. Now, let's get an inventory of stuff we
						// own.
						queryInventory(false);

						// Inventory is queried first without a progress dialog, so purchases left
						// unconsumed are credited at startup; the list is then built with no
						// listener, so nothing is shown.
						if(mBuyMoneyTypes == null) {
							updateItemPrice(null);
						}
					}

				}
			});
		} catch (Exception e) {
			BubbleApplication.getInstance().toast("Please install the Google store");
			return;
		}
	}

	/**
	 * Asks Google Play which SKUs the user owns and consumes each one, crediting its cash. This
	 * picks up purchases that were paid for but not yet consumed, for example when the app stopped
	 * before a consume finished. pShowDialog controls the query dialog and is passed on to each
	 * consume.
	 */
	private void queryInventory(final boolean pShowDialog) {
		AndLog.d(TAG, "GooglePlay计费接口初始化完成，查询用户已经购买到的物品");

		if(pShowDialog) {
			BubbleApplication.getInstance().showProgressDialog("Query", "querying virtual goods...");
		}

		mIapHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
			@Override
			public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

				// Hidden before the failure check so the dialog is dismissed on both paths.
				BubbleApplication.getInstance().hideProgressDialog();

				// Is it a failure?
				if (result.isFailure()) {
					AndLog.w(TAG, "查询用户已经购买到的物品失败!result=" + result);
					return;
				}

				AndLog.d(TAG, "查询用户已经购买到的物品成功!");

				// Consume any owned items that have not been credited yet
				for (String sku : GooglePlayItemConstants.getALLSKUs()) {
					if(inventory.hasPurchase(sku)) {
						int money2Add = GooglePlayItemConstants.getCash2Add(sku);
						AndLog.d(TAG, "用户已经购买了" + sku + ",申请为用户增加" + money2Add + "美钞");
						final Purchase purchase = inventory.getPurchase(sku);
						consumeAndAddCach(purchase, money2Add, pShowDialog);
					}
				}
				AndLog.d(TAG, "Initial inventory query finished; enabling main UI.");
			}
		});
	}

	/**
	 * Consumes the purchase so the SKU can be bought again, and adds pCash2Add only if the consume
	 * succeeds. On failure the purchase stays owned and a later queryInventory tries it again. On
	 * success the credit, the toast and both analytics events run in that order.
	 */
	private void consumeAndAddCach(final Purchase pPurchase, final int pCash2Add, boolean pShowProgressDialog) {
		if(pShowProgressDialog) {
			BubbleApplication.getInstance().showProgressDialog("Add cash", "adding cash");
		}
		mIapHelper.consumeAsync(pPurchase, new IabHelper.OnConsumeFinishedListener() {
			public void onConsumeFinished(Purchase purchase, IabResult result) {
				BubbleApplication.getInstance().hideProgressDialog();

				if (result.isSuccess()) {
					// provision the in-app purchase to the user
					AndLog.d(TAG, "消费成功。增加" + pCash2Add + "美钞");

					BubbleApplication.getInstance().addMoney(pCash2Add);

					BubbleApplication.getInstance().toast(R.string.buy_success);

					BubbleApplication.getInstance().getAnalysisTool().onEvent(BubbleApplication.getInstance(), "EVENT_BUY_MONEY_BY_RMB", "SKU：" + purchase.getSku());
					BubbleApplication.getInstance().getGameAnalysisTool().onChargeSuccess(purchase.getOrderId());
				} else {
					BubbleApplication.getInstance().toast("Buy cash failed, please check your internet or restart the game.");
				}
			}
		});
	}

	/**
	 * Builds mBuyMoneyTypes from the local constants, not from Google Play SKU details, so prices
	 * come from getPriceBySKU. The listener, if given, is then called on the engine's update
	 * thread with null details.
	 */
	private void updateItemPrice(IabHelper.SkuDetailsQueryListener pListener) {
		final IabHelper.SkuDetailsQueryListener listener = pListener;

		mBuyMoneyTypes = new ArrayList<BuyMoneyType>();

		for (String sku : GooglePlayItemConstants.getALLSKUs()) {
			float price = GooglePlayItemConstants.getPriceBySKU(sku);
			int cash2Add = GooglePlayItemConstants.getCash2Add(sku);
			AndLog.d(TAG, "设置购买类型.价格:" + price + ",能够购买到的美钞个数:" + cash2Add + ",SKU:" + sku);
			BuyMoneyType buyMoneyType = new BuyMoneyType(price, cash2Add, false);
			// The SKU is carried in UserData so the touch handler can launch the matching
			// purchase.
			buyMoneyType.UserData = sku;
			mBuyMoneyTypes.add(buyMoneyType);
		}

		BubbleApplication.getInstance().getEngine().runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onQueryDetailSucceed(null);
				}
			}
		});
	}

	@Override
	public void finalize(Activity context) {
		// Disposing and nulling the helper makes onActivityResult skip any later results.
		if (mIapHelper != null)
			mIapHelper.dispose();
		mIapHelper = null;
	}

	@Override
	public void onActivityResume(Activity pActivity) {}

	@Override
	public void buyMoney() {
		// On the first call before the list exists, a progress dialog stays up until
		// updateItemPrice's listener hides it and shows the buy dialog.
		if(mBuyMoneyTypes == null) {
			BubbleApplication.getInstance().showProgressDialog("Update", "updating item list");

			updateItemPrice( new IabHelper.SkuDetailsQueryListener() {
				@Override
				public void onQueryDetailSucceed(List<SkuDetails> pDetails) {
					BubbleApplication.getInstance().hideProgressDialog();
					createBuyMoneyDialogAndShow();
				}

				@Override
				public void onQueryDetailFailed() {
					BubbleApplication.getInstance().hideProgressDialog();
					BubbleApplication.getInstance().toast("List updating failed, please check your internet or retry later");
				}
			});
		} else {
			createBuyMoneyDialogAndShow();
		}
	}

	private void createBuyMoneyDialogAndShow() {
		// Built once from the list as it stands at that moment; later changes to mBuyMoneyTypes do
		// not reach an existing dialog.
		if(mDialog == null) {
			mDialog = new BuyMoneyDialog(getBuyEntities(), false);
		}
		mDialog.show(0);
	}

	@Override
	public void costMoney(int pMoney) {
		BubbleApplication.getInstance().costMoney(pMoney);
	}

	@Override
	public void getCurrentMoney(final GetCurrentMoneyFinishedListener pListener) {
		// The balance is read and delivered on the engine's update thread, so pListener runs there
		// rather than on the caller's thread.
		BubbleApplication.getInstance().getEngine().runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				pListener.getCurrentMoneySuccessed(BubbleApplication.getInstance().getMoney());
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

	/**
	 * Pairs each BuyMoneyType, in the order SKU_ITEM_1 to SKU_ITEM_6, with a touch listener bound
	 * to that type.
	 */
	private BuyMoneyEntity[] getBuyEntities() {
		final List<BuyMoneyType> buyMoneyTypes = mBuyMoneyTypes;

		final BuyMoneyEntity[] buyMoneyEntities = new BuyMoneyEntity[buyMoneyTypes
		                                                             .size()];

		for (int i = 0; i < buyMoneyEntities.length; i++) {
			buyMoneyEntities[i] = new BuyMoneyEntity(buyMoneyTypes.get(i),
					getBuyEntityTouchListener(buyMoneyTypes.get(i)));
		}

		return buyMoneyEntities;
	}

	private AndviewContainer.TouchEventListener getBuyEntityTouchListener(
			final BuyMoneyType pType) {
		return new AndviewContainer.TouchEventListener() {

			@Override
			public boolean handleTouchEvent(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY, AndView view) {
				boolean ret = false;
				// Only the finger-up event starts a purchase and consumes the touch, and mCanbuy
				// drops repeat taps. The purchase itself is posted to the application's Handler,
				// so the touch callback returns at once.
				if (pSceneTouchEvent.isActionUp()) {
					if (mCanbuy) {
						mCanbuy = false;
						BubbleApplication.playSound("tap.ogg");

						BubbleApplication.getInstance().getHandler()
								.post(new Runnable() {

									@Override
									public void run() {
										if (pType != BuyMoneyType.by_free) {
											float cost = pType.getPrice();
											AndLog.d(TAG, "花费" + cost + "元购买" + pType.getBuyCount() + "个美钞!");
											if (DeployArgument.IS_TEST) {
											}
											// UserData holds the SKU set in updateItemPrice.
											String iapID = (String) pType.UserData;
											doBuyItem(iapID);
										}

									}

								});
					}
					ret = true;
				}
				return ret;
			}
		};
	}

	/**
	 * Starts the Google Play purchase flow for pSKU if setup has completed; otherwise it reopens
	 * buying and asks the user to update. The listener runs once the result arrives through
	 * onActivityResult. It resets mCanbuy, then on success consumes the purchase with a dialog and
	 * reports a charge request. Example: SKU_ITEM_4 credits 800 cash after the consume and reports
	 * a price of 15 in USD.
	 */
	private void doBuyItem(String pSKU) {
		if (!mIapHelper.setupDone()) {
			mCanbuy = true;
			BubbleApplication.getInstance().toast("Your GooglePlay is too old, please update your GooglePlay.");
			return;
		}
		final String sku = pSKU;
		mIapHelper.launchPurchaseFlow(mActivity, sku,
				REQUEST_CODE_FOR_PURCHASE, new IabHelper.OnIabPurchaseFinishedListener() {
					public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
						mCanbuy = true;
						AndLog.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

						if (result.isFailure()) {
							AndLog.d(TAG, "purchase failed!result="
									+ result.getResponse());
							BubbleApplication.getInstance()
									.toast("Buy cash failed, please check your internet or retry later...");
							return;
						} else {
							AndLog.d(TAG, "Purchase successful.");
							int money2Add = GooglePlayItemConstants
									.getCash2Add(sku);
							AndLog.d(TAG, "用户剛剛购买了" + sku + ",申请为用户增加"
									+ money2Add + "美钞");


							// Cash is added in the consume callback, not here.
							consumeAndAddCach(purchase, money2Add, true);

							// 上传美钞购买
							float price = GooglePlayItemConstants
									.getPriceBySKU(sku);

							BubbleApplication.getInstance().getGameAnalysisTool()
									.onChargeRequest(purchase.getOrderId(), "花费" + price
													+ "购买" + money2Add + "美钞", price,
											mCurrencyType, money2Add,
											mPaymentType);
						}
					}
				});
	}

	@Override
	public void onActivityResult(Activity pActivity, int requestCode,
	                             int resultCode, Intent data) {
		// Forwards every activity result to the helper, which picks out REQUEST_CODE_FOR_PURCHASE;
		// without this call the purchase listener in doBuyItem does not run.
		if (mIapHelper != null)
			mIapHelper.handleActivityResult(requestCode, resultCode, data);
	}

}
