package com.cyvelix.bubblegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.cyvelix.bubblegame.bubblemap.SmallLevelIcon.NormalLevelIcon;
import com.cyvelix.bubblegame.bubblescene.BubbleScene;
import com.cyvelix.bubblegame.fullscreenadvertisement.FullScreenAdFacade;
import com.cyvelix.bubblegame.newgamead.GrandLineAd;
import com.cyvelix.bubblegame.prop.PropManager;
import com.cyvelix.bubblegame.state.GameOverState;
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

		for (NormalLevelIcon lIcon : findAll(NormalLevelIcon.class)) {
			if (lIcon.getLevel() == 1) {
				tap(lIcon);
			}
		}
		waitFor(2);
		tap(button(string(R.string.play)));
		waitFor(2);
		assertTrue(scene() instanceof BubbleScene);
		assertEquals(View.GONE, lBanner.getVisibility());
	}

	@Test
	public void bannerSwitchedOffOnlineStaysHidden() {
		online("new_final_show_banner", "false");
		startOnMap();
		assertEquals(View.GONE, mActivity.findViewById(R.id.AdLinearLayout).getVisibility());
	}

	@Test
	public void fullScreenAdEverySecondGameOverContinuesTheGameWhenClosed() throws Exception {
		startOnMap();
		FillingAd lAd = new FillingAd(mActivity);
		set(FullScreenAdFacade.getFullScreenAd(), "mAd", lAd);
		lAd.setAdListener((AdListener) FullScreenAdFacade.getFullScreenAd());
		final int[] lContinued = new int[1];
		BubbleGame lGame = new BubbleGame(1, app().getLevelData(1), new PropManager(1)) {
			@Override
			public void continueGame() {
				lContinued[0]++;
			}
		};
		int[] lShown = new int[3];
		for (int i = 0; i < 3; i++) {
			lGame.changeState(new GameOverState(lGame));
			waitFor(0.1f);
			lShown[i] = lAd.mShown;
		}
		assertEquals(1, lShown[0]);
		assertEquals(1, lShown[1]);
		assertEquals(2, lShown[2]);
		assertEquals(0, lContinued[0]);
		lAd.mListener.onDismissScreen(lAd);
		assertEquals(1, lContinued[0]);
	}

	/** An ad network that fills every request: the tests' own. */
	private static class FillingAd extends InterstitialAd {
		private AdListener mListener;
		private int mShown;

		FillingAd(Activity pActivity) {
			super(pActivity, "");
		}

		@Override
		public void setAdListener(AdListener pListener) {
			mListener = pListener;
		}

		@Override
		public void loadAd(AdRequest pRequest) {
			mListener.onReceiveAd(this);
		}

		@Override
		public void show() {
			mShown++;
		}
	}
}
