package com.cyvelix.bubblegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvelix.bubblegame.billing.FreeMoneyGetterFacade;
import com.cyvelix.bubblegame.billing.freemoney.DJFreeMoneyGetter;
import com.cyvelix.bubblegame.billing.freemoney.NoFreeMoney;
import com.nd.dianjin.DianJinPlatform;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Job 13: the free money offer walls, switched by the online parameter final_show_free_money. */
public class FreeMoneyTest extends ServiceDriver {

	@Test
	public void offerWallOnlineShowsFreeCashAndTurnsPointsIntoMoneyOnResume() throws Exception {
		online("final_show_free_money", "true");
		startOnMap();
		assertTrue(FreeMoneyGetterFacade.getFreeMoneyGetter() instanceof DJFreeMoneyGetter);
		tap(sprites(scene(), "icon_free_cash.png").get(0));
		waitFor(0.1f);
		assertFalse("the wall is opened", ShadowLog.getLogsForTag("DianJinPlatform").isEmpty());

		int lMoney = app().getMoney();
		mController.pause().resume();
		waitFor(0.1f);
		assertEquals("the stand-in reports no points", lMoney, app().getMoney());

		set(DianJinPlatform.class, "sPoints", 7);
		mController.pause().resume();
		waitFor(0.1f);
		assertEquals(lMoney + 7, app().getMoney());
		assertEquals("免费获取到7美钞", toast());
		assertEquals(0, field(DianJinPlatform.class, "sPoints").get(null));
	}

	@Test
	public void noOfferWallByDefault() {
		startOnMap();
		assertTrue(FreeMoneyGetterFacade.getFreeMoneyGetter() instanceof NoFreeMoney);
		assertTrue(sprites(scene(), "icon_free_cash.png").isEmpty());
	}
}
