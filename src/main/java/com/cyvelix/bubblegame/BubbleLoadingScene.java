/*
 * A loading screen: when shown it hands the loading work to its LoadingAction on the engine's
 * update thread, and the bar's width follows each percentage the action reports until 100 calls
 * the action's onLoadingFinished.
 */
package com.cyvelix.bubblegame;

import android.view.KeyEvent;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AnimationScene;
import org.anddev.game.GameScene;

/**
 * A background with a progress bar. When shown it runs its action's loading on the engine's update
 * thread; at 100 % the action's onLoadingFinished is called. The back key calls onCancel.
 */
public class BubbleLoadingScene extends GameScene implements AnimationScene {
	private static final float BAR_WIDTH = 600;
	private static final float BAR_HEIGHT = 40;

	private final LoadingAction mAction;
	private final Sprite mBar;

	public BubbleLoadingScene(final LoadingAction pAction) {
		this(pAction, "menu_bg.jpg");
	}

	public BubbleLoadingScene(final LoadingAction pAction, final String pBackground) {
		mAction = pAction;
		attachChild(new Sprite(0, 0, 768, 1280, BubbleApplication.getTextureRegion(pBackground)));
		// The bar background is centred on the 768-wide screen: x = (768 - 600) / 2 = 84.
		final Sprite barBg = new Sprite((768 - BAR_WIDTH) / 2, 1100, BAR_WIDTH, BAR_HEIGHT, BubbleApplication.getTextureRegion("loading_bar_bg.png"));
		// Starts at width 0 as a child of the background, so it grows from the background's left
		// edge.
		mBar = new Sprite(0, 0, 0, BAR_HEIGHT, BubbleApplication.getTextureRegion("loading_bar.png"));
		barBg.attachChild(mBar);
		attachChild(barBg);
	}

	public void setLoadingPersent(final int pPersent) {
		// Clamped to the full width: 90 gives 600 * 90 / 100 = 540, and 150 gives 600.
		mBar.setWidth(BAR_WIDTH * Math.min(pPersent, 100) / 100);
		if (pPersent >= 100) {
			// Runs on every call with 100 or more, so reporting 100 twice finishes twice.
			mAction.onLoadingFinished(this);
		}
	}

	/** Called by the back key. */
	protected void onCancel(final BubbleLoadingScene pLoadingScene) {
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		if (pKeyCode == KeyEvent.KEYCODE_BACK) {
			onCancel(this);
			// The back key is consumed even though the default onCancel does nothing.
			return true;
		}
		return false;
	}

	@Override
	public void onSceneIn(final IAnimationFinished pAnimationFinished) {
		BubbleApplication.getInstance().getEngine().runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				mAction.loading(BubbleLoadingScene.this);
			}
		});
	}

	@Override
	public void onSceneOut(final IAnimationFinished pAnimationFinished) {
		// No exit animation: the finish callback is called at once.
		pAnimationFinished.onAnimationFinished();
	}

	public interface LoadingAction {
		void loading(BubbleLoadingScene pLoadingScene);

		void onLoadingFinished(BubbleLoadingScene pLoadingScene);
	}
}
