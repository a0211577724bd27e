package com.cyvelix.bubblegame;

import com.cyvelix.bubblegame.bubbleLevel.LevelData;
import com.cyvelix.bubblegame.prop.PropManager;
import com.cyvelix.bubblegame.state.CommonState;
import com.cyvelix.bubblegame.ui.CloseButton;
import com.cyvelix.bubblegame.ui.LevelPassedPanel;
import com.cyvelix.bubblegame.ui.PropEntity;
import com.cyvelix.shooter.saga.apus.R;

import java.util.LinkedHashSet;
import java.util.Set;

/** Test helper: plays level 1 from the map, or opens a game of a small level as MenuPropShopDialog does; shoots by touches. */
public abstract class PlayDriver extends MapDriver {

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

	/**
	 * From the map: taps level 1 and Play in the pre-level shop, closes the guide and clears level_1.xml by aimed
	 * taps, buying ten more bubbles should the colours run against it.
	 */
	protected void passLevelOne() throws Exception {
		tap(icon(1));
		waitFor(1);
		tap(button(R.string.play));
		waitFor(3);
		mGame = (BubbleGame) field(scene(), "mGame").get(scene());
		tap(find(CloseButton.class));
		for (int i = 0; i < 40 && find(LevelPassedPanel.class) == null; i++) {
			if (mGame.getBubbleCount() == 0) {
				tap(button(R.string.another_10_bubbles));
				waitFor(0.5f);
			}
			shootBest();
		}
	}

	/**
	 * Aims as a player would: at a free cell under a bubble (or at the top) that the aim line reaches, where the
	 * launcher's bubble joins the biggest group; of equals, the lowest cell.
	 */
	private void shootBest() {
		int[][] lStack = mGame.getStack();
		int[] lAim = { 0, 0, 0 };
		for (int r = 0; r < CommonState.MAX_ROWS; r++) {
			for (int c = 0; c < BubbleConstants.BUBBLE_PER_ROW; c++) {
				float lX = CommonState.getCellX(r, c);
				float lY = CommonState.getCellY(r);
				boolean lOpen = r == 0;
				for (int[] lCell : CommonState.getNeighbours(r, c)) {
					lOpen |= lCell[0] < r && lStack[lCell[0]][lCell[1]] != BubbleConstants.BUBBLE_TYPE_NONE;
				}
				for (float t = 0; t < 0.95f; t += 0.01f) {
					lOpen &= CommonState.getTouched(lStack, CommonState.LAUNCHER_X + (lX - CommonState.LAUNCHER_X) * t,
							CommonState.LAUNCHER_Y + (lY - CommonState.LAUNCHER_Y) * t) == null;
				}
				if (lOpen && lStack[r][c] == BubbleConstants.BUBBLE_TYPE_NONE) {
					int[][] lTry = CommonState.copyStack(lStack);
					lTry[r][c] = mGame.getCurrentBubble();
					int lScore = CommonState.findGroup(lTry, r, c).size() * 16 + r;
					if (lScore > lAim[0]) {
						lAim = new int[] { lScore, r, c };
					}
				}
			}
		}
		shoot(CommonState.getCellX(lAim[1], lAim[2]), CommonState.getCellY(lAim[1]));
	}
}
