/*
 * Checks the energy refill and reminder alarms, the notifications they raise, and the two energy
 * dialogs. It fires alarm actions, moves the clock hour, and taps the map's energy title through
 * ServiceDriver. profile sets the starting state before startOnMap, and the asserts read stored
 * values and money through app().
 */
package com.cyvelix.bubblegame;

import static com.cyvelix.bubblegame.EnergyAndNotificationUtil.ENERGY_ACTION;
import static com.cyvelix.bubblegame.EnergyAndNotificationUtil.PLAY_GAME_ACTION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.cyvelix.bubblegame.ui.dialog.BuyMoneyDialog;
import com.cyvelix.bubblegame.ui.dialog.EnergyIncreaseDialog;
import com.cyvelix.bubblegame.ui.dialog.NotEnoughEnergyDialog;
import com.cyvelix.bubblegame.ui.dialog.NotEnoughMoneyDialog;
import com.cyvelix.shooter.saga.apus.R;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.ext.NumberEntity;
import org.junit.Test;

/** Job 9: energy refill alarms, notifications and the energy dialogs. */
public class EnergyTest extends ServiceDriver {

	/**
	 * 3 * 24 * 3600 = 259200 is computed as int, then multiplying by 1000L makes the result a
	 * long: 259,200,000 ms.
	 */
	private static final long THREE_DAYS = 3 * 24 * 3600 * 1000L;

	@Test
	public void refillAlarmAddsOneEachTimeUpToFull() throws Exception {
		startOnMap();
		// A fresh start has 0 energy, with the refill alarm at the free interval and the reminder
		// every three days.
		assertEquals(0, app().getInt("energy"));
		assertEquals(AlarmManager.RTC_WAKEUP, alarm(ENERGY_ACTION).type);
		assertEquals(BubbleConstants.ENERGY_INTERVAL_FREE_CONSUMER, alarm(ENERGY_ACTION).interval);
		assertEquals(THREE_DAYS, alarm(PLAY_GAME_ACTION).interval);

		fire(ENERGY_ACTION);
		assertEquals(1, app().getInt("energy"));
		// 16 fires in all (this loop's 15 plus the one above) leave 15, so the refill stops at 15.
		for (int i = 0; i < 15; i++) {
			fire(ENERGY_ACTION);
		}
		assertEquals(15, app().getInt("energy"));
		// Waits a tenth of a second so the map has redrawn the number.
		waitFor(0.1f);
		assertEquals("15", energyShown());
	}

	@Test
	public void fullEnergyNotifiesOutsideTheGameBetween8And22OnceADay() throws Exception {
		// Starts with 13 energy, so the two fires below fill it to 15.
		profile(0, 0, 13, 0, 0);
		startOnMap();
		hour(12);
		fire(ENERGY_ACTION);
		fire(ENERGY_ACTION);
		// No notification while the game is in the foreground.
		assertTrue("in the game", notifications().isEmpty());

		mController.pause();
		// Hour 3 is outside 8 to 22, so filling at that hour gives no notification.
		hour(3);
		fire(ENERGY_ACTION);
		assertTrue("at night", notifications().isEmpty());
		hour(20);
		fire(ENERGY_ACTION);
		assertEquals(1, notifications().size());
		assertEquals(string(R.string.full_energy), text(notifications().get(0)));
		((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		// After cancelAll, a further fire on the same day raises no second notification, and
		// energy stays at 15.
		fire(ENERGY_ACTION);
		assertTrue("once a day", notifications().isEmpty());
		assertEquals(15, app().getInt("energy"));
	}

	@Test
	public void comeBackNotificationAfterThreeDaysAway() throws Exception {
		startOnMap();
		fire(PLAY_GAME_ACTION);
		app().putLong("play_game_time", System.currentTimeMillis() - THREE_DAYS);
		// The time is backdated three days, but the game is still in the foreground, so nothing
		// shows.
		fire(PLAY_GAME_ACTION);
		assertTrue("in the game", notifications().isEmpty());

		mController.pause();
		// This fire follows the in-game one directly, and the test expects no notification because
		// three days have not passed.
		fire(PLAY_GAME_ACTION);
		assertTrue("not three days since the last", notifications().isEmpty());
		// Backdating again makes the next fire raise the come-back notification.
		app().putLong("play_game_time", System.currentTimeMillis() - THREE_DAYS);
		fire(PLAY_GAME_ACTION);
		assertEquals(string(R.string.get_back_to_game), text(notifications().get(0)));
	}

	@Test
	public void notEnoughEnergyDialogBuysThreeForItsPriceOrLeadsToBuyingMoney() throws Exception {
		profile(0, 0, 5, 0, 70);
		startOnMap();
		tap(sprites(scene(), "title_energy.png").get(0));
		assertNotNull(find(NotEnoughEnergyDialog.class));
		// One buy brings money to 20 and energy up by 3 to 8, shows the success toast and closes
		// the dialog.
		tap(button(R.string.another_3_energy));
		waitFor(0.1f);
		assertEquals(20, app().getMoney());
		assertEquals(8, app().getInt("energy"));
		assertEquals(string(R.string.buy_success), toast());
		assertNull(find(NotEnoughEnergyDialog.class));

		tap(sprites(scene(), "title_energy.png").get(0));
		// The second try, with 20 money, changes nothing and opens the not-enough-money dialog,
		// whose button leads to the money shop after a second.
		tap(button(R.string.another_3_energy));
		waitFor(0.1f);
		assertEquals(20, app().getMoney());
		assertEquals(8, app().getInt("energy"));
		assertNotNull(find(NotEnoughMoneyDialog.class));
		tap(button(R.string.get_money));
		waitFor(1);
		assertNotNull(find(BuyMoneyDialog.class));
	}

	@Test
	public void energyIncreaseDialogOpensTheFasterRefillForMoney() throws Exception {
		profile(0, 0, 15, 0, 60);
		startOnMap();
		tap(sprites(scene(), "title_energy.png").get(0));
		String lText = texts(find(EnergyIncreaseDialog.class));
		// Both intervals are shown in minutes, converted from milliseconds by dividing by 60000.
		assertTrue(lText, lText.contains("every " + BubbleConstants.ENERGY_INTERVAL_FREE_CONSUMER / 60000 + " minutes"));
		assertTrue(lText, lText.contains("every " + BubbleConstants.ENERGY_INTERVAL_PAID_CONSUMER / 60000 + " minutes"));
		tap(button(R.string.ok));
		waitFor(0.1f);
		// Paying leaves 10 money and closes the dialog.
		assertEquals(10, app().getMoney());
		assertNull(find(EnergyIncreaseDialog.class));

		// Spending energy reschedules the refill alarm at the paid interval.
		EnergyAndNotificationUtil.costEnergyByPlayGame(3);
		assertEquals(BubbleConstants.ENERGY_INTERVAL_PAID_CONSUMER, alarm(ENERGY_ACTION).interval);
	}

	private String energyShown() {
		IEntity lItem = sprites(scene(), "title_energy.png").get(0).getParent();
		// The energy number is taken as the last child of the energy title's parent.
		return ((NumberEntity) lItem.getChild(lItem.getChildCount() - 1)).getText();
	}

	private static String text(Notification pNotification) {
		// String.valueOf turns a missing text into "null", so an assert fails rather than
		// throwing.
		return String.valueOf(pNotification.extras.getCharSequence(Notification.EXTRA_TEXT));
	}
}
