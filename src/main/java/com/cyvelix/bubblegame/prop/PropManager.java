/*
 * Per-level bookkeeping for in-game props: buying one with gold or with money, applying its effect
 * to a running game, and counting how many times each type was bought through this manager.
 * buyProp checks the player's balance, charges it, reports analytics and bumps the count before
 * calling back. useProp dispatches on the prop type to the matching game action and records uses
 * of money-priced props. The level passed at construction is attached to purchase events and
 * decides isFreeLevel.
 */
package com.cyvelix.bubblegame.prop;

import com.cyvelix.analysis.IAnalysisTool;
import com.cyvelix.bubblegame.BubbleAnalysisConstants;
import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleConstants;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType;
import com.cyvelix.bubblegame.DeployArgument;
import com.cyvelix.bubblegame.billing.BillingFacade;
import com.cyvelix.bubblegame.state.ScrollingLevelState;
import com.cyvelix.bubblegame.ui.PropEntity;
import com.cyvelix.bubblegame.ui.PropEntity.PropType;
import com.cyvelix.bubblegame.ui.PropPriceEntity.PropBuyType;
import com.cyvelix.shooter.saga.apus.R;

import java.util.HashMap;

import org.anddev.andengine.ext.AndLog;

public class PropManager implements BubbleAnalysisConstants {

	public static final String TAG = "PropManager";

	/**
	 * Shared by every instance and cleared at the start of each logBuyAction call, so it only
	 * holds the latest purchase's parameters.
	 */
	private static HashMap<String, String> mBuyParams = new HashMap<String, String>();

	public interface BuyPropFinishCallback {
		public void buyFailed();

		public void buySuccess();
	}

	/**
	 * Filled with a zero for every PropType in the constructor, so getBuyTimes never unboxes a
	 * missing entry.
	 */
	private final HashMap<PropType, Integer> mPropBuyTimes = new HashMap<PropEntity.PropType, Integer>();

	private final int mCurrentLv;

	public PropManager(int pLv) {
		this.mCurrentLv = pLv;

		PropType[] propTypes = PropType.values();

		for (int i = 0; i < propTypes.length; i++) {
			this.mPropBuyTimes.put(propTypes[i], 0);
		}

	}

	/**
	 * When a callback is given, exactly one of buyFailed or buySuccess is called on it; the
	 * callback may be null.
	 */
	public void buyProp(PropType pPropType, PropBuyType pBuyType, int pPrice,
			BuyPropFinishCallback pCallback) {

		// In test builds the purchase always succeeds without checking or charging any balance and
		// without analytics, but the buy count still goes up.
		if (DeployArgument.IS_TEST) {
			BubbleApplication.getInstance().toast(R.string.buy_success);
			addBuyTimes(pPropType);
			if (pCallback != null)
				pCallback.buySuccess();

			return;
		}

		int gold = 0;
		int money = 0;
		int currentWealth = 0;

		// Only one of gold or money ends up non-zero, and that picks the charging branch below;
		// e.g. a gold price of 300 sets gold=300, money=0 and compares against getGold().
		if (pBuyType == PropBuyType.gold) {
			gold = pPrice;
			currentWealth = BubbleApplication.getInstance().getGold();
		} else {
			money = pPrice;
			currentWealth = BubbleApplication.getInstance().getMoney();
		}

		// A balance equal to the price passes; a price of 0 charges nothing below but still counts
		// as a successful buy.
		if (currentWealth < pPrice) {
			if (pCallback != null)
				pCallback.buyFailed();

			return;
		}

		if (gold > 0) {
			BubbleApplication.getInstance().costGold(gold);

			if (AndLog.ON)
				AndLog.d(TAG, "buyProp... 金币购买道具， propType=" + pPropType);
		}

		if (money > 0) {

			if (AndLog.ON)
				AndLog.d(TAG, "buyProp... 美钞购买道具， propType=" + pPropType);

			// Money purchases are charged through the billing layer and also reported to game
			// analytics as one unit bought at that price.
			BillingFacade.getBilling().costMoney(money);

			BubbleApplication
					.getInstance()
					.getGameAnalysisTool()
					.onPurchase(pPropType.getName(), 1,
							money);
		}

		// Logged after charging, with the unused currency reported as 0.
		logBuyAction(pPropType, gold, money, this.mCurrentLv);

		BubbleApplication.getInstance().toast(R.string.buy_success);
		addBuyTimes(pPropType);

		if (pCallback != null)
			pCallback.buySuccess();
	}

	/**
	 * Each branch hands the effect to the game; extra_bubbles adds a fixed 6 bubbles, and
	 * scroll_level switches the game into a scrolling state. A type that matches no branch has no
	 * effect but is still reported below.
	 */
	public void useProp(BubbleGame pGame, PropType pType) {

		if (pType == PropType.undo) {
			pGame.undo();

		} else if (pType == PropType.instant_fire) {
			pGame.changeBubble(BubbleType.fire.getValue());

		} else if (pType == PropType.extra_bubbles) {
			pGame.addBubbleCount(6);

		} else if (pType == PropType.extended_aim) {
			pGame.setExtenAim(true);

		} else if (pType == PropType.scroll_level) {
			pGame.changeState(new ScrollingLevelState(pGame));

		} else if (pType == PropType.block_bees) {
			pGame.blockBees();

		} else if (pType == PropType.stop_spawners) {
			pGame.blockSpawners();

		} else if (pType == PropType.speed_slot) {
			pGame.changeSpinBase();
		}

		// The analytics use event is sent only for props whose type is priced in money;
		// gold-priced props are only logged.
		if (pType.getBuyType() == PropBuyType.money) {
			BubbleApplication.getInstance().getGameAnalysisTool()
					.onUse(pType.getName(), 1);

			if (AndLog.ON)
				AndLog.d(TAG, "useProp... 使用美钞购买的道具， propyType=" + pType);
		} else {
			if (AndLog.ON)
				AndLog.d(TAG, "useProp... 使用金币购买的道具，propType=" + pType);

		}
	}

	public boolean isFreeLevel() {
		// Levels up to and including FREE_LEVEL (5) count as free.
		return this.mCurrentLv <= BubbleConstants.FREE_LEVEL;
	}

	public int getBuyTimes(PropType pPropType) {
		return this.mPropBuyTimes.get(pPropType);
	}

	/**
	 * Called only after a successful buy, so the counts reflect purchases, not uses.
	 */
	private void addBuyTimes(PropType pPropType) {
		int times = getBuyTimes(pPropType);
		this.mPropBuyTimes.put(pPropType, times + 1);
	}

	private void logBuyAction(PropType pPropType, int goldCost,
			int moneyCost, int currentLevel) {

		if (AndLog.ON)
			AndLog.d(TAG, "log buy action .pPropType=" + pPropType
					+ ",goldCost=" + goldCost + ",moneyCost=" + moneyCost);

		mBuyParams.clear();
		mBuyParams.put("gold", Integer.toString(goldCost));
		mBuyParams.put("moneyCost", Integer.toString(moneyCost));
		mBuyParams.put("level", Integer.toString(currentLevel));

		IAnalysisTool at = BubbleApplication.getInstance().getAnalysisTool();

		String eventID = null;

		// Maps each prop type to its analytics event name; there is one branch for each type
		// handled in useProp.
		if (pPropType == PropType.extended_aim)
			eventID = "EVENT_BUY_EXTERN_AIM";
		else if (pPropType == PropType.extra_bubbles)
			eventID = "EVENT_BUY_EXTRA_BUBBLE";
		else if (pPropType == PropType.instant_fire)
			eventID = "EVENT_BUY_FIRE_BALL";
		else if (pPropType == PropType.scroll_level)
			eventID = "EVENT_BUY_SCROLL_LEVEL";
		else if (pPropType == PropType.speed_slot)
			eventID = "EVENT_BUY_SPEED_SLOT";
		else if (pPropType == PropType.undo)
			eventID = "EVENT_BUY_UNDO";
		else if (pPropType == PropType.block_bees)
			eventID = "EVENT_BUY_BLOCK_HIVE";
		else if (pPropType == PropType.stop_spawners)
			eventID = "EVENT_BUY_BLOCK_SPAWNER";

		at.onEvent(BubbleApplication.getInstance(), eventID, mBuyParams);
	}

}
