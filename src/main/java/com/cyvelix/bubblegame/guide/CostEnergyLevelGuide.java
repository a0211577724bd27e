/*
 * One notice, the cost energy text, with no arrow.
 */
package com.cyvelix.bubblegame.guide;

public class CostEnergyLevelGuide extends GuideDialog {

	public CostEnergyLevelGuide() {
		super(768, 1280, true, true);
		addNotice(TextNotice.TextType.cost_energy_level_guide, -1, 0);
	}
}
