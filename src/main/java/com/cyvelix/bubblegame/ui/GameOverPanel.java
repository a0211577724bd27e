/*
 * Lays out the game-over screen: a 717 by 1110 background image with the level number at a fixed
 * spot, a star image centred at y 740 and a try-again button centred at y 930. Only the button is
 * returned by getTouchAreas, so the caller must register it with the scene for it to respond. The
 * panel reports the background image's size as its own.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.bubblemap.LevelUtil;
import com.cyvelix.shooter.saga.apus.R;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.NumberEntity;
import org.anddev.andengine.ext.StringImages;
import org.anddev.andengine.ext.widget.AndButton3;

public class GameOverPanel extends Entity {
	private static final String TAG = "LevelFailedPanel";
	private static final float BG_WIDTH = 717.0f;
	private static final float BG_HEIGHT = 1110.0f;
	private final Sprite bg;
	private final AndButton3 mTryAgainButton;

	public GameOverPanel(int pLevel, AndButton3.OnClickListener pTryAgainListener) {
		bg = new Sprite(0f, 0f, BG_WIDTH, BG_HEIGHT,
				BubbleApplication.getTextureRegion("game_over.png"));

		final NumberEntity levelSprite = UIUtil.createNumberLevel();
		// The number shown comes from LevelUtil.getToastLevel, not the raw level passed in.
		levelSprite.setNumber(LevelUtil.getToastLevel(pLevel));
		levelSprite.setPosition(460, 255);

		final Sprite star = new Sprite(0, 0,
					BubbleApplication.getTextureRegion("star_0.png"));

		star.setPosition((bg.getWidth() - star.getWidth()) / 2, 740);


		mTryAgainButton = new AndButton3(427, 80);
		mTryAgainButton.setNormalBg(getNormalBg());
		mTryAgainButton.setPressingBg(getPressBg());
		mTryAgainButton.setOnClickListener(pTryAgainListener);
		mTryAgainButton.setPosition((bg.getWidth() - mTryAgainButton.getWidth()) / 2, 930);

		// Children are attached back to front, so the background is drawn under the rest.
		attachChild(bg);
		attachChild(star);
		attachChild(levelSprite);
		attachChild(mTryAgainButton);
	}

	public Scene.ITouchArea[] getTouchAreas() {
		return new Scene.ITouchArea[] { mTryAgainButton };
	}

	public float getHeight() {
		return bg.getHeight();
	}

	public float getWidth() {
		return bg.getWidth();
	}

	/**
	 * The normal and pressed backgrounds differ only in texture; each builds its own centred
	 * try-again label.
	 */
	private Sprite getNormalBg() {
		Sprite bg = new Sprite(0f, 0f, 427, 80,
				BubbleApplication.getTextureRegion("button_bg_1.png"));
		StringImages text = StringManager.getStringByFont7(BubbleApplication
				.getInstance().getString(R.string.try_again));
		text.setPosition((bg.getWidth() - text.getWidth()) / 2,
				(bg.getHeight() - text.getHeight()) / 2);
		bg.attachChild(text);
		return bg;
	}

	private Sprite getPressBg() {
		Sprite bg = new Sprite(0f, 0f, 427, 80,
				BubbleApplication.getTextureRegion("button_bg_1_pressed.png"));
		StringImages text = StringManager.getStringByFont7(BubbleApplication
				.getInstance().getString(R.string.try_again));
		text.setPosition((bg.getWidth() - text.getWidth()) / 2,
				(bg.getHeight() - text.getHeight()) / 2);
		bg.attachChild(text);
		return bg;
	}
}
