/*
 * One notice whose arrow points at the top centre of the second basket in BASKET_POSITION.
 */
package com.cyvelix.bubblegame.guide;

import com.cyvelix.bubblegame.BubbleConstants;

public class FruitIntoBasketGuide extends GuideDialog {

	public FruitIntoBasketGuide() {
		super(768, 1280, true, true);
		addNotice(TextNotice.TextType.fruit_into_basket, BubbleConstants.BASKET_POSITION[1][0] + BubbleConstants.BASKET_WIDTH / 2,
				BubbleConstants.BASKET_POSITION[1][1]);
	}
}
