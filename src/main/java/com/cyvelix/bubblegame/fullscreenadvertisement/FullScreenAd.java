/*
 * Contract for full-screen ads: set up once with init, forward the activity's lifecycle calls, and
 * request an ad for a game through show.
 */
package com.cyvelix.bubblegame.fullscreenadvertisement;

import android.app.Activity;

import com.cyvelix.bubblegame.BubbleGame;

public interface FullScreenAd {
	public void init(Activity pActivity);
	public void onStart(Activity pActivity);
	public void onStop(Activity pActivity);
	public void onDestory(Activity pActivity);
	public void show(BubbleGame pGame);
}
