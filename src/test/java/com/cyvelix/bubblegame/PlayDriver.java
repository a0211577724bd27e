package com.cyvelix.bubblegame;

import com.cyvelix.bubblegame.bubbleLevel.LevelData;
import com.cyvelix.bubblegame.prop.PropManager;
import com.cyvelix.bubblegame.state.CommonState;
import com.cyvelix.bubblegame.ui.PropEntity;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.ext.StringImages;
import org.anddev.andengine.ext.widget.AndButton3;

import java.util.LinkedHashSet;
import java.util.Set;

/** Test helper: opens a game of a small level, as MenuPropShopDialog does, and shoots by touches. */
public abstract class PlayDriver extends GameDriver {

	protected BubbleGame mGame;

	/** Starts on the map and opens a game (see open). */
	protected BubbleGame play(int pLevel, int pCount, String... pRows) {
		startOnMap();
		return open(pLevel, pCount, pRows);
	}

	/** Shows a game of pLevel on the stack of pRows (see stack), scores 20 and 1000 for two and three stars. */
	protected BubbleGame open(int pLevel, int pCount, String... pRows) {
		Set<BubbleType> lCommon = new LinkedHashSet<BubbleType>();
		for (String lRow : pRows) {
			for (char lChar : lRow.toCharArray()) {
				if (lChar >= '0' && lChar <= '5') {
					lCommon.add(BubbleType.getBubbleType(lChar - '0'));
				}
			}
		}
		mGame = new BubbleGame(pLevel, new LevelData(stack(pRows), lCommon, pCount, 10, 20, 1000), new PropManager(pLevel));
		mGame.getBubbleScene().init();
		app().getSceneManager().showInNewScene(mGame.getBubbleScene());
		waitFor(0.5f);
		return mGame;
	}

	/** A full stack from rows of BUBBLE_PER_ROW characters: '.' empty, '0'-'9' that BubbleType value, 't' trap, 'g' gold_0. */
	static int[][] stack(String... pRows) {
		int[][] lStack = CommonState.createStack();
		for (int r = 0; r < pRows.length; r++) {
			for (int c = 0; c < BubbleConstants.BUBBLE_PER_ROW; c++) {
				char lChar = pRows[r].charAt(c);
				lStack[r][c] = lChar == '.' ? -1 : lChar == 't' ? 17 : lChar == 'g' ? 30 : lChar - '0';
			}
		}
		return lStack;
	}

	/** Aims at (pX, pY) by a tap and lets the shot fly and land. */
	protected void shoot(float pX, float pY) {
		tap(pX, pY);
		waitFor(1.5f);
	}

	/** Shoots straight up from the launcher. */
	protected void shootUp() {
		shoot(384, 600);
	}

	protected int cell(int pRow, int pCol) {
		return mGame.getStack()[pRow][pCol];
	}

	protected void tapProp(PropEntity.PropType pType) {
		for (PropEntity lProp : findAll(PropEntity.class)) {
			if (lProp.getPropType() == pType) {
				tap(lProp.getX() + 60, lProp.getY() + 60);
				waitFor(0.1f);
				return;
			}
		}
		throw new AssertionError("no prop " + pType);
	}

	/** Taps the visible button showing the text of string resource pId. */
	protected void tapButton(int pId) {
		String lText = app().getString(pId);
		for (AndButton3 lButton : findAll(AndButton3.class)) {
			if (shows(lButton, lText)) {
				tap(lButton);
				waitFor(0.1f);
				return;
			}
		}
		throw new AssertionError("no button " + lText);
	}

	private static boolean shows(IEntity pEntity, String pText) {
		if (pEntity instanceof StringImages && pText.equals(((StringImages) pEntity).getText())) {
			return true;
		}
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			if (pEntity.getChild(i).isVisible() && shows(pEntity.getChild(i), pText)) {
				return true;
			}
		}
		return false;
	}
}
