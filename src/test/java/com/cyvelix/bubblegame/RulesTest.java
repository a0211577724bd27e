/*
 * Checks the static rule helpers of CommonState and ScrollingLevelState on small stacks that
 * PlayDriver.stack builds from one string per row, with each cell given as {row, column}. The
 * assertions fix group finding, which bubbles fall once cut off, where a shot stops and snaps, the
 * star thresholds, what pops along with a group, trap contact and the spin-type bands.
 */
package com.cyvelix.bubblegame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvelix.bubblegame.state.CommonState;
import com.cyvelix.bubblegame.state.ScrollingLevelState;

import org.junit.Test;

import java.util.List;

/** The plain rules on a stack: matching, falling, stars, specials and spin. */
public class RulesTest {

	@Test
	public void goldMatchesItsColourSteelNeverAndCutOffBubblesFall() {
		int[][] lStack = PlayDriver.stack("0g1........", "07.........", "..5........");
		// A group of three cells means the 'g' joins the two '0' cells beside it, while the '7' at
		// {1, 1} stands alone.
		assertEquals(3, CommonState.findGroup(lStack, 1, 0).size());
		assertEquals(1, CommonState.findGroup(lStack, 1, 1).size());
		assertEquals(1, CommonState.findGroup(lStack, 0, 2).size());
		assertTrue(CommonState.findUnattached(lStack).isEmpty());

		for (int[] lCell : CommonState.findGroup(lStack, 0, 0)) {
			lStack[lCell[0]][lCell[1]] = BubbleConstants.BUBBLE_TYPE_NONE;
		}
		// Nothing falls yet, because the '7' still touches the '1' at {0, 2} in the top row and
		// the '5' hangs from the '7'.
		assertTrue(CommonState.findUnattached(lStack).isEmpty());
		lStack[0][2] = BubbleConstants.BUBBLE_TYPE_NONE;
		// With that '1' gone, neither cell reaches the top row, so both fall and are listed top
		// row first.
		List<int[]> lFalling = CommonState.findUnattached(lStack);
		assertEquals(2, lFalling.size());
		assertArrayEquals(new int[] { 1, 1 }, lFalling.get(0));
		assertArrayEquals(new int[] { 2, 2 }, lFalling.get(1));
		// The lowest occupied row is row 1, which holds two bubbles, so the three above are not
		// counted.
		List<int[]> lLowest = ScrollingLevelState.getLowestRow(PlayDriver.stack("000........", "1.1........"));
		assertEquals(2, lLowest.size());
		assertEquals(1, lLowest.get(0)[0]);
	}

	@Test
	public void shotsStopAtABubbleOrTheTopAndTakeTheNearestFreeCell() {
		int[][] lStack = PlayDriver.stack(".....0.....");
		float lX = CommonState.getCellX(0, 5);
		// null means the shot flies on, because nothing is near that point.
		assertNull(CommonState.getTouched(lStack, lX, 300));
		assertArrayEquals(new int[] { 0, 5 }, CommonState.getTouched(lStack, lX + 10, CommonState.getCellY(0) + 40));
		// {-1, -1} is the answer for a point at top-row height that is away from every bubble.
		assertArrayEquals(new int[] { -1, -1 }, CommonState.getTouched(lStack, 100, CommonState.getCellY(0)));
		// For a point just below and to the right of the bubble at {0, 5}, the nearest free cell
		// is {1, 5} in the next row.
		assertArrayEquals(new int[] { 1, 5 }, CommonState.snap(lStack, lX + 16, CommonState.getCellY(0) + 40));
	}

	@Test
	public void starsFollowTheLevelScores() {
		// Both thresholds are inclusive: 19 falls short of the 20 needed for two stars, and
		// exactly 30 earns three.
		assertEquals(1, CommonState.getStars(19, 20, 30));
		assertEquals(2, CommonState.getStars(20, 20, 30));
		assertEquals(3, CommonState.getStars(30, 20, 30));
	}

	@Test
	public void specialsPopWithANeighbouringGroupExceptSteelAndTrapsCatchShots() {
		int[][] lStack = PlayDriver.stack("906.t......", "87.........");
		List<int[]> lWith = CommonState.findPoppedWithGroup(lStack, CommonState.findGroup(lStack, 0, 1));
		// Three cells pop along with the '0' group at {0, 1}, and the loop checks that none of
		// them is the steel type.
		assertEquals(3, lWith.size());
		for (int[] lCell : lWith) {
			assertTrue(lStack[lCell[0]][lCell[1]] != BubbleType.steel.getValue());
		}
		// In these checks a row-1 cell touches the row-0 cells in its own column and the next one,
		// so {1, 3} meets the 't' at {0, 4} while {1, 5} does not.
		assertTrue(CommonState.isTouchingTrap(lStack, new int[] { 1, 3 }));
		assertFalse(CommonState.isTouchingTrap(lStack, new int[] { 1, 5 }));
	}

	@Test
	public void spinTypesFollowTheirChances() {
		BubbleType[] lExpected = { BubbleType.bomb, BubbleType.bomb, BubbleType.laser, BubbleType.laser, BubbleType.fire,
				BubbleType.fire, BubbleType.rainbow, BubbleType.rainbow, BubbleType.water, BubbleType.water };
		// Each pair probes both ends of a band, which gives bomb, laser, fire, rainbow and water
		// chances of 20, 10, 20, 25 and 25 percent.
		int[] lPercents = { 0, 19, 20, 29, 30, 49, 50, 74, 75, 99 };
		for (int i = 0; i < lPercents.length; i++) {
			assertEquals(lExpected[i], CommonState.getSpinType(lPercents[i]));
		}
	}
}
