/*
 * Checks that the free-cash icon and its offer-wall getter appear only when the online switch is
 * on, and that points the platform holds are paid into the player's money once, on resume.
 */
package com.cyvelix.bubblegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvelix.bubblegame.billing.FreeMoneyGetterFacade;
import com.cyvelix.bubblegame.billing.freemoney.DJFreeMoneyGetter;
import com.cyvelix.bubblegame.billing.freemoney.NoFreeMoney;
import com.nd.dianjin.DianJinPlatform;

import org.junit.Test;

/** Job 13: the free money offer walls, switched by the online parameter final_show_free_money. */
public class FreeMoneyTest extends ServiceDriver {

	@Test
	public void offerWallOnlineShowsFreeCashAndTurnsPointsIntoMoneyOnResume() throws Exception {
		online("final_show_free_money", "true");
		startOnMap();
		assertTrue(FreeMoneyGetterFacade.getFreeMoneyGetter() instanceof DJFreeMoneyGetter);
		tap(sprites(scene(), "icon_free_cash.png").get(0));
		// The money before resuming is the base. The platform's static points field is then set to
		// 7 by reflection. Each of the two pause-resume rounds must find exactly 7 added, which
		// shows the points are paid once and not again on the second resume.
		int lMoney = app().getMoney();
		set(DianJinPlatform.class, "sPoints", 7);
		for (int i = 0; i < 2; i++) {
			mController.pause().resume();
			waitFor(0.1f);
			assertEquals("paid once", lMoney + 7, app().getMoney());
		}
		assertEquals("免费获取到7美钞", toast());
	}

	@Test
	public void noOfferWallByDefault() {
		startOnMap();
		assertTrue(FreeMoneyGetterFacade.getFreeMoneyGetter() instanceof NoFreeMoney);
		assertTrue(sprites(scene(), "icon_free_cash.png").isEmpty());
	}
}
