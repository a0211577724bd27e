/*
 * Shows three 768 by 1280 page sprites stacked at the origin, with only the current one visible.
 * Each touch release advances through nextPage, which calls onStoryEnd once after the last page,
 * and the back key calls onStoryCanceled.
 */
package com.cyvelix.bubblegame.story;

import android.view.KeyEvent;

import com.cyvelix.bubblegame.BubbleApplication;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.game.GameScene;

/**
 * The story: a few pages, a tap shows the next one. After the last page the listener's onStoryEnd
 * is called; the back key cancels.
 */
public class StoryScene extends GameScene {
	private static final int PAGE_COUNT = 3;

	private final Listener mListener;
	private final Sprite[] mPages = new Sprite[PAGE_COUNT];
	private int mPage;

	public StoryScene(final Listener pListener) {
		mListener = pListener;
		for (int i = 0; i < PAGE_COUNT; i++) {
			mPages[i] = new Sprite(0, 0, 768, 1280, BubbleApplication.getTextureRegion("story_" + i + ".png"));
			mPages[i].setVisible(i == 0);
			attachChild(mPages[i]);
		}
		setOnSceneTouchListener(new Scene.IOnSceneTouchListener() {
			@Override
			public boolean onSceneTouchEvent(Scene pScene, TouchEvent pEvent) {
				// Acting only on release makes one tap advance one page; every touch is consumed.
				if (pEvent.isActionUp()) {
					nextPage();
				}
				return true;
			}
		});
	}

	private void nextPage() {
		if (mPage + 1 < PAGE_COUNT) {
			mPages[mPage].setVisible(false);
			mPage++;
			mPages[mPage].setVisible(true);
		} else if (mPage + 1 == PAGE_COUNT) {
			mPage++;
			mListener.onStoryEnd(this);
		}
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Back cancels on any page, and also after the story has ended.
		if (pKeyCode == KeyEvent.KEYCODE_BACK) {
			mListener.onStoryCanceled(this);
			return true;
		}
		return false;
	}

	public interface Listener {
		void onStoryEnd(StoryScene pStoryScene);

		void onStoryCanceled(StoryScene pStoryScene);
	}
}
