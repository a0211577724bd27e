/*
 * Small numbered map icon for one level. Its two subclasses differ only in where the unlock limit
 * comes from: NormalLevelIcon reads normal progress, and SpecialLevelIcon reads the progress of
 * its own special. The icon shows the stage from LevelUtil.getToastLevel and hides it while
 * locked. A cost flag is drawn once the level is reachable, either in the constructor or in
 * unlockLevel. Three child layers hold the stars, the number and the flag, attached in that order
 * so the flag draws on top.
 */
package com.cyvelix.bubblegame.bubblemap;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleConstants;
import com.cyvelix.bubblegame.data.LevelInfoDao;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.ext.NumberEntity;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public abstract class SmallLevelIcon extends BubbleMapLevelIcon {
	public static final String TAG = "BubbleMapLevelIcon";
	
	private final Entity mStarLayer = new Entity();
	private final Entity mNumberLayer = new Entity();
	private final Entity mCostFlagLayer = new Entity();
	private NumberEntity mNumber = new NumberEntity(BubbleApplication.getTiledTextureRegion("number_2.png", 10, 1),BubbleApplication.CHAR_DICTIONARY_NO_PLUS);
	public SmallLevelIcon(final float pX, final float pY,final int pLevel){
		super(pX, pY,pLevel, LevelIconType.normal);
		
		this.mNumber.setNumber(LevelUtil.getToastLevel(pLevel));
		
		// Centring uses the icon size already set by the superclass constructor. For example, a
		// 71-wide icon and a 20-wide number give x 25.5.
		this.mNumber.setPosition((this.mWidth - this.mNumber.getWidth()) / 2, (this.mHeight - this.mNumber.getHeight()) / 2);
		
		this.mNumberLayer.attachChild(this.mNumber);
		
		// A reachable level shows its flag at once; a locked one waits for unlockLevel.
		if(this.getLevel() <= getMaxUnlockLevel()) {
			this.drawCostFlag();
		}
		
		this.layout();
	}
	
	private void layout(){
		this.attachChild(this.mStarLayer);
		this.attachChild(this.mNumberLayer);
		this.attachChild(this.mCostFlagLayer);
	}
	
	@Override
	public int getLevel() {
		return this.mLevel;
	}

	@Override
	protected boolean isLocked() {
	
		// The icon is locked when its level lies beyond the subclass's limit, e.g. level 13 with a
		// limit of 12.
		return getLevel() > getMaxUnlockLevel();
	}
	@Override
	public void setLockedState() {
		this.mNumber.setVisible(false);
		super.setLockedState();
	}
	
	@Override
	public void setUnlockedState() {
		this.mNumber.setVisible(true);
		super.setUnlockedState();
	}

	@Override
	protected Sprite getLockSprite() {
		return new Sprite(0, 0,71, 74,BubbleApplication.getInstance().getTextureLoader().getTextureRegion("lock_level.png"));
	}

	@Override
	protected Sprite getUnlockSprite() {
		return new Sprite(0, 0,71, 74,BubbleApplication.getInstance().getTextureLoader().getTextureRegion("unlock_level.png"));
	}
	
	@Override
	public void unlockLevel(final boolean pShowModifier) {
		// The flag is added before the superclass switches the icon to its unlocked state.
		this.drawCostFlag();
		super.unlockLevel(pShowModifier);
	}

	protected abstract int getMaxUnlockLevel();
	
	public static class NormalLevelIcon extends SmallLevelIcon {
		
		public NormalLevelIcon(final float pX, final float pY,final int pLevel) {
			super(pX, pY,pLevel);
		}
		@Override
		protected int getMaxUnlockLevel() {
			return BubbleApplication.getInstance().getMaxNormalUnlockedLevel();
		}
		
	}
	public static class SpecialLevelIcon extends SmallLevelIcon {
	
		public SpecialLevelIcon(final int pLevel) {
			super(0, 0, pLevel);
		}

		@Override
		protected int getMaxUnlockLevel() {
			// The limit is kept per special and keyed by the special number, e.g. level 1003 reads
			// special 1's limit.
			return BubbleApplication.getInstance().getMaxSpecialUnlockLevel(LevelUtil.getSpecialNumber(this.mLevel));
		}
		
	}
	/**
	 * Adds one 45-by-54 nut sprite per star from LevelInfoDao, in a row just above the icon at y =
	 * -54. Each sprite steps right by half its width so they overlap, e.g. three stars sit at x 0,
	 * 22.5 and 45.
	 */
	public void drawStars(){
		final int starNumber = LevelInfoDao.getStarNumber(this.getLevel());
		
		AndLog.d(TAG, "draw stars ... level is " + this.getLevel() + ", star number is " + starNumber);
		
		final TextureRegion textureRegion = BubbleApplication.getTextureRegion("level_nut.png");
		
		final float w = 45;
		final float h = 54;
		
		float curX = 0f;
		final float curY = -h;
		
		for (int i = 0; i < starNumber; i++) {
			final Sprite sprite = new Sprite(curX, curY, w, h, textureRegion);
			this.mStarLayer.attachChild(sprite);
			curX = curX + w / 2;
		}
	}
	private void drawCostFlag() {
		Sprite costFlag;
		boolean costEnergy = false;
		// Levels above FREE_LEVEL get an energy flag: energy_flag.png for the default cost and
		// energy_flag_1.png for any other cost.
		if(this.getLevel() > BubbleConstants.FREE_LEVEL) {
			if(BubbleApplication.getInstance().getCostEnergy(this.getLevel() ) == BubbleConstants.PLAY_GAME_DEFAULT_COST_ENERGY) {
				costFlag = new Sprite(0,0 , 49, 37, BubbleApplication.getTextureRegion("energy_flag.png"));
			}else {
				costFlag = new Sprite(0,	 0, 49, 37, BubbleApplication.getTextureRegion("energy_flag_1.png"));
			}
			costEnergy = true;
		}else {
			costFlag = new Sprite(0, 0,52, 39, BubbleApplication.getTextureRegion("free_flag.png"));
		}
		
		if(costEnergy) {
			// The flag is moved up and left by a quarter of its size, e.g. 49 by 37 gives (-12.25,
			// -9.25), so it overlaps the icon's corner.
			costFlag.setPosition(-costFlag.getWidth() / 4, -costFlag.getHeight() / 4);
			this.mCostFlagLayer.attachChild(costFlag);
		}
	}
}
