/*
 * Builds the out-of-bubbles panel a player sees when trapped in a level, offering a paid extra
 * batch of bubbles or a close button. The constructor composes a fixed 768x626 background with a
 * countdown number, a priced buy button and a close cross, wiring the two caller-supplied
 * listeners. The owner must register the areas from getTouchAreas with its scene for either button
 * to receive touches, and calls setCountDown to refresh the displayed seconds.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.shooter.saga.apus.R;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.NumberEntity;
import org.anddev.andengine.ext.TouchState;
import org.anddev.andengine.ext.widget.AndButton3;

public class GetTrappedPanel extends Entity {
	
	private static final String TAG = "BuyExtralBubblePanel";
	
	private final float[] COUNT_DOWN_POSITION = {350, 470};
	
	private final Sprite mBackground;
	private final NumberEntity mCountDown;
	private final AndButton3 mOKButton;
	private final CloseButton mCross;
	
	public GetTrappedPanel(int pPrice, AndButton3.OnClickListener pBuyBubbleListener, TouchState.OnClickListener pCloseListener) {
		super();
		
		// The background is built first because the OK button's horizontal centring below reads
		// its width.
		mBackground = getBg();
		
		mCountDown = UIUtil.createNumber0(); 
		mCountDown.setPosition(COUNT_DOWN_POSITION[0], COUNT_DOWN_POSITION[1]);
		
		mOKButton = UIUtil.getButtonWithMoney(ButtonType.large, StringManager.FontType.font4, 
				BubbleApplication.getInstance().getString(R.string.another_10_bubbles), 
				pPrice);

		// Centres the button horizontally on the background, e.g. a 400-wide button lands at x =
		// (768 - 400) / 2 = 184.
		mOKButton.setPosition((mBackground.getWidth() - mOKButton.getWidth()) / 2 , 520);
		mOKButton.setOnClickListener(pBuyBubbleListener);
		
		mCross = new CloseButton(pCloseListener);
		mCross.setPosition(671, 224);
		
		// Attach order sets draw order, so the background goes first and the number and buttons
		// draw over it.
		attachChild(mBackground);
		attachChild(mCountDown);
		attachChild(mOKButton);
		attachChild(mCross);
	}
	
	public void setCountDown(int pLeftSecond) {
		mCountDown.setNumber(pLeftSecond);
	}
	
	/**
	 * A new array is built on each call; it holds only the two clickable children, not the
	 * countdown or background.
	 */
	public Scene.ITouchArea[] getTouchAreas(){
		return new Scene.ITouchArea[]{mOKButton, mCross};
	}

	public float getWidth() {
		return mBackground.getWidth();
	}

	public float getHeight() {
		return mBackground.getHeight();
	}
	
	/**
	 * Both caption images are centred horizontally on the 768-wide background, at y 285 and y 365
	 * respectively, and become its children so they move with it.
	 */
	private Sprite getBg() {
		Sprite sprite = new Sprite(0, 0, 768, 626, BubbleApplication.getTextureRegion("level_failed.png"));
		
		Sprite outOfBubble = new Sprite(0, 0, BubbleApplication.getTextureRegion("out_of_bubbles_str.png"));
		outOfBubble.setPosition((sprite.getWidth() - outOfBubble.getWidth()) / 2 , 320  - 35);
		sprite.attachChild(outOfBubble);
		
		Sprite levelContinue = new Sprite(0, 0, 477, 91, BubbleApplication.getTextureRegion("level_continue.png"));
		levelContinue.setPosition((sprite.getWidth() - levelContinue.getWidth()) / 2 , 445 - 80);
		sprite.attachChild(levelContinue);
		
		return sprite;
	}

}
