/*
 * Drives the app through ServiceDriver to check the ads: the banner on the map versus inside a
 * level, the online switch that hides the banner, and how often the full-screen ad shows after
 * lost games. The full-screen test swaps in a FillingAd that answers every load at once and counts
 * calls to show.
 */
package com.cyvelix.bubblegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.cyvelix.bubblegame.bubblescene.BubbleScene;
import com.cyvelix.bubblegame.fullscreenadvertisement.FullScreenAdFacade;
import com.cyvelix.bubblegame.newgamead.GrandLineAd;
import com.cyvelix.bubblegame.state.GameOverState;
import com.cyvelix.bubblegame.ui.CloseButton;
import com.cyvelix.shooter.saga.apus.R;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import org.junit.Test;

/** Job 14: the banner and the full-screen ad. */
public class AdTest extends ServiceDriver {

	@Test
	public void bannerShowsOnTheMapAndHidesInPlay() {
		startOnMap();
		ViewGroup lBanner = (ViewGroup) mActivity.findViewById(R.id.AdLinearLayout);
		assertTrue(lBanner.getChildAt(0) instanceof AdView);
		assertEquals(View.VISIBLE, lBanner.getVisibility());
		assertNull("no new-game ad unless switched on", find(GrandLineAd.class));

		// Tapping the first level's icon and then play enters a BubbleScene, where the banner must
		// be GONE.
		tap(icon(1));
		waitFor(2);
		tap(button(R.string.play));
		waitFor(2);
		assertTrue(scene() instanceof BubbleScene);
		assertEquals(View.GONE, lBanner.getVisibility());
	}

	@Test
	public void bannerSwitchedOffOnlineStaysHidden() {
		// The online value is set before startOnMap, so it is already in place when the map
		// starts.
		online("new_final_show_banner", "false");
		startOnMap();
		assertEquals(View.GONE, mActivity.findViewById(R.id.AdLinearLayout).getVisibility());
	}

	@Test
	public void fullScreenAdShowsOnEverySecondLostGame() throws Exception {
		startOnMap();
		FillingAd lAd = new FillingAd(mActivity);
		set(FullScreenAdFacade.getFullScreenAd(), "mAd", lAd);
		// After the reflective swap of the facade's "mAd", the facade is made the listener, so
		// each fill reports back to it.
		lAd.setAdListener((AdListener) FullScreenAdFacade.getFullScreenAd());
		int[] lShown = new int[3];
		for (int i = 0; i < 3; i++) {
			// Each round opens a level, shoots, closes the result and records the show count so
			// far.
			open(8, 1, "0..........");
			shootUp();
			tap(find(CloseButton.class));
			waitFor(0.1f);
			lShown[i] = lAd.mShown;
		}
		// The counts after rounds one to three are 1, 1, 2: the ad shows after the first and third
		// lost games but not the second.
		assertEquals(1, lShown[0]);
		assertEquals(1, lShown[1]);
		assertEquals(2, lShown[2]);
		assertTrue(mGame.getState() instanceof GameOverState);
	}

	/** An ad network that fills every request: the tests' own. */
	private static class FillingAd extends InterstitialAd {
		private AdListener mListener;
		private int mShown;

		FillingAd(Activity pActivity) {
			// The ad unit is empty because loadAd is overridden and never makes a request.
			super(pActivity, "");
		}

		@Override
		public void setAdListener(AdListener pListener) {
			mListener = pListener;
		}

		@Override
		public void loadAd(AdRequest pRequest) {
			// Reports a filled ad at once, on the calling thread.
			mListener.onReceiveAd(this);
		}

		@Override
		public void show() {
			mShown++;
		}
	}
}
