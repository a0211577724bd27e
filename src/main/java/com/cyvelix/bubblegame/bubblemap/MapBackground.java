package com.cyvelix.bubblegame.bubblemap;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleConstants;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.game.TextureLoader;

/**
 * One of the four pieces of the 2048 x 2048 map, one per box. A piece of a box not yet opened is
 * darkened.
 */
public abstract class MapBackground extends Entity implements BubbleConstants {

	private final String mTexture;
	private final Sprite mSprite;

	/** pX, pY place the picture inside the piece. */
	protected MapBackground(final String pTexture, final float pX, final float pY, final float pWidth, final float pHeight) {
		mTexture = pTexture;
		mSprite = new Sprite(pX, pY, pWidth, pHeight, BubbleApplication.getTextureRegion(pTexture));
		attachChild(mSprite);
	}

	public void setLockedState() {
		mSprite.setColor(LOCKED_COLOR, LOCKED_COLOR, LOCKED_COLOR);
	}

	public void setUnlockedState() {
		mSprite.setColor(1, 1, 1);
	}

	public void recyle(final TextureLoader pLoader) {
		pLoader.unloadTexture(mTexture);
	}

	/** Top left. */
	public static class Map1Background extends MapBackground {
		public Map1Background() {
			super("map_1.png", 0, 0, 1162, 1162);
		}
	}

	/** Top right. */
	public static class Map2Background extends MapBackground {
		public Map2Background() {
			super("map_2.png", 1162, 0, 886, 1162);
		}
	}

	/** Bottom right; the piece itself is placed at (1162, 0). */
	public static class Map3Background extends MapBackground {
		public Map3Background() {
			super("map_3.png", 0, 1162, 886, 886);
		}
	}

	/** Bottom left; the piece itself is placed at (0, 1162). */
	public static class Map4Background extends MapBackground {
		public Map4Background() {
			super("map_4.png", 0, 0, 1162, 886);
		}
	}
}
