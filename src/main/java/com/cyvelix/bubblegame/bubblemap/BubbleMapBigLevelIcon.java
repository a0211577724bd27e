/*
 * Map icon for a box level that covers the normal levels from mStartLevel to mLastLevel. It counts
 * as locked while its level is above the saved highest unlocked big level, and it draws a 115x80
 * sprite.
 */
package com.cyvelix.bubblegame.bubblemap;

import com.cyvelix.bubblegame.BubbleApplication;

import org.anddev.andengine.entity.sprite.Sprite;

/**
 * 开盒子图标
 * 
 * 
 */
public class BubbleMapBigLevelIcon extends BubbleMapLevelIcon {
	/**
	 * The range of normal levels whose stars are added up when deciding whether this box can be
	 * opened.
	 */
	private final int mStartLevel;
	private final int mLastLevel;

	/**
	 * 构造器
	 * 
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 * @param level
	 *            关卡数字
	 */
	public BubbleMapBigLevelIcon(float x, float y, int level, int start, int last) {
		super(x, y, level, LevelIconType.big);
		this.mStartLevel = start;
		this.mLastLevel = last;
	}

	public int getStartLevel() {
		return mStartLevel;
	}

	public int getLastLevel() {
		return mLastLevel;
	}

	@Override
	protected boolean isLocked() {
		return getLevel() > BubbleApplication.getInstance().getMaxBigUnlockedLevel();
	}

	@Override
	protected Sprite getLockSprite() {
		return new Sprite(0, 0, 115, 80, BubbleApplication.getTextureRegion("big_lock_level.png"));
	}

	@Override
	protected Sprite getUnlockSprite() {
		// Uses the same region as the lock sprite, so unlocking a box swaps in an identical image;
		// its look changes only through colour and the scale pulse.
		return new Sprite(0, 0, 115, 80, BubbleApplication.getTextureRegion("big_lock_level.png"));
	}
}
