package com.cyvelix.bubblegame.billing.freemoney;

import android.app.Activity;

import com.cyvelix.bubblegame.billing.FreeMoneyGetter;

/**
 * The "none" choice: no offer wall, every call does nothing.
 */
public class NoFreeMoney implements FreeMoneyGetter {

	@Override
	public void init(Activity pActivity) {
	}

	@Override
	public void finalize(Activity pActivity) {
	}

	@Override
	public void onActivityResume(Activity pActivity) {
	}

	@Override
	public void show() {
	}
}
