/*
 * Map icon for one special level, whose "level" is the 1-based special number rather than a stage
 * number. It gets a click listener only while unlocked or in a test build, and unlockLevel
 * attaches one again. A click opens the SpecialLevelDialog when LevelUtil allows play. Otherwise
 * it opens an UnlockSpecialDialog built from the text id and format arguments that
 * SpecialIconFactory supplies.
 */
package com.cyvelix.bubblegame.bubblemap;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.DeployArgument;
import com.cyvelix.bubblegame.ui.dialog.SpecialLevelDialog;
import com.cyvelix.bubblegame.ui.dialog.UnlockSpecialDialog;

import org.anddev.andengine.entity.sprite.Sprite;

public class BubbleSpecialIcon extends BubbleMapLevelIcon {

	private final int mTextId;
	
	/**
	 * Format arguments for the unlock dialog's text; null for special numbers the factory does not
	 * map.
	 */
	private Object[] mResource;
	
	private final BubbleMapScene mMapScene;
	
	public BubbleSpecialIcon(final BubbleMapScene pMapScene, final int pSpecialNumber, final int pTextId, final Object... pResources) {
		// Placed at 0, 0 with no icon type. The special number is stored as the level, so getLevel
		// returns it.
		super(0, 0, pSpecialNumber, null);
		
		this.mMapScene = pMapScene;
		this.mTextId = pTextId;
		this.mResource = pResources;
		
		// A locked icon gets no listener here, so its clicks do nothing until unlockLevel(boolean)
		// attaches one.
		if (DeployArgument.IS_TEST) {
			this.setClickListener(this.getClickListener());
		}else {
			if (!this.isLocked()) {
				this.setClickListener(this.getClickListener());
			}
		}
	}
	
	private OnClicedListener getClickListener() {
		return new OnClicedListener() {
			@Override
			public void onClicked() {
				// A playable special (unlocked or enough acorns), or a test build, opens the level dialog. Otherwise the
				// unlock dialog is shown with the text id and format arguments, e.g. 36 for
				// special 1.
				if (BubbleSpecialIcon.this.checkCanPlay() || DeployArgument.IS_TEST) {
					BubbleSpecialIcon.this.showSpecialDialog();
				}else {
					new UnlockSpecialDialog(BubbleSpecialIcon.this, BubbleSpecialIcon.this.mTextId,BubbleSpecialIcon.this.mResource).show();
				}
			}
		};
	}
	
	@Override
	protected boolean isLocked() {
		return LevelUtil.isLocked(this.getLevel());
	}
	
	@Override
	public void unlockLevel(boolean pShowModifier) {
		super.unlockLevel(pShowModifier);
		this.setClickListener(this.getClickListener());
	}
	@Override
	protected Sprite getLockSprite() {
		// Image names follow the special number, e.g. special 1 uses special_1_locked.png and
		// special_1_unlock.png.
		return new Sprite(0, 0, BubbleApplication.getTextureRegion("special_" + this.getLevel() + "_locked.png"));
	}

	@Override
	protected Sprite getUnlockSprite() {
		return new Sprite(0, 0, BubbleApplication.getTextureRegion("special_" + this.getLevel() + "_unlock.png"));
	}
	
	private boolean checkCanPlay() {
		return LevelUtil.canPlay(this.getLevel());
	}
	
	public void showSpecialDialog() {
		final SpecialLevelDialog specialLevelDialog = new SpecialLevelDialog(this.mMapScene, this.getLevel()); 
		specialLevelDialog.show();
	}
	
	/**
	 * The unlock is recorded through the application before the dialog opens, so the dialog shows
	 * an already unlocked special.
	 */
	public void unlockSpecialLevel() {
		LevelUtil.unlockSpecialLevel(this.getLevel());
		this.showSpecialDialog();
	}
}
