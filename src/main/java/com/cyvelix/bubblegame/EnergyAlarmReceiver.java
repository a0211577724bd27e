/*
 * Routes each alarm broadcast by its action to the energy refill or the come-back handler; any
 * other action is ignored.
 */
package com.cyvelix.bubblegame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the energy and come-back alarms set by EnergyAndNotificationUtil.
 */
public class EnergyAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context pContext, Intent pIntent) {
		// The constant is on the left of equals, so a null action falls through.
		if (EnergyAndNotificationUtil.ENERGY_ACTION.equals(pIntent.getAction())) {
			EnergyAndNotificationUtil.receiveEnergyAlarm(pContext);
		} else if (EnergyAndNotificationUtil.PLAY_GAME_ACTION.equals(pIntent.getAction())) {
			EnergyAndNotificationUtil.receivePlayGameAlarm(pContext);
		}
	}
}
