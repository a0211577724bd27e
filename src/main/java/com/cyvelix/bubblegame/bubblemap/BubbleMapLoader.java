/*
 * Turns the objects of a parsed TMX map into content for the map background. loadTMXTileMap walks
 * every object in every object group and passes each one to loadTMXObject. That method branches on
 * the object's type: "point" objects become BubbleMapPoint entries, "level" objects become a
 * normal or a big level icon, and any other type is skipped. Each result is added to the
 * BubbleMapBackground given to the constructor, which is the loader's only state.
 */
package com.cyvelix.bubblegame.bubblemap;

import org.anddev.andengine.entity.layer.tiled.tmx.TMXObject;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXObjectGroup;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXTiledMap;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BubbleMapLoader {
	
	public static final String TAG = "BubbleMapLoader";

	/**
	 * Receives every point and icon built from the map; the loader only adds to it.
	 */
	private final BubbleMapBackground mBackground;
	
	public BubbleMapLoader(final BubbleMapBackground pBackground) {
		this.mBackground = pBackground;
		
	}
	
	/**
	 * 载入TMX地图
	 * @param pTMXTiledMap
	 */
	public void loadTMXTileMap(final TMXTiledMap pTMXTiledMap) {
		
		TMXObjectGroup[] objectGroups = pTMXTiledMap.getTMXObjectGroups();
		for (TMXObjectGroup objectGroup : objectGroups) {
			for (TMXObject object : objectGroup.getTMXObjects()) {
				this.loadTMXObject(object, pTMXTiledMap);
			}
		}
	}
	
	private void loadTMXObject(final TMXObject pObject, final TMXTiledMap pMap) {
		// Point and level objects both take their image from the object, and both place it at the
		// object's x and at its y minus the image height.
		if(pObject.getType().equals("point")) {
			TextureRegion textureRegion = TMXObjectUtil.getTextureRegion(pObject, pMap);
			
			// offset y by the height of the texture region
			float x = pObject.getX();
			// Worked example: an object at y 500 with a region 74 high is placed at y 426.
			float y = pObject.getY() - textureRegion.getHeight();
			
			
			//创建物体时，读取物体属性，这些属性是在TMX中定义的
			
			int normalLevel = 0;
			// Each numeric property is optional and falls back to 0 when absent. When present it
			// must be an integer string, because Integer.parseInt throws NumberFormatException
			// otherwise.
			String normalLevelStr = TMXObjectUtil.getProperty(pObject, "normal_level");
			if (normalLevelStr != null) {
				normalLevel = Integer.parseInt(normalLevelStr);
			}
			
			int index = 0;
			String indexStr = TMXObjectUtil.getProperty(pObject, "index");
			if (indexStr != null) {
				index = Integer.parseInt(indexStr);
			}
			
			int bigLevel = 0;
			String bigLevelStr = TMXObjectUtil.getProperty(pObject, "big_level");
			if (bigLevelStr != null) {
				bigLevel = Integer.parseInt(bigLevelStr);
			}

			BubbleMapPoint point = new BubbleMapPoint(x, y, textureRegion, normalLevel, index, bigLevel);
			
			this.mBackground.addPoint(point);
			
		}else if(pObject.getType().equals("level")) {
			TextureRegion textureRegion = TMXObjectUtil.getTextureRegion(pObject, pMap);
			
			// offset y by the height of the texture region
			float x = pObject.getX();
			float y = pObject.getY() - textureRegion.getHeight();
			
			int level = 0;
			String levelStr = TMXObjectUtil.getProperty(pObject, "level");
			if(levelStr != null) {
				level = Integer.parseInt(levelStr);
			}
			
			// Unlike the numeric properties, type has no default, so a level object must carry it.
			// A value that matches neither the normal nor the big icon type adds nothing.
			String type = TMXObjectUtil.getProperty(pObject, "type");
			
			if(type.equals(BubbleMapLevelIcon.LevelIconType.normal.getType())) {
				SmallLevelIcon.NormalLevelIcon smallLevelIcon = new SmallLevelIcon.NormalLevelIcon(x, y,level);
				this.mBackground.addNormalLevelIcon(smallLevelIcon);
			}else if(type.equals(BubbleMapLevelIcon.LevelIconType.big.getType())) {
				// Big icons also read a start level and a last level, each defaulting to 0 like
				// level.
				String startLevelStr = TMXObjectUtil.getProperty(pObject, "start_level");
				String lastLevelStr = TMXObjectUtil.getProperty(pObject, "last_level");
				
				int startLevel = 0;
				if(startLevelStr != null) {
					startLevel = Integer.parseInt(startLevelStr);
				}
				
				int lastLevel = 0;
				if(lastLevelStr != null) {
					lastLevel = Integer.parseInt(lastLevelStr);
				}
				BubbleMapBigLevelIcon bigLevelIcon = new BubbleMapBigLevelIcon(x, y, level, startLevel, lastLevel);
				this.mBackground.addBigLevelIcon(bigLevelIcon);
			}
			
		}
	}
}
