/*
 * Builds a full-screen tutorial panel with a title, close and play buttons, and three rows that
 * each pair a text image with an illustration. Subclasses supply the title sprite and the texture
 * path prefixes for texts and images. createBackground must run first, because it sets mWidth and
 * mHeight from the background and then centres the title and play button with them. The close and
 * play buttons both dispose the dialog, and show places it on the application camera.
 */
package com.cyvelix.bubblegame.guide;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.ui.CloseButton;
import com.cyvelix.bubblegame.ui.StringManager;
import com.cyvelix.shooter.saga.apus.R;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.StringImages;
import org.anddev.andengine.ext.TouchState;
import org.anddev.andengine.ext.widget.AndButton3;

public abstract class PlayAndBirdGuide extends GuideDialog {
	/**
	 * RECT_Y's length sets the number of rows; IMAGE_Y needs at least as many entries, or
	 * createImages indexes past its end.
	 */
	public static final float RECT_X = 60;
	public static final float[] RECT_Y = {85, 285, 480};
	public static final float RECT_WIDTH = 360;
	public static final float RECT_HEIGHT = 170;
	private final Rectangle[] mRects = new Rectangle[RECT_Y.length];
	
	public static final float IMAGE_WIDTH = 273;
	public static final float IMAGE_HEIGHT = 192;
	public static final float IMAGE_X = 430;
	public static final float[] IMAGE_Y = {75, 275, 475};
	
	public PlayAndBirdGuide() {
		super(768, 1280, false, true);
		createBackground();
		createTexts();
		createImages();
	}
	
	/**
	 * 创建背景
	 */
	private void createBackground() {
		final Sprite background = new Sprite(0, 0, 756, 824, BubbleApplication.getTextureRegion("guide_bg_0.png"));
		// The dialog's size comes from the background sprite, 756 by 824, and later centring uses
		// these values.
		mWidth = background.getWidth();
		mHeight = background.getHeight();
		attachChild(background);
		
		final Sprite title = getTitle();
		// Centred horizontally along the top edge.
		title.setPosition((mWidth - title.getWidth()) / 2, 0);
		attachChild(title);
		
		final CloseButton btnClose = new CloseButton(new TouchState.OnClickListener() {
			
			@Override
			public void onClick() {
				PlayAndBirdGuide.this.dispose();
			}
		});
		// Placed at x 640 and y -10, so it sits near the right corner and slightly above the
		// background.
		btnClose.setPosition(640, -10);
		registerTouchArea(btnClose);
		attachChild(btnClose);
		
		final AndButton3 btnPlay = getPlayButton();
		// With mWidth 756 and a button 427 wide, x is (756 - 427) / 2 = 164.5, at y 690 near the
		// bottom of the 824-high background.
		btnPlay.setPosition((mWidth - btnPlay.getWidth()) / 2, 690);
		registerTouchArea(btnPlay);
		attachChild(btnPlay);
	}
	
	/**
	 * 创建文本
	 */
	private void createTexts() {
		final String path = getTextPath();
		final Sprite[] texts = new Sprite[mRects.length];
		for(int i = 0; i < mRects.length; i++){
			mRects[i] = new Rectangle(RECT_X, RECT_Y[i], RECT_WIDTH, RECT_HEIGHT);
			// Alpha 0 makes the rectangle itself invisible; it serves only as a box for
			// positioning its centred text.
			mRects[i].setAlpha(0);
			// Texture names are the subclass prefix followed by the row index, so row 0 loads
			// prefix + "0.png".
			texts[i] = new Sprite(0, 0, BubbleApplication.getTextureRegion(path + i + ".png"));
			// Centred inside the 360 by 170 rectangle, in the rectangle's own coordinates.
			texts[i].setPosition((RECT_WIDTH - texts[i].getWidth()) / 2, (RECT_HEIGHT - texts[i].getHeight()) / 2);
			mRects[i].attachChild(texts[i]);
			attachChild(mRects[i]);
		}
	}
	
	/**
	 * 创建图片
	 */
	private void createImages() {
		final String path = getImagePath();
		final Sprite[] images = new Sprite[mRects.length];
		for(int i = 0; i < images.length; i++){
			// Images are scaled to 273 by 192 and placed at x 430, just right of the text boxes,
			// which end at 60 + 360 = 420.
			images[i] = new Sprite(0, 0, IMAGE_WIDTH, IMAGE_HEIGHT, BubbleApplication.getTextureRegion(path + i + ".png"));
			images[i].setPosition(IMAGE_X, IMAGE_Y[i]);
			attachChild(images[i]);
		}
	}
	
	/**
	 * 获取play按钮
	 */
	private AndButton3 getPlayButton() {
		final AndButton3 btnPlay = new AndButton3(427, 80);
		// The normal and pressed backgrounds each get their own "play" label, so the text shows in
		// both button states.
		final Sprite bgNormal = getButtonBg("button_bg_1.png");
		attachOnButtonBg(bgNormal);
		final Sprite bgPressed = getButtonBg("button_bg_1_pressed.png");
		attachOnButtonBg(bgPressed);
		btnPlay.setNormalBg(bgNormal);
		btnPlay.setPressingBg(bgPressed);
		btnPlay.setOnClickListener(new AndButton3.OnClickListener() {
			
			@Override
			public void onClick(AndButton3 pBtn) {
				PlayAndBirdGuide.this.dispose();
			}
		});
		return btnPlay;
	}
	
	private Sprite getButtonBg(String pPath) {
		return new Sprite(0, 0, 427, 80, BubbleApplication.getTextureRegion(pPath));
	}
	
	private void attachOnButtonBg(Sprite pBtnBg) {
		final StringImages play = StringManager.getStringByFont7(BubbleApplication.getInstance().getString(R.string.play));
		// Centres the label on the 427 by 80 button background.
		play.setPosition((pBtnBg.getWidth() - play.getWidth()) / 2, (pBtnBg.getHeight() - play.getHeight()) / 2);
		pBtnBg.attachChild(play);
	}
	
	protected abstract String getTextPath();
	
	protected abstract String getImagePath();
	
	protected abstract Sprite getTitle();

	@Override
	public void show() {
		// The no-argument show uses the application's camera.
		super.show(BubbleApplication.getInstance().getCamera());
	}
	
}
