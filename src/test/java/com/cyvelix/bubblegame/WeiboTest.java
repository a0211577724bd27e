/*
 * Exercises the weibo features through ServiceDriver, with both weibo buttons switched on by
 * online parameters. It covers the prize share after passing level 1, where a failed send clears
 * the login and gives nothing while a sent share adds three energy, and the add-us buttons in the
 * acorns panel, which each pay only once.
 */
package com.cyvelix.bubblegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.cyvelix.bubblegame.bubblemap.BubbleMapScene;
import com.cyvelix.bubblegame.data.LevelInfoDao;
import com.cyvelix.shooter.saga.apus.R;

import org.anddev.andengine.entity.scene.Scene;
import org.junit.Test;

/** Job 16: weibo share after a level and "add us" in the acorns panel, when online parameters allow. */
public class WeiboTest extends ServiceDriver {

	@Test
	public void prizeShareAfterPassingALevelGivesThreeEnergyAndAFailureClearsTheLogin() throws Exception {
		online("show_sina_weibo", "true");
		online("show_tencent_weibo", "true");
		startOnMap();
		passLevelOne();
		int lEnergy = app().getInt("energy");

		// The stored token sends the tencent share straight away, and checkActivities(true) makes
		// Robolectric throw when no activity resolves an intent, which is how this step forces the
		// failure.
		app().getSharedPreferences("tencent_weibo_token", Context.MODE_PRIVATE).edit().putString("token", "t").commit();
		shadowOf(app()).checkActivities(true);
		tap(sprites(top(), "tencent_weibo_prize_btn.png").get(0));
		assertEquals(string(R.string.send_weibo_failed), toast());
		assertTrue(app().getSharedPreferences("tencent_weibo_token", Context.MODE_PRIVATE).getAll().isEmpty());
		assertEquals(lEnergy, app().getInt("energy"));

		// With checks off, the sina share intent is recorded instead of thrown, so the test can
		// read it back.
		shadowOf(app()).checkActivities(false);
		tap(sprites(top(), "sina_weibo_prize_btn.png").get(0));
		Intent lShare = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, lShare.getAction());
		assertEquals("com.sina.weibo", lShare.getPackage());
		// The expected text is the resource filled in with an empty string, level 1, the game's
		// score and the stars stored for level 1.
		assertEquals(app().getString(R.string.sina_weibo_text_1, "", 1, mGame.getScore(), LevelInfoDao.getStarNumber(1)),
				lShare.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(string(R.string.send_weibo_success_get_energy), toast());
		assertEquals(lEnergy + 3, app().getInt("energy"));
		waitFor(3);
		assertTrue("a share goes on to the map", scene() instanceof BubbleMapScene);
	}

	@Test
	public void addUsFromTheAcornsPanelGivesThreeEnergyOncePerWeibo() {
		online("show_sina_weibo", "true");
		online("show_tencent_weibo", "true");
		profile(5, 1, 0, 0, 0);
		startOnMap();
		openAcorns();
		tap(sprites(top(), "sina_add_us_btn.png").get(0));
		Intent lView = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, lView.getAction());
		assertEquals("http://weibo.com/", lView.getDataString());
		assertEquals(3, app().getInt("energy"));
		assertEquals(string(R.string.send_weibo_success_get_energy), toast());
		tap(sprites(top(), "sina_add_us_btn.png").get(0));
		assertEquals("a followed weibo gives nothing more", 3, app().getInt("energy"));

		// Closing and reopening the panel rebuilds it without the sina button, while the tencent
		// button, which was never tapped, remains.
		tap(sprites(top(), "close_btn.png").get(0));
		openAcorns();
		assertTrue(sprites(top(), "sina_add_us_btn.png").isEmpty());
		assertEquals(1, sprites(top(), "tencent_add_us_btn.png").size());
	}

	private Scene top() {
		// The acorns panel is the last scene the scene manager holds, so its buttons are looked up
		// there.
		return app().getSceneManager().getLastScene();
	}

	private void openAcorns() {
		// After the drag, box 1 is tapped, and half a second passes before the panel's buttons are
		// looked up.
		drag(300, 300, 600, 300);
		tap(box(1));
		waitFor(0.5f);
	}
}
