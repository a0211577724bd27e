/*
 * A 768 by 1280 guide dialog with one instant_fire notice placed 31 pixels above the launcher's
 * point.
 */
package com.cyvelix.bubblegame.guide;

import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.state.CommonState;

public class InstantFireGuide extends GuideDialog {

	public InstantFireGuide(BubbleGame pGame) {
		super(768, 1280, true, true);
		addNotice(TextNotice.TextType.instant_fire, CommonState.LAUNCHER_X, CommonState.LAUNCHER_Y - 31);
	}
}
