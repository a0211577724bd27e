package com.cyvelix.bubblegame.bubblemap;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A dot of the path on the map. It belongs to the normal level it leads to, or (level -1) to the
 * path that leads to box pBigLevel; pIndex is its place along the path.
 */
public class BubbleMapPoint extends Sprite {
	private final int mLevel;
	private final int mIndex;
	private final int mBigLevel;

	public BubbleMapPoint(final float pX, final float pY, final TextureRegion pTextureRegion, final int pLevel, final int pIndex, final int pBigLevel) {
		super(pX, pY, pTextureRegion);
		mLevel = pLevel;
		mIndex = pIndex;
		mBigLevel = pBigLevel;
	}

	public int getLevel() {
		return mLevel;
	}

	public int getIndex() {
		return mIndex;
	}

	public int getBigLevel() {
		return mBigLevel;
	}
}
