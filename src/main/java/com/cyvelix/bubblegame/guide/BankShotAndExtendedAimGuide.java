/*
 * Two notices on a tap-to-go-on shade: the bank shot text with no arrow, then extended aim with an
 * arrow over that prop.
 */
package com.cyvelix.bubblegame.guide;

import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.ui.PropEntity;

public class BankShotAndExtendedAimGuide extends GuideDialog {

	public BankShotAndExtendedAimGuide(BubbleGame pGame) {
		super(768, 1280, true, true);
		addNotice(TextNotice.TextType.bank_shot, -1, 0);
		addPropNotice(TextNotice.TextType.extended_aim, PropEntity.PropType.extended_aim);
	}
}
