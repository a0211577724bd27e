/*
 * Maps a level to the special number the map scene acts on next. BubbleMapScene compares the three
 * shared instances by identity. NotUnlockController and UnlockSpecialController return level /
 * 1000, and UnlockNormalController always returns 0.
 */
package com.cyvelix.bubblegame.bubblemap;

public interface UnlockLevelController {

	int getUnlockSpecialLevelNumber(final int pLevel);
	
	UnlockLevelController NotUnlockController = new UnlockLevelController() {
		
		@Override
		public int getUnlockSpecialLevelNumber(final int pLevel) {
			
			return LevelUtil.getSpecialNumber(pLevel);
		}
	};
	
	UnlockLevelController UnlockNormalController = new UnlockLevelController() {
		
		@Override
		public int getUnlockSpecialLevelNumber(final int pLevel) {
			
			return 0;
		}
	};
	
	UnlockLevelController UnlockSpecialController = new UnlockLevelController() {
		
		@Override
		public int getUnlockSpecialLevelNumber(final int pLevel) {
			
			return LevelUtil.getSpecialNumber(pLevel);
		}
	};
}
