package com.cyvelix.bubblegame.advertisement;

import android.content.pm.PackageManager;

import com.cyvelix.bubblegame.BubbleApplication;

public class AdvertisementFacade {
	private static Advertisement sAdvertisement;

	/**
	 * Created on first use from the class named by the manifest meta-data "advertisement_class",
	 * then kept for the process lifetime.
	 */
	public static Advertisement getAd() {
		if (sAdvertisement == null) {
			String className = "";
			try {
				className = BubbleApplication.getInstance().getPackageManager().getApplicationInfo(BubbleApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("advertisement_class");
				sAdvertisement = (Advertisement) Class.forName(className).newInstance();
			} catch (Exception e) {
				throw new RuntimeException("Can not initial Advertisement by class name " + className, e);
			}
		}
		return sAdvertisement;
	}
}
