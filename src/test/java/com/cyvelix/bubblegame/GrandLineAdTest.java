package com.cyvelix.bubblegame;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cyvelix.bubblegame.bubblemap.BubbleMapScene;
import com.cyvelix.bubblegame.newgamead.GrandLineAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * Job 14: the new-game ad. GrandLineAd reads final_show_new_game once per process, so this class
 * runs in a sandbox of its own (a config no other class uses), as a fresh process would.
 */
@Config(instrumentedPackages = "com.cyvelix.bubblegame.newgamead")
public class GrandLineAdTest extends ServiceDriver {

	@Test
	public void newGameAdShowsFromTheLoadingSceneUntilItsButtonClosesIt() {
		online("final_show_new_game", "true");
		app().putBoolean("not_first_game", true);
		app().putBoolean("auto_strory", false);
		mActivity = Robolectric.buildActivity(BubbleGameActivity.class).setup().get();
		assertTrue(scene() instanceof BubbleLoadingScene);
		assertTrue(GrandLineAd.getInstance().isShowing());

		waitFor(3);
		assertTrue(scene() instanceof BubbleMapScene);
		GrandLineAd lAd = find(GrandLineAd.class);
		assertSame(scene(), lAd.getParent());
		tap(sprites(lAd, "grandline_close_btn.png").get(0));
		assertFalse(GrandLineAd.getInstance().isShowing());
		assertNull(find(GrandLineAd.class));
	}
}
