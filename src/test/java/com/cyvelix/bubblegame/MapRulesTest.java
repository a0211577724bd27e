/*
 * Checks the rules behind the map flows, both by direct calls and through the map. These are prop
 * prices by level and by buys made, the gold-or-money choice, which levels allow each prop, stars
 * counted per box, the unlock controller picked on return to the map, special 1 opening by acorns
 * or money, and the energy a level costs. Map tests seed a profile and build the map scene as it
 * appears after a level.
 */
package com.cyvelix.bubblegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyvelix.bubblegame.bubblemap.BubbleMapScene;
import com.cyvelix.bubblegame.bubblemap.BubbleSpecialIcon;
import com.cyvelix.bubblegame.bubblemap.LevelUtil;
import com.cyvelix.bubblegame.bubblemap.SmallLevelIcon.SpecialLevelIcon;
import com.cyvelix.bubblegame.bubblemap.UnlockLevelController;
import com.cyvelix.bubblegame.data.BubbleLevelInfo;
import com.cyvelix.bubblegame.data.LevelInfoDao;
import com.cyvelix.bubblegame.ui.CloseButton;
import com.cyvelix.bubblegame.ui.PropEntity.PropType;
import com.cyvelix.bubblegame.ui.PropMenuEntity;
import com.cyvelix.bubblegame.ui.PropPriceEntity.PropBuyType;
import com.cyvelix.bubblegame.ui.dialog.AcornsDialog;
import com.cyvelix.bubblegame.ui.dialog.MenuPropShopDialog;
import com.cyvelix.bubblegame.ui.dialog.NotEnoughMoneyDialog;
import com.cyvelix.bubblegame.ui.dialog.SpecialLevelDialog;
import com.cyvelix.bubblegame.ui.dialog.UnlockBigLevelDialog;
import com.cyvelix.bubblegame.ui.dialog.UnlockSpecialDialog;
import com.cyvelix.shooter.saga.apus.R;

import org.junit.Test;

/** The rules the map jobs rest on: prices, stars for boxes, unlocking and the energy a level costs. */
public class MapRulesTest extends MapDriver {

	@Test
	public void propPricesFollowTheBoxOfTheLevelAndRiseWithEachBuy() {
		final PriceCalculator prices = app().getPriceCalculator();
		// Money prices depend on the level: 12 at levels 5 and 6, 18 at 18, 20 at 41. The last
		// argument counts buys already made, so stop_spawners at 30 costs 30 after one buy and 45
		// after two.
		assertEquals(12, prices.getPropMoney(PropType.instant_fire, 5, 0));
		assertEquals(12, prices.getPropMoney(PropType.instant_fire, 6, 0));
		assertEquals(18, prices.getPropMoney(PropType.instant_fire, 18, 0));
		assertEquals(20, prices.getPropMoney(PropType.instant_fire, 41, 0));
		assertEquals(30, prices.getPropMoney(PropType.stop_spawners, 30, 1));
		assertEquals(45, prices.getPropMoney(PropType.stop_spawners, 30, 2));
		assertEquals(200, prices.getPropGold(PropType.block_bees, 30, 0));
		assertEquals(10, prices.getPropMoney(PropType.block_bees, 1005, 0));
		assertEquals(50, prices.getUnlockBigLevelPrice(4));
		assertEquals(300, prices.getUnlockSpecialLevelPrice(1));
		assertEquals(350, prices.getUnlockSpecialLevelPrice(2));
		// An online parameter named after the prop, holding a comma-separated list, overrides the
		// price. With 1,2,3,4, level 6 costs 2.
		app().getSharedPreferences("online_params", Context.MODE_PRIVATE).edit().putString("instant_fire", "1,2,3,4").commit();
		assertEquals(2, prices.getPropMoney(PropType.instant_fire, 6, 0));

		// Props open from set levels. Instant_fire cannot be bought at 6 but can at 7, block_bees
		// cannot at 16, stop_spawners cannot at 29 but can at special level 1001.
		assertFalse(new PropMenuEntity(PropType.instant_fire, 6).getCanBuy());
		assertTrue(new PropMenuEntity(PropType.instant_fire, 7).getCanBuy());
		assertFalse(new PropMenuEntity(PropType.block_bees, 16).getCanBuy());
		assertFalse(new PropMenuEntity(PropType.stop_spawners, 29).getCanBuy());
		assertTrue(new PropMenuEntity(PropType.stop_spawners, 1001).getCanBuy());
		// gold while the player has enough of it, else money
		app().putInt("gold", 199);
		final PropMenuEntity short1 = new PropMenuEntity(PropType.block_bees, 30);
		assertEquals(PropBuyType.money, short1.getBuyType());
		// 199 gold is one short of the 200 gold price, so the same prop is sold for 20 money
		// instead.
		assertEquals(20, short1.getPrice());
		app().putInt("gold", 200);
		assertEquals(PropBuyType.gold, new PropMenuEntity(PropType.block_bees, 30).getBuyType());
	}

	@Test
	public void onlyTheStarsOfTheBoxOwnLevelsCount() {
		profile(5, 0, 15, 0, 0);
		for (int level = 1; level <= 4; level++) {
			LevelInfoDao.addLevelInfo(level, 500, 1);
		}
		// Level 6 lies beyond box 1, so its 3 stars do not count: 4 of 5 show. Adding level 5 with
		// one star makes 5 and opens the box.
		LevelInfoDao.addLevelInfo(6, 900, 3);
		startOnMap();
		drag(300, 300, 500, 300);
		tap(box(1));
		assertTrue(texts(find(UnlockBigLevelDialog.class)).contains("4/5"));
		tap(find(CloseButton.class));
		assertNull(find(UnlockBigLevelDialog.class));

		LevelInfoDao.addLevelInfo(5, 500, 1);
		tap(box(1));
		assertNotNull(find(AcornsDialog.class));
		assertEquals(1, app().getMaxBigUnlockedLevel());
	}

	@Test
	public void theLevelBehindABoxNotYetOpenedTakesNoTap() {
		profile(5, 0, 15, 0, 0);
		startOnMap();
		// With no box open, level 6's icon ignores the tap and no shop appears.
		drag(700, 200, 100, 800);
		tap(icon(6));
		waitFor(1);
		assertNull(find(MenuPropShopDialog.class));
	}

	@Test
	public void unlockControllersFollowTheHighestPassedLevel() {
		profile(4, 0, 15, 0, 0);
		app().setMaxSpecialUnlockLevel(1, 1001);
		app().unlockSpecialLevel(1);
		// With 4 as the highest passed, level 5 gets the normal unlock controller and 4 gets none.
		// With 1001 the highest special, 1002 gets the special one and 1001 gets none.
		assertSame(UnlockLevelController.UnlockNormalController, LevelUtil.getUnlockController(5));
		assertSame(UnlockLevelController.NotUnlockController, LevelUtil.getUnlockController(4));
		assertSame(UnlockLevelController.UnlockSpecialController, LevelUtil.getUnlockController(1002));
		assertSame(UnlockLevelController.NotUnlockController, LevelUtil.getUnlockController(1001));
		for (int level = 1; level <= 5; level++) {
			LevelInfoDao.addLevelInfo(level, 500, 1);
		}
		startOnMap();

		// back from passing level 5: it is stored, shows its star, and the box behind it opens by stars
		app().getSceneManager().showInNewScene(new BubbleMapScene(5, LevelUtil.getUnlockController(5)));
		waitFor(0.5f);
		// The new level is stored only once the map has animated: it is still 4 at half a second
		// and becomes 5 two seconds later.
		assertEquals(4, app().getMaxNormalUnlockedLevel());
		waitFor(2);
		assertEquals(5, app().getMaxNormalUnlockedLevel());
		assertEquals(1, sprites(icon(5), "level_nut.png").size());
		assertNotNull(find(AcornsDialog.class));
		assertEquals(1, app().getMaxBigUnlockedLevel());

		// back from passing special level 1002: stored, and the special levels show with 1003 open
		app().getSceneManager().showInNewScene(new BubbleMapScene(1002, LevelUtil.getUnlockController(1002)));
		// The special maximum is already stored right after the scene is shown, with no wait.
		assertEquals(1002, app().getMaxSpecialUnlockLevel(1));
		waitFor(1);
		assertNotNull(find(SpecialLevelDialog.class));
		assertEquals("unlock_level.png", iconTexture(icon(SpecialLevelIcon.class, 1003)));

		// back from replaying 1001: the special levels show again, nothing more is unlocked
		app().getSceneManager().showInNewScene(new BubbleMapScene(1001, LevelUtil.getUnlockController(1001)));
		waitFor(1);
		assertNotNull(find(SpecialLevelDialog.class));
		assertEquals(1002, app().getMaxSpecialUnlockLevel(1));
	}

	@Test
	public void fourthBoxOpensSpecialOneWhichOpensWith36AcornsOrEnoughMoney() {
		// 299 money is one short of special 1's 300. Levels 30 to 40 at 3 stars each plus level 41
		// at 2 give 35, one short of the 36 acorns.
		profile(40, 3, 15, 0, 299);
		for (int level = 30; level <= 40; level++) {
			LevelInfoDao.addLevelInfo(level, 900, 3);
		}
		LevelInfoDao.addLevelInfo(41, 600, 2);
		startOnMap();
		// Before box 4 opens, the special icon shows locked and a tap opens nothing.
		assertEquals("special_1_locked.png", iconTexture(find(BubbleSpecialIcon.class)));
		tap(find(BubbleSpecialIcon.class));
		assertNull(scene().getChildScene());

		// back from passing level 41
		app().getSceneManager().showInNewScene(new BubbleMapScene(41, LevelUtil.getUnlockController(41)));
		waitFor(3);
		assertEquals(4, app().getMaxBigUnlockedLevel());
		assertEquals(1, sprites(find(AcornsDialog.class), "acorn_3.png").size());
		tap(find(CloseButton.class));
		waitFor(1);
		assertEquals("special_1_unlock.png", iconTexture(find(BubbleSpecialIcon.class)));
		tap(find(BubbleSpecialIcon.class));
		assertNotNull(find(UnlockSpecialDialog.class));
		tap(button(R.string.unlock));
		waitFor(0.1f);
		// With 299 of the 300 needed, the unlock is refused and nothing is charged.
		assertNotNull(find(NotEnoughMoneyDialog.class));
		assertFalse(app().isSpecialLevelUnlocked(1));
		assertEquals(299, app().getMoney());
		tap(find(CloseButton.class));

		// Raising level 41 to 3 stars brings the count to 36. The icon then opens the special
		// levels directly, with no unlock dialog and no charge.
		LevelInfoDao.updateLevelInfo(new BubbleLevelInfo(41, 900, 3));
		tap(find(BubbleSpecialIcon.class));
		assertNull(find(UnlockSpecialDialog.class));
		assertNotNull(find(SpecialLevelDialog.class));
		assertEquals(299, app().getMoney());
	}

	@Test
	public void energyIsChargedAboveLevelFiveOnly() {
		// Levels up to 29 cost 3 energy, and 30 and above, special levels included, cost 5.
		// canPlayGame for level 6 fails at 2 and passes at exactly 3.
		assertEquals(3, app().getCostEnergy(5));
		assertEquals(3, app().getCostEnergy(29));
		assertEquals(5, app().getCostEnergy(30));
		assertEquals(5, app().getCostEnergy(1012));
		app().putInt("energy", 2);
		assertFalse(EnergyAndNotificationUtil.canPlayGame(6));
		app().putInt("energy", 3);
		assertTrue(EnergyAndNotificationUtil.canPlayGame(6));
		EnergyAndNotificationUtil.costEnergyByPlayGame(5);
		assertEquals(0, app().getInt("energy"));

		profile(5, 0, 10, 0, 0);
		startOnMap();
		tap(icon(5));
		waitFor(1);
		assertNotNull(find(MenuPropShopDialog.class));
		tap(button(R.string.play));
		waitFor(1.5f);
		assertFalse(scene() instanceof BubbleMapScene);
		// Playing level 5 from the map leaves all 10 energy in place.
		assertEquals(10, app().getInt("energy"));
	}
}
