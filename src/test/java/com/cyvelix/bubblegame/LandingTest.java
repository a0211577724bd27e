/*
 * Shoots single bubbles into small boards to check what a landing does. Groups pop, cut-off
 * bubbles fall and score, a spawner and the hive bee act on shot counts, a trap holds play until
 * paid, and each spin bubble acts around where it lands. Boards are given as row strings, and
 * cells are read back by row and column.
 */
package com.cyvelix.bubblegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvelix.bubblegame.bubblescene.BubbleScene;
import com.cyvelix.bubblegame.state.CommonState;
import com.cyvelix.bubblegame.state.TrappedState;
import com.cyvelix.bubblegame.ui.GetTrappedPanel;
import com.cyvelix.shooter.saga.apus.R;

import org.junit.Test;

import java.util.Arrays;

/** Job 5: what a landing shot does with special and spin bubbles. */
public class LandingTest extends PlayDriver {

	/**
	 * The value of an empty cell, which every removal check compares against.
	 */
	private static final int NONE = BubbleConstants.BUBBLE_TYPE_NONE;

	@Test
	public void coconutPopsWithTheGroupSteelStaysAndCutOffBubblesFallIntoTheBasket() {
		play(8, 5, "...6007....", "....7......");
		shootUp();
		// Columns 3 to 5 of the top row, the popped group, must be empty, while column 6 keeps its
		// steel bubble.
		for (int c = 3; c < 6; c++) {
			assertEquals(NONE, cell(0, c));
		}
		assertEquals(BubbleType.steel.getValue(), cell(0, 6));
		assertEquals(NONE, cell(1, 4));
		assertEquals(NONE, cell(1, 5));
		// Four pops plus one basket score. The total is built from the game's own constants, so it
		// follows them.
		assertEquals(4 * BubbleGame.POP_SCORE + BubbleGame.BASKET_SCORE, mGame.getScore());
	}

	@Test
	public void spawnerFillsANeighbourAfterEachShotAndTheHiveBeeRecoloursEveryFifth() {
		play(8, 20, "8g........9");
		shootUp();
		// The spawner may fill any of these three neighbouring cells, so any one of them being
		// filled is accepted.
		assertTrue(cell(0, 9) != NONE || cell(1, 9) != NONE || cell(1, 10) != NONE);
		// One shot was made above and each pass makes one more. So HIVE_TRIGGER_COUNT shots have
		// been made when the cell is checked to be 0, and before each earlier shot it is still
		// gold.
		for (int i = 1; i < BubbleConstants.HIVE_TRIGGER_COUNT; i++) {
			assertEquals(BubbleType.gold_0.getValue(), cell(0, 1));
			shootUp();
		}
		assertEquals(0, cell(0, 1));
	}

	@Test
	public void landingNextToATrapTrapsUntilTheEscapeIsPaid() {
		play(8, 5, "....0t.....");
		app().updateMoney(500);
		shootUp();
		assertTrue(mGame.getState() instanceof TrappedState);
		assertNotNull(find(GetTrappedPanel.class));
		// The escape price is read with the game's own arguments, so 500 minus it is what must
		// remain.
		int lPrice = app().getPriceCalculator().getEscapeFromTrapPrice(8, 0);

		tap(button(R.string.another_10_bubbles));
		waitFor(0.1f);
		assertTrue(mGame.getState() instanceof CommonState);
		assertNull(find(GetTrappedPanel.class));
		// Paying the escape also empties the cell next to the landing.
		assertEquals(NONE, cell(0, 5));
		assertEquals(500 - lPrice, app().getMoney());
	}

	@Test
	public void spinBubblesActWhereTheyLand() {
		play(8, 5, "....117....");
		// changeBubble swaps the bubble about to be shot for the named spin type. Each board below
		// does the same before its shot.
		mGame.changeBubble(BubbleType.bomb.getValue());
		shootUp();
		assertEquals(1, cell(0, 4));
		assertEquals(NONE, cell(0, 5));
		assertEquals(NONE, cell(1, 5));
		assertEquals(BubbleType.steel.getValue(), cell(0, 6));

		open(8, 5, "11111111111", "2222222222.");
		mGame.changeBubble(BubbleType.laser.getValue());
		shootUp();
		int[] lEmpty = new int[BubbleConstants.BUBBLE_PER_ROW];
		Arrays.fill(lEmpty, NONE);
		// The laser must clear all of row 1, so the row is compared with a full row of empty
		// values. Row 0 above it is left as it was.
		assertTrue(Arrays.equals(lEmpty, mGame.getStack()[1]));
		assertEquals(NONE, cell(2, 5));
		assertEquals(1, cell(0, 5));

		open(8, 5, "7...00.....");
		mGame.changeBubble(BubbleType.rainbow.getValue());
		shootUp();
		assertEquals(NONE, cell(0, 4));
		assertEquals(3 * BubbleGame.POP_SCORE, mGame.getScore());

		open(8, 5, "....10.....", "......2....");
		mGame.changeBubble(BubbleType.water.getValue());
		shootUp();
		assertEquals(1, cell(0, 4));
		assertEquals(NONE, cell(1, 6));
		assertEquals(3 * BubbleGame.POP_SCORE, mGame.getScore());
	}

	@Test
	public void aFullSpinBarGivesASpinBubble() {
		app().putInt("spin_bar_length", 1000);
		play(8, 5, "0..........");
		// The tap lands at an offset inside the spin bar. With the stored length at 1000, it must
		// give one of the spin types and reset the stored length to 0.
		tap(BubbleScene.SPIN_BAR_X + 96, BubbleScene.SPIN_BAR_Y + 18);
		assertTrue(Arrays.asList(BubbleConstants.BUBBLE_SPIN_TYPE).contains(BubbleType.getBubbleType(mGame.getCurrentBubble())));
		assertEquals(0, app().getInt("spin_bar_length"));
	}
}
