/*
 * Plays small games to check the pause panel and the guides. The first test's steps depend on each
 * other: switching to key control brings up the launching-key HUD, which the later shots use. It
 * also checks that cancelling the confirm dialog keeps the game going, and that confirming returns
 * to the map. The second test opens levels 1 and 2 to see which guides appear and how each one
 * closes.
 */
package com.cyvelix.bubblegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvelix.bubblegame.bubblemap.BubbleMapScene;
import com.cyvelix.bubblegame.guide.BirdGuide;
import com.cyvelix.bubblegame.guide.FruitIntoBasketGuide;
import com.cyvelix.bubblegame.guide.HowToPlayGuide;
import com.cyvelix.bubblegame.ui.BubbleLaunchingKeyHud;
import com.cyvelix.bubblegame.ui.CloseButton;
import com.cyvelix.bubblegame.ui.GamePausePanel;
import com.cyvelix.bubblegame.ui.dialog.ConfirmDialog;
import com.cyvelix.shooter.saga.apus.R;

import org.junit.Test;

/** Jobs 7 and 8: the pause panel in a game, and the guides. */
public class PauseAndGuideTest extends PlayDriver {

	@Test
	public void pausePanelSwitchesMusicSoundAndControlAndGoesBackToTheMapAfterConfirming() {
		// Level 8 with five bubbles and a single colour-0 bubble at the left of the top row.
		play(8, 5, "0..........");
		assertEquals("bg_music.ogg", app().getMusicLoader().getPlaying());
		// The back key opens the pause panel during a game.
		back();
		assertNotNull(find(GamePausePanel.class));
		tap(button(R.string.music));
		assertFalse(app().isMusicOn());
		assertNull(app().getMusicLoader().getPlaying());
		tap(button(R.string.sound));
		assertFalse(app().isSoundOn());
		// Switches to virtual key control, which is stored under virtual_key_control.
		tap(button(R.string.control_b));
		assertTrue(app().getBoolean("virtual_key_control"));
		tap(find(CloseButton.class));
		assertNull(find(GamePausePanel.class));

		assertNotNull(find(BubbleLaunchingKeyHud.class));
		// Under key control, a tap only aims, so the count stays at 5. The tap at 614,1068 fires,
		// and after the 1.5-second flight the count is 4.
		shoot(384, 600);
		assertEquals(5, mGame.getBubbleCount());
		tap(614, 1068);
		waitFor(1.5f);
		assertEquals(4, mGame.getBubbleCount());

		// Reopens the pause panel from the top-right corner; the back_to_map tap that follows
		// relies on it being open.
		tap(727, 41);
		tap(button(R.string.back_to_map));
		assertNull(find(GamePausePanel.class));
		// Closing the confirm dialog cancels the return, so the next shot still fires and the
		// count drops to 3.
		tap(find(CloseButton.class));
		assertNull(find(ConfirmDialog.class));
		tap(614, 1068);
		waitFor(1.5f);
		assertEquals(3, mGame.getBubbleCount());

		back();
		tap(button(R.string.back_to_map));
		// Confirming with ok leads to BubbleMapScene within one second.
		tap(button(R.string.ok));
		waitFor(1);
		assertTrue(scene() instanceof BubbleMapScene);
	}

	@Test
	public void guidesShowAtTheStartAndClosingOneCallsItsListener() {
		play(1, 5, "0..........");
		assertNotNull(find(HowToPlayGuide.class));
		// On level 1 the first tap closes HowToPlayGuide instead of shooting, so the count stays
		// at 5.
		shoot(384, 600);
		assertNull(find(HowToPlayGuide.class));
		assertEquals(5, mGame.getBubbleCount());

		// Opens level 2 on top without returning to the map.
		open(2, 5, "0..........");
		assertNotNull(find(BirdGuide.class));
		tap(find(CloseButton.class));
		assertNull(find(BirdGuide.class));
		assertNotNull(find(FruitIntoBasketGuide.class));
		// A tap in the middle of the screen is enough to close FruitIntoBasketGuide.
		tap(384, 640);
		assertNull(find(FruitIntoBasketGuide.class));
	}
}
