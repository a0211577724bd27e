/*
 * Drives the app from launch through MapDriver's helpers: a first launch plays the story and ends
 * on the map, back cancels the story, and a later launch draws star counts from the level
 * database.
 */
package com.cyvelix.bubblegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvelix.bubblegame.bubblemap.BubbleMapScene;
import com.cyvelix.bubblegame.data.LevelInfoDao;
import com.cyvelix.bubblegame.story.StoryScene;

import org.junit.Test;

/** Jobs 1-3: start, story and map. */
public class StartTest extends MapDriver {

	@Test
	public void firstLaunchPlaysTheStoryAndItsEndLeadsToTheMap() {
		start();
		assertTrue(scene() instanceof StoryScene);
		for (int i = 0; i < 3; i++) {
			tap(300, 300);
		}
		waitFor(1);
		assertTrue(scene() instanceof BubbleMapScene);
		// The story clears the "auto_strory" flag whether it ends normally or is cancelled with
		// back.
		assertFalse(app().getBoolean("auto_strory", true));
	}

	@Test
	public void backKeyCancelsTheStoryToTheMap() {
		start();
		back();
		waitFor(1);
		assertTrue(scene() instanceof BubbleMapScene);
		assertFalse(app().getBoolean("auto_strory", true));
	}

	@Test
	public void laterLaunchShowsTheMapWithStarsFromTheDatabase() {
		LevelInfoDao.addLevelInfo(1, 5000, 3);
		app().putInt("max_normal_unlock_level", 1);
		startOnMap();
		assertTrue(scene() instanceof BubbleMapScene);
		// Level 1 was stored with 3 stars, so its icon shows three nut sprites, and level 2, which
		// has no record, shows none.
		assertEquals(3, sprites(icon(1), "level_nut.png").size());
		assertEquals(0, sprites(icon(2), "level_nut.png").size());
	}
}
