/*
 * Maps the current game's level to the tutorial dialog for that level and returns null for levels
 * that have no guide. For levels 2 and 6 a listener shows a follow-up guide when the first guide
 * reports success. getArrow builds an 81 by 100 arrow sprite from the "arrow.png" texture.
 */
package com.cyvelix.bubblegame.guide;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType;

import org.anddev.andengine.entity.sprite.Sprite;

public class GuideFactory {
	public static GuideDialog getGuide(final BubbleGame pGame) {
		GuideDialog guide = null;
		// Level 5 gets a guide only when firstSpin() is true; otherwise, as for unlisted levels
		// such as 8, null is returned, so callers must handle null.
		switch(pGame.getLevel()){
		case 1:
			guide = new HowToPlayGuide();
			break;
		case 2:
			guide = new BirdGuide();
			// After the bird guide succeeds, the fruit-into-basket guide is shown; on failure
			// nothing more appears.
			guide.setListener(new GuideDialog.GuideListener() {
				
				@Override
				public void onSuccess() {
					new FruitIntoBasketGuide().show();
				}
				
				@Override
				public void onFailed() {
					
				}
			});
			break;
		case 3:
			guide = new FireAndUndoGuide(pGame);
			break;
		case 4:
			guide = new BankShotAndExtendedAimGuide(pGame);
			break;
		case 5:
			if (BubbleApplication.getInstance().firstSpin()) {
				guide = new SpinGuide(pGame);
			}
			break;
		case 6:
			guide = new CostEnergyLevelGuide();
			// After the cost-energy guide succeeds, the coconut bubble guide follows, built with
			// the same game.
			guide.setListener(new GuideDialog.GuideListener() {
				
				@Override
				public void onSuccess() {
					new SpecialBubbleGuide(pGame, BubbleType.coconut, TextNotice.TextType.coconut_bubble).show();
				}
				
				@Override
				public void onFailed() {
					
				}
			});
			break;
		case 7:
			guide = new InstantFireGuide(pGame);
			break;
		// Levels 14, 17, 30 and 1001 all use SpecialBubbleGuide and differ only in the bubble type
		// and notice text passed in.
		case 14:
			guide = new SpecialBubbleGuide(pGame, BubbleType.steel, TextNotice.TextType.steel_bubble);
			break;
		case 17:
			guide = new SpecialBubbleGuide(pGame, BubbleType.hive, TextNotice.TextType.hive_bubble);
			break;
		case 30:
			guide = new SpecialBubbleGuide(pGame, BubbleType.spawner, TextNotice.TextType.spawner_bubble);
			break;
		case 1001:
			guide = new SpecialBubbleGuide(pGame, BubbleType.trap, TextNotice.TextType.trap_bubble);
			break;
		}
		return guide;
	}
	
	public static Sprite getArrow() {
		return new Sprite(0, 0, 81, 100, BubbleApplication.getTextureRegion("arrow.png"));
	}

}
