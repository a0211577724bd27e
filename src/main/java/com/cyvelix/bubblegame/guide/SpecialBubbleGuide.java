/*
 * Builds a guide dialog whose notice points at the first bubble of the given type found on the
 * stack, scanning rows from the top and columns from the left.
 */
package com.cyvelix.bubblegame.guide;

import com.cyvelix.bubblegame.BubbleConstants;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType;
import com.cyvelix.bubblegame.state.CommonState;

import java.util.List;

/**
 * Introduces a special bubble, with the arrow at the first one in the stack.
 */
public class SpecialBubbleGuide extends GuideDialog {

	public SpecialBubbleGuide(BubbleGame pGame, BubbleType pType, TextNotice.TextType pTextType) {
		super(768, 1280, true, true);
		final List<int[]> cells = CommonState.findType(pGame.getStack(), pType.getValue());
		if (cells.isEmpty()) {
			// With no such bubble on the stack, the notice gets an x of -1 and a y of 0.
			addNotice(pTextType, -1, 0);
		} else {
			final int[] cell = cells.get(0);
			// Anchors at the bubble's lower edge: the cell's centre y plus half a bubble, shifted
			// by the stack's current offset.
			addNotice(pTextType, CommonState.getCellX(cell[0], cell[1]),
					CommonState.getCellY(cell[0]) + BubbleConstants.BUBBLE_HEIGHT / 2 + pGame.getStackOffset());
		}
	}
}
