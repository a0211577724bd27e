/*
 * Describes a money pack: the price paid, the amount of in-game money received, and whether that
 * amount doubles on the first charge. The predefined packs read their amounts from online
 * parameters when the class is first loaded, so the application instance must exist by then. A
 * missing or non-numeric amount makes the class load fail with an exception.
 */
package com.cyvelix.bubblegame.billing;

import com.cyvelix.bubblegame.BubbleApplication;

public class BuyMoneyType {
	public static final BuyMoneyType by_2_rmb = new BuyMoneyType(2.0f, "buy_money_by_2_rmb", true);
	public static final BuyMoneyType by_5_rmb = new BuyMoneyType(5.0f, "buy_money_by_5_rmb", true);
	public static final BuyMoneyType by_6_rmb = new BuyMoneyType(6.0f, "buy_money_by_6_rmb", true);
	public static final BuyMoneyType by_10_rmb = new BuyMoneyType(10.0f, "buy_money_by_10_rmb", true);
	public static final BuyMoneyType by_20_rmb = new BuyMoneyType(20.0f, "buy_money_by_20_rmb", true);
	public static final BuyMoneyType by_50_rmb = new BuyMoneyType(50.0f, "buy_money_by_50_rmb", true);
	
	/**
	 * The free pack still reads its amount from a parameter and still takes part in first-charge
	 * doubling.
	 */
	public static final BuyMoneyType by_free = new BuyMoneyType(0.0f, "buy_money_by_free", true);
	
	/**
	 * Arbitrary caller data, set only by the constructor that takes it and null otherwise.
	 */
	public Object UserData;
	private final float mPrice;
	private final int mCount;
	private final boolean mFirstBuyDouble;

	
	public BuyMoneyType(final float pPrice, final String pKey) {
		this(pPrice, pKey, false);
	}
	
	public BuyMoneyType(final float pPrice, final String pKey, final boolean pFirstBuyDouble) {
		// The amount is looked up under pKey at construction time, not at purchase time.
		this(pPrice, Integer.parseInt(BubbleApplication.getInstance().getOnlineParameter().getParams(pKey)), pFirstBuyDouble);
	}
	
	public BuyMoneyType(final float pPrice, final int pCash2Buy, final boolean pFirstBuyDouble) {
		this.mPrice = pPrice;
		this.mCount = pCash2Buy;
		this.mFirstBuyDouble = pFirstBuyDouble;
	}
	
	public BuyMoneyType(final float pPrice, final int pCash2Buy) {
		this(pPrice, pCash2Buy, false);
	}
	
	public BuyMoneyType(final float pPrice, final int pCash2Buy, final Object pUserData) {
		this(pPrice, pCash2Buy);
		this.UserData = pUserData;
	}
	
	public float getPrice() {
		return this.mPrice;
	}
	
	public int getBuyCount() {
		// With doubling on and firstCharge() true, a count of 100 is reported as 200;
		// getOriginalCount returns the undoubled 100.
		return mFirstBuyDouble && BubbleApplication.getInstance().firstCharge() ? this.mCount * 2 : this.mCount;
	}
	
	public int getOriginalCount() {
		return this.mCount;
	}
}
