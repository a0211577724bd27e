package com.cyvelix.bubblegame.billing;

import android.app.Activity;

/**
 * An offer wall that turns earned points into money. Chosen by FreeMoneyGetterFacade.
 */
public interface FreeMoneyGetter {
	public void init(Activity pActivity);
	public void finalize(Activity pActivity);
	public void onActivityResume(Activity pActivity);
	public void show();
}
