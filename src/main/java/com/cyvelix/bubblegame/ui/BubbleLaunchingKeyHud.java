/*
 * Drives the launcher from on-screen keys. Touch listeners on the left and right keys only set
 * pressed flags. Each frame, onManagedUpdate reads those flags and moves the game's launching
 * angle by a fixed step within fixed bounds. Releasing the shoot key fires at whatever angle is
 * current. The owner must register getTouchAreas() for any of the keys to respond.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleConstants;
import com.cyvelix.bubblegame.BubbleGame;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.layout.LinearContainer;
import org.anddev.andengine.input.touch.TouchEvent;

public class BubbleLaunchingKeyHud extends Entity {

	public static final float POSITION_Y = 1000;
	
	/**
	 * The step is applied once per frame and does not use the elapsed time, so at 60 frames per
	 * second a held key turns the launcher by 0.6 per second.
	 */
	public static final float OFFSET_ANGLE = 0.01F;
	
	private final BubbleGame mGame;
	
	private final LinearContainer mDirectionContainer;
	private final Sprite mShootKey;
	
	/**
	 * Written by the touch listeners and read in onManagedUpdate; each flag stays set from a key's
	 * down event until its up event.
	 */
	private boolean mLeftKeyDown;
	private boolean mRightKeyDown;
	
	/**
	 * A scratch value that is reloaded from the game on every update, so angle changes made
	 * elsewhere are kept.
	 */
	private float mAngle;
	
	public BubbleLaunchingKeyHud(final BubbleGame pGame) {
		this.mGame = pGame;
		
		mDirectionContainer = new LinearContainer(false, 10);
		addToContainer("left_key.png", getLeftKeyListener());
		addToContainer("right_key.png", getRightKeyListener());
		mDirectionContainer.setPosition(10, POSITION_Y);
		
		mShootKey = new Sprite(0, 0, 207, 136, BubbleApplication.getTextureRegion("shoot_key.png"));
		mShootKey.setTouchEventListener(getShootListener());
		// Right-aligns the 207-wide shoot key to x = 718, placing it at x = 511.
		mShootKey.setPosition(718 - mShootKey.getWidth(), POSITION_Y);
		
		attachChild(mDirectionContainer);
		attachChild(mShootKey);
	}
	
	public Scene.ITouchArea[] getTouchAreas() {
		return new Scene.ITouchArea[]{mDirectionContainer, mShootKey};
	}
	
	private void addToContainer(final String pPath, final Shape.TouchEventListener pTouchListener) {
		Sprite direction = new Sprite(0, 0, 178, 123, BubbleApplication.getTextureRegion(pPath));
		direction.setTouchEventListener(pTouchListener);
		
		mDirectionContainer.add(direction, true);
	}
	
	private Shape.TouchEventListener getLeftKeyListener() {
		return new Shape.TouchEventListener() {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY, Shape pShape) {
				if (pSceneTouchEvent.isActionDown()) {
					mLeftKeyDown = true;
				} else if (pSceneTouchEvent.isActionUp()){
					mLeftKeyDown = false;
				}
				return false;
			}
		};
	}
	
	private Shape.TouchEventListener getRightKeyListener() {
		return new Shape.TouchEventListener() {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY, Shape pShape) {
				boolean consumed = false;
				if (pSceneTouchEvent.isActionDown()) {
					mRightKeyDown = true;
					consumed = true;
				} else if (pSceneTouchEvent.isActionUp()){
					mRightKeyDown = false;
					consumed = true;
				}
				// Only down and up events are reported as handled; move events return false.
				return consumed;
			}
		};
	}
	
	private Shape.TouchEventListener getShootListener() {
		return new Shape.TouchEventListener() {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY, Shape pShape) {
				// Fires on release, not on press, and uses the game's current angle rather than
				// mAngle.
				if (pSceneTouchEvent.isActionUp()) {
					mGame.onLaunching(mGame.getLaunchingAngle());
				}
				return false;
			}
		};
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// the launcher angle is clamped to +/- 60 degrees
		if (mLeftKeyDown) {
			// Left takes priority: if both keys are held, only the left step applies in that
			// frame.
			mAngle = this.mGame.getLaunchingAngle();
			mAngle -= OFFSET_ANGLE;
			if (mAngle < BubbleConstants.LAUNCHING_ANGLE_MIN) {
				mAngle = BubbleConstants.LAUNCHING_ANGLE_MIN;
			}
			this.mGame.setLauncherAngle(mAngle);
		} else if (mRightKeyDown) {
			mAngle = this.mGame.getLaunchingAngle();
			mAngle += OFFSET_ANGLE;
			if (mAngle > BubbleConstants.LAUNCHING_ANGLE_MAX) {
				mAngle = BubbleConstants.LAUNCHING_ANGLE_MAX;
			}
			this.mGame.setLauncherAngle(mAngle);
		}
		
		super.onManagedUpdate(pSecondsElapsed);
	}
	
}
