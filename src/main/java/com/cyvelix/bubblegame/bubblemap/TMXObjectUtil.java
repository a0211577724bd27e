package com.cyvelix.bubblegame.bubblemap;

import com.cyvelix.bubblegame.BubbleApplication;

import org.anddev.andengine.entity.layer.tiled.tmx.TMXObject;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXTiledMap;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class TMXObjectUtil {

	/**
	 * The region of the image that the object's tile shows; the image is a loaded texture of the
	 * same file name.
	 */
	public static TextureRegion getTextureRegion(final TMXObject pObject, final TMXTiledMap pMap) {
		return BubbleApplication.getInstance().getTextureLoader().getTextureRegion(pMap.getTileImageSource(pObject.getGID()));
	}

	/** The value of the object's property, or null. */
	public static String getProperty(final TMXObject pObject, final String pName) {
		return pObject.getProperty(pName);
	}
}
