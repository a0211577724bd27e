package com.cyvelix.bubblegame;

import java.util.HashMap;

/**
 * Reports each spending of money as the analytics event EVENT_COST_MONEY, with what it was spent
 * on, the money and the event's extra data.
 */
public class SendCostMoneyEventManager {

	public static final String EVENT_COST_MONEY = "EVENT_COST_MONEY";

	private static final SendCostMoneyEventManager sInstance = new SendCostMoneyEventManager();

	public static SendCostMoneyEventManager getInstance() {
		return sInstance;
	}

	public void sendCostMoneyEvent(CostMoneyEvent pEvent, int pMoney) {
		HashMap<String, String> lParams = new HashMap<String, String>();
		lParams.put("Event", pEvent.name());
		lParams.put("Money", String.valueOf(pMoney));
		lParams.put("ExtraData", String.valueOf(pEvent.getExtraData()));
		BubbleApplication.getInstance().getAnalysisTool().onEvent(BubbleApplication.getInstance(), EVENT_COST_MONEY, lParams);
	}

	public enum CostMoneyEvent {
		buy_another_bubbles, spin, open_energy_increase, buy_energy, unlock_big_level;

		private int mExtraData;

		public void setExtraData(int pExtraData) {
			mExtraData = pExtraData;
		}

		public int getExtraData() {
			return mExtraData;
		}
	}
}
