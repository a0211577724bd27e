/*
 * Keeps the player's stored energy count and runs two repeating wall-clock alarms: one whose
 * handler adds one energy and may post a full-energy notification, and one whose handler may post
 * a reminder to come back to the game. Energy is read through BubbleApplication.getInt("energy")
 * and written through updateEnergy; addEnergy caps it at BubbleConstants.FULL_ENERGY and
 * costEnergyByPlayGame floors it at zero. The set methods schedule broadcasts carrying
 * ENERGY_ACTION and PLAY_GAME_ACTION, and the receive methods hold the work for each firing. That
 * work depends on flags and timestamps kept in BubbleApplication's key-value storage, such as
 * "in_game" and the last-notification times.
 */
package com.cyvelix.bubblegame;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cyvelix.shooter.saga.apus.R;

import org.anddev.andengine.ext.AndLog;

public class EnergyAndNotificationUtil {
	
	public static final String TAG = "EnergyAndNotificationUtil";

	/**
	 * These static fields call BubbleApplication.getInstance() when the class is first loaded, so
	 * the application instance must exist before any member of this class is touched.
	 */
	public static final String PACKAGE_NAME = BubbleApplication.getInstance().getPackageName();

	public static final String ENERGY_ACTION = PACKAGE_NAME + ".energy_action";
	public static final String PLAY_GAME_ACTION = PACKAGE_NAME + ".play_game_action";

	public static final int ENERGY_CODE = 10;
	public static final int PLAY_GAME_CODE = 11;

	private static final AlarmManager mEnergyAlarmManager = (AlarmManager) BubbleApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
	private static final AlarmManager mPlayGameAlarmManager = (AlarmManager) BubbleApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
	private static final NotificationManager mNotificationManager = (NotificationManager) BubbleApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
	/**
	 * Each notification object is created once and reused; every post rewrites its flags and
	 * content before calling notify.
	 */
	private static final Notification mEnergyNotification = new Notification(R.drawable.ic_launcher, BubbleApplication.getInstance().getString(R.string.app_name), System.currentTimeMillis());
	private static final Notification mPlayGameNotification = new Notification(R.drawable.ic_launcher, BubbleApplication.getInstance().getString(R.string.app_name), System.currentTimeMillis());

	public static void setEnergyAlarmTime(long pStartTime) {
		Intent lIntent = new Intent(ENERGY_ACTION);
		// FLAG_CANCEL_CURRENT discards any earlier PendingIntent with this request code and
		// action, and AlarmManager replaces an alarm set with a matching PendingIntent, so a
		// repeated call leaves one energy alarm on the new schedule.
		PendingIntent lPendingIntent = PendingIntent.getBroadcast(BubbleApplication.getInstance(), ENERGY_CODE, lIntent, PendingIntent.FLAG_CANCEL_CURRENT);

		// RTC_WAKEUP treats pStartTime as wall-clock milliseconds and wakes the device; the repeat
		// period is read from getEnergyIntervalTime() on each call.
		mEnergyAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, pStartTime, BubbleApplication.getInstance().getEnergyIntervalTime(), lPendingIntent);
	}

	public static int getCurrentEnergyCount() {
		return BubbleApplication.getInstance().getInt("energy");
	}

	public static void receiveEnergyAlarm(final Context pContext) {
		// receiver_count only counts firings for the debug log.
		BubbleApplication.getInstance().putInt("receiver_count", BubbleApplication.getInstance().getInt("receiver_count") + 1);
		if (AndLog.ON) {
			AndLog.d(TAG, "receiveEnergyAlarm ... count is " + BubbleApplication.getInstance().getInt("receiver_count"));
		}
		
		// Energy is added before the full check, so the firing that takes energy from FULL_ENERGY
		// - 1 to FULL_ENERGY can notify; later firings while still full pass the energy check too
		// and are held back by the day count and the hour window.
		EnergyAndNotificationUtil.addEnergy(1);

		final int lCurrentEnergy = EnergyAndNotificationUtil.getCurrentEnergyCount();
		final boolean inGame = BubbleApplication.getInstance().getBoolean("in_game");
		final long lCurrentTime = System.currentTimeMillis();
		// energy_last_time is written on every firing, whether or not a notification follows.
		BubbleApplication.getInstance().putLong("energy_last_time", lCurrentTime);
		final int lDayCount = DateUtil.getDayCount(lCurrentTime, BubbleApplication.getInstance().getLong("energy_notification_tiem"));
		
		if (AndLog.ON) {
			AndLog.d(TAG, "receive energy alarm ... is in game is " + inGame + ", day count is " + lDayCount + ", current energy is " + lCurrentEnergy);
		}
		
		// A notification needs all four conditions: not in game, energy exactly FULL_ENERGY, a
		// nonzero DateUtil day count since the stored notification time, and an accepted hour.
		if (!inGame && lCurrentEnergy == BubbleConstants.FULL_ENERGY) {
			if (lDayCount != 0 && inNotificationTime(lCurrentTime)) {
				// Writing the time before posting means the next notification waits until
				// getDayCount against this new time is nonzero again.
				BubbleApplication.getInstance().putLong("energy_notification_tiem", lCurrentTime);
				
				Intent lIntent = new Intent(pContext, BubbleGameActivity.class);

				// An activity PendingIntent is distinct from a broadcast one even with the same
				// request code, so this leaves the energy alarm untouched.
				PendingIntent lPendingIntent = PendingIntent.getActivity(BubbleApplication.getInstance(), ENERGY_CODE, lIntent, PendingIntent.FLAG_UPDATE_CURRENT);

				// FLAG_AUTO_CANCEL removes the notification once tapped; notify with ENERGY_CODE
				// replaces any earlier energy notification.
				mEnergyNotification.flags = Notification.FLAG_AUTO_CANCEL;
				mEnergyNotification.setLatestEventInfo(pContext, pContext.getString(R.string.app_name), pContext.getString(R.string.full_energy), lPendingIntent);
				
				mNotificationManager.notify(ENERGY_CODE, mEnergyNotification);
				
				AndLog.d(TAG, "show notification");
			}
		}
	}

	public static void addEnergy(int pNumber) {
		int lCurrentEnergy = getCurrentEnergyCount();
		lCurrentEnergy += pNumber;
		
		// Only the upper bound is enforced here. Example: with energy at FULL_ENERGY - 1 and
		// pNumber 3, the sum passes FULL_ENERGY and FULL_ENERGY is stored.
		if (lCurrentEnergy > BubbleConstants.FULL_ENERGY) {
			lCurrentEnergy = BubbleConstants.FULL_ENERGY;
		}
		
		BubbleApplication.getInstance().updateEnergy(lCurrentEnergy);
		AndLog.d(TAG, "当前活力值 ：" + getCurrentEnergyCount());
	}

	public static boolean canPlayGame(int pLevel) {
		// Equal energy and cost count as enough: 5 energy for a level costing 5 returns true.
		return getCurrentEnergyCount() >= BubbleApplication.getInstance().getCostEnergy(pLevel);
	}

	public static void costEnergyByPlayGame(int pEnergy) {
		int lCurrentEnergy = getCurrentEnergyCount();
		lCurrentEnergy -= pEnergy;

		// Example: energy 3 and cost 5 give -2, which is stored as 0.
		if (lCurrentEnergy <= 0) {
			lCurrentEnergy = 0;
		}
		
		BubbleApplication.getInstance().updateEnergy(lCurrentEnergy);
		AndLog.d(TAG, "当前活力值 ：" + getCurrentEnergyCount());
	}

	public static void setPlayGameAlarmTime(long pStartTime) {
		Intent lIntent = new Intent(PLAY_GAME_ACTION);
		// FLAG_UPDATE_CURRENT keeps any existing PendingIntent and updates its extras; the alarm
		// is still replaced by setRepeating.
		PendingIntent lPendingIntent = PendingIntent.getBroadcast(BubbleApplication.getInstance(), PLAY_GAME_CODE, lIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		mPlayGameAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, pStartTime, BubbleConstants.PLAY_GAME_INTERVAL, lPendingIntent);
		// This stored time is the reference that receivePlayGameAlarm measures elapsed time
		// against.
		BubbleApplication.getInstance().putLong("play_game_time", pStartTime);
	}

	public static void receivePlayGameAlarm(final Context pContext) {
		// Alarms can fire early or repeat, so this acts only once PLAY_GAME_INTERVAL (three days)
		// has passed since the stored time. The first firing at pStartTime is ignored because
		// almost nothing has elapsed.
		if (System.currentTimeMillis() - BubbleApplication.getInstance().getLong("play_game_time") >= BubbleConstants.PLAY_GAME_INTERVAL) {
			final boolean inGame = BubbleApplication.getInstance().getBoolean("in_game");
			AndLog.d(TAG, "receive play game alarm ... in game is " + inGame);
			
			// The reference resets even when the player is in game, so a reminder skipped for that
			// reason waits a full interval before the next chance.
			BubbleApplication.getInstance().putLong("play_game_time", System.currentTimeMillis());
			
			if (!inGame) {
				AndLog.d(TAG, "receive play game alarm ... in game 2 is " + inGame);
				
				Intent lIntent = new Intent(pContext, BubbleGameActivity.class);

				PendingIntent lPendingIntent = PendingIntent.getActivity(BubbleApplication.getInstance(), PLAY_GAME_CODE, lIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				
				mPlayGameNotification.flags = Notification.FLAG_AUTO_CANCEL;
				mPlayGameNotification.setLatestEventInfo(pContext, pContext.getString(R.string.app_name), pContext.getString(R.string.get_back_to_game), lPendingIntent);
				
				mNotificationManager.notify(PLAY_GAME_CODE, mPlayGameNotification);
			}
			
		}
	}
	
	/**
	 * Accepts getHour results from 8 through 21; 7 and 22 are both rejected.
	 */
	private static boolean inNotificationTime(long pTime) {
		final int lHour = DateUtil.getHour(pTime);
		return lHour >= 8 && lHour < 22;
	}
}
