package com.cyvelix.bubblegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.cyvelix.bubblegame.bubblemap.BubbleMapBigLevelIcon;
import com.cyvelix.bubblegame.ui.LevelPassedPanel;
import com.cyvelix.shooter.saga.apus.R;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ext.CameraSceneWrapper;
import org.anddev.andengine.ext.widget.AndButton3;
import org.junit.Test;

/** Job 16: weibo share after a level and "add us" in the acorns panel, when online parameters allow. */
public class WeiboTest extends ServiceDriver {

	@Test
	public void prizeShareAfterALevelGivesThreeEnergyAndAFailureClearsTheLogin() {
		online("show_sina_weibo", "true");
		online("show_tencent_weibo", "true");
		startOnMap();
		final int[] lGoneOn = new int[1];
		// Shown as CommonState shows it when a level is passed.
		LevelPassedPanel lPanel = new LevelPassedPanel(3, 2, 900, new AndButton3.OnClickListener() {
			@Override
			public void onClick(AndButton3 pButton) {
				lGoneOn[0]++;
			}
		}, true);
		Scene lScene = new CameraSceneWrapper(lPanel, null, app().getCamera(), (768 - lPanel.getWidth()) / 2, (1280 - lPanel.getHeight()) / 2);
		for (Scene.ITouchArea lArea : lPanel.getTouchArea()) {
			lScene.registerTouchArea(lArea);
		}
		app().getSceneManager().showInSubScene(lScene, false, false, true);

		tap(sprites(top(), "sina_weibo_prize_btn.png").get(0));
		Intent lShare = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, lShare.getAction());
		assertEquals("com.sina.weibo", lShare.getPackage());
		assertEquals(app().getString(R.string.sina_weibo_text_1, "", 3, 900, 2), lShare.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(string(R.string.send_weibo_success_get_energy), toast());
		assertEquals(3, app().getInt("energy"));
		assertEquals(1, lGoneOn[0]);

		app().getSharedPreferences("tencent_weibo_token", Context.MODE_PRIVATE).edit().putString("token", "t").commit();
		shadowOf(app()).checkActivities(true);
		tap(sprites(top(), "tencent_weibo_prize_btn.png").get(0));
		assertEquals(string(R.string.send_weibo_failed), toast());
		assertTrue(app().getSharedPreferences("tencent_weibo_token", Context.MODE_PRIVATE).getAll().isEmpty());
		assertEquals(3, app().getInt("energy"));
		assertEquals(1, lGoneOn[0]);
	}

	@Test
	public void addUsFromTheAcornsPanelGivesThreeEnergyOncePerWeibo() {
		online("show_sina_weibo", "true");
		online("show_tencent_weibo", "true");
		app().putBoolean("saved_animal_1", true);
		app().putInt("max_big_unlock_level", 1);
		app().putInt("max_normal_unlock_level", 5);
		startOnMap();
		openAcorns();
		tap(sprites(top(), "sina_add_us_btn.png").get(0));
		Intent lView = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, lView.getAction());
		assertEquals("http://weibo.com/", lView.getDataString());
		assertEquals(3, app().getInt("energy"));
		assertEquals(string(R.string.send_weibo_success_get_energy), toast());

		tap(sprites(top(), "close_btn.png").get(0));
		openAcorns();
		assertTrue(sprites(top(), "sina_add_us_btn.png").isEmpty());
		assertEquals(1, sprites(top(), "tencent_add_us_btn.png").size());
	}

	private Scene top() {
		return app().getSceneManager().getLastScene();
	}

	/** Drags the map to the first box and taps it. */
	private void openAcorns() {
		touch(MotionEvent.ACTION_DOWN, 300, 300);
		touch(MotionEvent.ACTION_MOVE, 450, 300);
		touch(MotionEvent.ACTION_MOVE, 600, 300);
		touch(MotionEvent.ACTION_UP, 600, 300);
		for (BubbleMapBigLevelIcon lIcon : findAll(BubbleMapBigLevelIcon.class)) {
			if (lIcon.getLevel() == 1) {
				tap(lIcon);
			}
		}
		waitFor(0.5f);
	}
}
