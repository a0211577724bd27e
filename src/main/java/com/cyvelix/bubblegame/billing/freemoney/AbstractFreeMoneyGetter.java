package com.cyvelix.bubblegame.billing.freemoney;

import com.cyvelix.bubblegame.billing.FreeMoneyGetter;

public abstract class AbstractFreeMoneyGetter implements FreeMoneyGetter {

	/**
	 * Money one point is worth.
	 */
	protected abstract float getPoint2MoneyRate();

	/**
	 * Money for the points, rounded down.
	 */
	protected int getMoneyByPoint(int pPoint) {
		return (int) (pPoint * getPoint2MoneyRate());
	}

	/**
	 * Points that pMoney costs, the inverse of getMoneyByPoint.
	 */
	protected int getPointByMoney(int pMoney) {
		return Math.round(pMoney / getPoint2MoneyRate());
	}
}
