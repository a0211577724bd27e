package com.cyvelix.bubblegame;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import com.cyvelix.analysis.AnalysisTool;
import com.cyvelix.bubblegame.advertisement.AdvertisementFacade;
import com.cyvelix.bubblegame.billing.BillingFacade;
import com.cyvelix.bubblegame.billing.FreeMoneyGetterFacade;
import com.cyvelix.bubblegame.fullscreenadvertisement.FullScreenAdFacade;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Test helper for the service jobs. The facades keep their choice for the process; each test here
 * starts as a new process would, so they choose afresh from the manifest and online parameters.
 */
public abstract class ServiceDriver extends PlayDriver {

	private final TimeZone mTimeZone = TimeZone.getDefault();

	@Before
	@After
	public void forgetFacades() throws Exception {
		set(BillingFacade.class, "sBilling", null);
		set(AdvertisementFacade.class, "sAdvertisement", null);
		set(FullScreenAdFacade.class, "sFullScreenAd", null);
		set(FreeMoneyGetterFacade.class, "sFreeMoneyGetter", null);
		TimeZone.setDefault(mTimeZone);
	}

	/** An online parameter, as the analysis service caches it. */
	protected void online(String pKey, String pValue) {
		app().getSharedPreferences(AnalysisTool.ONLINE_PARAMS, Context.MODE_PRIVATE).edit().putString(pKey, pValue).commit();
	}

	/** The manifest's application meta-data. */
	protected void metaData(String pKey, Class<?> pClass) {
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).applicationInfo.metaData.putString(pKey, pClass.getName());
	}

	/** The alarms EnergyAndNotificationUtil set (it keeps the alarm service of the first start). */
	protected ShadowAlarmManager alarms() throws Exception {
		return shadowOf((AlarmManager) field(EnergyAndNotificationUtil.class, "mEnergyAlarmManager").get(null));
	}

	protected ShadowAlarmManager.ScheduledAlarm alarm(String pAction) throws Exception {
		for (ShadowAlarmManager.ScheduledAlarm lAlarm : alarms().getScheduledAlarms()) {
			if (pAction.equals(shadowOf(lAlarm.operation).getSavedIntent().getAction())) {
				return lAlarm;
			}
		}
		throw new AssertionError("no alarm " + pAction);
	}

	/** The alarm goes off: the system sends its broadcast. */
	protected void fire(String pAction) throws Exception {
		alarm(pAction).operation.send();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Local time zone in which it is now pHour o'clock. */
	protected void hour(int pHour) {
		int lDiff = ((pHour - (int) (System.currentTimeMillis() / 3600000 % 24)) % 24 + 24) % 24;
		TimeZone.setDefault(new SimpleTimeZone((lDiff > 12 ? lDiff - 24 : lDiff) * 3600000, "test"));
	}

	protected String toast() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	protected String string(int pResId) {
		return app().getString(pResId);
	}
}
