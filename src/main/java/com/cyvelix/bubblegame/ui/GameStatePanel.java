/*
 * Builds a panel offering to continue a failed level: a message, a continue image, a countdown
 * number and a priced buy button, stacked top to bottom on a background sized to fit them, with a
 * close button in the top-right corner. The caller drives the countdown through setCountDown and
 * registers the two buttons returned by getTouchAreas.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.NumberEntity;
import org.anddev.andengine.ext.StringImages;
import org.anddev.andengine.ext.TouchState;
import org.anddev.andengine.ext.widget.AndButton3;

public class GameStatePanel extends Entity {
	private final LevelFailedSprite mBackground;
	private final NumberEntity mCountDown;
	private final CloseButton mCross;
	private final AndButton3 mOKButton;

	public GameStatePanel(String pContentText, String pBtnText, int pPrice,
			AndButton3.OnClickListener pBuyBubbleListener,
			TouchState.OnClickListener pCloseListener) {

		mCountDown = UIUtil.createNumber0();
		mOKButton = UIUtil.getButtonWithMoney(ButtonType.large,
				StringManager.FontType.font4, pBtnText, pPrice);
		mCross = new CloseButton(pCloseListener);

		mBackground = getBg(pContentText, mCountDown, mOKButton, mCross);
		mOKButton.setOnClickListener(pBuyBubbleListener);

		attachChild(mBackground);
	}

	/**
	 * Only changes the displayed number; the timing of the countdown is left to the caller.
	 */
	public void setCountDown(int leftSecond) {
		mCountDown.setNumber(leftSecond);
	}

	public Scene.ITouchArea[] getTouchAreas() {
		return new Scene.ITouchArea[] { mOKButton, mCross };
	}

	public float getWidth() {
		return mBackground.getWidth();
	}

	public float getHeight() {
		return mBackground.getHeight();
	}

	private LevelFailedSprite getBg(String pText, NumberEntity pCountDown,
			AndButton3 pOkBtn, CloseButton pCloseBtn) {

		final float gap = 15f;
		StringImages text = StringManager.getStringByFont6(pText);
		Sprite levelContinue = new Sprite(0, 0, 477, 91,
				BubbleApplication.getTextureRegion("level_continue.png"));
		// Height is the four items plus five 15-pixel gaps, one above the text, three between
		// items and one below the button, so the gaps alone add 75 pixels.
		float rectHeight = gap * 5 + text.getHeight()
				 + levelContinue.getHeight()
				+ pCountDown.getHeight() + pOkBtn.getHeight();
		LevelFailedSprite bg = new LevelFailedSprite(rectHeight);

		// Places the close button flush with the background's top-right corner.
		pCloseBtn.setPosition(bg.getWidth() - pCloseBtn.getWidth(), 0);

		// Each item is centred horizontally and placed one gap below the previous one, matching
		// the height computed above.
		float startY = gap;
		text.setPosition((bg.getWidth() - text.getWidth()) / 2, startY);
		startY += text.getHeight() + gap;
		levelContinue
				.setPosition((bg.getWidth() - levelContinue.getWidth()) / 2,
						startY);
		startY += levelContinue.getHeight() + gap;

		pCountDown.setPosition((bg.getWidth() - pCountDown.getWidth()) / 2,
				startY);
		startY += pCountDown.getHeight() + gap;
		pOkBtn.setPosition((bg.getWidth() - pOkBtn.getWidth()) / 2, startY);

		bg.attachChild(pCloseBtn);
		bg.attachChild(text);
		bg.attachChild(levelContinue);
		bg.attachChild(pCountDown);
		bg.attachChild(pOkBtn);

		return bg;
	}
}
