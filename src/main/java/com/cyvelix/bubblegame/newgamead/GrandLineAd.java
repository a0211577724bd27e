/*
 * A single promotional panel, built once as a static instance, that can be attached to whichever
 * scene asks to show it. Showing is gated by an online boolean parameter that is read once when
 * the instance is built. show moves the panel between scenes on the engine update thread and makes
 * it visible. The close button only hides the panel and leaves it attached.
 */
package com.cyvelix.bubblegame.newgamead;

import com.cyvelix.bubblegame.BubbleApplication;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.ShapeWrapper;
import org.anddev.andengine.ext.widget.AndButton3;

public class GrandLineAd extends ShapeWrapper {

	private static final GrandLineAd sInstance = new GrandLineAd();

	private final AndButton3 mCloseBtn;

	private Scene mShowScene;

	/**
	 * Read once when the singleton is built, so a later change to the online parameter has no
	 * effect until a new process starts; anything other than "true" (case-insensitive), including
	 * a missing value, disables show entirely.
	 */
	private final boolean mNeedShow = needShow();

	private boolean mIsShowing;

	private GrandLineAd() {
		super(new Sprite(0, 0, 640, 482, BubbleApplication
				.getTextureRegion("grandline_bg.png")));

		Sprite closeBtn = new Sprite(0, 0, 54, 54,
				BubbleApplication.getTextureRegion("grandline_close_btn.png"));

		mCloseBtn = new AndButton3(closeBtn.getWidth(), closeBtn.getHeight(),
				closeBtn);
		// Pins the button to the top-right corner: with the 640-wide background and the 54-wide
		// button it sits at x 586, y 0.
		mCloseBtn.setPosition(getWidth() - closeBtn.getWidth(), 0);
		mCloseBtn.setOnClickListener(new AndButton3.OnClickListener() {

			@Override
			public void onClick(AndButton3 pAndButton) {
				hide();
			}
		});

		attachChild(mCloseBtn);
	}

	public static GrandLineAd getInstance() {
		return sInstance;
	}

	public void show(final Scene pScene) {
		if (mNeedShow) {

			// Showing again in the scene the panel already lives in skips the reattach and only
			// makes it visible again.
			if (pScene != mShowScene) {
				// Detaching and attaching are deferred to the update thread so the scene graph is
				// not changed while a frame is being processed; mIsShowing and visibility below
				// are set at once, before the attach actually runs.
				BubbleApplication.getInstance().getEngine()
						.runOnUpdateThread(new Runnable() {

							@Override
							public void run() {

								ShapeWrapper wrapper = GrandLineAd.this;

								// The panel and its close touch area are removed from the previous
								// scene first, so the entity has a single parent and the old scene
								// stops routing touches to the button.
								if (mShowScene != null) {
									mShowScene.detachChild(wrapper);
									mShowScene.unregisterTouchArea(mCloseBtn);
								}

								// Centres the panel on a 768x1280 area: (768 - 640) / 2 = 64 and
								// (1280 - 482) / 2 = 399.
								wrapper.setPosition((768 - wrapper.getWidth()) /2, (1280 - wrapper.getHeight()) / 2);
								
								pScene.attachChild(wrapper);
								pScene.registerTouchArea(mCloseBtn);

								mShowScene = pScene;
							}
						});
			}
			
			mIsShowing = true;
			
			setVisible(true);
		}
	}

	public boolean isShowing() {
		return mIsShowing;
	}

	/**
	 * Only hides the panel; it and the close button's touch area stay attached to mShowScene.
	 */
	private void hide() {
		mIsShowing = false;

		setVisible(false);
	}

	private static boolean needShow() {

		return Boolean.parseBoolean(
				BubbleApplication.getInstance().getOnlineParameter()
						.getParams("final_show_new_game"));
	}
}
