/*
 * Plays the map features as a player meets them: the pre-level prop shop and its energy check,
 * opening boxes by stars or money, unlocking special 1, the settings and feedback dialogs reached
 * by the back key, and the first-game prize. Each test seeds a profile in the preferences and
 * starts on the map. After that it only taps, drags, presses back and waits, then checks stored
 * values and which dialogs and sprites show. The waits let animations and scene changes finish
 * before the checks.
 */
package com.cyvelix.bubblegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.cyvelix.bubblegame.bubblemap.BubbleMapScene;
import com.cyvelix.bubblegame.bubblemap.BubbleSpecialIcon;
import com.cyvelix.bubblegame.bubblemap.MapBackground;
import com.cyvelix.bubblegame.bubblemap.SmallLevelIcon.SpecialLevelIcon;
import com.cyvelix.bubblegame.bubblescene.BubbleScene;
import com.cyvelix.bubblegame.data.LevelInfoDao;
import com.cyvelix.bubblegame.ui.CloseButton;
import com.cyvelix.bubblegame.ui.PropEntity.PropType;
import com.cyvelix.bubblegame.ui.PropMenuEntity;
import com.cyvelix.bubblegame.ui.PropPriceEntity.PropBuyType;
import com.cyvelix.bubblegame.ui.dialog.AcornsDialog;
import com.cyvelix.bubblegame.ui.dialog.BubbleSettingDialog;
import com.cyvelix.bubblegame.ui.dialog.BuyMoneyDialog;
import com.cyvelix.bubblegame.ui.dialog.MenuPropShopDialog;
import com.cyvelix.bubblegame.ui.dialog.MoneyIntroductionDialog;
import com.cyvelix.bubblegame.ui.dialog.NotEnoughEnergyDialog;
import com.cyvelix.bubblegame.ui.dialog.NotEnoughMoneyDialog;
import com.cyvelix.bubblegame.ui.dialog.PrizeDialog;
import com.cyvelix.bubblegame.ui.dialog.SpecialLevelDialog;
import com.cyvelix.bubblegame.ui.dialog.UnlockBigLevelDialog;
import com.cyvelix.bubblegame.ui.dialog.UnlockSpecialDialog;
import com.cyvelix.shooter.saga.apus.R;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 4, 10, 11, 15 and 17 as a player meets them on the map (the 4th box opening special 1: MapRulesTest). */
public class MapJobsTest extends MapDriver {

	@Test
	public void preLevelShopSellsForGoldOrMoneyAndPlaysWithTheBoughtProps() {
		// The profile has level 30 passed, three boxes open, 15 energy, 400 gold and 50 money.
		// That is gold for two props at 200 each, and money for one more at 30.
		profile(30, 3, 15, 400, 50);
		startOnMap();
		tap(icon(31));
		waitFor(1);
		final List<PropMenuEntity> props = findAll(PropMenuEntity.class);
		assertEquals(PropType.stop_spawners, props.get(0).getPropType());
		assertEquals(PropType.block_bees, props.get(1).getPropType());
		assertEquals(PropType.instant_fire, props.get(2).getPropType());
		for (PropMenuEntity prop : props) {
			assertEquals(PropBuyType.gold, prop.getBuyType());
			assertEquals(200, prop.getPrice());
			assertTrue(texts(prop).contains("200"));
		}

		tap(props.get(2));
		tap(props.get(0));
		assertEquals(0, app().getGold());
		// bought once, the next costs more, and in money now that the gold is gone
		assertEquals(PropBuyType.money, props.get(0).getBuyType());
		assertEquals(30, props.get(0).getPrice());

		// With gold now at 0, tapping the other prop opens the not-enough-money dialog and spends
		// nothing.
		tap(props.get(1));
		final NotEnoughMoneyDialog notEnough = find(NotEnoughMoneyDialog.class);
		assertNotNull(notEnough);
		assertEquals(0, app().getGold());
		tap(find(CloseButton.class));
		assertNull(find(NotEnoughMoneyDialog.class));

		// A second buy of the first prop is charged in money at its raised price, so 50 minus 30
		// leaves 20.
		tap(props.get(0));
		assertEquals(20, app().getMoney());

		tap(button(R.string.play));
		// Play takes this level's 5 energy, leaving 10 of 15, and the sub-scene's text shows that
		// cost.
		assertEquals(10, app().getInt("energy"));
		final String label = app().getString(R.string.play_cost_energy, 5);
		assertTrue(texts(scene().getChildScene()).contains(label));
		final BubbleMapScene map = (BubbleMapScene) scene();
		// Polls in steps of 0.02 seconds, at most 100 times, until the map scene is replaced. This
		// catches the loading scene before it gives way to the game.
		for (int i = 0; i < 100 && scene() == map; i++) {
			waitFor(0.02f);
		}
		assertTrue(scene() instanceof BubbleLoadingScene);
		waitFor(1);
		assertTrue(scene() instanceof BubbleScene);
		// The bought instant-fire prop shows as a fire bubble sprite in the game scene.
		assertFalse(sprites(scene(), "bubble_fire.png").isEmpty());
	}

	@Test
	public void preLevelShopSlidesAwayOnCloseAndNeedsEnoughEnergy() {
		profile(30, 3, 15, 0, 0);
		startOnMap();
		tap(icon(31));
		waitFor(1);
		final MenuPropShopDialog shop = find(MenuPropShopDialog.class);
		// The open shop sits at y 0. A quarter second after closing it is part way up, between 0
		// and minus its height, and half a second later it is gone. Closing charges no energy.
		assertEquals(0, shop.getY(), 0.01);
		tap(find(CloseButton.class));
		waitFor(0.25f);
		assertTrue(shop.getY() < 0 && shop.getY() > -shop.getHeight());
		waitFor(0.5f);
		assertNull(find(MenuPropShopDialog.class));
		assertEquals(15, app().getInt("energy"));

		// With 4 energy, below the 5 this level costs, tapping the level shows the energy dialog
		// instead of the shop.
		app().putInt("energy", 4);
		tap(icon(31));
		waitFor(1);
		assertNull(find(MenuPropShopDialog.class));
		assertNotNull(find(NotEnoughEnergyDialog.class));
	}

	@Test
	public void boxOpensByStarsAndLightsUpTheNextPartOfTheMap() {
		// Five levels passed with one star each give box 1 the five stars it asks for.
		profile(5, 0, 15, 0, 0);
		for (int level = 1; level <= 5; level++) {
			LevelInfoDao.addLevelInfo(level, 500, 1);
		}
		startOnMap();
		final MapBackground piece2 = find(MapBackground.Map2Background.class);
		// Until the box opens, the next part of the map is tinted with the locked colour and level
		// 6 shows the lock sprite.
		assertEquals(MapBackground.LOCKED_COLOR, piece2.getChild(0).getRed(), 0.01);
		assertEquals("lock_level.png", iconTexture(icon(6)));
		drag(300, 300, 500, 300);

		tap(box(1));
		final AcornsDialog acorns = find(AcornsDialog.class);
		assertNotNull(acorns);
		// Opening by stars stores big level 1 and marks it saved at once. The acorn sprite appears
		// only 1.5 seconds later, as the dialog animates.
		assertEquals(1, app().getMaxBigUnlockedLevel());
		assertTrue(app().getHasSaved(1));
		assertTrue(sprites(acorns, "acorn_0.png").isEmpty());
		waitFor(1.5f);
		assertEquals(1, sprites(acorns, "acorn_0.png").size());

		tap(find(CloseButton.class));
		waitFor(2);
		assertNull(find(AcornsDialog.class));
		// Once the dialog closes, the next map part, box 2 and level 17's icon are at full red and
		// no longer tinted, and level 6 shows its unlock sprite.
		assertEquals(1, piece2.getChild(0).getRed(), 0.01);
		assertEquals(1, box(2).getChild(0).getChild(0).getRed(), 0.01);
		assertEquals("unlock_level.png", iconTexture(icon(6)));
		assertEquals(1, icon(17).getChild(0).getChild(0).getRed(), 0.01);
		drag(700, 200, 100, 800);
		drag(700, 800, 300, 800);
		// Level 6 now answers a tap with the shop, which it does not do while the box is shut.
		tap(icon(6));
		waitFor(1);
		assertNotNull(find(MenuPropShopDialog.class));
	}

	@Test
	public void boxWithoutEnoughStarsShowsTheCountAndOpensForMoney() {
		// With only 3 stars, the dialog shows 3/5. Unlocking for money costs 50, so 60 becomes 10,
		// and the acorns dialog follows.
		profile(5, 0, 15, 0, 60);
		for (int level = 1; level <= 3; level++) {
			LevelInfoDao.addLevelInfo(level, 500, 1);
		}
		startOnMap();
		drag(300, 300, 500, 300);
		tap(box(1));
		final UnlockBigLevelDialog dialog = find(UnlockBigLevelDialog.class);
		assertTrue(texts(dialog).contains(app().getString(R.string.unlock_first_big_level, 5)));
		assertTrue(texts(dialog).contains("3/5"));
		assertEquals(0, app().getMaxBigUnlockedLevel());

		tap(button(R.string.unlock));
		waitFor(0.1f);
		assertNull(find(UnlockBigLevelDialog.class));
		assertEquals(10, app().getMoney());
		assertEquals(1, app().getMaxBigUnlockedLevel());
		assertNotNull(find(AcornsDialog.class));
	}

	@Test
	public void specialOneOpensForMoneyAndLeadsToItsLevels() {
		// Level 41 is passed with four boxes open, 350 money and 2 stars on level 41, so the
		// special icon shows unlockable.
		profile(41, 4, 15, 0, 350);
		LevelInfoDao.addLevelInfo(41, 900, 2);
		startOnMap();
		final BubbleSpecialIcon unlocked = find(BubbleSpecialIcon.class);
		assertEquals("special_1_unlock.png", iconTexture(unlocked));

		tap(unlocked);
		final UnlockSpecialDialog unlock = find(UnlockSpecialDialog.class);
		// The dialog names the 36 needed. Unlocking for money takes 300 of the 350 and leaves 50.
		assertTrue(texts(unlock).contains(app().getString(R.string.unlock_special_1, 36)));
		tap(button(R.string.unlock));
		waitFor(0.1f);
		assertEquals(50, app().getMoney());
		assertTrue(app().isSpecialLevelUnlocked(1));
		assertNotNull(find(SpecialLevelDialog.class));
		// Special 1's dialog holds 12 level icons starting at 1001, with 1001 open and 1002 still
		// locked.
		assertEquals(12, findAll(SpecialLevelIcon.class).size());
		assertEquals("unlock_level.png", iconTexture(icon(SpecialLevelIcon.class, 1001)));
		assertEquals("lock_level.png", iconTexture(icon(SpecialLevelIcon.class, 1002)));

		tap(icon(SpecialLevelIcon.class, 1001));
		waitFor(1);
		assertNotNull(find(MenuPropShopDialog.class));
	}

	@Test
	public void settingsFromTheBackKeySwitchAndStoreMusicSoundAndControl() {
		// With no Android dialog showing, back goes to the game, which opens the settings dialog
		// over the map.
		startOnMap();
		back();
		final BubbleSettingDialog settings = find(BubbleSettingDialog.class);
		tap(button(R.string.music));
		assertFalse(app().isMusicOn());
		// Music off leaves the loader playing nothing, and turning it on again restarts the menu
		// track.
		assertNull(app().getMusicLoader().getPlaying());
		assertEquals(1, sprites(settings, "music_off.png").size());
		tap(button(R.string.music));
		assertTrue(app().isMusicOn());
		assertEquals("bg_menu_music.ogg", app().getMusicLoader().getPlaying());
		tap(button(R.string.sound));
		assertFalse(app().isSoundOn());
		// Switching control stores the virtual-key setting, relabels the button to the other
		// choice and shows a success toast.
		tap(button(R.string.control_b));
		assertTrue(app().getBoolean("virtual_key_control"));
		assertNotNull(button(R.string.control_a));
		assertEquals(app().getString(R.string.change_success), ShadowToast.getTextOfLatestToast());

		tap(find(CloseButton.class));
		assertNull(find(BubbleSettingDialog.class));
		// When reopened, the dialog shows the stored sound-off and music-on states.
		back();
		assertEquals(1, sprites(find(BubbleSettingDialog.class), "sound_off.png").size());
		assertEquals(1, sprites(find(BubbleSettingDialog.class), "music_on.png").size());
		// The money introduction replaces the settings dialog, and its OK leads on to the
		// buy-money dialog.
		tap(button(R.string.money_introduction));
		assertNull(find(BubbleSettingDialog.class));
		assertNotNull(find(MoneyIntroductionDialog.class));

		tap(button(R.string.ok));
		waitFor(1);
		assertNull(find(MoneyIntroductionDialog.class));
		assertNotNull(find(BuyMoneyDialog.class));
		tap(find(CloseButton.class));
		back();
		// Quit from the settings finishes the activity.
		tap(button(R.string.quit));
		assertTrue(mActivity.isFinishing());
	}

	@Test
	public void feedbackGivesGoldForAnAnswerButNotForEmptyText() {
		startOnMap();
		final int gold = app().getGold();
		// List item 0 pays 300 gold at once, stores a feedback time and toasts the amount.
		feedback(0);
		assertEquals(gold + 300, app().getGold());
		assertTrue(app().getLong("feedback_time") > 0);
		assertEquals(app().getString(R.string.feedback_prize_gold, 300), ShadowToast.getTextOfLatestToast());

		// Item 5 asks for text. Empty text is refused with a toast and pays nothing, while real
		// text pays another 300.
		otherFeedback("");
		assertEquals(app().getString(R.string.feedback_cannot_empty), ShadowToast.getTextOfLatestToast());
		assertEquals(gold + 300, app().getGold());

		otherFeedback("more levels please");
		assertEquals(gold + 600, app().getGold());
	}

	/**
	 * Opens feedback from the settings and clicks item pItem in the content list of the latest
	 * Android dialog.
	 */
	private void feedback(int pItem) {
		back();
		tap(button(R.string.feedback));
		waitFor(0.1f);
		final ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.content);
		list.performItemClick(list, pItem, pItem);
		waitFor(0.1f);
	}

	private void otherFeedback(String pText) {
		feedback(5);
		final AlertDialog other = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(other.isShowing());
		((EditText) ((ShadowAlertDialog) Shadow.extract(other)).getView()).setText(pText);
		// The text is placed in the alert's custom view through its Robolectric shadow, and this
		// positive click submits it.
		other.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(0.1f);
	}

	@Test
	public void firstGamePrizeShowsOnceAndATapClosesIt() {
		// With no profile seeded and the story skipped, the start shows the prize dialog and 300
		// gold has already been given.
		app().putBoolean("auto_strory", false);
		start();
		final PrizeDialog prize = find(PrizeDialog.class);
		assertTrue(texts(prize).contains(app().getString(R.string.prize_without_bubble, 300)));
		assertEquals(300, app().getGold());
		tap(5, 5);
		assertNull(find(PrizeDialog.class));

		// A second start shows the map with no child scene, so the prize appears only once.
		start();
		assertTrue(scene() instanceof BubbleMapScene);
		assertNull(scene().getChildScene());
	}
}
