package com.cyvelix.bubblegame.advertisement;

import android.app.Activity;

/**
 * A banner ad. The implementation in force is named by the manifest meta-data advertisement_class.
 */
public interface Advertisement {
	public void init(Activity pActivity);
	public void showAd();
	public void hideAd();
	public void recyle();
	public boolean isShowing();
}
