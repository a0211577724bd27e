/*
 * Implements FullScreenAd with every method empty, so callers can use it where no interstitial
 * should appear and all lifecycle calls and show do nothing.
 */
package com.cyvelix.bubblegame.fullscreenadvertisement;

import android.app.Activity;

import com.cyvelix.bubblegame.BubbleGame;

public class EmptyFullScreenAd implements FullScreenAd {

	@Override
	public void init(Activity pActivity) {
		
	}

	@Override
	public void onStart(Activity pActivity) {
		
	}

	@Override
	public void onStop(Activity pActivity) {
		
	}

	@Override
	public void onDestory(Activity pActivity) {
		
	}

	@Override
	public void show(BubbleGame pGame) {
		
	}
}
