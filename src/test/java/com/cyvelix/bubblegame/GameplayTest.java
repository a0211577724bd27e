/*
 * Plays real games through the activity. Level 1 is played from the map until it is cleared, and
 * one-shot boards run the player out of bubbles at once to reach the offer of ten more. Each test
 * checks the game state, the stored level data, the money and the panels shown, and follows the
 * flow back to the map where it goes that far.
 */
package com.cyvelix.bubblegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvelix.bubblegame.bubblemap.BubbleMapScene;
import com.cyvelix.bubblegame.data.LevelInfoDao;
import com.cyvelix.bubblegame.state.BuyExtraBubbleState;
import com.cyvelix.bubblegame.state.CommonState;
import com.cyvelix.bubblegame.state.GameOverState;
import com.cyvelix.bubblegame.ui.CloseButton;
import com.cyvelix.bubblegame.ui.GameOverPanel;
import com.cyvelix.bubblegame.ui.GameStatePanel;
import com.cyvelix.bubblegame.ui.LevelPassedPanel;
import com.cyvelix.bubblegame.ui.dialog.NotEnoughMoneyDialog;
import com.cyvelix.shooter.saga.apus.R;

import org.junit.Test;

/** Job 5: play level 1 from the map and pass it; run out of bubbles. */
public class GameplayTest extends PlayDriver {

	@Test
	public void levelOneFromTheMapIsClearedByAimedShotsAndItsPassStoresStarsAndUnlocksTheNext() throws Exception {
		startOnMap();
		passLevelOne();
		assertNotNull(find(LevelPassedPanel.class));
		assertTrue(mGame.isStackEmpty());
		// The expected stars come from the same rule the game uses, with 640 and 960 passed as
		// here. The stored star count must match it whatever score the aimed shots reached.
		int lStars = CommonState.getStars(mGame.getScore(), 640, 960);
		assertEquals(lStars, LevelInfoDao.getStarNumber(1));
		assertEquals(mGame.getScore(), LevelInfoDao.getScore(1));

		tap(button(R.string.go_on));
		// The four-second wait lets the change back to the map finish before the map is read.
		waitFor(4);
		assertTrue(scene() instanceof BubbleMapScene);
		// After level 1 is passed, level 1's icon shows one nut sprite per star, level 2 shows the
		// unlock sprite and level 3 stays locked.
		assertEquals(1, app().getMaxNormalUnlockedLevel());
		assertEquals(lStars, sprites(icon(1), "level_nut.png").size());
		assertEquals(1, sprites(icon(2), "unlock_level.png").size());
		assertEquals(1, sprites(icon(3), "lock_level.png").size());
	}

	@Test
	public void theOfferRunsOutAfterThirtySeconds() {
		// The single upward shot leaves no bubbles. The offer state must still hold at 29 seconds
		// and must have turned into game over by 31.
		play(8, 1, "0..........");
		shootUp();
		waitFor(29);
		assertTrue(mGame.getState() instanceof BuyExtraBubbleState);
		waitFor(2);
		assertTrue(mGame.getState() instanceof GameOverState);
	}

	@Test
	public void outOfBubblesTenMoreCanBeBoughtWithMoney() {
		play(8, 1, "0..........");
		app().updateMoney(100);
		shootUp();
		assertTrue(mGame.getState() instanceof BuyExtraBubbleState);
		assertNotNull(find(GameStatePanel.class));
		// The price is read with the arguments the game uses, so 100 minus it is what must remain
		// after buying, whatever the price rule gives.
		int lPrice = app().getPriceCalculator().getBuyExtraBubblePrice(8, 0);

		tap(button(R.string.another_10_bubbles));
		waitFor(0.5f);
		// Buying sets the count to exactly 10, returns to the common state and removes the state
		// panel.
		assertEquals(10, mGame.getBubbleCount());
		assertEquals(100 - lPrice, app().getMoney());
		assertTrue(mGame.getState() instanceof CommonState);
		assertNull(find(GameStatePanel.class));
	}

	@Test
	public void withoutMoneyTheOfferSaysSoAndGivingUpEndsTheGameBackToTheMap() {
		play(8, 1, "0..........");
		app().updateMoney(0);
		shootUp();
		tap(button(R.string.another_10_bubbles));
		waitFor(0.5f);
		NotEnoughMoneyDialog lDialog = find(NotEnoughMoneyDialog.class);
		assertNotNull(lDialog);
		assertEquals(0, mGame.getBubbleCount());
		// The 31-second wait, past the 30 seconds after which the offer otherwise ends, shows the
		// offer does not run out while the money dialog is open.
		waitFor(31);
		assertTrue(mGame.getState() instanceof BuyExtraBubbleState);
		// The first close button closes only the money dialog. The second, on the offer panel
		// beneath it, gives up and ends the game.
		tap(find(CloseButton.class));
		assertNull(find(NotEnoughMoneyDialog.class));

		tap(find(CloseButton.class));
		assertTrue(mGame.getState() instanceof GameOverState);
		assertNotNull(find(GameOverPanel.class));
		waitFor(1.5f);
		tap(button(R.string.try_again));
		waitFor(2);
		assertTrue(scene() instanceof BubbleMapScene);
	}
}
