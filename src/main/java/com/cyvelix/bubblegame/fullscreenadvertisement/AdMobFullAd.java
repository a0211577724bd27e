/*
 * Shows an AdMob interstitial on some calls to show, controlled by two online parameters read when
 * the object is constructed. init must run before show, because the request that show posts uses
 * mAd. show posts loadRequest to the application handler, onReceiveAd displays the ad as soon as
 * it loads, and onDismissScreen resumes the game saved by the last show call that requested an ad.
 * A failed load only logs the error code.
 */
package com.cyvelix.bubblegame.fullscreenadvertisement;

import android.app.Activity;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.cyvelix.bubblegame.AdIdManager;
import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;

import org.anddev.andengine.ext.AndLog;

public class AdMobFullAd implements FullScreenAd, AdListener {
	private final String TAG = "AdMobFullAd";
	private BubbleGame mGame;
	/**
	 * Both settings are read once at construction, so later changes to the online parameters do
	 * not affect this instance.
	 */
	private final boolean mShowAd = isShowAd();
	private final int SHOW_COUNT = getShowCount();
	/**
	 * Starts at SHOW_COUNT so that the first show call passing the mShowAd check requests an ad
	 * straight away.
	 */
	private int mCount = SHOW_COUNT;
	private InterstitialAd mAd;

	@Override
	public void init(Activity pActivity) {
		if (AndLog.ON) {
			AndLog.d(TAG, "id=" + AdIdManager.getInstance().getFullAdId());
		}
		mAd = new InterstitialAd(pActivity, AdIdManager.getInstance().getFullAdId());
		mAd.setAdListener(this);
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
		if (mShowAd) {
			// With SHOW_COUNT 2: call 1 loads and resets the count to 0, calls 2 and 3 raise it to
			// 1 and 2, and call 4 loads again, so one load happens per three calls.
			if (mCount >= SHOW_COUNT) {
				mCount = 0;
				mGame = pGame;
				// Loading is posted to the application handler rather than run on the caller's
				// thread.
				BubbleApplication.getInstance().getHandler().post(new Runnable() {
					
					@Override
					public void run() {
						loadRequest();
					}
				});
			} else {
				mCount++;
			}
		}
	}
	
	private void loadRequest() {

		final AdRequest request = new AdRequest();
		mAd.loadAd(request);
	}

	@Override
	public void onDismissScreen(Ad pAd) {
		if (AndLog.ON) {
			AndLog.d(TAG, "onDismissScreen");
		}
		// mGame stays null until show has requested an ad, so a dismissal before that does
		// nothing.
		if (mGame != null) {
			mGame.continueGame();
		}
	}

	@Override
	public void onFailedToReceiveAd(Ad pAd, AdRequest.ErrorCode pErrorCode) {
		if (AndLog.ON) {
			AndLog.d(TAG, "onFailedToReceiveAd, errorCode is " + pErrorCode);
		}
	}

	@Override
	public void onLeaveApplication(Ad pAd) {
		if (AndLog.ON) {
			AndLog.d(TAG, "onLeaveApplication");
		}
	}

	@Override
	public void onPresentScreen(Ad pAd) {
		if (AndLog.ON) {
			AndLog.d(TAG, "onPresentScreen");
		}
	}

	@Override
	public void onReceiveAd(Ad pAd) {
		if (AndLog.ON) {
			AndLog.d(TAG, "onReceiveAd");
		}
		// The ad is shown as soon as it arrives, with no check of the game's state.
		mAd.show();
	}

	private static boolean isShowAd() {
		return Boolean.parseBoolean(BubbleApplication.getInstance().getOnlineParameter().getParams("new_final_show_full_ad"));
	}
	
	private static int getShowCount() {
		return Integer.parseInt(BubbleApplication.getInstance().getOnlineParameter().getParams("final_full_ad_show_count"));
	}
}
