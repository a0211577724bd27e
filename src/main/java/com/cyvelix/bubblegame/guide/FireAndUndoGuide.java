/*
 * First the fire notice, with its arrow 31 px above the launcher centre; then the undo notice over
 * the undo prop.
 */
package com.cyvelix.bubblegame.guide;

import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.state.CommonState;
import com.cyvelix.bubblegame.ui.PropEntity;

public class FireAndUndoGuide extends GuideDialog {

	public FireAndUndoGuide(BubbleGame pGame) {
		super(768, 1280, true, true);
		addNotice(TextNotice.TextType.fire_bubble, CommonState.LAUNCHER_X, CommonState.LAUNCHER_Y - 31);
		addPropNotice(TextNotice.TextType.undo, PropEntity.PropType.undo);
	}
}
