package com.cyvelix.bubblegame.state;

import com.cyvelix.bubblegame.BubbleConstants;
import com.cyvelix.bubblegame.BubbleGame;

import java.util.ArrayList;
import java.util.List;

/**
 * The scroll_level prop: the lowest row of bubbles falls, then the stack slides down one row at
 * BATCH_SCROLL_SPEED and play goes on in a CommonState.
 */
public class ScrollingLevelState extends GameState implements BubbleConstants {

	private float mTarget;

	public ScrollingLevelState(BubbleGame pGame) {
		super(pGame);
	}

	@Override
	public void onStateStart() {
		mGame.removeBubbles(getLowestRow(mGame.getStack()), true);
		mGame.dropUnattached();
		mTarget = mGame.getStackOffset() + BUBBLE_GAP_Y;
	}

	/** The cells of the lowest row that holds bubbles. */
	public static List<int[]> getLowestRow(int[][] pStack) {
		final List<int[]> cells = new ArrayList<int[]>();
		for (int row = pStack.length - 1; row >= 0 && cells.isEmpty(); row--) {
			for (int col = 0; col < BUBBLE_PER_ROW; col++) {
				if (pStack[row][col] != BUBBLE_TYPE_NONE) {
					cells.add(new int[] { row, col });
				}
			}
		}
		return cells;
	}

	@Override
	public void onStateEnd() {
	}

	@Override
	public void onLaunching(float angleInRadian) {
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		final float offset = Math.min(mTarget, mGame.getStackOffset() + BATCH_SCROLL_SPEED * pSecondsElapsed);
		mGame.setStackOffset(offset);
		if (offset >= mTarget) {
			mGame.changeState(new CommonState(mGame));
		}
	}

	@Override
	public boolean checkGameOver() {
		return false;
	}

	@Override
	public boolean isHudFunctional() {
		return false;
	}
}
