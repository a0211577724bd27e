/*
 * Checks that buying in-game money goes through whichever billing service is in force, reading the
 * money total and the toasts after each tap. Each test starts on the map and records the money
 * first. It then opens the shop from the money title sprite and taps BuyMoneyEntity rows. The
 * default billing is GooglePlayBilling. One test swaps its helper field for PayingIabHelper, which
 * answers purchase and consume at once. The other tests name a different class through metaData
 * before startOnMap, so the facades pick it up when the game starts.
 */
package com.cyvelix.bubblegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.cyvelix.bubblegame.advertisement.AdvertisementFacade;
import com.cyvelix.bubblegame.advertisement.AdviewAd;
import com.cyvelix.bubblegame.billing.BillingFacade;
import com.cyvelix.bubblegame.billing.FreeMoneyGetterFacade;
import com.cyvelix.bubblegame.billing.fortumo.FortumoBilling;
import com.cyvelix.bubblegame.billing.freemoney.WPFreeMoneyGetter;
import com.cyvelix.bubblegame.billing.googleplay.GooglePlayBilling;
import com.cyvelix.bubblegame.billing.test.TestBilling;
import com.cyvelix.bubblegame.fullscreenadvertisement.EmptyFullScreenAd;
import com.cyvelix.bubblegame.fullscreenadvertisement.FullScreenAdFacade;
import com.cyvelix.bubblegame.ui.BuyMoneyEntity;
import com.cyvelix.bubblegame.ui.dialog.BuyMoneyDialog;
import com.cyvelix.shooter.saga.apus.R;
import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Purchase;
import com.kyview.AdViewLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import mp.MpActivity;
import mp.MpUtils;

/** Job 12: money through the billing in force (the money introduction: MapJobsTest). */
public class MoneyTest extends ServiceDriver {

	/**
	 * The exact toast text both failing taps must show, so any change to the game's wording breaks
	 * both checks.
	 */
	private static final String FAILED = "Buy cash failed, please check your internet or retry later...";

	@Test
	public void buyingThroughTheStandInBillingFailsAndAddsNothing() {
		// With the default billing and its own helper, no purchase can complete here, so both the
		// first and the last of the six rows must fail.
		startOnMap();
		int lMoney = app().getMoney();
		assertTrue(BillingFacade.getBilling() instanceof GooglePlayBilling);
		openShop();
		assertEquals(6, findAll(BuyMoneyEntity.class).size());
		tap(findAll(BuyMoneyEntity.class).get(0));
		assertEquals(FAILED, toast());
		// Clears the recorded toasts, so the next check can only pass on a toast from the second
		// tap.
		ShadowToast.reset();
		tap(findAll(BuyMoneyEntity.class).get(5));
		assertEquals("a failed purchase lets the player try again", FAILED, toast());
		// Neither failure may credit anything.
		assertEquals(lMoney, app().getMoney());
	}

	@Test
	public void paidPurchaseAddsTheCashOfItsItem() throws Exception {
		startOnMap();
		int lMoney = app().getMoney();
		set(BillingFacade.getBilling(), "mIapHelper", new PayingIabHelper(mActivity));
		openShop();
		tap(findAll(BuyMoneyEntity.class).get(2));
		// The third row, index 2, is expected to credit 250, and the success toast comes from the
		// game's own string resource.
		assertEquals(lMoney + 250, app().getMoney());
		assertEquals(string(R.string.buy_success), toast());
	}

	@Test
	public void fortumoCreditsOnlyPaidPaymentBroadcasts() {
		// Set before startOnMap so that the game starts with FortumoBilling in force.
		metaData("billing_class", FortumoBilling.class);
		startOnMap();
		int lMoney = app().getMoney();
		// With this billing, the money title starts MpActivity for a result instead of the shop
		// dialog, so openShop is not used here.
		tap(sprites(scene(), "title_money.png").get(0));
		assertEquals(MpActivity.class.getName(), shadowOf(mActivity).getNextStartedActivityForResult().intent.getComponent().getClassName());
		// Status 3 gives the failure toast and status 0 gives the cancel toast, and neither
		// changes the money.
		payment(3);
		assertEquals("buy failed!", toast());
		payment(0);
		assertEquals("buy canceled!", toast());
		assertEquals(lMoney, app().getMoney());
		// Only status 2 credits money: the 120 from the broadcast's credit_amount.
		payment(2);
		assertEquals(lMoney + 120, app().getMoney());
		assertEquals(string(R.string.buy_success), toast());
	}

	@Test
	public void servicesAreTheClassesTheManifestNames() {
		// Every service class is named before startOnMap, and so is the online value that the
		// free-money option reads.
		metaData("billing_class", TestBilling.class);
		metaData("advertisement_class", AdviewAd.class);
		metaData("full_screen_ad_class", EmptyFullScreenAd.class);
		metaData("free_money_class", WPFreeMoneyGetter.class);
		online("final_show_free_money", "true");
		startOnMap();
		assertTrue(BillingFacade.getBilling() instanceof TestBilling);
		assertTrue(AdvertisementFacade.getAd() instanceof AdviewAd);
		assertTrue(FullScreenAdFacade.getFullScreenAd() instanceof EmptyFullScreenAd);
		assertTrue(FreeMoneyGetterFacade.getFreeMoneyGetter() instanceof WPFreeMoneyGetter);
		// AdviewAd must have placed an AdViewLayout as the first child of the ad container.
		assertTrue(((ViewGroup) mActivity.findViewById(R.id.AdLinearLayout)).getChildAt(0) instanceof AdViewLayout);
		openShop();
		// With TestBilling in force, the shop still lists six items.
		assertEquals(6, findAll(BuyMoneyEntity.class).size());
	}

	private void openShop() {
		tap(sprites(scene(), "title_money.png").get(0));
		// Gives the dialog one second to appear before the assertion, so callers can look up its
		// rows straight away.
		waitFor(1);
		assertNotNull(find(BuyMoneyDialog.class));
	}

	/** Fortumo's payment status broadcast for 120 money. */
	private void payment(int pStatus) {
		// Builds the payment-status broadcast, always for 120 credits; only pStatus varies between
		// calls.
		app().sendBroadcast(new Intent(MpUtils.ACTION_PAYMENT_STATUS_CHANGED).putExtra("billing_status", pStatus)
				.putExtra("credit_amount", "120").putExtra("price_amount", "1.99").putExtra("price_currency", "EUR"));
		toast();
	}

	/** Google Play taking the payment: the paying billing service of the tests. */
	private static class PayingIabHelper extends IabHelper {
		PayingIabHelper(Context pContext) {
			super(pContext, "");
		}

		@Override
		public boolean setupDone() {
			// Reports setup as finished without any connection.
			return true;
		}

		@Override
		public void launchPurchaseFlow(Activity pActivity, String pSku, int pRequestCode, OnIabPurchaseFinishedListener pListener) {
			// Completes the purchase at once with an OK result and a Purchase for the requested
			// SKU, so no purchase screen is ever started.
			pListener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "paid"), new Purchase(pSku, "order-1"));
		}

		@Override
		public void consumeAsync(Purchase pPurchase, OnConsumeFinishedListener pListener) {
			// Consumption also succeeds at once and hands back the same purchase.
			pListener.onConsumeFinished(pPurchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "consumed"));
		}
	}
}
