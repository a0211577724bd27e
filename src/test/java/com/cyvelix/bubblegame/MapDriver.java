package com.cyvelix.bubblegame;

import static org.junit.Assert.assertNotNull;

import android.view.MotionEvent;

import com.cyvelix.bubblegame.bubblemap.BubbleMapBigLevelIcon;
import com.cyvelix.bubblegame.bubblemap.BubbleMapLevelIcon;
import com.cyvelix.bubblegame.bubblemap.SmallLevelIcon;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.ImageStringEntity;
import org.anddev.andengine.ext.StringImages;
import org.anddev.andengine.ext.widget.AndButton3;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Test helper: a seeded profile, and map icons and buttons found as a player sees them. */
public abstract class MapDriver extends GameDriver {

	/** A returning player who has passed pMaxLevel and opened the first pBoxes boxes. */
	protected void profile(int pMaxLevel, int pBoxes, int pEnergy, int pGold, int pMoney) {
		app().putBoolean("not_first_game", true);
		app().putInt("max_normal_unlock_level", pMaxLevel);
		app().putInt("max_big_unlock_level", pBoxes);
		for (int i = 1; i <= pBoxes; i++) {
			app().saveAnimal(i);
		}
		app().putInt("energy", pEnergy);
		app().putInt("gold", pGold);
		app().putInt("money", pMoney);
	}

	protected <T extends BubbleMapLevelIcon> T icon(Class<T> pType, int pLevel) {
		for (T lIcon : findAll(pType)) {
			if (lIcon.getLevel() == pLevel) {
				return lIcon;
			}
		}
		throw new AssertionError("no icon for level " + pLevel);
	}

	protected SmallLevelIcon.NormalLevelIcon icon(int pLevel) {
		return icon(SmallLevelIcon.NormalLevelIcon.class, pLevel);
	}

	protected BubbleMapBigLevelIcon box(int pBigLevel) {
		return icon(BubbleMapBigLevelIcon.class, pBigLevel);
	}

	/** The texture shown by a map icon (its lock or unlock sprite). */
	protected static String iconTexture(BubbleMapLevelIcon pIcon) {
		return ((Sprite) pIcon.getChild(0).getChild(0)).getTextureRegion().getKey();
	}

	protected void drag(float pFromX, float pFromY, float pToX, float pToY) {
		touch(MotionEvent.ACTION_DOWN, pFromX, pFromY);
		touch(MotionEvent.ACTION_MOVE, (pFromX + pToX) / 2, (pFromY + pToY) / 2);
		touch(MotionEvent.ACTION_MOVE, pToX, pToY);
		touch(MotionEvent.ACTION_UP, pToX, pToY);
	}

	/** The top-most visible button whose label is the string pResId (with pArgs). */
	protected AndButton3 button(int pResId, Object... pArgs) {
		final String lLabel = app().getString(pResId, pArgs);
		AndButton3 lFound = null;
		for (AndButton3 lButton : findAll(AndButton3.class)) {
			if (texts(lButton).contains(lLabel)) {
				lFound = lButton;
			}
		}
		assertNotNull("no button " + lLabel, lFound);
		return lFound;
	}

	/** A field of pOwner, or a static one when pOwner is a class. */
	protected static Field field(Object pOwner, String pName) throws Exception {
		Field lField = (pOwner instanceof Class ? (Class<?>) pOwner : pOwner.getClass()).getDeclaredField(pName);
		lField.setAccessible(true);
		return lField;
	}

	protected static void set(Object pOwner, String pName, Object pValue) throws Exception {
		field(pOwner, pName).set(pOwner instanceof Class ? null : pOwner, pValue);
	}

	/** Every text shown inside pRoot, in tree order, joined by spaces. */
	protected static String texts(IEntity pRoot) {
		final List<String> lTexts = new ArrayList<String>();
		collectTexts(pRoot, lTexts);
		return String.join(" ", lTexts);
	}

	private static void collectTexts(IEntity pEntity, List<String> pTexts) {
		if (!pEntity.isVisible()) {
			return;
		}
		if (pEntity instanceof StringImages) {
			pTexts.add(((StringImages) pEntity).getText());
		} else if (pEntity instanceof ImageStringEntity) {
			pTexts.add(((ImageStringEntity) pEntity).getText());
		}
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			collectTexts(pEntity.getChild(i), pTexts);
		}
	}
}
