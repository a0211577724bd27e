package com.cyvelix.bubblegame;

/**
 * Told by BubbleApplication whenever money, energy or gold changes; the value is the new amount.
 */
public interface BubbleResourceChangedListener {
	public void onMoneyChanged(int pCurrentMoney);
	public void onEnergyChanged(int pCurrentEnergy);
	public void onGoldChanged(int pCurrentGold);
}
