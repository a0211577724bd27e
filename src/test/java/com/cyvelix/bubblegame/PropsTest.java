/*
 * Checks the effect of each in-game prop on a small level-8 game. Props bought through their
 * buttons with tapProp need money, so those tests first add 100 and some check that money was
 * spent. Shop props go through useProp and need no money. Results are read from stack cells, which
 * hold BubbleType values, or NONE for an empty cell.
 */
package com.cyvelix.bubblegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvelix.bubblegame.state.CommonState;
import com.cyvelix.bubblegame.state.ScrollingLevelState;
import com.cyvelix.bubblegame.ui.PropEntity.PropType;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;

/** Job 6: the in-game props, through the game's prop buttons or, for the shop's props, PropManager.useProp. */
public class PropsTest extends PlayDriver {

	/**
	 * The value of an empty cell in the stack.
	 */
	private static final int NONE = BubbleConstants.BUBBLE_TYPE_NONE;

	@Test
	public void undoTakesBackTheLastShot() {
		play(8, 5, "0..........");
		app().updateMoney(100);
		// Shooting straight up lands in row 0, column 5, and the count goes from 5 to 4.
		shootUp();
		assertEquals(0, cell(0, 5));
		assertEquals(4, mGame.getBubbleCount());

		tapProp(PropType.undo);
		// Undo empties that cell again and gives the bubble back.
		assertEquals(NONE, cell(0, 5));
		assertEquals(5, mGame.getBubbleCount());
		int lTop = 0;
		for (Sprite lSprite : sprites(scene(), "bubble_color_0.png")) {
			lTop += lSprite.getY() == BubbleConstants.BUBBLE_STACK_TOP ? 1 : 0;
		}
		// Only the original top bubble may still sit at the top of the stack, so the undone
		// bubble's sprite must not remain there.
		assertEquals(1, lTop);
		assertTrue(app().getMoney() < 100);
	}

	@Test
	public void instantFireBurnsThreeBubblesOnItsPath() {
		// Column 5 holds colours 0 and 1 alternating over rows 0 to 4.
		play(8, 5, ".....0.....", ".....1.....", ".....0.....", ".....1.....", ".....0.....");
		mGame.getPropManager().useProp(mGame, PropType.instant_fire);
		assertEquals(BubbleType.fire.getValue(), mGame.getCurrentBubble());
		// The fire bubble goes up column 5, burns rows 4, 3 and 2, and stops, leaving rows 0 and 1
		// standing. The score is three pops.
		shootUp();
		assertEquals(0, cell(0, 5));
		assertEquals(1, cell(1, 5));
		for (int r = 2; r < 5; r++) {
			assertEquals(NONE, cell(r, 5));
		}
		assertEquals(4, mGame.getBubbleCount());
		assertEquals(3 * BubbleGame.POP_SCORE, mGame.getScore());
	}

	@Test
	public void extraBubblesAddSix() {
		play(8, 5, "0..........");
		app().updateMoney(100);
		tapProp(PropType.extra_bubbles);
		// 5 bubbles plus 6 gives 11.
		assertEquals(11, mGame.getBubbleCount());
	}

	@Test
	public void extendedAimShowsTheWholePath() {
		play(8, 5, "0..........");
		app().updateMoney(100);
		waitFor(0.1f);
		int lShort = sprites(scene(), "aim_dot.png").size();
		tapProp(PropType.extended_aim);
		waitFor(0.1f);
		// With the extended aim, more than three times as many aim dots must be shown as before.
		assertTrue(lShort > 0 && sprites(scene(), "aim_dot.png").size() > 3 * lShort);
	}

	@Test
	public void scrollLevelDropsTheLowestRowAndSlidesTheStackDown() {
		// Row 0 is eleven colour-0 bubbles. Row 1 is ten colour-1 bubbles with its last cell
		// empty.
		play(8, 5, "00000000000", "1111111111.");
		app().updateMoney(100);
		float lY = sprites(scene(), "bubble_color_0.png").get(0).getY();
		tapProp(PropType.scroll_level);
		assertTrue(mGame.getState() instanceof ScrollingLevelState);
		assertEquals(NONE, cell(1, 0));
		// The ten bubbles of row 1 fall, which is worth at least ten fall scores.
		assertTrue(mGame.getScore() >= 10 * BubbleGame.FALL_SCORE);
		waitFor(1);
		assertTrue(mGame.getState() instanceof CommonState);
		float[] lPos = sprites(scene(), "bubble_color_0.png").get(0).convertLocalToSceneCoordinates(0, 0);
		// After a second the game is back in CommonState, and the stack has moved down by one row
		// gap.
		assertEquals(lY + BubbleConstants.BUBBLE_GAP_Y, lPos[1], 0.01f);
	}

	@Test
	public void blockedBeesLeaveTheHiveNeighbourAlone() {
		play(8, 20, "8g.........");
		mGame.getPropManager().useProp(mGame, PropType.block_bees);
		// Shoots HIVE_TRIGGER_COUNT times; the gold bubble next to the 8 at (0,1) must still be
		// there.
		for (int i = 0; i < BubbleConstants.HIVE_TRIGGER_COUNT; i++) {
			shootUp();
		}
		assertEquals(BubbleType.gold_0.getValue(), cell(0, 1));
	}

	@Test
	public void stoppedSpawnersSpawnNothing() {
		play(8, 20, "9.........0");
		mGame.getPropManager().useProp(mGame, PropType.stop_spawners);
		// After one shot, the cells beside the 9 at (0,0) stay empty.
		shootUp();
		assertEquals(NONE, cell(0, 1));
		assertEquals(NONE, cell(1, 0));
	}

	@Test
	public void speedSlotDoublesWhatFillsTheSpinBar() {
		play(8, 5, "....00.....");
		app().updateMoney(100);
		tapProp(PropType.speed_slot);
		shootUp();
		// Expects three units for the group of three, doubled by the prop: 3 × 2 × SPIN_UNIT.
		assertEquals(3 * 2 * BubbleGame.SPIN_UNIT, app().getInt("spin_bar_length"));
	}
}
