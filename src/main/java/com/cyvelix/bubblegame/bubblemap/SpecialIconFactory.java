/*
 * Builds each special icon with the unlock text id and format arguments for its number. Only
 * special 1 has these; any other number gets -1 and null.
 */
package com.cyvelix.bubblegame.bubblemap;

import com.cyvelix.shooter.saga.apus.R;

public class SpecialIconFactory {

	public static BubbleSpecialIcon createSpecialIcon(final BubbleMapScene pMapScene, final int pSpecialNumber) {
		
		return new BubbleSpecialIcon(pMapScene, pSpecialNumber, getTextId(pSpecialNumber), getResource(pSpecialNumber));
	}
	
	private static int getTextId(final int pSpecialNumber) {
		
		switch (pSpecialNumber) {
			case 1:
				return R.string.unlock_special_1;
			default:
		
				break;
		}
		
		return -1;
	}
	
	private static Object[] getResource(final int pSpecialNumber) {
		
		switch (pSpecialNumber) {
			case 1:
				// Taken from getFirstSpecialNeedAcronCount, so the dialog text and the rule in
				// canPlay share one value.
				return new Object[]{LevelUtil.getFirstSpecialNeedAcronCount()};
			default:
		
				break;
		}
		
		return null;
	}
	
}
