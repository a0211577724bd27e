/*
 * Base class for a touchable level icon on the map. The constructor picks the locked or unlocked
 * sprite from the subclass and sizes the icon to that sprite. It wires a TouchState that enlarges
 * the icon while it is pressed and calls the click listener on a tap. unlockLevel later swaps the
 * sprite on the engine's update thread.
 */
package com.cyvelix.bubblegame.bubblemap;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleConstants;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndviewContainer;
import org.anddev.andengine.ext.TouchState;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class BubbleMapLevelIcon extends AndviewContainer {
	/**
	 * Holds only the current sprite, so unlockLevel can detach it and attach a replacement.
	 */
	private final Entity mBgLayer = new Entity();
	private OnClicedListener mListener;
	protected Sprite mIcon;
	protected int mLevel;
	private final TouchState mTouchState;
	/**
	 * Set by a down event, so that the moves and the final up or cancel of the same gesture are
	 * reported as handled.
	 */
	private boolean mGotDown = false;
	protected LevelIconType mType;

	public interface OnClicedListener {
		public void onClicked();
	}

	public static enum LevelIconType {
		normal("normal"), big("big");

		private final String mType;

		private LevelIconType(String type) {
			this.mType = type;
		}

		public String getType() {
			return mType;
		}
	}

	public BubbleMapLevelIcon(float x, float y, int level, LevelIconType type) {
		this.mLevel = level;
		this.mType = type;
		// These abstract methods run before any subclass constructor body, so overrides may rely
		// only on mLevel and mType.
		if (isLocked()) {
			mIcon = getLockSprite();
		} else {
			mIcon = getUnlockSprite();
		}
		mBgLayer.attachChild(mIcon);
		attachChild(mBgLayer);
		setPosition(x, y);
		// The size comes from the first sprite and is later used as the scale centre.
		mWidth = mIcon.getWidth();
		mHeight = mIcon.getHeight();
		mTouchState = new TouchState(this);
		mTouchState.setTouchStateLisener(new TouchState.TouchStateListener() {

			@Override
			public void stateChanged(TouchState touchState) {
				if (touchState.isPressed()) {
					setBigSize();
				} else {
					resetSize();
				}
			}
		});

		mTouchState.setOnClickListener(new TouchState.OnClickListener() {

			@Override
			public void onClick() {
				onPressed();
			}
		});
	}

	protected abstract boolean isLocked();

	protected abstract Sprite getLockSprite();

	protected abstract Sprite getUnlockSprite();

	public void unlockLevel() {
		unlockLevel(true);
	}

	public void unlockLevel(final boolean pShowModifier) {
		// The swap is queued on the engine update thread, and the old sprite's position is carried
		// over to the new one.
		BubbleApplication.getInstance().getEngine().runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				mBgLayer.detachChild(mIcon);
				float x = mIcon.getX();
				float y = mIcon.getY();
				mIcon = getUnlockSprite();
				mIcon.setPosition(x, y);
				float duration = 0.5f;
				if (pShowModifier) {
					// Scales from 1 to 1.5 and back over 0.5 s each, 1 s in all.
					mIcon.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(duration, 1, 1.5f), new ScaleModifier(duration, 1.5f, 1)));
				}
				mBgLayer.attachChild(mIcon);
			}
		});
	}

	/**
	 * Tints only the sprite in place now; a later unlockLevel replaces it.
	 */
	public void setLockedState() {
		mIcon.setColor(BubbleConstants.LOCKED_COLOR, BubbleConstants.LOCKED_COLOR, BubbleConstants.LOCKED_COLOR);
	}

	public void setUnlockedState() {
		mIcon.setColor(1, 1, 1);
	}

	public void setClickListener(OnClicedListener listener) {
		this.mListener = listener;
	}

	public int getLevel() {
		return mLevel;
	}

	public LevelIconType getIconType() {
		return mType;
	}

	private void onPressed() {
		// The tap sound plays even when no listener is set.
		BubbleApplication.playSound("tap.ogg");
		if (mListener != null) {
			mListener.onClicked();
		}
	}

	private void setBigSize() {
		setScaleCenter(mWidth / 2, mHeight / 2);
		setScale(1.5f);
	}

	private void resetSize() {
		setScaleCenter(mWidth / 2, mHeight / 2);
		setScale(1f);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Returns true for a down event and for later events until up or cancel; events with no
		// earlier down return false.
		boolean handled = true;
		mTouchState.onTouchEvent(pSceneTouchEvent);
		super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		if (pSceneTouchEvent.isActionDown()) {
			mGotDown = true;
		} else if (mGotDown) {
			if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
				mGotDown = false;
			}
		} else {
			handled = false;
		}
		return handled;
	}
}
