/*
 * Lays out the level-failed graphic: a 285x285 sad squirrel centred above a full-width 768 gray
 * panel whose height the caller chooses, 391 by default. The overridden attachChild reroutes every
 * later child into the gray panel, so callers position content relative to that panel rather than
 * to the whole sprite. unloadTexture releases both textures by path once the sprite is no longer
 * shown.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.Sprite;

public class LevelFailedSprite extends Entity {
	public static final String RECT_PATH = "bg_gray.png";
	public static final String SQUIRREL_PATH = "squirrel_sad.png";
	
	private final float mWidth;
	private final float mHeight;
	private final Sprite mRect;
	
	public LevelFailedSprite(float pRectHeight) {
		mWidth = 768;
		
		Sprite squirrel = new Sprite(0, 0, 285, 285, BubbleApplication.getTextureRegion(SQUIRREL_PATH));
		// The rectangle starts at the squirrel's height, so it sits directly beneath the squirrel
		// with no gap.
		mRect = new Sprite(0, squirrel.getHeight(), mWidth, pRectHeight, BubbleApplication.getTextureRegion(RECT_PATH));
		
		// Total height is squirrel plus rectangle, e.g. 285 + 391 = 676 with the default
		// constructor.
		mHeight = squirrel.getHeight() + pRectHeight;
		
		squirrel.setPosition((mWidth - squirrel.getWidth()) / 2 , 0);
		
		// Uses super.attachChild because this class's own attachChild would push the squirrel and
		// the rectangle into mRect itself.
		super.attachChild(squirrel);
		super.attachChild(mRect);
		
	}
	
	public LevelFailedSprite() {
		this(391);
	}
	
	@Override
	public void attachChild(IEntity pEntity) throws IllegalStateException {
		mRect.attachChild(pEntity);
	}

	public float getWidth() {
		return mWidth;
	}



	public float getHeight() {
		return mHeight;
	}
	
	public void unloadTexture(){
		BubbleApplication.getInstance().getTextureLoader().unloadTexture(SQUIRREL_PATH);
		BubbleApplication.getInstance().getTextureLoader().unloadTexture(RECT_PATH);
	}
}
