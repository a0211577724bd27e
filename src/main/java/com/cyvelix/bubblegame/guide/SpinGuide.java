/*
 * Shows two notices: spin_guide centred over the spin bar's full length, 36 pixels below the bar's
 * y, and a speed_slot notice tied to that prop.
 */
package com.cyvelix.bubblegame.guide;

import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.bubblescene.BubbleScene;
import com.cyvelix.bubblegame.ui.BubbleSpinBar;
import com.cyvelix.bubblegame.ui.PropEntity;

public class SpinGuide extends GuideDialog {

	public SpinGuide(BubbleGame pGame) {
		super(768, 1280, true, true);
		addNotice(TextNotice.TextType.spin_guide, BubbleScene.SPIN_BAR_X + BubbleSpinBar.MAX_LENGTH / 2, BubbleScene.SPIN_BAR_Y + 36);
		addPropNotice(TextNotice.TextType.speed_slot, PropEntity.PropType.speed_slot);
	}
}
