/*
 * Computes in-game prices for extra bubbles, trap escapes, level unlocks, props and spins, mostly
 * from values in the application's online parameters. Most growing prices follow base * (1 +
 * factor)^buyTimes, truncated to int, so each repeat purchase costs more. Scalar parameters that
 * are missing or empty fall back to zero or a given default. List parameters are comma-separated
 * strings indexed by level or number.
 */
package com.cyvelix.bubblegame;

import com.cyvelix.bubblegame.bubblemap.LevelUtil;
import com.cyvelix.bubblegame.ui.PropEntity;

import org.anddev.andengine.ext.AndLog;

public class PriceCalculator {
	public static final String TAG = "PriceCalculator";
	
	/**
	 * Captured once when the calculator is built and read by the base-money and generic int/float
	 * helpers; the other methods fetch the parameter object from the application again on each
	 * call.
	 */
	private final OnlineParameter mParameter = 
			BubbleApplication.getInstance().getOnlineParameter();
	
	/**
	 * Multiplier that turns a money price into gold, and also the flat extra-bubble price on free
	 * levels.
	 */
	public static final int MONEY_TO_GOLD = 10;
	
	public int getBuyExtraBubblePrice(int pLevel, int pBuyTimes) {
		int price;
		// Levels up to and including FREE_LEVEL skip the online parameters and charge the flat
		// MONEY_TO_GOLD amount.
		if (pLevel > BubbleConstants.FREE_LEVEL) {
			int baseMoney = getBuyExtraBubbleBaseMoney();
			float risingFactor = getBuyExtraBubbleCostMoneyFactor();
			// Example: base 5 and factor 0.2 with pBuyTimes 2 give 5 * 1.44 = 7.2, cast down to 7;
			// a missing base yields 0 whatever the factor.
			price = (int) (baseMoney * Math.pow(1 + risingFactor, pBuyTimes));
		} else {
			price = MONEY_TO_GOLD;
		}
		return price;
	}
	
	public int getEscapeFromTrapPrice(int level, int pBuyTimes) {
		int price = 20;
		float risingFactor = 0.5f;
		// Fixed base 20 grows by half with each purchase: pBuyTimes 2 gives 20 * 2.25 = 45, and
		// the level argument does not affect the result.
		price = (int)(price * Math.pow(1+risingFactor, pBuyTimes));
		return price;
	}
	
	private int getBuyExtraBubbleBaseMoney() {
		String value = mParameter.getParams("buy_extra_bubble_base_money");
		int result;
		// A null or empty value means zero base money; any other text must parse as an int, or
		// NumberFormatException propagates.
		if (null != value && !value.equalsIgnoreCase("")) {
			result = Integer.parseInt(value);
		} else {
			result = 0;
		}
		return result;
	}
	
	private float getBuyExtraBubbleCostMoneyFactor() {
		float result;
		String value = BubbleApplication.getInstance().getOnlineParameter().getParams("buy_extra_bubble_rising_factor");
		if (value != null && !value.equalsIgnoreCase("")) {
			result = Float.parseFloat(value);
		} else {
			result = 0;
		}
		return result;
	}
	
	public int getUnlockBigLevelPrice(int pBigLevel) {
		String unlockBigLevelNeedMoney = BubbleApplication.getInstance().getOnlineParameter().getParams("unlock_big_level_need_money");
		// The parameter must be present and hold integers separated by bare commas, since only the
		// whole string is trimmed; pBigLevel 1 reads the first entry, and a level past the list
		// throws ArrayIndexOutOfBoundsException.
		String[] moneys = unlockBigLevelNeedMoney.trim().split(",");
		return Integer.parseInt(moneys[pBigLevel-1]);
	}
	
	public int getUnlockSpecialLevelPrice(int pSpecialNumber) {
		String unlockSpecialLevelNeedMoney = BubbleApplication.getInstance().getOnlineParameter().getParams("unlock_special_level_need_money");
		String[] money = unlockSpecialLevelNeedMoney.trim().split(",");
		return Integer.parseInt(money[pSpecialNumber-1]);
	}
	
	////////////////////////////////////////////////////////////////////////////
	//道具价格
	public int getPropGold(PropEntity.PropType pPropType, int pLevel, int pBuyTimes) {
		// Gold is the money price times 10, so 7 money becomes 70 gold.
		return getPropMoney(pPropType, pLevel, pBuyTimes) * MONEY_TO_GOLD;
	}
	
	public int getPropMoney(PropEntity.PropType pPropType, int pLevel, int pBuyTimes) {
		int result = 0;
		int baseMoney = getPropBaseMoney(pPropType, pLevel);
		float risingFactor = getPropRisingFactor(pPropType);
		// The compound assignment narrows the double product to int by truncation: base 3, factor
		// 0.5 and pBuyTimes 1 give 4.5, stored as 4.
		result += (baseMoney * Math.pow(1 + risingFactor, pBuyTimes));
		return result;
	}
	
	private int getPropBaseMoney(PropEntity.PropType pType, int pLevel) {
		String value;
		int index;
		OnlineParameter parameter = BubbleApplication.getInstance().getOnlineParameter();
		// Special levels use a separate per-prop key and turn the 1-based special number into a
		// 0-based index; other levels use the prop name as key and the big level as the index
		// unchanged.
		if (LevelUtil.isSpecialNumber(pLevel)) {
			value = parameter.getParams(parameter.getPropInSpecialLevelKey(pType.getName()));
			index = LevelUtil.getSpecialNumber(pLevel) - 1;
		} else {
			value = BubbleApplication.getInstance().getOnlineParameter().getParams(pType.getName());
			index = BubbleApplication.getInstance().getBigLevelByLevel(pLevel);
		}
		return getPropBaseMoney(value, index);
	}
	
	private int getPropBaseMoney(String pParams, int pIndex) {
		int result = 0;
		// A missing or empty list prices the prop at zero instead of failing.
		if (null != pParams && !pParams.equalsIgnoreCase("")) {
			String[] moneys = pParams.trim().split(",");
			result = Integer.parseInt(moneys[pIndex]);
			if (AndLog.ON) {
				AndLog.d(TAG, "index is " + pIndex + ", base money is " + result);
			}
		}
		return result;
	}
	
	private float getPropRisingFactor(PropEntity.PropType pType) {
		float result;
		// Each prop has its own growth factor stored under its name plus this suffix; when it is
		// absent the factor is zero and the price stays constant.
		String key = pType.getName() + "_rising_factor";
		String value = BubbleApplication.getInstance().getOnlineParameter().getParams(key);
		if (AndLog.ON) {
			AndLog.d(TAG, "get prop rising factor, type is " + pType + ", value is " + value);
		}
		
		if (value != null && !value.equalsIgnoreCase("")) {
			result = Float.parseFloat(value);
		} else {
			result = 0;
		}
		return result;
	}
	
	public int getSpinByMoneyPrice(int pBuyTimes) {
		final int basePrice = getIntByString("spin_by_money_base_price", 0);
		float factor = getFloatByString("spin_by_money_factor", 0);
		// Same compounding rule with zero defaults, so an unset base price makes every spin cost
		// 0.
		final int price = (int)(basePrice * Math.pow(1+factor, pBuyTimes));
		if (AndLog.ON) {
			AndLog.d(TAG, "getSpinByMoneyPrice ... "
					+ "basePrice is " + basePrice
					+ ", factor is " + factor
					+ ", price is " + price);
		}
		return price;
	}
	
	private int getIntByString(String pParams, int pDefault) {
		int result;
		String value = mParameter.getParams(pParams);
		
		// An empty string counts as missing and returns pDefault; non-numeric text throws
		// NumberFormatException.
		if (null != value && !value.equalsIgnoreCase("")) {
			result = Integer.parseInt(value);
		} else {
			result = pDefault;
		}
		return result;
	}
	
	private float getFloatByString(String pParams, float pDefault) {
		float result;
		String value = mParameter.getParams(pParams);
		
		if (value != null && !value.equalsIgnoreCase("")) {
			result = Float.parseFloat(value);
		} else {
			result = pDefault;
		}
		return result;
	}
}
